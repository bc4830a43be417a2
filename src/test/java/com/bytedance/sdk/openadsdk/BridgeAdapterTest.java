/*
 * Plain JUnit tests, with no Robolectric runner, of the SDK bridge call paths: sender objects are
 * built around receiver objects that hold a TTFeedAd listener, and each listener callback adds one
 * entry to a shared list. The tests then compare that list with the expected call order, and they
 * check that the singleton z.u() forwards calls to the Caller its provider returns. Because z.u()
 * is shared, each test removes its provider afterwards.
 */
package com.bytedance.sdk.openadsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.Caller;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.m.f.f.d;
import com.bytedance.sdk.openadsdk.m.u.u.oe;
import com.bytedance.sdk.openadsdk.z.z;

import lib.bridge.api.proto.value.builder.ValueSetBuilder;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// The SDK side sends through the senders (uy.u.f.u.*) into a Bridge; the app's listener sits behind the receivers (uy.u.u.f.*).
public class BridgeAdapterTest {

    /**
     * Both listeners and the hook write to this list, so its order shows the order in which calls
     * arrived.
     */
    private final List<String> calls = new ArrayList<>();

    @After
    public void clearProvider() {
        // z.u() returns one shared instance (see the assertSame below), and the first bridge.call
        // in the last test expects null while no provider is set.
        z.u().u((com.bytedance.sdk.openadsdk.z.f) null);
    }

    @Test
    public void aByteDanceBridgeCallIdReachesTheMatchingListenerWithItsValues() {
        com.bytedance.sdk.openadsdk.uy.u.f.u.u video = new com.bytedance.sdk.openadsdk.uy.u.f.u.u(
                new com.bytedance.sdk.openadsdk.uy.u.u.f.u(new RecordingVideoListener()));
        // TestAd answers null to every call, but each listener check still sees an oe instance, as
        // name() asserts.
        d ad = new TestAd();
        video.u(ad);
        // Both ints reach the listener unchanged, including the negative code.
        video.u(3, -7);
        video.z(ad);
        video.f(ad);
        video.it(ad);
        video.u(1500L, 60000L);
        video.ci(ad);
        // A second sender and receiver pair carries the reward countdown to a separate listener
        // that writes to the same list.
        new com.bytedance.sdk.openadsdk.uy.u.f.u.f(new com.bytedance.sdk.openadsdk.uy.u.u.f.f(
                new TTFeedAd.VideoRewardListener() {
                    @Override
                    public void onFeedRewardCountDown(int countDown) {
                        calls.add("countDown " + countDown);
                    }
                })).u(12);

        // The expected order follows the calls made: z gives paused, f gives start, it gives
        // continue and ci gives complete.
        assertEquals(Arrays.asList("load oe", "error 3 -7", "paused oe", "start oe", "continue oe",
                "progress 1500 60000", "complete oe", "countDown 12"), calls);
    }

    // An unknown id reaches no listener method but still the after-call hook; without a listener (or a bridge) nothing runs.
    @Test
    public void unknownIdsAndMissingListenersReachNoListener() {
        // Overrides the receiver's after-call hook so that the test can see that an unknown id
        // still reaches it.
        com.bytedance.sdk.openadsdk.uy.u.u.f.u receiver = new com.bytedance.sdk.openadsdk.uy.u.u.f.u(new RecordingVideoListener()) {
            @Override
            public void u(int callId, ValueSet valueSet, Class returnType) {
                calls.add("hook " + callId);
            }
        };
        // The unknown id 161199 returns null and reaches no listener method.
        assertNull(receiver.call(161199, ValueSetBuilder.EMPTY, Void.class));
        // Receivers without a listener return null and must not throw.
        assertNull(new com.bytedance.sdk.openadsdk.uy.u.u.f.u(null).call(161101, ValueSetBuilder.EMPTY, Void.class));
        assertNull(new com.bytedance.sdk.openadsdk.uy.u.u.f.f(null).call(163101, ValueSetBuilder.EMPTY, Void.class));
        // Senders built with a null receiver must also not throw.
        new com.bytedance.sdk.openadsdk.uy.u.f.u.u(null).u(1, 2);
        new com.bytedance.sdk.openadsdk.uy.u.f.u.f(null).u(5);

        assertEquals(Arrays.asList("hook 161199"), calls);
    }

    // The singleton bridge hands ids 4–8 to the provider's Caller of type 4, and id 10 answers the provider's Caller of the
    // type asked; with no provider, or for an unknown id, it answers null.
    @Test
    public void theSingletonBridgeForwardsCallsToTheProvidersCaller() {
        // Records the id, the int under key 0 and the requested return type, then returns "answer
        // <id>" cast to that type.
        final Caller caller = new Caller() {
            @Override
            public <T> T call(int callId, ValueSet valueSet, Class<T> returnType) {
                calls.add("call " + callId + " " + valueSet.intValue(0) + " " + returnType.getSimpleName());
                return returnType.cast("answer " + callId);
            }
        };
        z bridge = z.u();
        // Key 0 holds 4, the same number as the type the provider is later asked for.
        ValueSet values = ValueSetBuilder.newBuilder(1).putInt(0, 4).build();
        // With no provider set, the call returns null.
        assertNull(bridge.call(6, values, String.class));

        bridge.u(new com.bytedance.sdk.openadsdk.z.f() {
            @Override
            public Caller u(int type) {
                calls.add("type " + type);
                return caller;
            }
        });
        assertSame(bridge, z.u());
        // Id 6 asks the provider for type 4 and forwards the call, which is recorded as "call 6 4
        // String".
        assertEquals("answer 6", bridge.call(6, values, String.class));
        // Id 10 asks the provider again and returns the Caller itself without calling it, which is
        // why the list has a second "type 4" and no second "call".
        assertSame(caller, bridge.call(10, values, Caller.class));
        // Id 42 asks nothing of the provider and returns null.
        assertNull(bridge.call(42, values, String.class));
        assertEquals(5, bridge.values().intValue(10000));

        assertEquals(Arrays.asList("type 4", "call 6 4 String", "type 4"), calls);
    }

    /**
     * A stub ad whose calls return nothing, so only the receiver's own handling is tested.
     */
    private static class TestAd implements d {
        @Override
        public <T> T call(int callId, ValueSet valueSet, Class<T> returnType) {
            return null;
        }

        @Override
        public ValueSet values() {
            return ValueSetBuilder.EMPTY;
        }
    }

    /**
     * An inner class rather than a static one, so it can add to the test's calls list.
     */
    private class RecordingVideoListener implements TTFeedAd.VideoAdListener {
        private String name(TTFeedAd ad) {
            assertTrue(ad instanceof oe);
            return "oe";
        }

        @Override
        public void onVideoLoad(TTFeedAd ad) {
            calls.add("load " + name(ad));
        }

        @Override
        public void onVideoError(int errorCode, int extraCode) {
            calls.add("error " + errorCode + " " + extraCode);
        }

        @Override
        public void onVideoAdStartPlay(TTFeedAd ad) {
            calls.add("start " + name(ad));
        }

        @Override
        public void onVideoAdPaused(TTFeedAd ad) {
            calls.add("paused " + name(ad));
        }

        @Override
        public void onVideoAdContinuePlay(TTFeedAd ad) {
            calls.add("continue " + name(ad));
        }

        @Override
        public void onProgressUpdate(long current, long duration) {
            calls.add("progress " + current + " " + duration);
        }

        @Override
        public void onVideoAdComplete(TTFeedAd ad) {
            calls.add("complete " + name(ad));
        }
    }
}
