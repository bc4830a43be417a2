// Stand-in for the vendor ad SDK's com.vivo.mobilead.unified.nativead.BaseNativeExpressAd (not in the sources): the base of a
// native express ad: its context, parameters, media listener and report ids; a load's result reaches the listener as the
// created express view (onAdReady) or the vendor error (onAdFailed).
package com.vivo.mobilead.unified.nativead;

import android.content.Context;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ErrorInfoBuilder;

public abstract class BaseNativeExpressAd implements IBidding {

    protected final Context context;
    protected final AdParams adParams;
    protected final ReportInfo reportInfo = new ReportInfo();
    protected final long loadStartTime = System.currentTimeMillis();
    protected UnifiedVivoNativeExpressAdListener listener;
    protected VivoNativeExpressView expressView;
    protected AdItem adItem;
    protected boolean loaded;

    public BaseNativeExpressAd(Context context, AdParams adParams) {
        this.context = context;
        this.adParams = adParams;
        reportInfo.adId = adParams == null ? null : adParams.getPositionId();
        reportInfo.appId = AdManager.getInstance().getAppId();
        reportInfo.sourceTag = adParams == null ? null : adParams.getSourceAppend();
    }

    public void setListener(UnifiedVivoNativeExpressAdListener listener) {
        this.listener = listener;
    }

    public abstract void loadAd();

    public abstract void loadWithAdItem(AdItem adItem, long loadTime);

    public abstract void createExpressView();

    // The price of the served ad: the servers here serve none, so none is known.
    @Override
    public int getPrice() {
        return -1;
    }

    protected void notifyResult(ErrorInfoBuilder result) {
        if (listener == null) {
            return;
        }
        if (result.isSuccess()) {
            createExpressView();
            listener.onAdReady(expressView);
        } else {
            listener.onAdFailed(new VivoAdError(result.getCode(), result.getMessage()));
        }
    }

    // The express view's width in pixels: the asked width in dp, at most the screen's width; 0 when none is asked.
    protected int calculateWidth(Context context, int expectWidth) {
        if (expectWidth <= 0) {
            return 0;
        }
        return Math.min(DensityUtils.dp2px(context, expectWidth), context.getResources().getDisplayMetrics().widthPixels);
    }

    public static class ReportInfo {
        public String sourceTag;
        public String appId;
        public String adId;
    }
}
