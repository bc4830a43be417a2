/*
 * Hosts an ad inside a WebView in one of two modes, which must be chosen before loadAd:
 * interactive, where the page from the ad's interaction info calls adJsBridge and receives play
 * and mute state through loadUrl, or smart H5, where JsBridge and the preloader are exposed and a
 * template script runs when the page commits. loadAd stores the ad, position id, back-url info,
 * source type and index in fields. It then installs bridges and clients through configureWebView
 * and loads the page. Download clicks from either bridge go to AdDownloader or
 * handleDownloadClick, and the outcome is kept in downloadState and then reported. A main-looper
 * handler drives a one-second onPlay tick while interactive playback is resumed, and destroy tears
 * down bridges, listeners and the handler.
 */
package com.vivo.mobilead.unified.base.view.floating;

import codec.strings.crypto.text.decode.StringDecoder;
import codec.strings.StringDecoder2;

import android.app.Activity;
import android.content.Context;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.CardInfo;
import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.constant.AdModel;
import com.vivo.mobilead.model.constant.DownloadType;
import com.vivo.mobilead.network.DeviceParams;
import com.vivo.mobilead.nnative.viewcallback.S5View;
import com.vivo.mobilead.parser.ResponseParserBase;
import com.vivo.mobilead.unified.base.view.js.AdJsInterface;
import com.vivo.mobilead.util.AdDownloader;
import com.vivo.mobilead.util.AppChecker;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeepLinkResult;
import com.vivo.mobilead.util.DownloadReporter;
import com.vivo.mobilead.util.DownloadTextUtils;
import com.vivo.mobilead.util.EventReporter;
import com.vivo.mobilead.util.EventTracker;
import com.vivo.mobilead.util.PackageUtil;
import com.vivo.mobilead.util.ScriptBuilder;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.broadcast.BroadcastDispatcher;
import com.vivo.mobilead.util.broadcast.BroadcastListener;
import com.vivo.mobilead.util.broadcast.BroadcastMessage;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.web.AdWebViewClient;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The IView methods pass measure and layout calls straight to this View's own measure, layout,
 * onMeasure and onLayout, so a container can drive the WebView through that interface.
 */
public class AdWebView2 extends CommonWebView implements IView, S5View {
    private String posId;
    private AdItem adModel;
    /**
     * Last download or open outcome. It is -1 while a JsBridge click is being handled, 1 after an
     * installed app is opened, 2 after a download is launched, or the value returned by
     * AdDownloader.startDownloadWithIndex. It is copied into every download report.
     */
    private int downloadState;

    //分发回调
    private BroadcastListener actionCallback = new BroadcastListener() {
        @Override
        public void onMessage(BroadcastMessage message) {
            Context ctx = getContext();
            if (ctx instanceof Activity) {
                BroadcastDispatcher.dispatch(message, adModel, (Activity) ctx);
            }
        }
    };
    private int adIndex;
    private int sourceType;
    //交互式js bridge
    private AdJsInterface adJsBridge = new AdJsInterface() {
        @JavascriptInterface
        public void downloadApp() {
            // The install state is read before the download starts, so the callback receives the
            // state as it was at the moment of the tap.
            boolean isInstalled = AppChecker.isAppInstalled(adModel);
            AdConfig builder = new AdConfig()
                    .setInstant(false)
                    .setPosId(posId)
                    .setToken(adModel.getToken())
                    .setBackUrl(backUrlInfo)
                    .setSourceType(sourceType)
                    .setAdIndex(adIndex)
                    .fromView(AdWebView2.this);
            adModel.prepare();
            int downloadResult = AdDownloader.startDownload(getContext(), adModel, builder);
            if (webCallback != null) {
                webCallback.onDownloadResult(downloadResult, isInstalled, DownloadType.APP);
            }
        }

        @JavascriptInterface
        public Boolean isViewable() {
            // Viewable means both visible and window-focused. windowFocused changes only through
            // windowFocusListener while the view is attached, or through setWindowFocused.
            return getVisibility() == VISIBLE && windowFocused;
        }

        @JavascriptInterface
        public void reportAdEvent(String eventId, String descStr) {
            DownloadReporter.reportEvent(adModel, eventId, descStr);
        }
    };
    private boolean interactive = false;
    //智能h5
    private Preloader preloader = new Preloader();
    //智能h5
    private boolean smartH5 = true;
    /**
     * Seeded from the visibility at construction time, before any focus event has arrived.
     */
    private boolean windowFocused = getVisibility() == VISIBLE;
    private ViewTreeObserver.OnWindowFocusChangeListener windowFocusListener = new ViewTreeObserver.OnWindowFocusChangeListener() {
        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            windowFocused = hasFocus;
        }
    };
    private WebCallback webCallback;
    private Handler uiHandler = new Handler(Looper.getMainLooper());
    private Context appContext;
    private int from = 1;
    private BackUrlInfo backUrlInfo;
    private String bridgeName = StringDecoder.decryptString(new byte[]{}, 45);
    private String hostName = StringDecoder.decryptString(new byte[]{}, 133);
    private String tagName = StringDecoder.decryptString(new byte[]{}, 254);
    /**
     * Calls onPlay and then reschedules itself on uiHandler every 1000 ms. The loop ends when
     * pause or destroy clears the handler's messages; after destroy, the null check also stops it
     * from posting again.
     */
    private SafeRunnable periodicTask = new SafeRunnable() {
        @Override
        public void safelyRun() {
            if (webCallback != null) {
                webCallback.onPlay();
            }
            if (uiHandler != null) {
                uiHandler.postDelayed(periodicTask, 1000L);
            }
        }
    };

    public AdWebView2(Context context) {
        this(context, null);
    }

    public AdWebView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdWebView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.appContext = context;
    }

    /**
     * These static accessors let the nested bridges and the anonymous clients read and write this
     * view's private state through an explicit view reference.
     */
    public static WebCallback getWebCallback(AdWebView2 view) {
        return view.webCallback;
    }

    public static Handler getUiHandler(AdWebView2 view) {
        return view.uiHandler;
    }

    public static Context getAppContext(AdWebView2 view) {
        return view.appContext;
    }

    public static int getFrom(AdWebView2 view) {
        return view.from;
    }

    public static BackUrlInfo getBackUrlInfo(AdWebView2 view) {
        return view.backUrlInfo;
    }

    public static boolean isWindowFocused(AdWebView2 view) {
        return view.windowFocused;
    }

    public static SafeRunnable getPeriodicTask(AdWebView2 view) {
        return view.periodicTask;
    }

    public static String getPosId(AdWebView2 view) {
        return view.posId;
    }

    public static boolean isSmartH5(AdWebView2 view) {
        return view.smartH5;
    }

    public static AdItem getAdModel(AdWebView2 view) {
        return view.adModel;
    }

    public static BroadcastListener getActionCallback(AdWebView2 view) {
        return view.actionCallback;
    }

    public static int getDownloadState(AdWebView2 view) {
        return view.downloadState;
    }

    public static int getSourceType(AdWebView2 view) {
        return view.sourceType;
    }

    public static int getAdIndex(AdWebView2 view) {
        return view.adIndex;
    }

    public static int handleDownloadClick(AdWebView2 view, AdConfig config) {
        return view.handleDownloadClick(config);
    }

    public static void sendDownloadReport(AdWebView2 view, AdConfig config, String actionId) {
        view.reportDownloadEvent(config, actionId);
    }

    /**
     * Returns the value it wrote so the caller can use it inline.
     */
    public static boolean setWindowFocused(AdWebView2 view, boolean focused) {
        view.windowFocused = focused;
        return focused;
    }

    public static int setDownloadState(AdWebView2 view, int state) {
        view.downloadState = state;
        return state;
    }

    @Override
    public void comLayout(int left, int top, int right, int bottom) {
        layout(left, top, right, bottom);
    }

    @Override
    public void destroy() {
        // Removes three JavaScript interfaces by name and detaches the view from its parent. It
        // then drops the focus listener and clears and nulls uiHandler, so no pending periodicTask
        // runs against a destroyed WebView. super.destroy runs last.
        removeJavascriptInterface(StringDecoder.decryptString(new byte[]{}, 212));
        removeJavascriptInterface(StringDecoder.decryptString(new byte[]{}, 180));
        removeJavascriptInterface(StringDecoder.decryptString(new byte[]{}, 203));
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        this.removeAllViews();
        unregisterFocusListener();
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            // With the handler nulled, later pause, resume and periodicTask calls skip scheduling
            // instead of posting.
            uiHandler = null;
        }
        super.destroy();
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    /**
     * setMute, notifyPlayState and preload all pass their built strings through here.
     */
    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    //加载广告
    public void loadAd(AdItem adModel, String posId, BackUrlInfo backUrlInfo, int sourceType, int adIndex) {
        // The fields must be set before configureWebView, because the bridges and clients it
        // installs read them later. The interactive and smartH5 flags must also be set before this
        // call, since they decide which bridges are added and which URL is loaded. If both flags
        // are true, interactive takes precedence.
        this.adModel = adModel;
        this.backUrlInfo = backUrlInfo;
        this.posId = posId;
        this.adIndex = adIndex;
        this.sourceType = sourceType;
        configureWebView(getContext(), adModel);
        if (interactive) {
            // Nothing is loaded when the ad has no interaction info or the URL is empty.
            if (adModel.getInteractInfo() != null && !TextUtils.isEmpty(adModel.getInteractInfo().getUrl())) {
                loadUrl(adModel.getInteractInfo().getUrl());
                // A freshly loaded interactive page starts paused, with the handler cleared and a
                // not-playing state sent, and unmuted.
                pause();
                setMute(false);
            }
        } else if (smartH5) {
            String url = adModel.getSmartH5Url();
            if (!TextUtils.isEmpty(url)) {
                HashMap<String, String> macros = new HashMap<>();
                // Orientation value 1 selects the first macro pair and any other value selects the
                // second. DeviceParams.fillPlaceholders then substitutes the chosen pair into the
                // URL.
                boolean isV = DensityUtils.getOrientation(appContext) == 1;
                if (isV) {
                    macros.put(StringDecoder2.decryptString(new byte[]{}, 125), StringDecoder.decryptString(new byte[]{}, 240));
                } else {
                    macros.put(StringDecoder2.decryptString(new byte[]{}, 92), StringDecoder2.decryptString(new byte[]{}, 171));
                }
                url = DeviceParams.fillPlaceholders(url, macros);
            }
            // The filled URL is checked again. Preload flag 1 is set and the preload page is
            // loaded before the real URL, in that order.
            if (!TextUtils.isEmpty(url)) {
                setPreloadFlag(1);
                preload();
                loadUrl(url);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is added on every attach and removed on detach and in destroy, so focus
        // updates arrive only while the view is attached.
        ViewTreeObserver observer = getViewTreeObserver();
        if (observer != null) {
            observer.addOnWindowFocusChangeListener(windowFocusListener);
        }
    }

    @Override
    public void onComLayout(boolean changed, int left, int top, int right, int bottom) {
        onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onComMeasure(int width, int height) {
        onMeasure(width, height);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterFocusListener();
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setInteract(boolean interactive) {
        this.interactive = interactive;
    }

    //设置静音
    public void setMute(boolean mute) {
        // Applies only in interactive mode. It builds a two-key JSON object, holding one fixed
        // value and the mute flag, wraps it between two fixed strings and hands the result to
        // loadUrl.
        if (interactive) {
            JSONObject params = new JSONObject();
            try {
                params.put(StringDecoder.decryptString(new byte[]{}, 239), StringDecoder2.decryptString(new byte[]{}, 38));
                params.put(StringDecoder.decryptString(new byte[]{}, 30), mute);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String paramsString = params.toString();
            String jsCode = StringDecoder.decryptString(new byte[]{}, 44) + paramsString + StringDecoder.decryptString(new byte[]{}, 87);

            loadUrl(jsCode);
        }
    }

    public void setPreloadFlag(int flag) {
        // Ignored unless smartH5 is on.
        if (smartH5) {
            preloader.setFlag(flag);
        }
    }

    //设置智能h5
    public void setSmartH5(boolean smartH5) {
        this.smartH5 = smartH5;
    }

    public void setWebCallback(WebCallback webCallback) {
        this.webCallback = webCallback;
    }

    private void configureWebView(Context context, AdItem adModel) {
        int sdkVersion = Build.VERSION.SDK_INT;
        // On API 11 through 18, three interfaces are removed before any bridge is added.
        if (sdkVersion >= Build.VERSION_CODES.HONEYCOMB && sdkVersion < Build.VERSION_CODES.KITKAT) {
            removeJavascriptInterface(StringDecoder.decryptString(new byte[]{}, 76));
            removeJavascriptInterface(StringDecoder.decryptString(new byte[]{}, 242));
            removeJavascriptInterface(StringDecoder.decryptString(new byte[]{}, 26));
        }

        // Defaults to 1 when there is no ad or no template info. JsBridge passes this value to
        // ActionValidator for every download action.
        int templateType = 1;
        if (adModel != null && adModel.getTemplateInfo() != null) {
            templateType = adModel.getTemplateInfo().getTemplateType();
        }

        // Only one set of bridges is installed. Interactive mode gets adJsBridge, smart H5 gets
        // JsBridge together with the preloader, and with both flags off no bridge is added.
        if (interactive) {
            addJavascriptInterface(adJsBridge, StringDecoder.decryptString(new byte[]{}, 179));
        } else if (smartH5) {
            addJavascriptInterface(new JsBridge(this, templateType), StringDecoder2.decryptString(new byte[]{}, 180));
            addJavascriptInterface(preloader, StringDecoder.decryptString(new byte[]{}, 159));
        }

        setWebChromeClient(new HtmlWebChromeClient(context));

        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                // Reports 0 when isClick() is true and 1 otherwise, so a download started by a
                // click is told apart from one started some other way.
                DownloadReporter.report(adModel, getPosId(AdWebView2.this), isClick() ? 0 : 1);
            }
        });

        setWebViewClient(new AdWebViewClient(context, this, this, false, false, adModel) {
            @Override
            public void onPageCommitVisible(WebView view, String url) {
                // Runs at page commit, which comes before onPageFinished, and only in smart H5
                // mode with template info present. adModel here is configureWebView's parameter,
                // not the field.
                if (isSmartH5(AdWebView2.this)) {
                    if (adModel != null && adModel.getTemplateInfo() != null) {
                        String script = ScriptBuilder.buildScript(context, adModel.getTemplateInfo().getScriptData(), adModel.getTemplateInfo().getScriptConfig());
                        view.evaluateJavascript(script, null);
                    }
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The base client handles the event first, and only then is the host callback
                // told.
                super.onPageFinished(view, url);
                if (webCallback != null) {
                    webCallback.onPageFinished(url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (webCallback != null) {
                    webCallback.onError();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Load errors and SSL errors both reach the same onError callback, after the base
                // client has handled them.
                super.onReceivedSslError(view, handler, error);
                if (webCallback != null) {
                    webCallback.onError();
                }
            }
        });
    }

    /**
     * Picks between a deep link, opening an installed app and launching a download. It returns 1
     * when the deep link succeeds and 2 when the deep link fails and a download is launched
     * instead. Otherwise it returns the updated downloadState: 1 if the app was opened, 2 if a
     * download was launched. With neither a deep-link card nor app info, it returns downloadState
     * unchanged, which is -1 when the call comes from JsBridge.
     */
    private int handleDownloadClick(AdConfig config) {
        AdAppInfo appInfo = adModel.getAppInfo();
        CardInfo cardInfo = adModel.getCardInfo();
        String token = adModel.getToken();

        // This changes the caller's config, so the later launchDownload and report both see this
        // view's position and source type.
        config.setPosId(posId).setSourceType(sourceType);

        //深链
        if (cardInfo != null && 1 == cardInfo.getType()) {
            DeepLinkResult result = PackageUtil.tryOpenDeepLink(appContext, adModel,
                    backUrlInfo, sourceType);
            // The deep-link path returns without touching downloadState; the JsBridge callers
            // store the returned value themselves. On success it reports 0. On failure it falls
            // back to a download and reports 1 together with the failure's code and message.
            if (result.success) {
                DownloadReporter.report(adModel, 0, 0, "", posId, -1, -1, token);
                return 1;
            } else {
                PackageUtil.launchDownload(getContext(), adModel, config);
                DownloadReporter.report(adModel, 1, result.errorCode, result.message, posId, -1, -1, token);
                return 2;
            }
        }

        //普通应用
        if (appInfo != null) {
            //已经安装
            if (PackageUtil.isPackageInstalled(getContext(), appInfo.getPackageName())) {
                // The event is reported before the package is opened, with the source type given
                // as a string.
                EventReporter.reportEvent(adModel, StringDecoder2.decryptString(new byte[]{}, 75), String.valueOf(sourceType));
                PackageUtil.openPackage(getContext(), appInfo.getPackageName(), adModel, posId, String.valueOf(adIndex), String.valueOf(sourceType));
                downloadState = 1;
            } else {
                //未安装
                PackageUtil.launchDownload(getContext(), adModel, config);
                downloadState = 2;
            }
        }
        return downloadState;
    }

    /**
     * Does nothing when there is no ad. It logs an entry event and fills the config with -999 for
     * every position and size field. sourceType is forced to 1 no matter what the field holds.
     * downloadState and the token are copied in before DownloadReporter sends the report as a
     * success.
     */
    private void reportDownloadEvent(AdConfig config, String actionId) {
        AdItem adItem = adModel;
        if (adItem == null) {
            return;
        }
        EventTracker.trackEvent(adItem, AdModel.ENTRY, -999, -999,
                -999, -999, -999,
                -999, -999, -999, posId, config.extra, null);
        config.setX(-999).setY(-999)
                .setWidth(-999).setHeight(-999)
                .setDownloadState(downloadState).setPosId(posId).setToken(adItem.getToken()).setSourceType(1);
        DownloadReporter.report(adItem, DownloadTextUtils.getReportType(appContext, adItem),
                config, String.valueOf(ResponseParserBase.Result.SUCCESS), false, actionId);
    }

    private void unregisterFocusListener() {
        ViewTreeObserver observer = getViewTreeObserver();
        if (observer != null) {
            observer.removeOnWindowFocusChangeListener(windowFocusListener);
        }
    }

    //智能h5预加载
    public void preload() {
        if (smartH5) {
            // Loads a fixed page, and only in smart H5 mode. loadAd calls this immediately before
            // loading the real URL.
            String html = StringDecoder.decryptString(new byte[]{}, 50);
            loadUrl(html);
        }
    }

    //暂停
    public void pause() {
        // Applies only in interactive mode. Clearing every pending message stops periodicTask, and
        // the page is then told that playback stopped.
        if (interactive) {
            if (uiHandler != null) {
                uiHandler.removeCallbacksAndMessages(null);
            }
            notifyPlayState(false);
        }
    }

    public void resume() {
        if (interactive) {
            if (uiHandler != null) {
                // Clearing first means a second resume call does not stack a second loop. The
                // first onPlay fires 1000 ms after resume.
                uiHandler.removeCallbacksAndMessages(null);
                uiHandler.postDelayed(periodicTask, 1000L);
            }
            notifyPlayState(true);
        }

    }

    public void notifyPlayState(boolean isPlaying) {
        // Builds the same kind of two-key JSON as setMute, with a fixed value and the play flag,
        // wraps it between two fixed strings and loads it. It is ignored outside interactive mode.
        if (interactive) {
            JSONObject object = new JSONObject();
            try {
                object.put(StringDecoder2.decryptString(new byte[]{}, 175), StringDecoder.decryptString(new byte[]{}, 54)).put(StringDecoder2.decryptString(new byte[]{}, 36), isPlaying);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String params = object.toString();
            String jsCode = StringDecoder.decryptString(new byte[]{}, 226) + params + StringDecoder.decryptString(new byte[]{}, 158);
            loadUrl(jsCode);
        }
    }


    //智能h5 js bridge
    public final class JsBridge {
        private int actionType;
        private CommonWebView webView;

        public JsBridge(CommonWebView webView, int type) {
            this.webView = webView;
            actionType = type;
        }

        @android.webkit.JavascriptInterface
        public String getDownloadBtnStr() {
            try {
                return DownloadTextUtils.getDownloadText(getAppContext(AdWebView2.this), adModel);
            } catch (Exception e) {
                String str = StringDecoder2.decryptString(new byte[]{}, 94) + e.getMessage();
                VOpenLog.w(StringDecoder2.decryptString(new byte[]{}, 117), str);
            }
            return "";
        }

        @android.webkit.JavascriptInterface
        public void streamDownloadApp() {
            if (!ActionValidator.isValidAction(actionType, webView)) {
                return;
            }
            // actionCallback is registered for this ad before anything starts, so broadcasts about
            // the download reach BroadcastDispatcher.dispatch.
            BroadcastDispatcher.register(adModel, actionCallback);
            // -1 marks the click as in progress. If handleDownloadClick finds neither a card nor
            // app info, the value stays -1 and is reported that way.
            setDownloadState(AdWebView2.this, -1);
            boolean isInstalled = AppChecker.isAppInstalled(adModel);
            AdConfig adConfig = new AdConfig()
                    .setPosId(getPosId(AdWebView2.this))
                    .setAdIndex(getAdIndex(AdWebView2.this))
                    .setSourceType(getSourceType(AdWebView2.this))
                    .fromView(AdWebView2.this);

            // Direct-download ads skip handleDownloadClick and store AdDownloader's return value.
            // All other ads set auto-download from the install check made above.
            if (AdDownloader.isDirectDownload(adModel)) {
                int ret = AdDownloader.startDownloadWithIndex(getAppContext(AdWebView2.this),
                        adModel, getFrom(AdWebView2.this), adConfig);
                setDownloadState(AdWebView2.this, ret);
            } else {
                adConfig.setAutoDownload(isInstalled);
                int state = handleDownloadClick(adConfig);
                setDownloadState(AdWebView2.this, state);
            }

            // The report carries the final downloadState, slot -1, mode 2 and the APP type.
            adConfig.setDownloadState(getDownloadState(AdWebView2.this)).setSlot(-1).setMode(2).setType(DownloadType.APP);
            sendDownloadReport(AdWebView2.this, adConfig, StringDecoder2.decryptString(new byte[]{}, 19));
        }

        @android.webkit.JavascriptInterface
        public void streamDownloadApp(int mode, boolean download) {
            if (!ActionValidator.isValidAction(actionType, webView)) {
                return;
            }
            BroadcastDispatcher.register(adModel, actionCallback);
            setDownloadState(AdWebView2.this, -1);
            AdConfig adConfig = new AdConfig()
                    .setPosId(getPosId(AdWebView2.this))
                    .setAdIndex(getAdIndex(AdWebView2.this))
                    .setSourceType(getSourceType(AdWebView2.this))
                    .fromView(AdWebView2.this);
            if (AdDownloader.isDirectDownload(adModel)) {
                int ret = AdDownloader.startDownloadWithIndex(getAppContext(AdWebView2.this),
                        adModel, getFrom(AdWebView2.this), adConfig);
                setDownloadState(AdWebView2.this, ret);
            } else {
                adConfig.setAutoDownload(download);
                int state = handleDownloadClick(adConfig);
                setDownloadState(AdWebView2.this, state);
            }

            // Here the report mode is the value the page passed in.
            adConfig.setDownloadState(getDownloadState(AdWebView2.this)).setType(DownloadType.APP).setSlot(-1).setMode(mode);
            sendDownloadReport(AdWebView2.this, adConfig, StringDecoder.decryptString(new byte[]{}, 107));
        }
    }
}
