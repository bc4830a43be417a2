/*
 * Loads an ad item's web page, exposes a JavaScript bridge to it, and pushes video-playback and
 * visibility events back into the page as JS callbacks. loadAd installs a web client that records
 * page completion and load errors, and a JsBridge listener whose handlers store the callback names
 * the page registers, answer its data request, forward tracking reports and route play, pause,
 * close and convert requests to the host-supplied VideoBridge and AdsConvertListener. The
 * VideoListener methods and the window/visibility overrides build JsEvent objects and pass them to
 * dispatchToJs, which evaluates them through the handler. isReady turns true only after both the
 * page finished loading and a data request was answered.
 */
package com.vivo.mobilead.unified.base.view.info;

import codec.strings.runtime.support.decoder.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import com.vivo.ad.model.AdItem;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.report.AdModel;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.DownloadReporter;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtil;
import com.vivo.mobilead.video.VideoListener;
import com.vivo.mobilead.web.AdWebClient;

import org.json.JSONException;
import org.json.JSONObject;

public class AdWebView extends CommonWebView implements S2View, VideoListener {
    /**
     * Receives convert requests coming from the page; cleared by releaseWebView.
     */
    private AdsConvertListener adsConvertListener;
    /**
     * The three labels are set once in the constructor from decoded strings.
     */
    private String fallbackLabel;
    private String defaultLabel;
    private String emptyLabel;
    /**
     * Callback name from requestVideoCallback; called once when playback reaches
     * progressThreshold.
     */
    private String progressCallback;
    /**
     * Callback name from registerVideoStateChange; while null, no video events reach the page.
     */
    private String videoEventName;
    /**
     * Callback name from registerVisibilityStateChange; loadAd resets it to null, so each newly
     * loaded page must register again.
     */
    private String visibilityEventName;

    /**
     * Set by a page load error or a failed data request; loadAd does not clear it.
     */
    private boolean loadFailed;
    /**
     * Cleared by loadAd and set by onPageFinished; one of the two conditions of isReady.
     */
    private boolean pageFinished;
    /**
     * Last visibility sent, so the page is only told about changes.
     */
    private boolean visible;


    /**
     * Recreated on each loadAd and exposed to the page; releaseWebView detaches its listener.
     */
    private JsBridge jsBridge;

    /**
     * Built in the constructor, so it posts to the looper of the thread that created the view.
     */
    private Handler handler;


    /**
     * Stores the position for later pause, resume, error and completion events, sends a PLAYING
     * event with it, then checks the one-shot threshold. Example: threshold 5000, positions 4000
     * then 5200 then 6000; only the 5200 call notifies, until onVideoCallbackRequest resets the
     * flag.
     */
    @Override
    public void onVideoProgress(long currentPosition, long totalDuration) {
        this.currentPosition = currentPosition;
        JsEvent.EventTarget willHistorySubmitStatus;
        // Pages that never registered a video-state callback get no progress events.
        if (this.videoEventName != null) {
            JsEvent willHistorySubmit = new JsEvent();
            willHistorySubmitStatus = JsEvent.EventTarget.CALLBACK;
            willHistorySubmit.setTarget(willHistorySubmitStatus);

            // Create ProgressData with player's current position
            JsEvent.ProgressData simulatorData = new JsEvent.ProgressData(
                JsEvent.EventType.PLAYING, 
                currentPosition
            );
            JsEvent.EventData2 simulatorEventData = new JsEvent.EventData2(
                JsEvent.PayloadKey.SUCCESS, 
                simulatorData.toJson()
            );
            
            willHistorySubmit.setData(simulatorEventData);
            willHistorySubmit.setCallback(this.videoEventName);
            dispatchToJs(willHistorySubmit);
        }
        // Notifies the page once when playback passes the threshold it asked for
        if (!this.progressReported && this.progressCallback != null && this.progressThreshold > 0 && currentPosition >= this.progressThreshold) {
            this.progressReported = true;
            JsEvent historyListSubmit = new JsEvent();
            // The threshold notification carries SUCCESS with no payload.
            JsEvent.EventData2 setEmptyLabel = new JsEvent.EventData2(JsEvent.PayloadKey.SUCCESS, null);
            historyListSubmit.setData(setEmptyLabel);
            historyListSubmit.setCallback(this.progressCallback);
            historyListSubmit.setTarget(JsEvent.EventTarget.CALLBACK);
            dispatchToJs(historyListSubmit);
        }
    }

    @Override
    public void onPlayerIdle() {}

    @Override
    public void onPlayerStateChanged(int state) {}

    /**
     * Reports PREPARED with position 0, regardless of any stored position.
     */
    @Override
    public void onVideoPrepared() {
        if (videoEventName != null) {
            JsEvent jsEvent = new JsEvent().setTarget(JsEvent.EventTarget.CALLBACK)
                    .setData(new JsEvent.EventData2(JsEvent.PayloadKey.SUCCESS, new JsEvent.ProgressData(JsEvent.EventType.PREPARED, 0).toJson()))
                    .setCallback(videoEventName);
            dispatchToJs(jsEvent);
        }
    }

    /**
     * errorType, errorCode and errorMessage are not passed on; the page gets an ERROR event with
     * the last stored position.
     */
    @Override
    public void onVideoError(int errorType, int errorCode, String errorMessage) {
        JsEvent.EventTarget mpnsIconFlag;
        if (this.videoEventName != null) {
            JsEvent transitionType = new JsEvent();
            mpnsIconFlag = JsEvent.EventTarget.CALLBACK;
            transitionType.setTarget(mpnsIconFlag);

            // Create ProgressData with player's current position
            JsEvent.ProgressData simulatorData = new JsEvent.ProgressData(
                JsEvent.EventType.ERROR, 
                currentPosition
            );

            // Create EventData2 with properly structured payload
            JsEvent.EventData2 errorCodeEventMessageResource = new JsEvent.EventData2(
                    JsEvent.PayloadKey.SUCCESS,
                    simulatorData.toJson()
            );

            transitionType.setData(errorCodeEventMessageResource);
            transitionType.setCallback(this.videoEventName);
            dispatchToJs(transitionType);
        }
    }

    /**
     * Read from the page's request; 0 or a negative value disables the one-shot notification
     * because of the > 0 check.
     */
    private long progressThreshold;
    /**
     * Stays -1 until the first progress callback, so a pause, error or completion before any
     * progress reports -1.
     */
    private long currentPosition = -1;
    /**
     * Guards the one-shot threshold notification; onVideoCallbackRequest clears it.
     */
    private boolean progressReported;

    /**
     * Set only after a successful data response to the page.
     */
    private boolean jsReady;
    /**
     * Host playback controls driven by the page; null means play/pause/close requests are ignored.
     */
    private VideoBridge jsVideoBridge;

    public AdWebView(Context context, boolean isEncryptAPK) {
        super(context, isEncryptAPK);
        handler = new Handler();
        defaultLabel = StringDecoder2.decryptString(new byte[]{}, 148);
        fallbackLabel = StringDecoder.decryptString(new byte[]{}, 194);
        emptyLabel = StringDecoder2.decryptString(new byte[]{}, 31);
    }

    public boolean isLoadFailed() {
        return loadFailed;
    }

    /**
     * Both flags are needed: the page must have finished loading and received its ad data.
     */
    public boolean isReady() {
        return pageFinished && jsReady;
    }

    /**
     * Removes the view from its parent and detaches the bridge listener, so later calls from the
     * page reach no handler.
     */
    public void releaseWebView() {
        ViewParent parent = this.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        if (this.jsBridge != null) {
            this.jsBridge.setListener(null);
        }
        this.jsVideoBridge = null;
        this.adsConvertListener = null;
    }

    /**
     * Reports COMPLETED with the last stored position.
     */
    @Override
    public void onVideoCompletion() {
        JsEvent.EventTarget actionBarUpButtonDrawable;
        if (this.videoEventName != null) {
            JsEvent loadLoadSettings = new JsEvent();
            actionBarUpButtonDrawable = JsEvent.EventTarget.CALLBACK;
            loadLoadSettings.setTarget(actionBarUpButtonDrawable);

            // Create ProgressData with player's current position
            JsEvent.ProgressData simulatorData = new JsEvent.ProgressData(
                JsEvent.EventType.COMPLETED, 
                currentPosition
            );

            // Create EventData2 with properly structured payload
            JsEvent.EventData2 loadEventData = new JsEvent.EventData2(
                JsEvent.PayloadKey.SUCCESS,
                simulatorData.toJson()
            );

            loadLoadSettings.setData(loadEventData);
            loadLoadSettings.setCallback(this.videoEventName);
            dispatchToJs(loadLoadSettings);
        }
    }

    /**
     * Reports PLAYING at position 0 rather than the stored position, since playback starts from
     * the beginning.
     */
    @Override
    public void onVideoStart() {
        JsEvent.EventTarget tabDuration;
        if (this.videoEventName != null) {
            JsEvent dbSanitize = new JsEvent();
            tabDuration = JsEvent.EventTarget.CALLBACK;
            dbSanitize.setTarget(tabDuration);

            // Playback starts from position 0
            JsEvent.ProgressData simulatorData = new JsEvent.ProgressData(
                    JsEvent.EventType.PLAYING,
                    0
            );

            // Create EventData2 with properly structured payload
            JsEvent.EventData2 startEventData = new JsEvent.EventData2(
                    JsEvent.PayloadKey.SUCCESS,
                    simulatorData.toJson()
            );

            dbSanitize.setData(startEventData);
            dbSanitize.setCallback(this.videoEventName);
            dispatchToJs(dbSanitize);
        }
    }

    /**
     * Reports PAUSED with the position from the latest progress callback.
     */
    @Override
    public void onVideoPause() {
        JsEvent.EventTarget convertToStringGenome;
        if (this.videoEventName != null) {
            JsEvent decodeGenome = new JsEvent();
            convertToStringGenome = JsEvent.EventTarget.CALLBACK;
            decodeGenome.setTarget(convertToStringGenome);

            // Create ProgressData with player's current position
            JsEvent.ProgressData simulatorData = new JsEvent.ProgressData(
                JsEvent.EventType.PAUSED,
                currentPosition
            );

            // Create EventData2 with properly structured payload
            JsEvent.EventData2 pauseEventData = new JsEvent.EventData2(
                    JsEvent.PayloadKey.SUCCESS,
                    simulatorData.toJson()
            );

            decodeGenome.setData(pauseEventData);
            decodeGenome.setCallback(this.videoEventName);
            dispatchToJs(decodeGenome);
        }
    }

    /**
     * Resume is sent as PLAYING with the last stored position.
     */
    @Override
    public void onVideoResume() {
        if (this.videoEventName != null) {
            JsEvent willHistoryRowSubmit = new JsEvent();
            JsEvent.EventTarget willHistoryRowSubmitVideoItem = JsEvent.EventTarget.CALLBACK;
            willHistoryRowSubmit.setTarget(willHistoryRowSubmitVideoItem);

            // Create ProgressData with player's current position
            JsEvent.ProgressData simulatorData = new JsEvent.ProgressData(
                JsEvent.EventType.PLAYING,
                currentPosition
            );

            // Create EventData2 with properly structured payload
            JsEvent.EventData2 resumeEventData = new JsEvent.EventData2(
                    JsEvent.PayloadKey.SUCCESS,
                    simulatorData.toJson()
            );

            willHistoryRowSubmit.setData(resumeEventData);
            willHistoryRowSubmit.setCallback(this.videoEventName);
            dispatchToJs(willHistoryRowSubmit);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Visible means this view is VISIBLE, the window has focus and is visible, and the view is
        // attached; the same test runs in all five overrides and only a change is sent.
        boolean distance = (this.getVisibility() == View.VISIBLE) && hasWindowFocus() && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (distance != this.visible) {
            this.visible = distance;
            notifyVisibility(distance);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        boolean distance = (this.getVisibility() == View.VISIBLE) && hasWindowFocus() && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (distance != this.visible) {
            this.visible = distance;
            notifyVisibility(distance);
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        boolean distance = (this.getVisibility() == View.VISIBLE) && hasWindowFocus() && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (distance != this.visible) {
            this.visible = distance;
            notifyVisibility(distance);
        }
    }

    @Override
    public void onVisibilityChanged(View widgetDecode, int widgetVersion) {
        super.onVisibilityChanged(widgetDecode, widgetVersion);
        // Uses the visibility value passed in instead of getVisibility(); the rest of the test
        // matches the other overrides.
        boolean distance = (widgetVersion == View.VISIBLE) && hasWindowFocus() && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (distance != this.visible) {
            this.visible = distance;
            notifyVisibility(distance);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Example: losing window focus makes the test false, so one INVISIBLE event is sent;
        // regaining focus sends VISIBLE.
        boolean distance = (this.getVisibility() == View.VISIBLE) && hasWindowFocus() && getWindowVisibility() == View.VISIBLE && isAttachedToWindow();
        if (distance != this.visible) {
            this.visible = distance;
            notifyVisibility(distance);
        }
    }

    /**
     * Sends VISIBLE or INVISIBLE only if the page registered a callback; the visible field is
     * updated either way, so a change made before registration is not sent later.
     */
    private void notifyVisibility(boolean isVisible) {
        if (this.visibilityEventName != null) {
            JsEvent jsEvent = new JsEvent();
            jsEvent.setCallback(this.visibilityEventName);
            JsEvent.VisibilityData visibilityData = new JsEvent.VisibilityData(
                isVisible ?
                    JsEvent.VisibilityState.VISIBLE :
                    JsEvent.VisibilityState.INVISIBLE
            );

            JsEvent.EventData2 eventPayload = new JsEvent.EventData2(
                JsEvent.PayloadKey.SUCCESS,
                visibilityData.toJson()
            );

            jsEvent.setData(eventPayload);
            jsEvent.setTarget(JsEvent.EventTarget.CALLBACK);

            dispatchToJs(jsEvent);
        }
    }

    /**
     * Returns without loading when the item or its web info is null. The web client and bridge are
     * installed before loadUrl, so the page can reach the bridge from its first script.
     */
    public void loadAd(final AdItem item, final String id) {
        if (item == null) {
            return;
        }
        if (item.getWebInfo() == null) {
            return;
        }

        // Expects item.getConfig() to be non-null.
        this.isCookieAccess = item.getConfig().isCookieAccess();

        this.pageFinished = false;
        this.visibilityEventName = null;
        // Colour 0 is fully transparent ARGB, letting the host layout show through until the page
        // draws.
        setBackgroundColor(0);
        this.setWebViewClient(new AdWebClient(getContext(), this, this,
                item.getWebClientParam(), false) {
            @Override
            public void onPageFinished(WebView modelPackageGeneration, String type) {
                super.onPageFinished(modelPackageGeneration, type);
                AdWebView.this.pageFinished = true;
            }

            @Override
            public void onReceivedError(WebView view, int adminEventCode, String versionNumberMigrator, String adminTransitionEvent) {
                super.onReceivedError(view, adminEventCode, versionNumberMigrator, adminTransitionEvent);
                AdWebView.this.loadFailed = true;
                // Reports the load failure for this item and id.
                DownloadReporter.report(item, id, 4, 2);
            }
        });

        jsBridge = new JsBridge();
        jsBridge.setListener(new JsBridge.JsBridgeListener() {
            // Reads an integer field from the extras, default -1: 0 pauses, 1 plays, any other
            // value is ignored. The work is posted through ThreadUtil.
            public void onVideoState(final ParsedJsonInfo parsedInfo) {
                ThreadUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject pref = parsedInfo.getExtras();
                        int imgCrButtonDrawable = JsonParserUtil.getInt(StringDecoder2.decryptString(new byte[]{}, 252), pref, -1);
                        if (imgCrButtonDrawable == 0) {
                            if (AdWebView.this.jsVideoBridge != null) {
                                AdWebView.this.jsVideoBridge.onPause();
                            }
                        } else if (imgCrButtonDrawable == 1) {
                            if (AdWebView.this.jsVideoBridge != null) {
                                AdWebView.this.jsVideoBridge.onPlay();
                            }
                        }
                    }
                });
            }

            // A missing object field is reported as an empty string.
            public void onSendTrack(ParsedJsonInfo parsedInfo) {
                String stringActionBarUpButtonDrawable = JsonParserUtil.getString(StringDecoder.decryptString(new byte[]{}, 76), parsedInfo.getExtras());
                JSONObject pref = JsonParserUtil.getObject(StringDecoder.decryptString(new byte[]{}, 193), parsedInfo.getExtras());
                String dumpOnAsync = pref != null ? pref.toString() : "";
                AdReporter.report(item, AdModel.TRACK, id, stringActionBarUpButtonDrawable, dumpOnAsync, null, null);
            }

            // Only releases the video bridge; the view itself stays in place.
            public void onCloseWebview(ParsedJsonInfo parsedInfo) {
                ThreadUtil.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (AdWebView.this.jsVideoBridge != null) {
                            AdWebView.this.jsVideoBridge.release();
                        }
                    }
                });
            }

            // Re-arms the one-shot notification with a new threshold, and takes the callback name
            // from the request's link.
            public void onVideoCallbackRequest(ParsedJsonInfo parsedInfo) {
                AdWebView.this.progressReported = false;
                AdWebView.this.progressThreshold = JsonParserUtil.getLong(StringDecoder.decryptString(new byte[]{}, 247), parsedInfo.getExtras());
                AdWebView.this.progressCallback = parsedInfo.getLink();
            }

            public void onVisibilityChange(ParsedJsonInfo parsedInfo) {
                AdWebView.this.visibilityEventName = parsedInfo.getLink();
            }

            // Wraps the item's web data JSON under one key and returns it to the page's callback.
            // With no web info the empty string fails to parse, which takes the FAILURE path and
            // sets loadFailed; jsReady is set only on success.
            public void onAdsDataRequest(final ParsedJsonInfo parsedInfo) {
                try {
                    String packageGenomeVersionMigrator = item.getWebInfo() != null ? item.getWebInfo().getData() : "";
                    JSONObject MigrateHistoryModel = new JSONObject();
                    MigrateHistoryModel.put(StringDecoder2.decryptString(new byte[]{}, 180), new JSONObject(packageGenomeVersionMigrator));
                    JsEvent.EventData2 exportMcc = new JsEvent.EventData2(JsEvent.PayloadKey.SUCCESS, MigrateHistoryModel);
                    JsEvent subDirClientType = new JsEvent()
                            .setData(exportMcc)
                            .setTarget(JsEvent.EventTarget.CALLBACK)
                            .setCallback(parsedInfo.getLink());

                    AdWebView.this.dispatchToJs(subDirClientType);
                    AdWebView.this.jsReady = true;
                } catch (JSONException clientInfoAddress) {

                    JsEvent eventTarget = new JsEvent()
                            .setData(new JsEvent.EventData2(JsEvent.PayloadKey.FAILURE, null))
                            .setTarget(JsEvent.EventTarget.CALLBACK)
                            .setCallback(parsedInfo.getLink());

                    AdWebView.this.dispatchToJs(eventTarget);
                    AdWebView.this.loadFailed = true;
                }
            }

            public void onAdsConvert(final ParsedJsonInfo parsedInfo) {
                ThreadUtil.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        JSONObject pref = parsedInfo.getExtras();
                        // isSmall is true when the page's integer field equals 0.
                        boolean imgCrButtonDrawable = JsonParserUtil.getInt(StringDecoder.decryptString(new byte[]{}, 200), pref) == 0;
                        if (AdWebView.this.adsConvertListener != null) {
                            AdWebView.this.adsConvertListener.onAdsConvert(imgCrButtonDrawable, new AdConfig().fromView(AdWebView.this));
                        }
                    }
                });
            }

            public void onVideoStateChange(ParsedJsonInfo parsedInfo) {
                AdWebView.this.videoEventName = parsedInfo.getLink();
            }
        });

        // The bridge object is exposed to the page under this name.
        addJavascriptInterface(jsBridge, StringDecoder.decryptString(new byte[]{}, 42));

        loadUrl(item.getWebInfo().getUrl());
    }

    /**
     * Null events are ignored. Bridge methods are called off the main thread, so evaluation is
     * posted through the handler; the event JSON is wrapped in a decoded prefix and suffix, and
     * the script result is discarded.
     */
    public void dispatchToJs(final JsEvent jsEvent) {
        if (jsEvent != null) {
            handler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    AdWebView.this.evaluateJavascript(StringDecoder2.decryptString(new byte[]{}, 221) + jsEvent.toJsonString() + StringDecoder.decryptString(new byte[]{}, 195), null);
                }
            });
        }
    }

    /**
     * Host-supplied playback controls that the page drives through the bridge.
     */
    public interface VideoBridge {
        void onPause();

        void onPlay();

        void release();
    }

    public void setJSVideoBridge(VideoBridge bridge) {
        jsVideoBridge = bridge;
    }

    /**
     * Receives convert requests, with a view-derived AdConfig.
     */
    public interface AdsConvertListener {
        void onAdsConvert(boolean isSmall, AdConfig config);
    }

    public void setOnAdsConvertListener(AdsConvertListener listener) {
        adsConvertListener = listener;
    }
}
