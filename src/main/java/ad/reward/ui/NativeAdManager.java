/*
 * Loads native ads through VivoNativeAd and attaches a loaded ad to the host's layout by wrapping
 * it in a VivoNativeAdContainer. The first loadAD call is held back until three seconds after
 * AdInitializer's recorded init time; later calls go straight to loadNativeAD, which hands a fresh
 * NativeLoadListener to the SDK. That listener fills mNativeBeans. NativeRegisterCallback later
 * calls registerView when the host shows the ad. A single tVideoView field is shared across ads:
 * registerView sets it, and closeMsg, onPause, onResume and onDestroy drive it. The lifecycle
 * callback registered in the constructor also triggers onResume.
 */
package ad.reward.ui;

import ad.manager.core.AdManager;
import ad.manager.core.AdParam;
import ad.view.NativeAdData;
import app.analytics.SdkLauncher;
import app.assets.secure.HandlerUtil;
import app.assets.secure.Logger;
import app.ui.toast.ViewRemover;
import ad.view.tracking.AdInitializer;

import app.codec.strings.decode.cipher.ByteArrayDecoder;
import codec.strings.StringDecoder2;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.xd.fsnft.vivo.R;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class NativeAdManager {

    private static final String TAG = null;

    /**
     * Activity captured at the last registerView; only a resume of this same activity replays
     * onResume.
     */
    private Activity currentActivity;
    private NativeVideoView tVideoView;
    /**
     * Set from the class name of the container's first child after layout; when true, onResume
     * starts the video without pausing it first.
     */
    public boolean isQQVideo;
    /**
     * Loaded ad data keyed by ad id; NativeLoadListener writes it, and clearTimeOutAd and
     * AdCloseCallback remove entries.
     */
    SparseArray<NativeAdData> mNativeBeans = new SparseArray();
    /**
     * Ad views keyed by ad id; clearTimeOutAd detaches the stored view from its parent before
     * removing the entry.
     */
    SparseArray<View> mNativeViews = new SparseArray();
    /**
     * AdParam per ad id, stored only when a video ad is registered with its media view.
     */
    private SparseArray<AdParam> msgParams = new SparseArray();
    /**
     * Makes only the first loadAD call go through the startup delay check.
     */
    private boolean isFirstTime = true;
    private int plaqueWidth = -1;

    /**
     * Each instance registers its own application-wide lifecycle callback; only the resume event
     * does anything.
     */
    public NativeAdManager() {
        SdkLauncher.getInstance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            public void onActivityStarted(@NonNull Activity activity) {
            }

            public void onActivityResumed(@NonNull Activity activity) {
                // Resumes of other activities are ignored, so playback control follows only the
                // activity that showed the ad.
                if (NativeAdManager.this.currentActivity != null && NativeAdManager.this.currentActivity == activity) {
                    NativeAdManager.this.onResume();
                }

            }

            public void onActivityPaused(@NonNull Activity activity) {
            }

            public void onActivityStopped(@NonNull Activity activity) {
            }

            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }


    /**
     * 将原生广告注册到View
     */
    final void registerView(ViewGroup originContainer, List<View> views, AdParam adParam, ViewGroup.LayoutParams layoutParams, NativeAdData nativeAdData) {
        // Precondition: nativeAdData holds the NativeResponse set by NativeLoadListener; if it is
        // null, the failure is reported and nothing is attached or registered.
        NativeResponse adItem = (NativeResponse) nativeAdData.getData();
        if (adItem == null) {
            adParam.reportFailure(StringDecoder2.decryptString(new byte[]{}, 169),
                    ByteArrayDecoder.decrypt(new byte[]{}, 248), "", "");
            return;
        }
        // Remembered so the lifecycle callback can match later resumes against this activity.
        this.currentActivity = AdManager.getInstance().getCurrentActivity();
        // The SDK container is built from the Application context, not from the activity.
        VivoNativeAdContainer vivoNativeAdContainer = new VivoNativeAdContainer(SdkLauncher.getInstance().getApplication());
        List<View> list;
        int i;
        VivoNativeAdContainer nativeAdContainer;
        // There are two placements. If originContainer has a parent, the wrapper takes its place
        // in that parent and holds it. Otherwise originContainer stays put, its children move into
        // the wrapper, and the wrapper is added back into originContainer.
        if (originContainer.getParent() != null) {
            ViewGroup parent = (ViewGroup) originContainer.getParent();
            nativeAdContainer = (VivoNativeAdContainer) vivoNativeAdContainer;
            // Falls back to originContainer's own params, so the wrapper takes the same slot in
            // the parent.
            if (layoutParams == null) {
                layoutParams = originContainer.getLayoutParams();
            }

            // Removal must come before adding, because a view cannot have two parents.
            parent.removeView(originContainer);
            parent.addView(nativeAdContainer, layoutParams);
            // Wrap content on both axes keeps originContainer at its measured size inside the
            // wrapper.
            nativeAdContainer.addView(originContainer, new ViewGroup.LayoutParams(-2, -2));
        } else {
            list = new ArrayList();
            List<ViewGroup.LayoutParams> layoutParamsList = new ArrayList();

            // Children and their params are copied into lists first, because removing views while
            // indexing with getChildAt would shift the remaining indices.
            for (int i2 = 0; i2 < originContainer.getChildCount(); ++i2) {
                list.add(originContainer.getChildAt(i2));
                layoutParamsList.add(originContainer.getChildAt(i2).getLayoutParams());
            }

            for (i = 0; i < list.size(); ++i) {
                // A child that fails to move is logged and left where it was; the loop goes on
                // with the rest.
                try {
                    nativeAdContainer = (VivoNativeAdContainer) vivoNativeAdContainer;
                    originContainer.removeView(list.get(i));
                    nativeAdContainer.addView(list.get(i), (ViewGroup.LayoutParams) layoutParamsList.get(i));
                } catch (Exception e) {
                    Logger.logInfo(ByteArrayDecoder.decrypt(new byte[]{}, 104),
                            ByteArrayDecoder.decrypt(new byte[]{}, 111) + e.getMessage());
                }
            }

            // Full width, wrap-content height, and centred gravity, which a FrameLayout parent
            // applies.
            FrameLayout.LayoutParams tempParams = new FrameLayout.LayoutParams(-1, -2);
            tempParams.gravity = Gravity.CENTER;
            originContainer.addView(vivoNativeAdContainer, tempParams);
        }

        // Only when the render type equals this value and the ad data carries a media view is the
        // video view passed to registration.
        if (TextUtils.equals(nativeAdData.getRenderType(), StringDecoder2.decryptString(new byte[]{}, 111))) {
            final VivoNativeAdContainer nativeAdContainer1 = (VivoNativeAdContainer) vivoNativeAdContainer;
            NativeVideoView mediaView = (NativeVideoView) nativeAdData.getMediaView();
            if (mediaView != null) {
                // This becomes the shared video view that the pause, resume and close handlers
                // control; a later video registration replaces it.
                this.tVideoView = mediaView;
                final NativeVideoView finalMediaView = mediaView;
                final VivoNativeAdContainer finalNativeAdContainer = nativeAdContainer1;
                mediaView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on its first call, so the check runs once
                        // per registration.
                        finalMediaView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // isQQVideo is updated only if the wrapper has a child and this resource
                        // id is found inside it; otherwise it keeps its previous value.
                        View predictView = nativeAdContainer1.findViewById(R.id.j47);
                        if (finalNativeAdContainer.getChildCount() > 0 && predictView != null) {
                            ViewGroup child = (ViewGroup) finalNativeAdContainer.getChildAt(0);
                            String childName = child.getClass().getName();
                            if (childName.contains(StringDecoder2.decryptString(new byte[]{}, 102))) {
                                isQQVideo = true;
                            } else {
                                isQQVideo = false;
                            }
                        }
                    }
                });
                // Only video registrations record their AdParam in msgParams.
                this.msgParams.put(adParam.getAdId(), adParam);
                adItem.registerView(nativeAdContainer1, nativeAdContainer1, mediaView);
                return;
            }

            // A video render type without a media view falls back to plain registration.
            adItem.registerView(nativeAdContainer1, nativeAdContainer1);
        } else {
            // For non-video render types, the wrapper is passed as both registration arguments.
            adItem.registerView((VivoNativeAdContainer) vivoNativeAdContainer, (VivoNativeAdContainer) vivoNativeAdContainer);
        }

    }

    /**
     * Drops all state stored for the ad id and detaches its view. The view is looked up before its
     * entry is removed, so it can still be found.
     */
    public void clearTimeOutAd(AdParam adParam) {
        int slotId = adParam.getAdId();
        mNativeBeans.remove(slotId);
        msgParams.remove(slotId);
        ViewRemover.removeFromParent(mNativeViews.get(slotId));
        mNativeViews.remove(adParam.getAdId());
    }

    /**
     * adParam is not read. The shared video view is paused, released and nulled, so onPause and
     * onResume do nothing until another video ad registers.
     */
    public void closeMsg(AdParam adParam) {
        if (this.tVideoView != null) {
            this.tVideoView.pause();
            this.tVideoView.release();
            this.tVideoView = null;
            Logger.logDebug(ByteArrayDecoder.decrypt(new byte[]{}, 25),
                    ByteArrayDecoder.decrypt(new byte[]{}, 188));
        }

        this.isQQVideo = false;
    }

    public void loadAD(AdParam adParam) {

            Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 128),
                    StringDecoder2.decryptString(new byte[]{}, 99) + adParam.getAdId()
                    + ByteArrayDecoder.decrypt(new byte[]{}, 243) + adParam.getSource());

            // Only the first call reaches the timing check below.
            if (!this.isFirstTime) {
                this.loadNativeAD(adParam);
            } else {
                Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 70),
                        ByteArrayDecoder.decrypt(new byte[]{}, 206));
                this.isFirstTime = false;
                final long diff = System.currentTimeMillis() - AdInitializer.getInstance().getInitTime();
                // Example: if init was 1200 ms ago, diff is 1200 and the load runs after 1800 ms.
                // A diff of 3000 or more, or of zero or less (init time in the future or unset),
                // loads at once.
                if (diff >= 3000L || diff <= 0L) {
                    this.loadNativeAD(adParam);
                } else {
                    HandlerUtil.postDelayed(new Runnable() {
                        public void run() {
                            Logger.logTagged(ByteArrayDecoder.decrypt(new byte[]{}, 99),
                                    StringDecoder2.decryptString(new byte[]{}, 164));
                            NativeAdManager.this.loadNativeAD(adParam);
                        }
                    }, 3000L - diff);
                }
            }

    }

    public void loadNativeAD(AdParam adParam) {
        // Returns without loading when this named param equals the compared value.
        if (TextUtils.equals(adParam.getParam(ByteArrayDecoder.decrypt(new byte[]{}, 155)),
                ByteArrayDecoder.decrypt(new byte[]{}, 117))) {
            return;
        }
        Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 96),
                StringDecoder2.decryptString(new byte[]{}, 140) + adParam.getAdId()
                + ByteArrayDecoder.decrypt(new byte[]{}, 233) + adParam.getSource());
        // The request is built only from the AdParam's code id.
        NativeAdParams adParams = new NativeAdParams.Builder(adParam.getCodeId()).build();
        // A new listener per request ties the SDK callbacks to this AdParam. The activity comes
        // from SdkLauncher here, whereas registerView reads it from AdManager.
        VivoNativeAd vivoNativeAd = new VivoNativeAd(SdkLauncher.getInstance().getCurrentActivity(), adParams, new NativeLoadListener(this, adParam));
        vivoNativeAd.loadAd();
    }

    /**
     * Releases the video view but keeps the field set and skips the pause that closeMsg performs.
     */
    public void onDestroy() {
        if (this.tVideoView != null) {
            this.tVideoView.release();
            this.isQQVideo = false;
        }
    }

    /**
     * Pauses the shared video, if one is registered, and logs the pause.
     */
    public void onPause() {
        if (this.tVideoView != null) {
            Logger.logDebug(ByteArrayDecoder.decrypt(new byte[]{}, 228),
                    ByteArrayDecoder.decrypt(new byte[]{}, 196));
            this.tVideoView.pause();
        }
    }

    public void onResume() {
        if (this.tVideoView != null) {
            Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 150),
                    StringDecoder2.decryptString(new byte[]{}, 116) + this.isQQVideo);

            // When isQQVideo is false, pause is called before start. Any throwable from the SDK is
            // printed and swallowed.
            try {
                if (!this.isQQVideo) {
                    this.tVideoView.pause();
                }

                this.tVideoView.start();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

}
