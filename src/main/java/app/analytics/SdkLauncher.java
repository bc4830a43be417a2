package app.analytics;

import app.assets.secure.Logger;
import app.main.sdk.launch.core.Outcome;
import app.main.sdk.launch.core.State;
import app.remoteconfig.RemoteConfig;
import app.registry.ServiceRegistry;
import app.remoteconfig.XmlValueParser;
import app.util.AppUtils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import callback.AnalyticsApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK hub: holds the Application and the Activities that are alive, the channel config and the
 * online-parameter config, and tells its listeners when the start is done.
 */
public class SdkLauncher implements Application.ActivityLifecycleCallbacks {
    public static final String TAG = "SdkLauncher";
    public static final SdkLauncher instance = new SdkLauncher();

    public Application application;
    /** Activities alive, oldest first. */
    public final List<Activity> activities = new ArrayList<>();
    public Activity currentActivity;
    public RemoteConfig channelConfig;
    /** Online parameters, loaded at the start from the stored copy; null when there is none. */
    public XmlValueParser remoteConfig;
    public boolean privacyAgreed;
    public State state;
    public Outcome outcome;
    public final List<StateListener> stateListeners = new CopyOnWriteArrayList<>();
    public final List<ResultCallback> readyCallbacks = new CopyOnWriteArrayList<>();

    public static SdkLauncher getInstance() {
        return instance;
    }

    /** Application.attachBaseContext: the hub gets the Application. */
    public void attach(Application app) {
        application = app;
    }

    /** Application.onCreate: tracks the Activities, loads the channel config and the online parameters, then reports READY. */
    public void start(Application app) {
        application = app;
        app.registerActivityLifecycleCallbacks(this);
        channelConfig = RemoteConfig.load(app);
        Logger.logInfo(TAG, "channel config " + (channelConfig != null ? "loaded" : "missing"));
        remoteConfig = AppUtils.loadStoredConfig();
        Logger.logInfo(TAG, "online parameters " + (remoteConfig != null ? "loaded" : "missing"));
        setState(State.READY, Outcome.SUCCESS);
    }

    public void setState(State newState, Outcome newOutcome) {
        state = newState;
        outcome = newOutcome;
        for (StateListener listener : stateListeners) {
            listener.onStateChanged(newState, newOutcome);
        }
        if (newState == State.READY) {
            for (ResultCallback callback : readyCallbacks) {
                readyCallbacks.remove(callback);
                callback.onResult(newOutcome == Outcome.SUCCESS ? 0 : -1);
            }
        }
    }

    /** Adds a listener; one added after the start hears the current state at once. */
    public void addStateListener(StateListener listener) {
        stateListeners.add(listener);
        if (state != null) {
            listener.onStateChanged(state, outcome);
        }
    }

    /** Runs the callback when the start is done: at once if it is done already. */
    public void whenReady(ResultCallback callback) {
        if (state == State.READY) {
            callback.onResult(outcome == Outcome.SUCCESS ? 0 : -1);
        } else {
            readyCallbacks.add(callback);
        }
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    /** The current Activity (dialogs need one), else the Application. */
    public Context getContextSafe() {
        return currentActivity != null ? currentActivity : application;
    }

    /** The Activity last created or resumed that is still alive. */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /** The newest Activity alive. */
    public synchronized Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public RemoteConfig getChannelConfig() {
        return channelConfig;
    }

    public XmlValueParser getRemoteConfig() {
        return remoteConfig;
    }

    public boolean isPrivacyAgreed() {
        return privacyAgreed;
    }

    /**
     * The exit dialog's logout entry opens the sign-in SDK's account panel; that service is not part of this
     * build (see README, stand-ins), so the hub only notes the request.
     */
    public void showSdkPanel() {
        Logger.logInfo(TAG, "sign-in SDK account panel requested");
    }

    /** An install attribution (link type, install time, try): handed to the analytics service as an event. */
    public void reportActivation(String linkType, String installTime, int attempt) {
        HashMap<String, String> params = new HashMap<>();
        params.put("link_type", linkType);
        params.put("install_time", installTime);
        params.put("attempt", String.valueOf(attempt));
        AnalyticsApi analytics = ServiceRegistry.analyticsApi;
        if (analytics != null) {
            analytics.event(getContextSafe(), "activation", params);
        }
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        if (currentActivity == activity) {
            currentActivity = getTopActivity();
        }
    }

    public interface StateListener {
        void onStateChanged(State state, Outcome outcome);
    }

    public interface ResultCallback {
        void onResult(int exitCode);
    }
}
