/*
 * Tracks each activity's latest lifecycle stage per task, keyed by its hashCode. The callbacks
 * store codes 1 created, 2 started, 3 resumed, 4 paused, 5 stopped and 6 destroyed for a
 * configuration change, while a plain destroy deletes the entry. onActivityCreated inspects the
 * task's last entry before recording its own code. That previous stage decides whether a stale
 * instance is dropped or the new activity becomes topActivityId.
 */
package app.foreground.monitor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.codec.strings.text.decode.StringDecoder;
import codec.strings.StringDecoder2;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Lazily created singleton, volatile so that the double-checked locking in getInstance hands
     * other threads a fully built object.
     */
    public static volatile ActivityTracker instance;
    /**
     * Holds the hashCode of an activity created while the task's last entry was stopped; 0 means
     * there is none or that activity was destroyed.
     */
    public int topActivityId;
    public SparseArray<LinkedHashMap<Integer, Integer>> taskStacks = new SparseArray<>();
    
    public static ActivityTracker getInstance() {
        ActivityTracker tracker = instance;
        if (tracker == null) {
            synchronized (ActivityTracker.class) {
                tracker = instance;
                if (tracker == null) {
                    tracker = new ActivityTracker();
                    instance = tracker;
                }
            }
        }
        return tracker;
    }
    
    public final void logEvent(Activity activity, String event) {}
    
    @Override
    public void onActivityCreated(Activity activity, Bundle savedState) {
        Map.Entry<Integer, Integer> lastEntry = getLastEntry(activity);
        if (lastEntry != null) {
            // Code 6 means the previous instance was destroyed for a configuration change, so this
            // creation replaces it and the stale entry is dropped.
            if (lastEntry.getValue() == 6) {
                getActivityStack(activity).remove(lastEntry.getKey());
            } else if (lastEntry.getValue() == 5) {
                // Example: A is stopped (5) and then B is created in the same task, so B's
                // hashCode becomes topActivityId.
                topActivityId = activity.hashCode();
            }
        }
        logEvent(activity, StringDecoder.decryptString(new byte[]{}, 105));
        recordState(activity, 1);
    }
    
    @Override
    public void onActivityDestroyed(Activity activity) {
        boolean changingConfigurations = activity.isChangingConfigurations();
        if (changingConfigurations) {
            // Keeps a 6 marker instead of removing the entry, so the recreated instance's
            // onActivityCreated can find it and drop it.
            recordState(activity, 6);
        } else {
            getActivityStack(activity).remove(activity.hashCode());
        }
        if (activity.hashCode() == topActivityId){
            topActivityId = 0;
        }
        logEvent(activity, StringDecoder2.decryptString(new byte[]{}, 33));
    }
    
    @Override
    public void onActivityPaused(Activity activity) {
        logEvent(activity, StringDecoder.decryptString(new byte[]{}, 82));
        recordState(activity, 4);
    }
    
    @Override
    public void onActivityResumed(Activity activity) {
        logEvent(activity, StringDecoder2.decryptString(new byte[]{}, 143));
        recordState(activity, 3);
    }
    
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    
    @Override
    public void onActivityStarted(Activity activity) {
        logEvent(activity, StringDecoder2.decryptString(new byte[]{}, 218));
        recordState(activity, 2);
    }
    
    @Override
    public void onActivityStopped(Activity activity) {
        logEvent(activity, StringDecoder.decryptString(new byte[]{}, 8));
        recordState(activity, 5);
    }
    
    public final void recordState(Activity activity, int state) {
        // LinkedHashMap keeps a key's original position when it is put again, so updating a stage
        // does not move the activity to the end.
        getActivityStack(activity).put(activity.hashCode(), state);
    }
    
    // Returns the activity state map of the activity's task, creating it when absent.
    public final LinkedHashMap<Integer, Integer> getActivityStack(Activity activity) {
        LinkedHashMap<Integer, Integer> stack = taskStacks.get(activity.getTaskId());
        if (stack == null) {
            stack = new LinkedHashMap();
            taskStacks.put(activity.getTaskId(), stack);
        }
        return stack;
    }
    
    public final Map.Entry<Integer, Integer> getLastEntry(Activity activity) {
        Map.Entry<Integer, Integer> result = null;
        // Walks the whole map because LinkedHashMap gives no direct access to its last entry; an
        // empty task yields null.
        Iterator it = getActivityStack(activity).entrySet().iterator();
        while (it.hasNext()) {
            result = (Map.Entry) it.next();
        }
        return result;
    }

    public int getTopActivityId() {
        return topActivityId;
    }
}
