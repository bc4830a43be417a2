// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.broadcast.BroadcastDispatcher (not in the sources): ties an ad's
// state messages to a landing page. A message's data is the package of the ad's app, so a listener is kept under that package.
package com.vivo.mobilead.util.broadcast;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AutoOpenInfo;
import com.vivo.mobilead.util.LogUtil;

public class BroadcastDispatcher {

    private static final String TAG = BroadcastDispatcher.class.getSimpleName();

    // The last of the codes BroadcastManager replays in order (1, 2, 3): the app is installed.
    private static final int CODE_INSTALLED = 3;

    // Starts relaying the state messages of the ad's app to the listener.
    public static void register(AdItem adItem, BroadcastListener listener) {
        String key = keyOf(adItem);
        if (TextUtils.isEmpty(key) || listener == null) {
            return;
        }
        BroadcastManager manager = BroadcastManager.getInstance();
        if (!manager.hasListener(key, listener)) {
            manager.addListener(key, listener);
        }
        manager.activate(key);
    }

    // A landing page hands a relayed message on: once the ad's app is installed and the ad asks for it (auto-open mode 1),
    // the app is opened from the page.
    public static void dispatch(BroadcastMessage message, AdItem adItem, Activity activity) {
        if (message == null || activity == null || activity.isFinishing()) {
            return;
        }
        String key = keyOf(adItem);
        LogUtil.d(TAG, "message " + message.getCode() + " for " + message.getData());
        if (TextUtils.isEmpty(key) || !key.equals(message.getData()) || message.getCode() != CODE_INSTALLED) {
            return;
        }
        AutoOpenInfo autoOpen = adItem.getAutoOpenInfo();
        if (autoOpen == null || autoOpen.getMode() != 1) {
            return;
        }
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(key);
        if (launch != null) {
            activity.startActivity(launch);
        }
    }

    public static void unregister(AdItem adItem) {
        String key = keyOf(adItem);
        if (!TextUtils.isEmpty(key)) {
            BroadcastManager.getInstance().removeKey(key);
        }
    }

    private static String keyOf(AdItem adItem) {
        if (adItem == null || adItem.getAppInfo() == null) {
            return null;
        }
        return adItem.getAppInfo().getPackageName();
    }
}
