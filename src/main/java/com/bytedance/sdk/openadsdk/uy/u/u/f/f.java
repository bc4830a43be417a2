/*
 * Turns bridge calls into a reward listener callback: id 163101 passes the int in slot 0 to
 * onFeedRewardCountDown, and then every call reaches the subclass hook. call always returns null.
 */
package com.bytedance.sdk.openadsdk.uy.u.u.f;

import lib.bridge.api.proto.value.builder.ValueSetBuilder;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTFeedAd;

public class f implements Bridge {
   private final TTFeedAd.VideoRewardListener f;
   private ValueSet u;

   public f(TTFeedAd.VideoRewardListener videoRewardListener) {
      this.f = videoRewardListener;
      this.u = ValueSetBuilder.EMPTY;
   }

   @Override // com.bykv.vk.openvk.api.proto.Bridge
   public <T> T call(int callId, ValueSet valueSet, Class<T> returnType) {
      // With no listener the call ends here, so the hook below is not reached either.
      if (this.f == null) {
         return null;
      }
      if (callId == 163101) {
         f.onFeedRewardCountDown(valueSet.intValue(0));
      }
      this.u(callId, valueSet, returnType);
      return null;
   }

   // Hook for subclasses, invoked after every dispatched call.
   public void u(int callId, ValueSet valueSet, Class returnType) {
   }

   @Override // com.bykv.vk.openvk.api.proto.Bridge
   public ValueSet values() {
      return this.u;
   }
}
