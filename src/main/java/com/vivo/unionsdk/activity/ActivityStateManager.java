/*
 * Keeps a single process-wide integer state with its listeners, and hands foreground-activity
 * lookup to ForegroundActivityTracker. The nested holder builds the instance eagerly with state 1.
 * init registers the tracker on the given context and restores saved activity infos. setState
 * notifies a copy of the listener list only when the value changes, while addListener replays the
 * steps up to the current state on the UI thread.
 */
package com.vivo.unionsdk.activity;

import codec.strings.runtime.text.decode.StringDecoder;
import codec.strings.runtime.text.decode.ByteStringDecoder;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;

import com.vivo.unionsdk.activity2.ForegroundActivityTracker;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityStateManager {

    public static class SingletonHolder {
        private static final ActivityStateManager instance = new ActivityStateManager();

        public static ActivityStateManager getInstance() {
            return instance;
        }
    }

    private ForegroundActivityTracker activityTracker;
    /**
     * Starts at 1; the replay in dispatchStateTo handles values 1 to 6.
     */
    private int state;
    private List<ActivityStateListener> listeners;

    private ActivityStateManager() {
        this.state = 1;
        this.listeners = new ArrayList<ActivityStateListener>();
        this.activityTracker = new ForegroundActivityTracker();
    }

    public int getState() {
        return this.state;
    }

    public static ActivityStateManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public void init(Context application, SparseArray<ActivityInfo> activityInfos) {
        activityTracker.register(application);
        activityTracker.restoreActivities(activityInfos);
    }

    public Activity getActivity() {
        return activityTracker.getCurrentActivity();
    }

    /**
     * A listener already in the list is not added twice, but it still gets the replay.
     */
    public void addListener(ActivityStateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        dispatchStateTo(listener);
    }

    public void removeListener(ActivityStateListener listener) {
        listeners.remove(listener);
    }

    public void setState(int state) {
        if (this.state == state) {
            String message = ByteStringDecoder.decode(new byte[]{}, 113) + state;
            LOG.d(StringDecoder.decode(new byte[]{}, 115), message);
            return;
        }
        this.state = state;
        String message = ByteStringDecoder.decode(new byte[]{}, 155) + this.state;
        LOG.d(StringDecoder.decode(new byte[]{}, 46), message);
        // Loops over a copy so a listener can add or remove listeners from inside onStateChanged
        // without a ConcurrentModificationException.
        List<ActivityStateListener> listenersClone = new ArrayList<ActivityStateListener>(listeners);
        for (ActivityStateListener listener : listenersClone) {
            // Runs on the caller's thread, while the replay runs on the UI thread.
            listener.onStateChanged(state);
        }
    }

    // Replays the state steps leading up to the current state to a newly added listener
    private void dispatchStateTo(ActivityStateListener listener) {
        // Captured when addListener runs; a later setState reaches the listener directly, because
        // it is already in the list.
        final int currentState = state;
        final ActivityStateListener listener1 = listener;
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                // The replay always starts at 1. For example, state 4 replays 1, 2, 3, 4, state 5
                // replays 1, 2, 3, state 6 replays 1, 2, and any other value replays only 1.
                listener1.onStateChanged(1);
                if (currentState == 2 ||
                        currentState == 6) {
                    listener1.onStateChanged(2);
                }

                if (currentState == 3 ||
                        currentState == 5) {
                    listener1.onStateChanged(2);
                    listener1.onStateChanged(3);
                }

                if (currentState == 4) {
                    listener1.onStateChanged(2);
                    listener1.onStateChanged(3);
                    listener1.onStateChanged(4);
                }
            }
        });
    }
}
