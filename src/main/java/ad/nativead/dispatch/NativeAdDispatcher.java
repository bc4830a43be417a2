/*
 * Picks and shows an on-screen ad view for a requested ad, and tracks live ads by their integer ad
 * id. dispatchNativeAd fetches the ad data, classifies the request by source string and then by
 * platform string and sub type, builds a matching view through getMsgViewByOpentype, and hands it
 * to show. show registers the view in nativeViewArray, binds it to a host, and installs a close
 * listener that later drops the view and its data from both maps. Other callers look ads up or
 * close them by position, by ad key or by id, and a single splash interstitial is kept apart in
 * nativeSplashView.
 */
package ad.nativead.dispatch;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import ad.manager.core.AdHost;
import ad.manager.core.AdManager;
import ad.manager.core.AdParam;
import ad.view.AdActionType;
import ad.view.NativeAdData;
import ad.view.listener.AdActionListener;
import ad.view.listener.CloseListener;
import ad.banner.popup.BannerView;
import ad.banner.popup.DualBannerView;
import ad.banner.popup.FallbackNativeView;
import ad.banner.popup.ImageNativeView;
import ad.banner.popup.InterstitialAdView;
import ad.banner.popup.InterstitialView;
import ad.banner.popup.NativeAdView2;
import ad.banner.popup.PopupAdView;
import ad.banner.popup.PromoAdView;
import ad.banner.popup.VideoNativeView;
import sdk.core.ad.view.popup.NativePopupAdView;
import app.analytics.SdkLauncher;
import app.assets.secure.HandlerUtil;
import app.assets.secure.Logger;
import com.ads.splash.SplashAdActivity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.List;

public class NativeAdDispatcher {
    public String TAG =
            StringDecoder.decryptString(
                    new byte[] {},
                    60);

    /**
     * Ad data keyed by ad id; putNativeData keeps the first entry for an id and never overwrites
     * it.
     */
    private SparseArray<AdActionType> nativeDataArray = new SparseArray();
    /**
     * Views currently shown, keyed by ad id; show fills it and the close listener empties it, so
     * lookups by id find only views that are still open.
     */
    private SparseArray<AdActionListener> nativeViewArray = new SparseArray();
    /**
     * The one splash interstitial shown by showNatSplash; the close listener clears it for ads
     * whose id is -1.
     */
    private InterstitialAdView nativeSplashView;

    /**
     * Returns the view for the ad's platform and sub type, or null when nothing matches; one
     * platform starts an activity as a side effect and also returns null.
     */
    private AdActionListener getMsgViewByOpentype(
            Context context, AdParam adParam, NativeAdData adData) {
        String opentype = adParam.getPlatform();
        int adSubType = adParam.getAdSubType();
        AdActionListener msgView = null;
        int type = -1;
        // The hashCode switch is only a fast prefilter; each case still compares with equals,
        // because different strings can share a hash, and type stays -1 when nothing matches so
        // the second switch builds no view.
        switch (opentype.hashCode()) {
            case -985760068:
                if (opentype.equals(
                        StringDecoder.decryptString(
                                new byte[] {},
                                251))) type = 3;
                break;
            case 3226745:
                if (opentype.equals(
                        StringDecoder2.decryptString(
                                new byte[] {},
                                103))) type = 0;
                break;
            case 108417:
                if (opentype.equals(
                        StringDecoder2.decryptString(
                                new byte[] {}, 45))) type = 1;
                break;
            case 112202875:
                if (opentype.equals(
                        StringDecoder2.decryptString(
                                new byte[] {},
                                136))) type = 5;
                break;
            case -895866265:
                if (opentype.equals(
                        StringDecoder.decryptString(
                                new byte[] {},
                                69))) type = 4;
                break;
            case -1396342996:
                if (opentype.equals(
                        StringDecoder2.decryptString(
                                new byte[] {},
                                41))) type = 2;
                break;
            default:
                break;
        }
        switch (type) {
            case 3:
                // Sub types 16 to 18 give an interstitial, 27 may give a two-ad banner, and any
                // other sub type gives the promo view.
                switch (adSubType) {
                    case 16:
                    case 17:
                    case 18:
                        msgView = new InterstitialView(context, adData);
                        break;
                    case 27:
                        // Sub type 27 reads a nested ad parameter list from an extra parameter:
                        // exactly two parsed entries with a non-empty extra give DualBannerView,
                        // fewer than two fall back to the promo view, and three or more leave
                        // msgView null.
                        String extra =
                                adParam.getParam(
                                        StringDecoder.decryptString(
                                                new byte[] {},
                                                42));
                        List<AdParam> adParams =
                                AdManager.getInstance().parseAdParamList(extra);
                        if (!TextUtils.isEmpty(extra) && adParams.size() == 2) {
                            msgView = new DualBannerView(context, extra);
                        } else {
                            if (adParams != null && adParams.size() < 2) {
                                msgView = new PromoAdView(context, adData);
                            }
                        }
                        break;
                    default:
                        msgView = new PromoAdView(context, adData);
                        break;
                }
                break;
            case 2:
                // Sub type 5 gives an image view, 6, 7 and 8 give a video view, and every other
                // value, including 9 and anything below 5, gives the generic native view.
                if (adSubType == 5) {
                    msgView = new ImageNativeView(context, adData);
                } else if (adSubType > 5 && adSubType < 9) {
                    msgView = new VideoNativeView(context, adData);
                } else {
                    msgView = new NativeAdView2(context, adData);
                }
                break;
            case 1:
                msgView = new NativePopupAdView(context, adData);
                break;
            case 0:
                msgView = new FallbackNativeView(context, adData);
                break;
            case 4:
                msgView = new InterstitialAdView(context, adData);
                break;
            case 5:
                // this type opens a separate activity and creates no view
                Intent intent = new Intent(context, SplashAdActivity.class);
                intent.putExtra(
                        StringDecoder.decryptString(
                                new byte[] {},
                                230),
                        adParam.getAdId());
                // The context here comes from the application rather than an activity, and Android
                // requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-activity
                // context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
        }
        return msgView;
    }

    /**
     * Returns true when a view was shown now, scheduled to be shown, or the request counts as
     * handled without a view; returns false when there is no ad data, the source is unknown or no
     * view could be built, and the last two cases also report a failure and drop the stored data.
     */
    public boolean dispatchNativeAd(AdParam adParam, AdHost activity) {
        Logger.logDebug(TAG, StringDecoder2.decryptString(new byte[] {}, 18) + adParam.getAdId());
        String source = adParam.getSource();
        AdActionType adData = AdManager.getInstance().fetchAdInstance(adParam);
        Context context = SdkLauncher.getInstance().getApplication();
        // The cast comes before the null check; casting null is allowed in Java, so a missing ad
        // still reaches the early false return.
        NativeAdData data = (NativeAdData)adData;
        AdActionListener baseView = null;

        String style = adParam.getStyle();
        if (adData ==null){
            Logger.logDebug(TAG, StringDecoder.decryptString(new byte[]{},35));
            return false ;
        }
        int sourceType = -1;
        // Maps the source string to sourceType 0, 1 or 2 in the same hash-then-equals way; an
        // unknown source keeps -1 and ends in the default failure branch.
        switch (source.hashCode()) {

            case 108417:
                if (source.equals(StringDecoder.decryptString(
                        new byte[] {},
                        3)))
                    sourceType = 2;

                break;
            case -1643404568:
                if (source.equals(StringDecoder.decryptString(
                        new byte[] {},
                        103)))
                    sourceType = 1;
                break;

            case 115328330:
                if (source.equals(StringDecoder2.decryptString(
                        new byte[] {},
                        238)))
                    sourceType = 0;
                break;
            default:
                break;

        }

        switch (sourceType){
            case 0:
                // For source 0, one specific platform goes through the platform and sub type
                // table; every other platform gets a PopupAdView, after a parameter value is
                // copied from one key to another and a further parameter is set.
                if (adParam.getPlatform().equals(StringDecoder2.decryptString(
                        new byte[] {},
                        108))){
                    baseView = getMsgViewByOpentype(context, adParam, data);
                }else {
                    adParam.putParam(StringDecoder2.decryptString(
                            new byte[] {},
                            47),
                            adParam.getParam(
                                    StringDecoder.decryptString(
                                            new byte[] {},
                                            0)));
                    baseView = new PopupAdView(context, data);
                    adParam.putParam(StringDecoder2.decryptString(
                            new byte[] {},
                            159), StringDecoder.decryptString(
                            new byte[] {},
                            73));
                }


                break;

            case 2:
                baseView = getMsgViewByOpentype(context, adParam, data);
                // For source 2, a null view on one particular platform still counts as success and
                // returns true before the failure branch below.
                if (baseView == null && StringDecoder
                        .decryptString(new byte[]{}, 227).equals(adParam.getPlatform())){
                    return  true ;
                }
                break;
            case 1:
                // Source 1 always shows an interstitial, whatever the platform.
                baseView = new InterstitialAdView(context, data);
                break;
            default:
                adParam.reportFailure(StringDecoder.decryptString(new byte[]{}, 113),
                        StringDecoder.decryptString(new byte[]{}, 63) + style, "", "");
                Logger.logDebug(TAG, StringDecoder2.decryptString(new byte[]{}, 97) + style);
                removeNativeData(adParam.getAdId());
                return false;
        }
        if (baseView == null) {
            adParam.reportFailure(StringDecoder.decryptString(new byte[]{},172), StringDecoder2.decryptString(
                    new byte[]{},
                    62), "", "");
            Logger.logDebug(TAG, StringDecoder.decryptString(new byte[]{},49));
            removeNativeData(adParam.getAdId());
            return false;
        }
        final AdActionListener msgView = baseView;
        // One style is shown at once; every other style is posted to run 200 milliseconds later,
        // so the view is registered and bound only when that delay has run out.
        if (TextUtils.equals(adParam.getStyle(), StringDecoder.decryptString(
                new byte[] {},
                159))) {
            show(adParam, activity, baseView);
        }else {
            HandlerUtil.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            show(adParam, activity, msgView);
                        }
                    },
                    200);
        }
        return true;
    }

    /**
     * Forwards an event to the view stored at the position; only event code 1 is handled, as a
     * click, and every other code is ignored.
     */
    public void eventCallBack(int position, int eventCode, Object obj) {
        AdActionListener baseView = nativeViewArray.get(position);
        switch (eventCode){
            case 1:
                baseView.onClick();
                break;
        }
    }

    public AdActionListener getBaseNativeViewById(int position) {
        // Negative positions return null without a lookup, matching putBaseNativeView, which never
        // stores them.
        if (position >= 0) {
            return nativeViewArray.get(position);
        }
        return null;
    }

    public Object getNativeDataById(int position) {
        if (position >= 0) {
            return nativeDataArray.get(position);
        }
        return null;
    }

    /**
     * Wraps the ad data in a BannerView and shows it, returning false if building or showing
     * throws anything, since Throwable is caught here.
     */
    public boolean openEmbeddedAd(AdActionType adData, AdHost activity) {
        boolean isSuc = true;
        try {
            AdActionListener baseView =
                    new BannerView(SdkLauncher.getInstance().getApplication(), (NativeAdData) adData);
            show(adData.getADParam(), activity, baseView);
        } catch (Throwable e) {
            e.printStackTrace();
            isSuc = false;
        }
        return isSuc;
    }

    /**
     * Negative ids are ignored, so a view whose ad id is -1, such as the splash view, is never
     * placed in the map.
     */
    public void putBaseNativeView(int position, AdActionListener baseView) {
        if (position >= 0) {
            nativeViewArray.put(position, baseView);
        }
    }

    public void putNativeData(int position, Object adData) {
        if (position >= 0) {
            // Keeps the first data stored for a position; later calls with the same position are
            // ignored instead of replacing it.
            if (nativeDataArray.get(position) == null) {
                nativeDataArray.put(position, (AdActionType) adData);
            }
        }
    }

    public void removeBaseNativeView(int position) {
        if (position >= 0) {
            nativeViewArray.remove(position);
        }
    }

    /**
     * Unlike the other helpers this has no negative check; removing a missing id only logs, so
     * calling it twice for one id is harmless.
     */
    public void removeNativeData(int position) {
        Logger.logTagged(TAG, StringDecoder.decryptString(new byte[]{},136));
        if (nativeDataArray.get(position) != null) {
            Logger.logTagged(TAG, StringDecoder.decryptString(new byte[]{},225) + position + StringDecoder2.decryptString(new byte[]{},21)
                    + nativeDataArray.size());
            nativeDataArray.remove(position);
            Logger.logTagged(TAG, StringDecoder2.decryptString(new byte[]{},153) + nativeDataArray.size());
        } else {
            Logger.logTagged(TAG, ""+new StringBuilder().append(StringDecoder2.decryptString(new byte[]{},39)).append(position));
        }
    }

    /**
     * Keeps at most one splash view: the earlier one is destroyed before the new one replaces it,
     * and it is always bound to a host created by AdManager instead of an activity.
     */
    public void showNatSplash(AdActionType adData) {
        if (nativeSplashView != null) {
            nativeSplashView.destroy();
        }
        AdParam adParam = adData.getADParam();
        nativeSplashView =
                new InterstitialAdView(
                        SdkLauncher.getInstance().getApplication(), (NativeAdData) adData);
        show(adParam, AdManager.getInstance().createViewCallback(adParam), nativeSplashView);
    }

    /**
     * Shared last step for every shown ad: installs the close listener, registers the view under
     * the ad id, then binds it to the given host or, when that is null, to a host created from the
     * ad parameters.
     */
    private void show(final AdParam adParam, final AdHost activity, final AdActionListener msgView) {
        msgView.setCloseListener(
                new CloseListener() {
                    @Override
                    public void onClose() {
                        // Ids other than -1 were registered in both maps and are removed from
                        // both; id -1 marks the splash path, so only the splash field is cleared.
                        if (adParam.getAdId() != -1) {
                            removeBaseNativeView(adParam.getAdId());
                            removeNativeData(adParam.getAdId());
                        } else {
                            nativeSplashView = null;
                        }
                    }
                });
        // Registration comes before bindAd, so the view can already be found by id while it is
        // being bound.
        putBaseNativeView(adParam.getAdId(), msgView);
        if (activity != null) {
            msgView.bindAd(activity);
        } else {
            AdHost createViewCallback = AdManager.getInstance().createViewCallback(adParam);
            msgView.bindAd(createViewCallback);
        }
    }

    /**
     * Merges the incoming parameters into the stored parameters for the same ad id and destroys
     * the view registered under that id; it always returns false, whether or not anything was
     * found.
     */
    public boolean closeEmbeddedAd(AdParam adParam) {
        AdParam parentParam = AdManager.getInstance().getAdParamById(adParam.getAdId());
        if (parentParam != null) {
            // 合并广告参数
            parentParam.mergeFrom(adParam);
            AdActionListener baseView = nativeViewArray.get(adParam.getAdId());
            if (baseView != null) {
                baseView.destroy();
            }
        }
        return false;
    }

    public void closeNativeAD(String adId) {
        try {
            // Scans the stored ad data for the first entry whose ad key equals the given string
            // and that still has a registered view, closes it by its integer id and stops; any
            // exception during the scan is logged, not rethrown.
            for (int i = 0; i < nativeDataArray.size(); i++) {
                AdActionType adData = nativeDataArray.valueAt(i);
                AdParam adParam = adData.getADParam();
                Logger.logTagged(StringDecoder2.decryptString(
                        new byte[]{},
                        126),
                        StringDecoder2.decryptString(new byte[]{},137) + adParam.getAdKey());
                if (TextUtils.equals(adParam.getAdKey(), adId)
                        && nativeViewArray.get(adParam.getAdId()) != null) {
                    Logger.logWarning(StringDecoder2.decryptString(
                            new byte[]{},
                            94),
                            StringDecoder2.decryptString(
                                    new byte[]{},
                                    97) + adParam.getAdId());
                    closeNativeAdById(adParam.getAdId());
                    break;
                }
            }
        } catch (Exception e) {
            Logger.logError(StringDecoder.decryptString(
                    new byte[]{},
                    219),
                    StringDecoder2.decryptString(new byte[]{},51), e);
        }
    }

    /**
     * Destroys the registered view for the id, if there is one, without removing any map entry
     * here.
     */
    public void closeNativeAdById(int adId){
        AdActionListener baseView = getBaseNativeViewById(adId);
        if (baseView != null) {
            baseView.destroy();
        }
    }

    /**
     * Takes lists of parameters and ad data, but returns null on every path: the loop can only end
     * early with null, and otherwise null follows it.
     */
    private AdActionListener getMsgViewByOpentype(
            Context context, List<AdParam> adParam, List<NativeAdData> adData) {
        for (int i = 0; i < adParam.size(); i++) {
            if (!adParam.get(i)
                    .getPlatform()
                    .equals(StringDecoder2.decryptString(new byte[] {}, 61))) {
                return null;
            }
        }
        return null;
    }
}
