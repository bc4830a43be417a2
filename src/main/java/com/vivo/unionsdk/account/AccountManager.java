/*
 * Holds the app's account-login state as a lazily created singleton, keeps one login callback per
 * activity class, and tracks which filtered activities are in front. init must run first: it
 * stores the application context, package name and app type, and registers lifecycle callbacks,
 * and later calls only log a warning. notifyLoginResult saves a login flag and the display key,
 * then passes the result to every registered callback and reports it to StatReporter. The
 * lifecycle callbacks keep currentActivity, sdkActive and resumedActivities current, which
 * openNetworkUrl and hasResumedActivity read, and they drop a destroyed activity's callback.
 */
package com.vivo.unionsdk.account;

import codec.strings.runtime.text.decode.StringDecoder;
import codec.strings.runtime.text.decode.ByteStringDecoder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.vivo.sdkplugin.account.RegistryEntry;
import com.vivo.unionsdk.ActivityNameFilter;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class AccountManager {

    /**
     * Built on the first getInstance call; getInstance is synchronized, so two threads calling it
     * at once still get one instance.
     */
    private static AccountManager instance = null;

    private Context context;
    private RegistryEntry loginInfo;
    private String packageName;
    private int appType;

    private Activity currentActivity = null;
    private boolean sdkActive;
    /**
     * Stays null until the first registerCallback, and notifyLoginResult skips dispatch while it
     * is null.
     */
    private HashMap<String, VivoAccountCallback> callbacks;
    /**
     * Keyed by canonical class name; only names accepted by ActivityNameFilter are set to true,
     * but every paused activity is written as false.
     */
    private HashMap<String, Boolean> resumedActivities = new HashMap<>();

    private AccountManager() {
    }

    public RegistryEntry getLoginInfo() {
        return loginInfo;
    }

    /**
     * True while at least one filtered activity class has resumed and not yet paused.
     */
    public boolean hasResumedActivity() {
        return resumedActivities.containsValue(true);
    }

    public synchronized static AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public void init(Context context, VivoConfigInfo configInfo) {
        // The stored context is the guard, so only the first call's context and config take
        // effect.
        if (this.context == null) {
            this.context = context.getApplicationContext();
            this.packageName = this.context.getPackageName();
            this.appType = configInfo.getAppType();

            final String msg = StringDecoder.decode(new byte[]{}, 178) + packageName + ByteStringDecoder.decode(new byte[]{}, 1) + appType;
            LOG.i(StringDecoder.decode(new byte[]{}, 173), msg);

            // Relies on getApplicationContext returning an Application, since it is cast before
            // the lifecycle callbacks are registered.
            registerLifecycleCallbacks((Application) this.context);
        } else {
            LOG.w(ByteStringDecoder.decode(new byte[]{}, 88), StringDecoder.decode(new byte[]{}, 120));
        }
    }

    public void registerCallback(Activity activity, VivoAccountCallback callback) {
        if (activity == null) {
            return;
        }
        if (callbacks == null) {
            callbacks = new HashMap<>();
        }

        // getCanonicalName is null for anonymous or local classes, which is why notifyLoginResult
        // checks the key. A second instance of the same activity class replaces the first one's
        // callback.
        callbacks.put(activity.getClass().getCanonicalName(), callback);
    }

    // status: 0 = login succeeded, 2 = logged out, anything else = login cancelled
    public void notifyLoginResult(int status, RegistryEntry entry, int resultCode) {
        // The preference write needs init to have run. It stores true only for status 0 with an
        // entry, so status 0 with a null entry saves false and sends every callback to the cancel
        // branch.
        if (context != null) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            boolean hasLogin = status == 0 && entry != null;
            // commit writes synchronously, so the flag is on disk before any callback runs.
            sharedPreferences.edit().putBoolean(StringDecoder.decode(new byte[]{}, 82), hasLogin).commit();
        }

        if (entry != null) {
            // The display key is saved whenever an entry is given, including for logout and
            // cancel.
            com.vivo.unionsdk.AccountStore.getInstance(context).setDisplayKey(entry.getDisplayKey());
        }

        if (callbacks != null) {
            // Reporting happens inside the loop, so with three callbacks registered one successful
            // login is reported three times.
            for (Map.Entry<String, VivoAccountCallback> callbackEntry : callbacks.entrySet()) {
                VivoAccountCallback callback = callbackEntry.getValue();
                if (callback == null) {
                    continue;
                }

                if (callbackEntry.getKey() != null && callbackEntry.getKey() instanceof String) {
                    String acName = callbackEntry.getKey();
                    String logActivityName = ByteStringDecoder.decode(new byte[]{}, 140) + acName;
                    LOG.d(StringDecoder.decode(new byte[]{}, 179), logActivityName);
                }

                String message = ByteStringDecoder.decode(new byte[]{}, 73) + callback.toString();
                LOG.d(StringDecoder.decode(new byte[]{}, 40), message);
                if (status == 0 && entry != null) {
                    callback.onVivoAccountLogin(entry.getAccountName(), entry.getOpenId(), entry.getToken());
                    reportLoginState(status, entry.getDisplayKey(), entry.getOpenId());
                } else if (status == 2) {
                    // Logout calls the callback but sends no report.
                    callback.onVivoAccountLogout(resultCode);
                } else {
                    callback.onVivoAccountLoginCancel();
                    reportLoginState(status, null, null);
                }
            }
        }
    }

    /**
     * Status 0 picks one info value, status 2 sends null, and every other status shares the cancel
     * value. notifyLoginResult calls this only from its success and cancel branches.
     */
    private void reportLoginState(int loginStatus, String displayKey, String openId) {
        String info;
        if (loginStatus == 0) {
            info = ByteStringDecoder.decode(new byte[]{}, 202);
        } else if (loginStatus == 2) {
            info = null;
        } else {
            info = StringDecoder.decode(new byte[]{}, 104);
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 67), StringDecoder.decode(new byte[]{}, 49));
        params.put(ByteStringDecoder.decode(new byte[]{}, 253), info);
        params.put(StringDecoder.decode(new byte[]{}, 245), ByteStringDecoder.decode(new byte[]{}, 8));
        // appType and packageName are the values captured in init.
        StatReporter.report(params, context, appType, packageName, displayKey, openId);
    }

    /**
     * Only whether desc is empty picks between two fixed values; the text of desc is not sent.
     */
    public void reportEvent(String desc) {
        StatReporter.report(context, StringDecoder.decode(new byte[]{}, 58),
                new String[]{TextUtils.isEmpty(desc) ? ByteStringDecoder.decode(new byte[]{}, 170) : StringDecoder.decode(new byte[]{}, 118)});
    }

    public void openNetworkUrl(Activity activity, String url, int status) {
        if (URLUtil.isNetworkUrl(url)) {
            HashMap<String, String> data = new HashMap<>();
            String result = String.valueOf(1001);
            data.put(StringDecoder.decode(new byte[]{}, 186), result);
            data.put(ByteStringDecoder.decode(new byte[]{}, 7), url);
            String webViewStatus = String.valueOf(status);
            data.put(ByteStringDecoder.decode(new byte[]{}, 45), webViewStatus);

            // Prefer the SDK activity currently in front, else the caller's activity
            Activity launchActivity = currentActivity == null ? activity : currentActivity;

            // The package name always comes from the caller's activity, even when launchActivity
            // is currentActivity, so activity must not be null.
            String packageName = activity.getPackageName();
            JumpUtils.jumpToClientActivity(launchActivity, ByteStringDecoder.decode(new byte[]{}, 213), packageName, data);
        }
    }

    public void setLoginInfo(RegistryEntry loginInfo) {
        this.loginInfo = loginInfo;
    }

    /**
     * sdkActive is true only from a filtered activity's resume until the next lifecycle event of
     * any activity.
     */
    private void  registerLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                sdkActive = false;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                sdkActive = false;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                String activityName = activity.getClass().getCanonicalName();
                if (ActivityNameFilter.matches(activityName)) {
                    // currentActivity keeps the last resumed filtered activity through pause and
                    // stop, and it is cleared only on destroy.
                    currentActivity = activity;
                    sdkActive = true;
                    resumedActivities.put(activityName, true);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                sdkActive = false;
                String activityName = activity.getClass().getCanonicalName();
                resumedActivities.put(activityName, false);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                sdkActive = false;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                sdkActive = false;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                sdkActive = false;
                // Compares by reference, so destroying a different instance leaves the held
                // activity in place.
                if (currentActivity == activity) {
                    currentActivity = null;
                }

                if (callbacks != null) {
                    // Removes by class name, so destroying one instance also drops a callback that
                    // another live instance of the same class registered.
                    callbacks.remove(activity.getClass().getCanonicalName());
                }
            }
        });
    }

}
