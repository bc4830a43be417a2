/*
 * Sends the feed reward countdown as call 163101, with the single int in slot 0, to the wrapped
 * bridge; the reward listener adapter in this document unpacks it.
 */
package com.bytedance.sdk.openadsdk.uy.u.f.u;

import lib.bridge.api.proto.value.builder.ValueSetBuilder;

import com.bykv.vk.openvk.api.proto.Bridge;

public class f {
   private final Bridge u;

   public f(Bridge bridge) {
      this.u = bridge == null ? ValueSetBuilder.EMPTY_BRIDGE : bridge;
   }

   public void u(int countDown) {
      ValueSetBuilder valueSetBuilderNewBuilder = ValueSetBuilder.newBuilder(1);
      valueSetBuilderNewBuilder.putInt(0, countDown);
      this.u.call(163101, valueSetBuilderNewBuilder.build(), Void.class);
   }
}
