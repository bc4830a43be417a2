/*
 * Forwards video playback events to a wrapped bridge, one method per event. Each method packs its
 * arguments into a fixed-size value set and calls the bridge with its own id. The ids 161101 to
 * 161107 and their slot layout match the switch in this document's video listener adapter. That
 * adapter reads slot 0 as a bridge object, or slots 0 and 1 as two ints or two longs.
 */
package com.bytedance.sdk.openadsdk.uy.u.f.u;

import lib.bridge.api.proto.value.builder.ValueSetBuilder;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.m.f.f.d;

public class u {
   private final Bridge u;

   public u(Bridge bridge) {
      // A null bridge is swapped for the empty bridge, so every method below can call it without a
      // null check.
      this.u = bridge == null ? ValueSetBuilder.EMPTY_BRIDGE : bridge;
   }

   public void ci(d ad) {
      ValueSetBuilder valueSetBuilderNewBuilder = ValueSetBuilder.newBuilder(1);
      valueSetBuilderNewBuilder.putObject(0, ad);
      this.u.call(161107, valueSetBuilderNewBuilder.build(), Void.class);
   }

   public void f(d ad) {
      ValueSetBuilder valueSetBuilderNewBuilder = ValueSetBuilder.newBuilder(1);
      valueSetBuilderNewBuilder.putObject(0, ad);
      this.u.call(161104, valueSetBuilderNewBuilder.build(), Void.class);
   }

   public void it(d ad) {
      ValueSetBuilder valueSetBuilderNewBuilder = ValueSetBuilder.newBuilder(1);
      valueSetBuilderNewBuilder.putObject(0, ad);
      this.u.call(161105, valueSetBuilderNewBuilder.build(), Void.class);
   }

   public void u(d ad) {
      ValueSetBuilder valueSetBuilderNewBuilder = ValueSetBuilder.newBuilder(1);
      valueSetBuilderNewBuilder.putObject(0, ad);
      this.u.call(161101, valueSetBuilderNewBuilder.build(), Void.class);
   }

   public void z(d ad) {
      ValueSetBuilder valueSetBuilderNewBuilder = ValueSetBuilder.newBuilder(1);
      valueSetBuilderNewBuilder.putObject(0, ad);
      this.u.call(161103, valueSetBuilderNewBuilder.build(), Void.class);
   }

   /**
    * The error carries two ints: the error code in slot 0 and the extra code in slot 1, in the
    * order the adapter reads them.
    */
   public void u(int errorCode, int extraCode) {
      ValueSetBuilder valueSetBuilderNewBuilder = ValueSetBuilder.newBuilder(2);
      valueSetBuilderNewBuilder.putInt(0, errorCode);
      valueSetBuilderNewBuilder.putInt(1, extraCode);
      this.u.call(161102, valueSetBuilderNewBuilder.build(), Void.class);
   }

   public void u(long current, long duration) {
      ValueSetBuilder valueSetBuilderNewBuilder = ValueSetBuilder.newBuilder(2);
      valueSetBuilderNewBuilder.putLong(0, current);
      valueSetBuilderNewBuilder.putLong(1, duration);
      this.u.call(161106, valueSetBuilderNewBuilder.build(), Void.class);
   }
}
