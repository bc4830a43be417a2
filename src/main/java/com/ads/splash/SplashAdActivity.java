/*
 * Hosts a native ad as a full screen of its own. onCreate reads an int id from the starting
 * intent, looks up the AdParam and its ad instance through AdManager, and builds an
 * InterstitialAdView for it. Closing the card ends the activity. As the AdHost, the activity takes
 * the card's views into its root frame.
 */
package com.ads.splash;

import ad.banner.popup.InterstitialAdView;
import ad.manager.core.AdHost;
import ad.manager.core.AdManager;
import ad.manager.core.AdParam;
import ad.view.AdActionType;
import ad.view.NativeAdData;
import ad.view.listener.CloseListener;
import app.assets.secure.Logger;
import codec.strings.StringDecoder;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Native splash of its own screen: NativeAdDispatcher starts it with the request's id; it shows the request's
 * data in the countdown card and closes with the card.
 */
public class SplashAdActivity extends Activity implements AdHost {
    public static final String TAG = "SplashAdActivity";

    public FrameLayout root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root is set as content before the card is bound, because addADView puts views into
        // it.
        root = new FrameLayout(this);
        setContentView(root);
        // the extra key NativeAdDispatcher puts the id under
        int adId = getIntent().getIntExtra(StringDecoder.decryptString(new byte[] {}, 230), -1);
        AdParam adParam = AdManager.getInstance().getAdParamById(adId);
        AdActionType data = adParam != null ? AdManager.getInstance().fetchAdInstance(adParam) : null;
        // This also catches a missing id (default -1), an unknown param and a non-native ad, since
        // null fails instanceof; in each case the activity ends at once.
        if (!(data instanceof NativeAdData)) {
            Logger.logWarning(TAG, "no ad data for splash " + adId);
            finish();
            return;
        }
        InterstitialAdView card = new InterstitialAdView(this, (NativeAdData) data);
        card.setCloseListener(new CloseListener() {
            @Override
            public void onClose() {
                finish();
            }
        });
        card.bindAd(this);
    }

    @Override
    public void addADView(View view, String type) {
        // Each view fills the whole frame, so later views lie over earlier ones.
        root.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
