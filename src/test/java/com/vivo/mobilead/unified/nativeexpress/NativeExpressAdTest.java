package com.vivo.mobilead.unified.nativeexpress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.errors.ErrorCodeMapper;
import com.vivo.mobilead.unified.base.view.expressvideo.ExpressVideoView;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import thirdparty.adsdk.core.ads.express.PayManager;
import thirdparty.adsdk.core.ads.express.ScreenSize;

@RunWith(RobolectricTestRunner.class)
public class NativeExpressAdTest {

    private final Context context = RuntimeEnvironment.getApplication();

    // The load goes to the third-party express SDK, which serves no ad here: its no-ad answer reaches the listener's
    // failure with the code mapped by ErrorCodeMapper, and no express view is made.
    @Test
    public void loadWithNoAdEndsInTheListenersFailureWithTheMappedCode() {
        Recorder recorder = new Recorder();
        NativeExpressAd ad = new NativeExpressAd(context, new AdParams.Builder("express-pos").setNativeExpressWidth(300).build());
        ad.setListener(recorder);

        ad.loadAd();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(ErrorCodeMapper.parseErrorCode(ScreenSize.NO_AD), recorder.error.getCode());
        assertNull(recorder.ready);
    }

    // A load without a position, or with an ad item without its extra, fails at once with 402116; an ad item with its event
    // is loaded through the express SDK (no ad again) and marks the ad loaded, whose price is then no longer -3002.
    @Test
    public void loadErrorsAndTheAdItemPath() throws Exception {
        Recorder noPosition = new Recorder();
        NativeExpressAd positionless = new NativeExpressAd(context, new AdParams.Builder("").build());
        positionless.setListener(noPosition);
        positionless.loadAd();
        assertEquals(402116, noPosition.error.getCode());

        Recorder noExtra = new Recorder();
        NativeExpressAd ad = new NativeExpressAd(context, new AdParams.Builder("express-pos").build());
        ad.setListener(noExtra);
        ad.loadWithAdItem(new AdItem(), 0);
        assertEquals(402116, noExtra.error.getCode());
        assertEquals(-3002, ad.getPrice());

        Recorder withItem = new Recorder();
        ad.setListener(withItem);
        ad.loadWithAdItem(new AdItem(new JSONObject("{\"adExtra\":{\"event\":\"ev-1\"}}")), 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ErrorCodeMapper.parseErrorCode(ScreenSize.NO_AD), withItem.error.getCode());
        assertNotEquals(-3002, ad.getPrice());
    }

    // The express view shows the SDK's ad view (the express SDK's ad is its media view) on a white background.
    @Test
    public void expressViewHoldsTheSdkAdView() {
        PayManager sdkView = new PayManager(context);
        ExpressVideoView view = new ExpressVideoView(context, sdkView, "express-pos", "media-1", "tag", null);

        assertSame(view, sdkView.getParent());
        assertEquals(Color.WHITE, ((ColorDrawable) view.getBackground()).getColor());
    }

    private static final class Recorder implements UnifiedVivoNativeExpressAdListener {
        VivoNativeExpressView ready;
        VivoAdError error;

        @Override
        public void onAdReady(VivoNativeExpressView view) {
            ready = view;
        }

        @Override
        public void onAdFailed(VivoAdError e) {
            error = e;
        }

        @Override
        public void onAdShow(VivoNativeExpressView view) {
        }

        @Override
        public void onAdClick(VivoNativeExpressView view) {
        }

        @Override
        public void onAdClose(VivoNativeExpressView view) {
        }
    }
}
