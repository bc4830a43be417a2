/*
 * Static relays that turn the host Activity's callbacks into calls on the two services that
 * ServiceRegistry holds. Each method reads the registry fields afresh, so a service registered or
 * cleared later takes effect from the next event on. Where both services hear an event, the
 * lifecycle listener always runs before the analytics service. A service whose field is null is
 * skipped silently for that event.
 */
package app.analytics;

import app.registry.ServiceRegistry;

import android.app.Activity;
import android.content.Intent;

import callback.AnalyticsApi;
import callback.LifecycleListener;

/** Hands the host Activity's events on to the lifecycle and analytics services. */
public final class SdkBootstrap {

    public static void onActivityCreate(Activity activity) {
        // Read once into a local so that the null check and the call use the same value, even if
        // the registry field is reassigned in between.
        LifecycleListener lifecycle = ServiceRegistry.lifecycleListener;
        if (lifecycle != null) {
            lifecycle.onActivityCreate(activity);
        }
        AnalyticsApi analytics = ServiceRegistry.analyticsApi;
        if (analytics != null) {
            analytics.onActivityCreate(activity);
        }
    }

    public static void onActivityResume(Activity activity) {
        LifecycleListener lifecycle = ServiceRegistry.lifecycleListener;
        if (lifecycle != null) {
            lifecycle.onActivityResume(activity);
        }
        AnalyticsApi analytics = ServiceRegistry.analyticsApi;
        if (analytics != null) {
            analytics.onActivityResume(activity);
        }
    }

    /** Called from LifecycleHelper.onPause. */
    public static void onActivityPause(Activity activity) {
        LifecycleListener lifecycle = ServiceRegistry.lifecycleListener;
        if (lifecycle != null) {
            lifecycle.onActivityPause(activity);
        }
        AnalyticsApi analytics = ServiceRegistry.analyticsApi;
        if (analytics != null) {
            analytics.onActivityPause(activity);
        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LifecycleListener lifecycle = ServiceRegistry.lifecycleListener;
        if (lifecycle != null) {
            lifecycle.onActivityResult(activity, requestCode, resultCode, data);
        }
        AnalyticsApi analytics = ServiceRegistry.analyticsApi;
        if (analytics != null) {
            analytics.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Only the analytics service hears of the destroy; the lifecycle listener is not called here.
     */
    public static void onActivityDestroy(Activity activity) {
        AnalyticsApi analytics = ServiceRegistry.analyticsApi;
        if (analytics != null) {
            analytics.onActivityDestroy(activity);
        }
    }

    /**
     * Only the lifecycle listener hears of the new intent; analytics is not called.
     */
    public static void onNewIntent(Activity activity, Intent intent) {
        LifecycleListener lifecycle = ServiceRegistry.lifecycleListener;
        if (lifecycle != null) {
            // The listener receives the Intent alone, without the Activity.
            lifecycle.onActivityNewIntent(intent);
        }
    }
}
