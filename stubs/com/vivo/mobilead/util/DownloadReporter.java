// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.DownloadReporter (not in the sources): the download and click events of an
// ad, recorded in the SDK's log (the vendor's report server and its event codes can't be had).
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.AdConfig;

import java.util.Arrays;

public class DownloadReporter {

    private static final String TAG = DownloadReporter.class.getSimpleName();

    static void record(String tag, String event, AdItem adItem, Object... values) {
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
        record(TAG, "video " + eventType, null, adId, appPackage, posId, clickArea, playTimeMs, videoUrl, extraInfo, third);
    }
}
