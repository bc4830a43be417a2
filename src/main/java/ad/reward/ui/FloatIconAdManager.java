/*
 * Loads, shows and tears down vivo floating icon ads, keeping one SDK ad object per ad id in a
 * SparseArray. loadIconAD creates and registers an ad, and its listener forwards ready, show,
 * click, close and failure events to the AdParam. openIconAd shows a registered ad at a position
 * read from its parameters, while closeIconAd or clearTimeOutAd destroys and unregisters it. A
 * shared canLoadIconAD flag blocks new loads while a ready ad is held, and openADed records
 * whether a show has been requested, which changes how failures are reported.
 */
package ad.reward.ui;

import ad.codec.strings.decoder.impl.ByteArrayDecoder;
import codec.strings.StringDecoder2;
import app.analytics.SdkLauncher;
import app.assets.secure.Logger;
import ad.manager.core.AdHost;
import ad.manager.core.AdParam;

import android.util.SparseArray;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

public class FloatIconAdManager {

    private static final String TAG = null;
    /**
     * Keyed by AdParam.getAdId(); an entry exists from the start of a load until close, failure,
     * timeout cleanup or onDestroy.
     */
    private SparseArray<UnifiedVivoFloatIconAd> iconAdArray = new SparseArray<>();
    /**
     * Set false once an ad reports ready and back to true whenever that ad is dropped, so
     * loadIconAD returns early in between.
     */
    private boolean canLoadIconAD = true;
    private AdParam tADParam;
    /**
     * True from a show request in openIconAd until the close callback; onAdFailed uses it to
     * report a show failure instead of a load failure.
     */
    private boolean openADed;
    private UnifiedVivoFloatIconAd unifiedVivoFloatIconAd;

    /**
     * Destroys and unregisters a loaded ad that is no longer wanted and reopens the load gate;
     * with no entry for the id it does nothing.
     */
    public void clearTimeOutAd(AdParam adParam) {
        UnifiedVivoFloatIconAd oldAD = iconAdArray.get(adParam.getAdId());
        if (oldAD != null) {
            oldAD.destroy();
            iconAdArray.remove(adParam.getAdId());
            canLoadIconAD = true;
        }
    }

    public void closeIconAd(final AdParam adParam) {
        UnifiedVivoFloatIconAd ad = iconAdArray.get(adParam.getAdId());
        // No entry means nothing was loaded or it was already removed, so only a failure is
        // reported and the AdParam is not released.
        if (ad == null) {
            adParam.reportFailure(StringDecoder2.decryptString(new byte[]{}, 13), ByteArrayDecoder.decodeString(new byte[]{}, 47), "", "");
            return;
        }
        adParam.release();
        ad.destroy();
        iconAdArray.remove(adParam.getAdId());
        canLoadIconAD = true;
        // A waiting parameter is cleared before loadIconAD runs so it cannot be picked up twice;
        // the load goes ahead because the gate was just reopened.
        if (tADParam != null) {
            AdParam cloneAD = tADParam;
            tADParam = null;
            loadIconAD(cloneAD);
        }
    }

    public void loadIconAD(final AdParam adParam) {
        if (!canLoadIconAD) {
            return;
        }

        AdParams adParams = new AdParams.Builder(adParam.getCodeId()).build();
        // The ad is bound to the launcher's current activity at load time, not to the activity
        // later passed to openIconAd.
        UnifiedVivoFloatIconAd unifiedVivoFloatIconAd = new UnifiedVivoFloatIconAd(SdkLauncher.getInstance().getCurrentActivity(), adParams, new UnifiedVivoFloatIconAdListener() {
            @Override
            public void onAdReady() {
                Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 243), StringDecoder2.decryptString(new byte[]{}, 241) + adParam.getAdId());
                canLoadIconAD = false;
                adParam.onReady();
                adParam.reportReady();
            }

            @Override
            public void onAdClick() {
                Logger.logDebug(ByteArrayDecoder.decodeString(new byte[]{}, 151), ByteArrayDecoder.decodeString(new byte[]{}, 243));
                adParam.onClick();
            }

            @Override
            public void onAdClose() {
                Logger.logDebug(ByteArrayDecoder.decodeString(new byte[]{}, 16), ByteArrayDecoder.decodeString(new byte[]{}, 56));
                openADed = false;
                closeIconAd(adParam);
            }

            @Override
            public void onAdShow() {
                Logger.logDebug(ByteArrayDecoder.decodeString(new byte[]{}, 203), StringDecoder2.decryptString(new byte[]{}, 121));
                adParam.onShow();
                adParam.reportShow();
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 89), StringDecoder2.decryptString(new byte[]{}, 223) + vivoAdError.getCode() + StringDecoder2.decryptString(new byte[]{}, 162) + vivoAdError.getMsg());
                // A failure drops the entry without calling destroy and reopens the gate; only a
                // failure after a show request also releases the AdParam.
                iconAdArray.remove(adParam.getAdId());
                canLoadIconAD = true;
                if (openADed) {
                    adParam.reportFailure("show", "", "" + vivoAdError.getCode(), vivoAdError.getMsg());
                    adParam.release();
                } else {
                    adParam.reportFailure("load", "", "" + vivoAdError.getCode(), vivoAdError.getMsg());
                }
            }
        });
        // Registered before loadAd so the callbacks and openIconAd can find the ad by id.
        iconAdArray.put(adParam.getAdId(), unifiedVivoFloatIconAd);
        unifiedVivoFloatIconAd.loadAd();

    }

    public void onDestroy() {
        // Destroys every registered ad and empties the map; canLoadIconAD and openADed keep their
        // values.
        for (int i = 0; i < iconAdArray.size(); i++) {
            UnifiedVivoFloatIconAd ad = iconAdArray.valueAt(i);
            if (ad != null) {
                ad.destroy();
            }
        }
        iconAdArray.clear();
    }

    public void openIconAd(AdParam adParam, AdHost adHost) {
        UnifiedVivoFloatIconAd ad = iconAdArray.get(adParam.getAdId());
        // Checks run in order host, host activity, loaded ad; the first one missing is reported
        // and nothing is shown.
        if (adHost == null) {
            adParam.reportFailure(StringDecoder2.decryptString(new byte[]{}, 172), StringDecoder2.decryptString(new byte[]{}, 103), "", "");
        } else if (adHost.getActivity() == null) {
            adParam.reportFailure(ByteArrayDecoder.decodeString(new byte[]{}, 208), ByteArrayDecoder.decodeString(new byte[]{}, 18), "", "");
        } else if (ad == null) {
            adParam.reportFailure(StringDecoder2.decryptString(new byte[]{}, 31), StringDecoder2.decryptString(new byte[]{}, 59), "", "");
        } else {
            // -2 (WRAP_CONTENT) is used for any value that is not configured
            int iLeft = -2;
            int iTop = -2;
            int iWidth = -2;
            int iHeight = -2;
            // getParam must return a non-null string; an empty value keeps -2, and a non-numeric
            // one makes Integer.parseInt throw NumberFormatException. For example, width "120"
            // with an empty height gives 120 by -2.
            String width = adParam.getParam(StringDecoder2.decryptString(new byte[]{}, 26));
            if (width.length() > 0) {
                iWidth = Integer.parseInt(width);
            }
            String height = adParam.getParam(ByteArrayDecoder.decodeString(new byte[]{}, 236));
            if (height.length() > 0) {
                iHeight = Integer.parseInt(height);
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(iWidth, iHeight);

            String iconMarginLeft = adParam.getParam(ByteArrayDecoder.decodeString(new byte[]{}, 27));
            if (iconMarginLeft.length() > 0) {
                iLeft = Integer.parseInt(iconMarginLeft);
            }
            String top = adParam.getParam(ByteArrayDecoder.decodeString(new byte[]{}, 120));
            if (top.length() > 0) {
                iTop = Integer.parseInt(top);
            }
            layoutParams.setMargins(iLeft, iTop, -1, -1);
            Logger.logDebug(ByteArrayDecoder.decodeString(new byte[]{}, 175), StringDecoder2.decryptString(new byte[]{}, 229) + adParam.getAdName() + ByteArrayDecoder.decodeString(new byte[]{}, 97) + iLeft + StringDecoder2.decryptString(new byte[]{}, 144) + iTop + ByteArrayDecoder.decodeString(new byte[]{}, 125) + iWidth + ByteArrayDecoder.decodeString(new byte[]{}, 106) + iHeight);
            openADed = true;
            // Only left and top reach the SDK, so an unset position is passed as -2; the width,
            // height and layout params built above are not passed to showAd.
            ad.showAd(adHost.getActivity(), iLeft, iTop);
        }
    }
}
