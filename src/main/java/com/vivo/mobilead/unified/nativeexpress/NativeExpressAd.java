/*
 * Adapts a third-party native express ad loader to the BaseNativeExpressAd contract. loadAd and
 * loadWithAdItem both end in loadAdWithPosition, which builds a ScreenSize loader, registers
 * nativeListener on it, requests an ad and reports the request. nativeListener keeps the first
 * loaded PayManager in nativeAd and renders it. Render success, render failure and no-ad outcomes
 * go to notifyResult and DownloadReporter.reportLoadResult. Click, exposure and close events are
 * forwarded to the listener along with expressView. createExpressView does nothing until
 * onADLoaded has stored nativeAd, and the inherited loaded flag, adItem and reportInfo are shared
 * by every callback.
 */
package com.vivo.mobilead.unified.nativeexpress;

import thirdparty.codec.strings.text.impl.StringDecoder;
import codec.strings.StringDecoder2;
import thirdparty.adsdk.core.ads.express.PayManager;
import thirdparty.adsdk.core.ads.express.ScreenSize;
import thirdparty.adsdk.core.ads.express.SizeParams;
import app.config2.AppConfig;
import thirdparty.adsdk.core.common.util.ErrorResult;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.event.AdModel;
import com.vivo.mobilead.parser.ResponseParserBase;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.errors.ErrorCodeMapper;
import com.vivo.mobilead.unified.base.view.expressvideo.ExpressVideoView;
import com.vivo.mobilead.unified.nativead.BaseNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.util.DownloadReporter;
import com.vivo.mobilead.util.ErrorInfoBuilder;

import java.util.List;

/**
 * @Description: 信息流的实现
 */
public class NativeExpressAd extends BaseNativeExpressAd {

    /**
     * Every callback reads inherited state: reportInfo for reporting, loaded to mark item-driven
     * loads, and listener and expressView for forwarding.
     */
    private ScreenSize.AdListener nativeListener = new ScreenSize.AdListener() {

        @Override
        public void onRenderFail(PayManager nativeResponse) {
            // A render failure becomes an unsuccessful result with code 402116, and the failed
            // response is then destroyed.
            notifyResult(new ErrorInfoBuilder().setMessage(StringDecoder2.decryptString(new byte[]{}, 155)).setCode(402116).setSuccess(false).setChannel(ResponseParserBase.Constants.channel));

            if(nativeResponse != null){
                nativeResponse.destroy();
            }
            DownloadReporter.reportLoadResult(reportInfo.sourceTag, reportInfo.appId, StringDecoder2.decryptString(new byte[]{}, 229), reportInfo.adId, 0, 1, 2, 402116, StringDecoder2.decryptString(new byte[]{}, 4), ResponseParserBase.Constants.channel, loaded);

        }

        @Override
        public void onRenderSuccess(PayManager nativeResponse) {
            // Success carries only the channel and the success flag, with no code or message.
            notifyResult(new ErrorInfoBuilder().setChannel(ResponseParserBase.Constants.channel).setSuccess(true));
            DownloadReporter.reportLoadResult(reportInfo.sourceTag, reportInfo.appId, StringDecoder.decode(new byte[]{}, 124), reportInfo.adId, 0, 1, 1, -10000, "", ResponseParserBase.Constants.channel, loaded);
        }

        @Override
        public void onADClicked(PayManager nativeADDataRef) {
            // The cast assumes listener is a UnifiedVivoNativeExpressAdListener, and any other
            // type throws ClassCastException. If expressView has not been created yet, the click
            // is not forwarded but is still reported below.
            if (listener != null && expressView != null) {
                UnifiedVivoNativeExpressAdListener listener = (UnifiedVivoNativeExpressAdListener) NativeExpressAd.this.listener;
                listener.onAdClick(expressView);
            }

            DownloadReporter.reportClick(StringDecoder.decode(new byte[]{}, 38), String.valueOf(ResponseParserBase.Constants.channel), reportInfo.adId, reportInfo.appId, reportInfo.sourceTag, 0, false, loaded);
            // 点击埋点
            DownloadReporter.reportTrackEvent(adItem, AdModel.CLICK, null, null);
        }

        @Override
        public void onADExposure(PayManager nativeADDataRef) {
            // 上报
            // 通知渠道商广告展示出来了
            if (listener != null && expressView != null) {
                UnifiedVivoNativeExpressAdListener  listener =  (UnifiedVivoNativeExpressAdListener) NativeExpressAd.this.listener;
                listener.onAdShow(expressView);
            }
            // Elapsed time runs from the inherited loadStartTime to exposure, so it includes
            // rendering and the wait until shown. For example, a start at 1000 ms and exposure at
            // 3500 ms gives 2500.
            long loadingTime = System.currentTimeMillis() - loadStartTime;
            DownloadReporter.reportExposure(StringDecoder.decode(new byte[]{}, 159), String.valueOf(ResponseParserBase.Constants.channel), reportInfo.adId, reportInfo.appId, reportInfo.sourceTag, loadingTime, 0, loaded);
            DownloadReporter.reportTrackEvent(adItem, AdModel.EXPOSURE, null, null);
        }

        // Leaving the application is deliberately ignored.
        @Override
        public void onADLeftApplication(PayManager nativeADDataRef) {

        }

        @Override
        public void onADClosed(PayManager nativeADDataRef) {
            if (listener != null && expressView != null) {
                UnifiedVivoNativeExpressAdListener  listener =  (UnifiedVivoNativeExpressAdListener) NativeExpressAd.this.listener;
                listener.onAdClose(expressView);
            }
        }

        @Override
        public void onNoAD(ErrorResult nativeErrorInfo) {
            // When no error object arrives, the defaults are code -1 and an empty message. The raw
            // code is reported as-is, while notifyResult receives the code mapped through
            // ErrorCodeMapper.
            String msg = "";
            int code = -1;
            if (nativeErrorInfo != null) {
                code = nativeErrorInfo.getCode();
                msg = nativeErrorInfo.getMessage();
            }

            notifyResult(new ErrorInfoBuilder().setMessage(msg).setCode(ErrorCodeMapper.parseErrorCode(code)).setSuccess(false).setChannel(ResponseParserBase.Constants.channel));
            DownloadReporter.reportLoadResult(reportInfo.sourceTag, reportInfo.appId, StringDecoder.decode(new byte[]{}, 147), reportInfo.adId, 0, 1, 2, code, msg, ResponseParserBase.Constants.channel, loaded);

        }

        @Override
        public void onADLoaded(List<PayManager> list) {
            // Only the first element is used and any further ones are ignored. A null list, an
            // empty list or a null first element takes the failure branch.
            if (list != null && list.size() > 0 && list.get(0) != null) {
                PayManager adData = list.get(0);
                nativeAd = adData;
                if (adItem != null) {
                    // The bid extra is copied onto the ad before rendering, but only when an
                    // adItem is present.
                    nativeAd.setBidExtra(adItem.getBidExtra());
                }
                //广告素材加载
                nativeAd.render();
            } else {
                notifyResult(new ErrorInfoBuilder().setMessage(StringDecoder.decode(new byte[]{}, 117)).setCode(402116).setSuccess(false).setChannel(ResponseParserBase.Constants.channel));
                DownloadReporter.reportLoadResult(reportInfo.sourceTag, reportInfo.appId, StringDecoder2.decryptString(new byte[]{}, 138), reportInfo.adId, 0, 1, 2, 402116, StringDecoder.decode(new byte[]{}, 106), ResponseParserBase.Constants.channel, loaded);
            }
        }
    };

    private PayManager nativeAd;
    
    public NativeExpressAd(Context context, AdParams adParams) {
        super(context, adParams);
    }

    @Override
    public void loadAd() {
        loadAdWithPosition(null);
    }

    @Override
    public void loadWithAdItem(AdItem adItem, long loadTime) {
        // A missing item or missing extra fails immediately, without any request being issued.
        if (adItem == null || adItem.getAdExtra() == null) {
            notifyResult(new ErrorInfoBuilder().setMessage(StringDecoder2.decryptString(new byte[]{}, 134))
                    .setCode(402116).setSuccess(false).setChannel(ResponseParserBase.Constants.channel));
            return;
        }

        try {
            // loaded is set before the request, so getPrice delegates to the base even if this
            // load later fails. An exception thrown by loadAdWithPosition is reported as a
            // failure, and loaded remains true.
            loaded = true;
            this.adItem = adItem;
            loadAdWithPosition(adItem.getAdExtra().getEvent());
        } catch (Exception e) {
            notifyResult(new ErrorInfoBuilder().setMessage(StringDecoder.decode(new byte[]{}, 42))
                    .setCode(402116).setSuccess(false).setChannel(ResponseParserBase.Constants.channel));
        }
    }

    @Override
    public void createExpressView() {
        if (nativeAd != null) {
            // Without a loaded nativeAd this leaves expressView unchanged, so it must be called
            // after onADLoaded.
            expressView = new ExpressVideoView(context, nativeAd, reportInfo.adId, reportInfo.appId, reportInfo.sourceTag, this);
        }
    }

    @Override
    public int getPrice() {
        // Until loadWithAdItem has run, the price is -3002 instead of the base value.
        if (!loaded) {
            return -3002;
        }
        return super.getPrice();
    }

    public void loadAdWithPosition(String event) {
        // A context, parameters and a non-empty position id are all required, and otherwise a
        // failure is reported without any request.
        if (context != null && adParams != null && !TextUtils.isEmpty(adParams.getPositionId())) {
            int expectWidth = adParams.getNativeExpressWidth();
            // The layout defaults to MATCH_PARENT width, and it is replaced only when
            // calculateWidth returns a positive value.
            int width = calculateWidth(context, expectWidth);

            SizeParams sizeParams = new SizeParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            if (width > 0) {
                sizeParams = new SizeParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            ScreenSize unifiedVivoNativeInteractionAd =null;
            // The event is passed only when it is non-empty, so the loadAd() path, which passes
            // null, uses the four-argument constructor.
            if (!TextUtils.isEmpty(event)){
                unifiedVivoNativeInteractionAd= new ScreenSize(context, sizeParams, adParams.getPositionId(), nativeListener, event);
            }else {
                unifiedVivoNativeInteractionAd= new ScreenSize(context, sizeParams, adParams.getPositionId(), nativeListener);
            }

            AppConfig.ConfigBuilder configBuilder = new AppConfig.ConfigBuilder();
            configBuilder.setShowSplash(true);
            configBuilder.setAutoPlayPolicy(adParams.getVideoPolicy());
            configBuilder.setEnabled(true);

            // Video options, including the autoplay policy taken from adParams, are attached to
            // the loader before the request is issued.
            unifiedVivoNativeInteractionAd.setVideoOption(configBuilder.build());
            unifiedVivoNativeInteractionAd.loadAd(1);

            // The request is reported after loadAd returns, and the loaded flag separates
            // item-driven requests from plain ones.
            DownloadReporter.reportRequest(reportInfo.sourceTag, reportInfo.appId, StringDecoder.decode(new byte[]{}, 18), 1, 0, 1, ResponseParserBase.Constants.channel, 1, loaded);
        } else {
            notifyResult(new ErrorInfoBuilder().setChannel(ResponseParserBase.Constants.channel).setCode(402116).setMessage(StringDecoder.decode(new byte[]{}, 234)).setSuccess(false));
        }
    }
}
