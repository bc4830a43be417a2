// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.DownloadReporter (not in the sources): the download and click events of an
// ad, recorded in the SDK's log (the vendor's report server and its event codes can't be had).
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.AdConfig;

import java.util.Arrays;

/**
 * Logs each ad event instead of sending it: every public method hands its arguments, in order, to
 * record under this class's tag, and record writes one debug line through LogUtil; nothing is
 * returned or kept. Several overloads share a label such as "click", "close" or "event", so a log
 * line tells them apart only by its values. Some methods log only a part of an argument, such as
 * the position id or click area of an AdConfig, or a null in its place when the config is null.
 */
public class DownloadReporter {

    private static final String TAG = DownloadReporter.class.getSimpleName();

    static void record(String tag, String event, AdItem adItem, Object... values) {
        // For an ad whose id is a1 and one value 3, record(TAG, "install state", ad, 3) writes
        // "install state ad=a1 [3]"; a null ad gives "ad=null", and the values print through
        // Arrays.toString.
        LogUtil.d(tag, event + " ad=" + (adItem == null ? null : adItem.getAdId()) + " " + Arrays.toString(values));
    }

    public static void reportStart(AdItem adItem, int reportType, int source, String deviceId) {
        record(TAG, "start", adItem, reportType, source, deviceId);
    }

    public static void reportEvent(AdItem adItem, int event, int progress, String deviceId) {
        record(TAG, "event", adItem, event, progress, deviceId);
    }

    public static void reportEvent(AdItem adItem, String eventId, String desc) {
        record(TAG, "page event", adItem, eventId, desc);
    }

    public static void reportResume(AdItem adItem, int reportType, String deviceId) {
        record(TAG, "resume", adItem, reportType, deviceId);
    }

    public static void reportInstallState(AdItem adItem, int state) {
        record(TAG, "install state", adItem, state);
    }

    public static void reportInstall(AdItem adItem) {
        record(TAG, "install", adItem);
    }

    public static void reportStatusChange(AdItem adItem, String deviceId) {
        record(TAG, "status", adItem, deviceId);
    }

    public static void reportInstallEvent(AdItem adItem, int installed) {
        record(TAG, "installed", adItem, installed);
    }

    public static void reportClick(AdItem adItem, String sourceTag) {
        record(TAG, "click", adItem, sourceTag);
    }

    public static void report(AdItem adItem, String posId, int byUser) {
        record(TAG, "page download", adItem, posId, byUser);
    }

    public static void report(AdItem adItem, String url, int event, int reason) {
        record(TAG, "page error", adItem, url, event, reason);
    }

    public static void report(AdItem adItem, int result, int errorCode, String message, String posId, int x, int y, String token) {
        record(TAG, "deep link", adItem, result, errorCode, message, posId, x, y, token);
    }

    public static void report(AdItem adItem, int reportType, AdConfig config, String result, boolean auto, String actionId) {
        record(TAG, "click", adItem, reportType, config == null ? null : config.getPosId(),
                config == null ? null : config.getDownloadState(), result, auto, actionId);
    }

    // A video play report: the ad, media package, position, click area, event type, play time, video url, extra info.
    public static void report(String adId, String appPackage, String posId, int clickArea, int eventType, long playTimeMs,
                              String videoUrl, String extraInfo, String third, com.vivo.mobilead.network.StatusListener callback) {
        // The event type goes into the label, not the values, and the status listener is never
        // called.
        record(TAG, "video " + eventType, null, adId, appPackage, posId, clickArea, playTimeMs, videoUrl, extraInfo, third);
    }

    // The third-party express ad's events (NativeExpressAd, ExpressVideoView): request, load result, exposure, click, video event.
    public static void reportRequest(String sourceTag, String appId, String event, int count, int type, int mode, int channel,
                                     int requestType, boolean bidding) {
        record(TAG, "request", null, sourceTag, appId, event, count, type, mode, channel, requestType, bidding);
    }

    public static void reportLoadResult(String sourceTag, String appId, String event, String adId, int type, int mode, int result,
                                        int code, String message, int channel, boolean bidding) {
        record(TAG, "load result", null, sourceTag, appId, event, adId, type, mode, result, code, message, channel, bidding);
    }

    public static void reportExposure(String event, String channel, String adId, String appId, String sourceTag, long loadingTime,
                                      int type, boolean bidding) {
        record(TAG, "exposure", null, event, channel, adId, appId, sourceTag, loadingTime, type, bidding);
    }

    public static void reportClick(String event, String channel, String adId, String appId, String sourceTag, int type,
                                   boolean auto, boolean bidding) {
        record(TAG, "click", null, event, channel, adId, appId, sourceTag, type, auto, bidding);
    }

    public static void reportEvent(String event, String reportType, String adId, String appId, String sourceTag, int type,
                                   boolean bidding) {
        record(TAG, "event", null, event, reportType, adId, appId, sourceTag, type, bidding);
    }

    // The ad's track event (click, exposure) of the served ad.
    public static void reportTrackEvent(AdItem adItem, int event, String x, String y) {
        record(TAG, "track " + event, adItem, x, y);
    }

    // The reward video's events (RewardVideoView, VideoControlView): template load, exposure start and exposure (with the icon
    // status and visibility), click, close, retain dialog shown and clicked, light-component download.
    public static void reportTemplateLoad(AdItem adItem, String event, String templateId, String message, int result, int code) {
        record(TAG, "template load", adItem, event, templateId, message, result, code);
    }

    public static void reportExposeStart(AdItem adItem, int iconStatus, String posId, String adId, String reportType, int sourceType,
                                         int position, String event, int index, int visibility) {
        record(TAG, "expose start", adItem, iconStatus, posId, adId, reportType, sourceType, position, event, index, visibility);
    }

    public static void reportExpose(AdItem adItem, int iconStatus, String posId, String adId, String reportType, int sourceType,
                                    int position, String extra, int index, String event, int state, int visibility) {
        record(TAG, "expose", adItem, iconStatus, posId, adId, reportType, sourceType, position, extra, index, event, state, visibility);
    }

    public static void reportClick(AdItem adItem, int iconStatus, AdConfig config, String reportType) {
        record(TAG, "click", adItem, iconStatus, config == null ? null : config.getPosId(), reportType);
    }

    public static void reportClose(AdItem adItem, String posId, String adId, int closeType, int position, int scene) {
        record(TAG, "close", adItem, posId, adId, closeType, position, scene);
    }

    public static void reportRetainShow(int scene, int retainStyle, AdItem adItem, String posId, String adId, String reportType,
                                        int type) {
        record(TAG, "retain show", adItem, scene, retainStyle, posId, adId, reportType, type);
    }

    public static void reportRetainClick(AdItem adItem, int actionType, AdConfig config, String reportType, boolean auto,
                                         String actionId, int position, java.util.Map<String, String> params) {
        record(TAG, "retain click", adItem, actionType, config == null ? null : config.getPosId(), reportType, auto, actionId,
                position, params);
    }

    public static void reportDownload(AdItem adItem, String md5, int auto) {
        record(TAG, "light component download", adItem, md5, auto);
    }

    // The reports of a template reward video (RewardVideoAdView): ids are the request id and the ad id, the source type is the
    // parser's, positions and durations are in milliseconds.
    public static void reportExposureStart(AdItem adItem, String requestId, String adId, String sourceType, int scene, String templateId) {
        record(TAG, "exposure start", adItem, requestId, adId, sourceType, scene, templateId);
    }

    public static void reportExposure(AdItem adItem, String requestId, String adId, String sourceType, int scene, String templateId,
                                      int visibility) {
        record(TAG, "exposure", adItem, requestId, adId, sourceType, scene, templateId, visibility);
    }

    public static void reportRewardShow(AdItem adItem, String requestId, String adId, String sourceType, int scene, String templateId,
                                        int playState) {
        record(TAG, "reward show", adItem, requestId, adId, sourceType, scene, templateId, playState);
    }

    public static void reportClick(AdItem adItem, AdConfig config, String extra, String sourceType, String page, int subType,
                                   String templateId) {
        record(TAG, "click", adItem, config == null ? null : config.getClickArea(), extra, sourceType, page, subType, templateId);
    }

    public static void reportClick(AdItem adItem, int index, AdConfig config, String sourceType, boolean playable, String page,
                                   int subType) {
        record(TAG, "click", adItem, index, config == null ? null : config.getClickArea(), sourceType, playable, page, subType);
    }

    public static void reportEvent(AdItem adItem, String eventId, String requestId, String extra) {
        record(TAG, "page event", adItem, eventId, requestId, extra);
    }

    public static void reportPlayStart(AdItem adItem, String requestId, String adId, String sourceType) {
        record(TAG, "play start", adItem, requestId, adId, sourceType);
    }

    public static void reportPlayTime(AdItem adItem, String requestId, String adId, String sourceType, long playedMs, String url) {
        record(TAG, "play time", adItem, requestId, adId, sourceType, playedMs, url);
    }

    public static void reportVideoComplete(AdItem adItem, int position, int duration, int scene, String requestId, String adId) {
        record(TAG, "video complete", adItem, position, duration, scene, requestId, adId);
    }

    public static void reportVideoError(AdItem adItem, int scene, String requestId, String adId) {
        record(TAG, "video error", adItem, scene, requestId, adId);
    }

    public static void reportAdClose(AdItem adItem, String requestId, String adId, int byUser, int position, int reason) {
        record(TAG, "close", adItem, requestId, adId, byUser, position, reason);
    }

    public static void reportAdClose(AdItem adItem, String requestId, String adId, int byUser, int position, int reason, String page,
                                     int subType, String extra) {
        record(TAG, "close", adItem, requestId, adId, byUser, position, reason, page, subType, extra);
    }

    public static void reportClose(AdItem adItem, String requestId) {
        record(TAG, "close click", adItem, requestId);
    }

    public static void reportDialogClick(AdItem adItem, String requestId) {
        record(TAG, "dialog click", adItem, requestId);
    }

    public static void reportInteraction(AdItem adItem, String requestId, double x, double y, double timeMs) {
        record(TAG, "interaction", adItem, requestId, x, y, timeMs);
    }
}
