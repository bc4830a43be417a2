/*
 * Drives BroadcastManager through one in-app broadcast. Two listeners are added under a key, one
 * is removed, and the key is activated. An Intent sent through the Application is then delivered
 * once the main looper runs. Each Recorder keeps every BroadcastMessage it is given, so the test
 * can count deliveries and read their data.
 */
package com.vivo.mobilead.util.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import codec.strings.StringDecoder2;

import com.vivo.mobilead.manager.VendorSdkStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BroadcastManagerTest {

    // After the SDK start, an in-app broadcast for an activated key reaches the listener registered under it and not one
    // that was removed. The action and the extras' names are hidden strings (all the same), so the message's code reads 0.
    @Test
    public void broadcastReachesTheRegisteredListenerOnly() {
        Application app = VendorSdkStart.start();
        Robolectric.buildActivity(Activity.class).setup();
        String key = "com.example.partner";
        Recorder registered = new Recorder();
        Recorder removed = new Recorder();
        BroadcastManager manager = BroadcastManager.getInstance();
        manager.addListener(key, registered);
        manager.addListener(key, removed);
        // removeListener takes only the listener, not the key, yet it must stop delivery to that
        // listener while the other one under the same key stays.
        manager.removeListener(removed);
        manager.activate(key);
        try {
            Intent intent = new Intent(StringDecoder2.decryptString(new byte[]{}, 147));
            intent.putExtra(StringDecoder2.decryptString(new byte[]{}, 76), key);
            app.sendBroadcast(intent);
            // sendBroadcast only queues the delivery; idling the main looper runs the receiver
            // before the asserts read the recorders.
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(1, registered.messages.size());
            assertEquals(key, registered.messages.get(0).getData());
            assertTrue(removed.messages.isEmpty());
        } finally {
            // The manager is a singleton shared across tests, so the key is removed in finally
            // even when an assert fails.
            manager.removeKey(key);
        }
    }

    private static final class Recorder implements BroadcastListener {
        final List<BroadcastMessage> messages = new ArrayList<>();

        @Override
        public void onMessage(BroadcastMessage message) {
            messages.add(message);
        }
    }
}
