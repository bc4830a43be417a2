/*
 * A singleton that follows the app's activities through Application lifecycle callbacks once
 * register has been called. It keeps the simple class names of created activities in creation
 * order, the last resumed activity, and a flag that resume clears and a pause of the last-listed
 * activity sets. Each of those transitions is passed on to the listener and to ConfigManager, and
 * removing the final name on destroy calls NetUtil.release.
 */
package com.vivo.mobilead.lifecycle;

import codec.strings.StringDecoder;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.util.ActivityPolicy;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetUtil;

import java.util.LinkedHashMap;
import java.util.LinkedList;

/**
 * Activity 生命周期跟踪器
 */
public class ActivityTracker {
    private static final String TAG = StringDecoder.decryptString(new byte[]{}, 61);

    /**
     * Holds simple class names rather than instances, each at most once, in order of first
     * creation.
     */
    private final LinkedList<String> activityStack;
    private boolean inForeground;
    private LifecycleListener callback;
    private ActivityPolicy stateHandler;
    // 维护前台 Activity 引用
    private Activity currentActivity;

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            // Names are recorded only at creation, so an activity created before register is never
            // on the list.
            pushActivity(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {

            // Every resume clears the flag and notifies the listener and ConfigManager, even when
            // moving between two activities of the app.
            inForeground = false;

            if (callback != null) {
                callback.onForeground();
            }

            ConfigManager.getInstance().resume();
            // setForeground gets the negation of the flag, so true after a resume and false after
            // the top activity pauses.
            ConfigManager.getInstance().setForeground(!inForeground);

            currentActivity = activity;
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Only a pause of the last-listed name reports going to the background; isTopActivity
            // returns true for an empty list, so with nothing recorded every pause counts.
            if (isTopActivity(activity)) {
                inForeground = true;

                if (callback != null) {
                    callback.onBackground();
                }

                ConfigManager.getInstance().pause();
                ConfigManager.getInstance().setForeground(!inForeground);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (stateHandler != null) {
                stateHandler.reset();
                throw null;
            } else {
                // Removal is by simple name: if two live activities share a class, destroying one
                // removes the single shared entry.
                removeActivity(activity);

                int size = activityStack.size();
                // NetUtil.release runs once no recorded name is left, for example after the last
                // tracked activity is destroyed.
                if (size == 0) {
                    LogUtil.d(TAG, StringDecoder.decryptString(new byte[]{}, 1));
                    NetUtil.release();
                }
            }

        }
    };

    private ActivityTracker() {
        new Handler(Looper.getMainLooper());
        activityStack = new LinkedList<String>();
        inForeground = false;
        new LinkedHashMap<>();
    }

    public static ActivityTracker getInstance() {
        return InstanceHolder.get();
    }

    /**
     * The instance is created when get first loads this holder class, and JVM class initialisation
     * ensures it is built once even across threads.
     */
    public static class InstanceHolder {
        private static final ActivityTracker instance = new ActivityTracker();
        public static ActivityTracker get() {
            return instance;
        }
    }

    /**
     * 最上层 Activity 暂停后为 true，有 Activity 恢复后为 false
     * @return 当前的状态标记
     */
    public boolean isInForeground() {
        return inForeground;
    }

    /**
     * 跟踪Activity的生命周期
     * @param application 整个app的application
     */
    public void register(Application application) {
        if(application == null) {
            return;
        }
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * 获得top activity 的name
     * @return 最上层Activity的类名
     */
    public String getTopActivityName() {
        if(activityStack.isEmpty()) {
            // Returns an empty string, not null, when nothing is recorded.
            return "";
        }
        return activityStack.getLast();
    }

    /**
     * 获取已记录的 Activity 类名列表
     * @return Activity的类名
     */
    public LinkedList<String> getActivityNames(){
        // Returns the live internal list, so callers see later changes, and any change they make
        // alters the tracking.
        return activityStack;
    }

    /**
     * 获取当前前台 Activity
     * @return 当前在前台的Activity
     */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * 设置 Activity 生命周期跟踪器的回调
     * @param listener Activity 生命周期跟踪器的回调
     */
    public void setLifecycleListener(LifecycleListener listener) {
        // Only one listener is kept: a new call replaces the old one, and null switches
        // notifications off.
        this.callback = listener;
    }

    /**
     * 向栈中保存一个Activity记录
     * @param activity 保存最后一个进入返回栈的Activity
     */
    private void pushActivity(Activity activity) {
        if(activity == null || activity.getClass() == null || TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return;
        }
        String className = activity.getClass().getSimpleName();
        // A second activity of an already listed class does not move that name to the end.
        if(!activityStack.contains(className)) {
            activityStack.add(className);
        }
    }

    /**
     * 从当前栈中移除指定的activity
     * @param activity 需要删除的Activity
     */
    private void removeActivity(Activity activity) {
        if(activity == null || activity.getClass() == null || TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return;
        }
        activityStack.remove(activity.getClass().getSimpleName());
    }

    /**
     * 指定activity是否是激活Activity （最后一个）
     * @param activity 需要判断的Activity
     * @return 是否为最后记录的Activity，无法判断时为 true
     */
    public boolean isTopActivity(Activity activity) {
        // Returns true whenever the answer cannot be worked out, including when the list is empty.
        if(activityStack.size() == 0 || activity == null || activity.getClass() == null || TextUtils.isEmpty(activity.getClass().getSimpleName())) {
            return true;
        }

        // Compares against the last element, the most recently added name still on the list.
        return activity.getClass().getSimpleName().equals(activityStack.get(activityStack.size() - 1));

    }

    /**
     * Activity 生命周期跟踪器回调
     */
    public interface LifecycleListener {
        /**
         * 当进入前台时
         */
        void onForeground();

        /**
         * 当进入后台时
         */
        void onBackground();
    }

}
