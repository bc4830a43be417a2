// Stand-in for the vendor union SDK's public facade com.vivo.unionsdk.open.VivoUnionSDK (not in the sources): answers as when nobody is signed in.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import java.util.List;

public class VivoUnionSDK {

    public static void onPrivacyAgreed(Context context) {
    }

    // No account signs in here, so the callback is never called.
    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
    }

    // No missed orders exist here, so the handler is never called.
    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
    }

    public static void reportOrderComplete(List<String> transNos, boolean cpOrder) {
    }
}
