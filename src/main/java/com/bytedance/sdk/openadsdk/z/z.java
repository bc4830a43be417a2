/*
 * A process-wide bridge singleton that answers calls by id. Id 2 returns the result of the held
 * u's u(), and id 3 returns the context from TTAppContextHolder. Ids 4 to 8 and 10 depend on an f
 * that is set later through u(f), and id 9 registers an event listener. Any id without a case, or
 * any case whose collaborator is missing, yields null.
 */
package com.bytedance.sdk.openadsdk.z;

import lib.bridge.api.proto.value.builder.ValueSetBuilder;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.Caller;
import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAppContextHolder;

public final class z implements Bridge {
   private static volatile z u;
   private f f;
   private u z = new u();

   private z() {
   }

   /**
    * Double-checked locking: the volatile field lets the unlocked first check see a fully built
    * instance, and the second check inside the lock stops two threads from each creating one.
    */
   public static z u() {
      if (u == null) {
         synchronized (z.class) {
            if (u == null) {
               u = new z();
            }
         }
      }

      return u;
   }

   @Override // com.bykv.vk.openvk.api.proto.Bridge
   public <T> T call(int callId, ValueSet valueSet, Class<T> returnType) {
      switch (callId) {
         case 2:
            return (T)this.z.u();
         case 3:
            return (T)TTAppContextHolder.getContext();
         case 4:
         case 5:
         case 6:
         case 7:
         case 8:
            f caller = this.f;
            if (caller != null) {
               // All five ids go through the same caller, the one f returns for key 4, and they
               // are passed on unchanged.
               Caller callerU = caller.u(4);
               return callerU != null ? (T)callerU.call(callId, valueSet, returnType) : null;
            }
            return null;
         case 9:
            Object eventListenerObj = valueSet.objectValue(0, Object.class);
            // Values that are not an EventListener, including null, are ignored.
            if (eventListenerObj instanceof EventListener) {
               this.u((EventListener)eventListenerObj);
               return null;
            }
            return null;
         case 10:
            f provider = this.f;
            return provider != null ? (T)provider.u(valueSet.intValue(0)) : null;
      }

      return null;
   }

   @Override // com.bykv.vk.openvk.api.proto.Bridge
   public ValueSet values() {
      ValueSetBuilder builderNewBuilder = ValueSetBuilder.newBuilder();
      builderNewBuilder.putInt(10000, 5);
      return builderNewBuilder.build();
   }

   public void u(f caller) {
      this.f = caller;
   }

   private void u(final EventListener eventListener) {
      // The listener is wrapped so that the u_2 callback f() reports event 1 and u() reports event
      // 0, each with null data.
      this.z.u(new u.u_2() {
         @Override
         public void f() {
            eventListener.onEvent(1, null);
         }

         @Override
         public void u() {
            eventListener.onEvent(0, null);
         }
      });
   }
}
