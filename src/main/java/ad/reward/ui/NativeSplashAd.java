/*
 * Loads one self-rendered native ad per call and turns the first response into card data with
 * texts, images and a view-registration callback. For a real id, the data waits in a table until
 * openSplash takes it out for the native splash bridge, or clearTimeOutAd or the vendor's close
 * drops it. A start splash (id -1) skips the table and the request's callbacks: it goes straight
 * to the bridge, and its events are sent under its key. Each stored card can be opened at most
 * once.
 */
package ad.reward.ui;

import ad.manager.core.AdHost;
import ad.manager.core.AdManager;
import ad.manager.core.AdParam;
import ad.manager.core.NativeAdProxy;
import ad.view.AdActionType;
import ad.view.AdViewHolder;
import ad.view.NativeAdData;
import app.analytics.SdkLauncher;
import app.assets.secure.Logger;

import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

/**
 * Native splash (message) agent of the vendor platform: loads a self-rendered native ad (VivoNativeAd) for the request and
 * shows it as the native splash card (NativeAdDispatcher.showNatSplash) when it is opened. A start splash without a request
 * (id -1) is shown as soon as its ad arrives, and its events go out under its key.
 */
public class NativeSplashAd {

    private static final String TAG = "NativeSplashAd";
    /**
     * Card data of loaded requests by ad id; data for id -1 is never stored here.
     */
    private final SparseArray<NativeAdData> msgDatas = new SparseArray<>();

    public void loadMsg(final AdParam adParam) {
        final int id = adParam.getAdId();
        Logger.logDebug(TAG, "load native splash " + id + " at " + adParam.getCodeId());
        NativeAdParams adParams = new NativeAdParams.Builder(adParam.getCodeId()).build();
        VivoNativeAd vivoNativeAd = new VivoNativeAd(SdkLauncher.getInstance().getCurrentActivity(), adParams, new NativeAdListener() {
            @Override
            public void onADLoaded(List<NativeResponse> list) {
                // A null or empty list is treated as a failure, so the request still hears an
                // outcome.
                if (list == null || list.isEmpty()) {
                    fail(adParam, "", "no ad");
                    return;
                }
                // Only the first response is used; any others in the list are ignored.
                NativeAdData data = buildData(adParam, list.get(0));
                if (id == -1) {
                    AdParam.sendEvent(adParam.getAdKey(), AdParam.Event.READY, adParam.getCodeId());
                    // Shown at once because no request will open it; since it is never stored,
                    // openSplash can't find it later.
                    NativeAdProxy.getInstance().bridge.showNatSplash(data);
                } else {
                    msgDatas.put(id, data);
                    // A real request gets loaded, ready and the ready report, in that order, and
                    // then waits for openSplash.
                    adParam.onLoaded();
                    adParam.onReady();
                    adParam.reportReady();
                }
            }

            @Override
            public void onNoAD(AdError error) {
                // The vendor's numeric code becomes a string so that both failure paths share
                // fail.
                fail(adParam, "" + error.getErrorCode(), error.getErrorMsg());
            }

            @Override
            public void onClick(NativeResponse response) {
                if (id == -1) {
                    AdParam.sendEvent(adParam.getAdKey(), AdParam.Event.CLICK, adParam.getCodeId());
                } else {
                    adParam.onClick();
                }
            }

            @Override
            public void onAdShow(NativeResponse response) {
                if (id == -1) {
                    AdParam.sendEvent(adParam.getAdKey(), AdParam.Event.SHOW, adParam.getCodeId());
                } else {
                    adParam.onShow();
                    adParam.reportShow();
                }
            }

            @Override
            public void onAdClose() {
                // Drops any data still stored for this id; for -1 there is none.
                msgDatas.remove(id);
            }
        });
        vivoNativeAd.loadAd();
    }

    private void fail(AdParam adParam, String code, String message) {
        Logger.logDebug(TAG, "native splash failed " + adParam.getAdId() + ": " + code + " " + message);
        // Uses the same -1 test as the listener to choose between an event under the key and the
        // request's own load-failure report.
        if (adParam.getAdId() == -1) {
            AdParam.sendEvent(adParam.getAdKey(), AdParam.Event.FAILED, adParam.getCodeId());
        } else {
            adParam.reportFailure("load", "", code, message);
        }
    }

    /** The ad data of the card: texts, pictures and the registration of its views with the vendor ad. */
    private NativeAdData buildData(AdParam adParam, final NativeResponse response) {
        NativeAdData data = new NativeAdData(AdManager.getInstance().getApplication(), adParam);
        data.setData(response);
        data.setTitle(response.getTitle());
        data.setDesc(response.getDesc());
        data.setIconUrl(response.getIconUrl());
        data.addImages(response.getImgUrl());
        data.setRegisterViewListener(new AdActionType.ExpressAdCallback() {
            @Override
            public void registerAd(AdViewHolder holder, List<View> clickViews, FrameLayout.LayoutParams params) {
                ViewGroup adView = (ViewGroup) holder.getAdView();
                VivoNativeAdContainer container = new VivoNativeAdContainer(adView.getContext());
                // Moves every child of the card view into the vendor container, always taking
                // index 0 because each removal shifts the rest down. Each child keeps its own
                // layout params, so the card looks the same inside the wrapper.
                while (adView.getChildCount() > 0) {
                    View child = adView.getChildAt(0);
                    ViewGroup.LayoutParams childParams = child.getLayoutParams();
                    adView.removeViewAt(0);
                    container.addView(child, childParams);
                }
                // The container, now holding the whole card, fills the card view (-1 is
                // MATCH_PARENT).
                adView.addView(container, new FrameLayout.LayoutParams(-1, -1));
                // The vendor response gets the container for both of its arguments.
                response.registerView(container, container);
            }
        });
        return data;
    }

    public void openSplash(AdParam adParam, AdHost host) {
        NativeAdData data = msgDatas.get(adParam.getAdId());
        if (data == null) {
            adParam.reportFailure("open", "no native splash loaded", "", "");
            return;
        }
        // Removed before showing, so a second open for the same id reports "no native splash
        // loaded".
        msgDatas.remove(adParam.getAdId());
        NativeAdProxy.getInstance().bridge.showNatSplash(data);
    }

    public void clearTimeOutAd(AdParam adParam) {
        // Only the data is dropped; no report reaches the request.
        msgDatas.remove(adParam.getAdId());
    }

    /** The native splash card has no video to follow the Activity. */
    public void onPause() {
    }

    public void onResume() {
    }

    /** The card takes its touches through its own views, none of the game's screen. */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }
}
