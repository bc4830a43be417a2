/*
 * Defers work on an Activity to the main thread through HandlerUtil; for now the posted task only
 * logs the Activity's class name.
 */
package app.hook.impl;

import app.assets.secure.HandlerUtil;
import app.assets.secure.Logger;

import android.app.Activity;

/**
 * 首个 Activity 出现后，在主线程上对它做挂接
 */
public class InstrumentationHelper {
    public static final String TAG = "InstrumentationHelper";

    /**
     * The posted Runnable holds the activity, so the activity stays referenced until the task
     * runs.
     */
    public static void postHookActivity(final Activity activity) {
        HandlerUtil.post(new Runnable() {
            @Override
            public void run() {
                Logger.logTagged(TAG, "hook activity " + activity.getClass().getName());
            }
        });
    }
}
