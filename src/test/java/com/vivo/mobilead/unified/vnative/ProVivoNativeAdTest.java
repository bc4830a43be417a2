/*
 * Checks the two failure paths of ProVivoNativeAd, which reports through the
 * ProVivoNativeAdListener passed to its constructor. The test starts the SDK, points its ad URL at
 * a local port with nothing behind it, and records each onAdFailed call in a Recorder. It then
 * reads the recorded error after driving the main looper.
 */
package com.vivo.mobilead.unified.vnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.UrlConfig;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.xd.fsnft.vivo.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ProVivoNativeAdTest {

    // With the SDK started and the local ad server down, a load goes into the SDK's request pipeline, which stops at its
    // hidden HTTP method: the listener's failure gets the vendor code 40216. A position-less ad fails at once with 40211.
    @Test
    public void loadWithTheServerDownEndsInTheListenersFailureWithTheVendorCode() throws Exception {
        Robolectric.buildActivity(GameActivity.class).setup();
        Application app = RuntimeEnvironment.getApplication();
        VivoAdManager.getInstance().init(app, "media-1");
        int port;
        // Port 0 lets the system pick a free port. The socket closes at the end of the block, so
        // nothing listens there and a request to that address finds no server.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        UrlConfig.AD_URL = "http://127.0.0.1:" + port + "/ads";

        Recorder noPosition = new Recorder();
        // Only the constructor runs here, with no loadAd call, yet the error for the missing
        // position is already set when the next line reads it.
        new ProVivoNativeAd(app, new AdParams.Builder("").build(), noPosition);
        assertEquals(40211, noPosition.error.get().getCode());

        Recorder recorder = new Recorder();
        new ProVivoNativeAd(app, new AdParams.Builder("native-pos").build(), recorder).loadAd();
        // The load answers asynchronously. Each pass runs the main looper's queued tasks and
        // sleeps 10 ms, and the loop stops at the first error or after 500 passes, about five
        // seconds.
        for (int i = 0; i < 500 && recorder.error.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(recorder.error.get());
        assertEquals(40216, recorder.error.get().getCode());
    }

    private static final class Recorder implements ProVivoNativeAdListener {
        /**
         * An AtomicReference, so a failure set from another thread is seen by the polling loop on
         * the test thread.
         */
        final AtomicReference<VivoAdError> error = new AtomicReference<>();

        @Override
        public void onAdReady(List<NativeResponse> ads) {
        }

        @Override
        public void onAdFailed(VivoAdError e) {
            error.set(e);
        }

        @Override
        public void onAdShow(NativeResponse ad) {
        }

        @Override
        public void onAdClick(NativeResponse ad) {
        }

        @Override
        public void onAdClose() {
        }
    }
}
