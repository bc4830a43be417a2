// Stand-in for the Pangle ad SDK's com.bykv.vk.openvk.api.proto.ValueSet (not served by a registry): values read by int key in the type asked.
package com.bykv.vk.openvk.api.proto;

public interface ValueSet {

    <T> T objectValue(int key, Class<T> type);

    int intValue(int key);

    long longValue(int key);
}
