// Stand-in for the vendor union SDK's public facade com.vivo.unionsdk.open.VivoUnionSDK (not in the sources): a thin
// facade that starts the SDK's client once (SdkManager.init with the app's context, as the vendor's initSdk does) and
// hands each call to the SDK's call proxy, which passes it to the loaded client or queues it until one is loaded.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.call.client.SdkManager;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;

import java.util.List;

public class VivoUnionSDK {
    private static final String TAG = "VivoUnionSDK";
    private static boolean started;

    // The first call that brings a context starts the client. The game's app id sits in the manifest under a hidden
    // meta-data name (MideDexChannel.PayOrder reads it there), so none is given here.
    private static synchronized void start(Context context) {
        if (started || context == null) {
            return;
        }
        started = true;
        try {
            SdkManager.getInstance().init(context.getApplicationContext(), "", new VivoConfigInfo());
        } catch (RuntimeException e) {
            LOG.e(TAG, "the SDK's client was not started; calls wait in its call queue", e);
        }
    }

    private static ISdkClient client() {
        return SdkManager.getInstance().getProxyClient();
    }

    public static void onPrivacyAgreed(Context context) {
        start(context);
        client().onPrivacyAgreed(context);
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        start(activity);
        client().registerAccountCallback(activity, callback);
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        start(context);
        client().registerOrderResultEventHandler(context, handler);
    }

    public static void reportOrderComplete(List<String> transNos, boolean cpOrder) {
        client().reportOrderComplete(transNos, cpOrder);
    }

    public static void login(Activity activity) {
        start(activity);
        client().login(activity);
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        start(activity);
        client().exit(activity, callback);
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        start(activity);
        client().getRealNameInfo(activity, callback);
    }

    public static void queryMissOrderResult(String openId) {
        client().queryOrderResult(openId);
    }

    public static void getChannelInfo(ChannelInfoCallback callback) {
        client().getChannelInfo(callback);
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        client().reportRoleInfo(roleInfo);
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        start(activity);
        client().payV2(activity, payInfo, callback);
    }
}
