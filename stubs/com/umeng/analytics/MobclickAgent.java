// Stand-in for the Umeng analytics SDK's com.umeng.analytics.MobclickAgent (the real one, the AAR com.umeng.umsdk:common, reports to the vendor's servers): logs what it is given (tag "MobclickAgent") and sends nothing.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.Map;

public class MobclickAgent {
    public static final String TAG = "MobclickAgent";
    public static PageMode pageCollectionMode;

    /**
     * The SDK's PageMode also offers AUTO, MANUAL and LEGACY_AUTO, but this stub has only
     * LEGACY_MANUAL, so code here can pick no other page collection mode.
     */
    public enum PageMode {
        LEGACY_MANUAL
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageCollectionMode = mode;
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume " + context);
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause " + context);
    }

    public static void onKillProcess(Context context) {
        Log.i(TAG, "onKillProcess " + context);
    }

    public static void onPageStart(String page) {
        Log.i(TAG, "onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        Log.i(TAG, "onPageEnd " + page);
    }

    public static void onEvent(Context context, String eventId) {
        Log.i(TAG, "onEvent " + eventId);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        Log.i(TAG, "onEventObject " + eventId + " " + params);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> params, int value) {
        Log.i(TAG, "onEventValue " + eventId + " " + params + " " + value);
    }

    public static void onProfileSignIn(String userId) {
        Log.i(TAG, "onProfileSignIn " + userId);
    }

    public static void onProfileSignIn(String provider, String userId) {
        Log.i(TAG, "onProfileSignIn " + provider + " " + userId);
    }

    public static void onProfileSignOff() {
        Log.i(TAG, "onProfileSignOff");
    }

    public static void setFirstLaunchEvent(Context context, List<String> events) {
        Log.i(TAG, "setFirstLaunchEvent " + events);
    }
}
