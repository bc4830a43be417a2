// Stand-in for the Pangle ad SDK's com.bytedance.sdk.openadsdk.z.f (not served by a registry): hands out the Caller for a type.
package com.bytedance.sdk.openadsdk.z;

import com.bykv.vk.openvk.api.proto.Caller;

public interface f {

    Caller u(int type);
}
