// Stand-in for the Pangle ad SDK's feed ad object com.bytedance.sdk.openadsdk.m.f.f.d (not served by a registry): an ad handed across the bridge, itself a Bridge.
package com.bytedance.sdk.openadsdk.m.f.f;

import com.bykv.vk.openvk.api.proto.Bridge;

public interface d extends Bridge {
}
