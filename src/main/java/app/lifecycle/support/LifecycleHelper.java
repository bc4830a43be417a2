/*
 * Mirrors a host activity's callbacks onto a LifecycleRegistry so other components can observe its
 * state, and forwards create, resume, pause, activity-result and new-intent events to
 * SdkBootstrap. On resume and on each new intent it parses deeplink data, flattening intent extras
 * and URI query parameters into one string map that is handed to ConfigFetcher. Gaining window
 * focus may trigger a request-timeout check in the native ad manager. The host must call these
 * methods from its matching callbacks, in Android's order, for the registry state to stay
 * consistent.
 */
package app.lifecycle.support;

import app.codec.strings.crypto.impl.ByteArrayDecoder;
import codec.strings.StringDecoder2;
import ad.manager.core.NativeAdManager2;
import app.analytics.AnalyticsReporter;
import app.analytics.SdkBootstrap;
import app.remoteconfig.SplashScreen;
import app.assets.secure.Logger;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.HashMap;
import java.util.Set;

public class LifecycleHelper {
    public LifecycleRegistry lifecycleRegistry;

    /**
     * The registry is bound to the given owner and exposed through getLifecycle, so observers see
     * events only when the host calls the matching method here.
     */
    public LifecycleHelper(LifecycleOwner owner) {
        lifecycleRegistry = new LifecycleRegistry(owner);
    }

    public void onResume(Activity activity) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        SdkBootstrap.onActivityResume(activity);
        Logger.logTagged(
                StringDecoder2.decryptString(new byte[] {}, 24),
                StringDecoder2.decryptString(new byte[] {}, 252));
        // Each resume re-parses whatever intent the activity currently holds, so the same deeplink
        // map can be pushed to ConfigFetcher again on every resume.
        handleDeeplink(activity.getIntent());
    }

    public void onCreate(Bundle savedInstanceState, Activity activity) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        SdkBootstrap.onActivityCreate(activity);
        AnalyticsReporter.setLogLevel(4);
        SplashScreen.getInstance().applyFullscreen(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SdkBootstrap.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void release() {

    }

    public void onWindowFocusChanged(boolean hasFocus) {
        int hideAdFlag = ConfigFetcher.getInstance().getHideAdFlag();
        // The check runs only on focus gain and when the flag is anything but 1; for example, flag
        // 0 or 2 triggers it and 1 skips it.
        if (hasFocus && hideAdFlag != 1) {
            NativeAdManager2.getManager().checkRequestTimeout();
        }
    }

    public void onStart() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        Logger.logTagged(
                ByteArrayDecoder.decode(new byte[] {}, 49),
                ByteArrayDecoder.decode(new byte[] {}, 110));
    }

    public void onPause(Activity activity) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        SdkBootstrap.onActivityPause(activity);
    }

    public void onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public void onDestroy() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        SdkBootstrap.onNewIntent(activity, intent);
        Logger.logTagged(
                ByteArrayDecoder.decode(new byte[] {}, 228),
                StringDecoder2.decryptString(new byte[] {}, 221)
                        + intent);
        handleDeeplink(intent);
    }

    /**
     * Nothing is collected unless the intent names a component whose class name contains the
     * splash screen's link string and carries extras; a URI-only intent without extras is ignored
     * even if it has query parameters.
     */
    public final void handleDeeplink(Intent intent) {
        if (intent == null) {
            return;
        }
        ComponentName componentName = intent.getComponent();
        if (componentName != null &&
                componentName.getClassName().contains(SplashScreen.getInstance().getLinkUrl())) {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }
            HashMap<String, String> deeplinkParams = new HashMap<>();
            for (String key : extras.keySet()) {
                Logger.logTagged(
                        ByteArrayDecoder.decode(new byte[] {}, 27),
                        ByteArrayDecoder.decode(new byte[] {}, 115)
                                + key
                                + StringDecoder2.decryptString(new byte[] {}, 33)
                                + extras.get(key));
                Object value = extras.get(key);
                // Null values are dropped, known types use their typed getter and anything else
                // falls back to String.valueOf; for example, {id=7, on=true} becomes {"id"="7",
                // "on"="true"}.
                if (value != null) {
                    if (value instanceof String) {
                        deeplinkParams.put(key, extras.getString(key));
                    } else if (value instanceof Long) {
                        deeplinkParams.put(key, String.valueOf(extras.getLong(key)));
                    } else if (value instanceof Integer) {
                        deeplinkParams.put(key, String.valueOf(extras.getInt(key)));
                    } else if (value instanceof Boolean) {
                        deeplinkParams.put(key, String.valueOf(extras.getBoolean(key)));
                    } else {
                        deeplinkParams.put(key, String.valueOf(extras.get(key)));
                    }
                }
            }
            Uri data = intent.getData();
            if (data != null) {
                Set<String> queryParams = data.getQueryParameterNames();
                for (String param : queryParams) {
                    String value = data.getQueryParameter(param);
                    // Query parameters are added after the extras, so a query parameter with the
                    // same name overwrites the extra's value; for a repeated name only the first
                    // value is kept.
                    deeplinkParams.put(param, value);
                    Logger.logTagged(
                            ByteArrayDecoder.decode(new byte[] {}, 172),
                            StringDecoder2.decryptString(new byte[] {}, 168)
                                    + param
                                    + ByteArrayDecoder.decode(new byte[] {}, 172)
                                    + value);
                }
            }
            // An empty map is never sent, so ConfigFetcher is not called when neither extras nor
            // query parameters produced an entry.
            if (deeplinkParams.size() > 0) {
                ConfigFetcher.getInstance().setDeeplinkParams(deeplinkParams);
            }
        }
    }

    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }
}
