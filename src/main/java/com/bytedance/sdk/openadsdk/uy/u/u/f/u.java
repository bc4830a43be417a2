/*
 * Receives video playback events over the bridge interface and turns each id into the matching
 * VideoAdListener callback. Ids that carry an ad read slot 0 as a Bridge and wrap it in an oe
 * before passing it on. The error and progress ids read two ints or two longs instead. The result
 * is always null, and values() returns the empty set fixed at construction.
 */
package com.bytedance.sdk.openadsdk.uy.u.u.f;

import lib.bridge.api.proto.value.builder.ValueSetBuilder;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.m.u.u.oe;

public class u implements Bridge {
   private final TTFeedAd.VideoAdListener f;
   private ValueSet u;

   public u(TTFeedAd.VideoAdListener videoAdListener) {
      this.f = videoAdListener;
      this.u = ValueSetBuilder.EMPTY;
   }

   @Override // com.bykv.vk.openvk.api.proto.Bridge
   public <T> T call(int callId, ValueSet valueSet, Class<T> returnType) {
      // A null listener drops every call, including the subclass hook.
      if (this.f == null) {
         return null;
      }
      switch (callId) {
         case 161101:
            f.onVideoLoad(new oe(valueSet.objectValue(0, Bridge.class)));
            break;
         case 161102:
            f.onVideoError(valueSet.intValue(0), valueSet.intValue(1));
            break;
         case 161103:
            f.onVideoAdPaused(new oe(valueSet.objectValue(0, Bridge.class)));
            break;
         case 161104:
            f.onVideoAdStartPlay(new oe(valueSet.objectValue(0, Bridge.class)));
            break;
         case 161105:
            f.onVideoAdContinuePlay(new oe(valueSet.objectValue(0, Bridge.class)));
            break;
         case 161106:
            f.onProgressUpdate(valueSet.longValue(0), valueSet.longValue(1));
            break;
         case 161107:
            f.onVideoAdComplete(new oe(valueSet.objectValue(0, Bridge.class)));
      }

      // Ids outside 161101 to 161107 match no case and only reach this hook.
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
