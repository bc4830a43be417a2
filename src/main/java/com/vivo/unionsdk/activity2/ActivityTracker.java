/*
 * Keeps a table of live activities keyed by their hashCode and fed by Application lifecycle
 * callbacks. Each callback turns its event into a numeric state (created 1, started 2, resumed 3,
 * paused 4, stopped 5, destroyed 6) and passes it to recordActivityState. That method updates or
 * inserts the entry, and drops it on 6. Nothing is tracked until register runs, and unregister
 * stops updates but leaves the table as it is.
 */
package com.vivo.unionsdk.activity2;

import codec.strings.encoded.text.decoder.StringDecoder;
import codec.strings.StringDecoder2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

/**
 * 管理Activity状态
 **/
public class ActivityTracker {

    /**
     * 已创建且未销毁的Activity，以hashCode为键
     **/
    public SparseArray<ActivityInfo> activities = new SparseArray<>();
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            recordActivityState(activity,
                    1);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            recordActivityState(activity,
                    2);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            recordActivityState(activity,
                    3);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            recordActivityState(activity,
                    4);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            recordActivityState(activity,
                    5);
        }

        // Saving instance state has no state number, so the recorded state of the activity does
        // not change.
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            recordActivityState(activity,
                    6);
        }
    };

    /**
     * The application context must be an Application, or the cast throws ClassCastException.
     */
    public void register(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public void unregister(Context context) {
        ((Application) context.getApplicationContext()).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Keyed by hashCode, so two activities with equal hash codes share one entry. An activity that
     * is resumed (3) and then paused (4) keeps a single entry, and only its mState changes.
     */
    public void recordActivityState(Activity activity,
                                    int state) {
        int id = activity.hashCode();
        String message = StringDecoder.decode(new byte[]{}, 109) + id + StringDecoder2.decode(new byte[]{}, 21) +
                state;
        LOG.d(StringDecoder2.decode(new byte[]{}, 49), message);
        if (state == 6) {
            // Removing an id that was never recorded leaves the table unchanged.
            activities.remove(id);
        } else {
            if (activities.get(id) != null) {
                activities.get(id).mState = state;
            } else {
                // The first event seen for an activity creates its entry with that state, which
                // can be 3 rather than 1 if register ran after the activity was created.
                activities.put(id,
                        new ActivityInfo(activity,
                                state));
            }
        }
    }

    /**
     * Returns the live table rather than a copy, so callers see later updates and any changes they
     * make affect tracking.
     */
    public SparseArray<ActivityInfo> getActivities() {
        return activities;
    }
}
