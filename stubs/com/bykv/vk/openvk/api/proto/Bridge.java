// Stand-in for the Pangle ad SDK's bridge interface com.bykv.vk.openvk.api.proto.Bridge (not served by a registry): a call by id with a value set, and the bridge's own values.
package com.bykv.vk.openvk.api.proto;

public interface Bridge {

    <T> T call(int callId, ValueSet valueSet, Class<T> returnType);

    ValueSet values();
}
