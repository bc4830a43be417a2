// Stand-in for the Pangle ad SDK's com.bykv.vk.openvk.api.proto.Caller (not served by a registry): takes a call by id with a value set.
package com.bykv.vk.openvk.api.proto;

public interface Caller {

    <T> T call(int callId, ValueSet valueSet, Class<T> returnType);
}
