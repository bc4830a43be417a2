/*
 * Checks under Robolectric that a load delay set on AdPlatform holds back a load request on the
 * main looper. An anonymous platform with empty hooks gets a message agent that only records
 * prepares. The test sets a delay of 2, then advances the main looper's clock one second at a
 * time.
 */
package ad.manager.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import O0OOO0oo.Oooo0o0.ooo0OO0.listener.AbstractPlaybackListener;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdPlatformTest {

    // A load while a load delay is set waits that long once, then reaches the type's agent (the types are hidden strings:
    // a request without a type goes to the message agent).
    @Test
    public void delayedLoadReachesTheAgentAfterTheDelay() {
        List<AdParam> prepared = new ArrayList<>();
        AdPlatform platform = new AdPlatform() {
            @Override
            public String getName() {
                return "test";
            }

            @Override
            public void checkAD(AdParam adParam) {
            }
        };
        // Only onPrepare records anything, so the list's size counts the loads that reached the
        // agent.
        platform.baseMsgAgent = new AbstractPlaybackListener() {
            @Override
            public void onPrepare(AdParam adParam) {
                prepared.add(adParam);
            }

            @Override
            public void onPlay(AdParam adParam) {
            }

            @Override
            public void onPause(AdParam adParam) {
            }

            @Override
            public void onResume(AdParam adParam) {
            }

            @Override
            public void onComplete(AdParam adParam) {
            }
        };
        // The value acts as seconds: one second of idle time leaves the load pending, and two let
        // it through.
        platform.setDelayLoadAdTime(2);

        platform.loadAD(new AdParam(new HashMap<>()));
        // Robolectric's paused main looper runs only tasks whose time has come, so at 1 s the
        // posted load is still queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, prepared.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // At 2 s in total the delayed load has run, and it reached the agent exactly once rather
        // than once per idle step.
        assertEquals(1, prepared.size());
    }
}
