// Stand-in for the Pangle ad SDK's com.bykv.vk.openvk.api.proto.EventListener (not served by a registry): told an event code with its values.
package com.bykv.vk.openvk.api.proto;

public interface EventListener {

    void onEvent(int event, ValueSet valueSet);
}
