// Stand-in for the Pangle ad SDK's com.bytedance.sdk.openadsdk.m.u.u.oe (not served by a registry): a TTFeedAd over the Bridge it is given.
package com.bytedance.sdk.openadsdk.m.u.u;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.TTFeedAd;

public class oe implements TTFeedAd {

    private final Bridge bridge;

    public oe(Bridge bridge) {
        this.bridge = bridge;
    }
}
