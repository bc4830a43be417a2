/*
 * Front for analytics. Setup, events, initializer registration and error observer registration go
 * straight to the ModuleManager singleton, while the lifecycle methods fan out to every UsageTimer
 * held in timers. The instance comes from the shared Singleton registry through sharedInstance.
 * The report interval is written to MmkvStore under a decoded key.
 */
package app.event.dispatch;

import app.assets.secure.Logger;
import app.config.remote.ErrorCallback;
import app.config.remote.PairCallback;
import app.core.loader.ModuleManager;
import app.remoteconfig.SplashScreen;
import app.singleton.Singleton;
import app.assets.secure.MmkvStore;
import app.strings.StringDecoder;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;

public class AnalyticsFacade extends Singleton {
    /**
     * Timers keyed by integer. Every fan-out method walks the values in hash order and does
     * nothing when the map is empty.
     */
    public final HashMap<Integer, UsageTimer> timers = new HashMap();

    public static AnalyticsFacade sharedInstance() {
        return (AnalyticsFacade)Singleton.getInstance(AnalyticsFacade.class);
    }

    public AnalyticsFacade() {
        new HashMap<>();
        new HashMap<>();
    }

    public void init() {
        ModuleManager.getInstance().initAll();
    }

    public void event(String eventName, HashMap<String, String> extras) {
        ModuleManager.getInstance().dispatchEvent(eventName, extras);
    }

    public void onActivityStop(Activity activity) {
        // Timers are stopped only when the Activity's local class name equals the link URL
        // returned by SplashScreen; a null Activity or any other screen is ignored.
        if (activity != null && TextUtils.equals(activity.getLocalClassName(), SplashScreen.getInstance().getLinkUrl())) {
            if (this.timers.size() > 0) {
                Logger.logDebug(StringDecoder.decode(new byte[]{}, 233), StringDecoder.decode(new byte[]{}, 169));

                UsageTimer timer;
                // The loop's update clause calls onStop after the body fetches each timer, so
                // every value gets exactly one onStop call.
                for(Iterator iterator = this.timers.values().iterator(); iterator.hasNext(); timer.onStop()) {
                    timer = (UsageTimer)iterator.next();
                }

            }
        }
    }

    public void onPauseAll() {
        if (this.timers.size() > 0) {
            Iterator iterator = this.timers.values().iterator();

            while(iterator.hasNext()) {
                UsageTimer timer = (UsageTimer)iterator.next();
                timer.onPause();
            }

        }
    }

    public void onResumeAll() {
        if (this.timers.size() > 0) {
            Iterator iterator = this.timers.values().iterator();

            while(iterator.hasNext()) {
                UsageTimer timer = (UsageTimer)iterator.next();
                timer.onResume();
            }

        }
    }

    public void onStartAll() {
        if (this.timers.size() > 0) {
            Iterator iterator = this.timers.values().iterator();

            while(iterator.hasNext()) {
                UsageTimer timer = (UsageTimer)iterator.next();
                timer.onStart();
            }

        }
    }

    public void registerInitializer(String sdkName, PairCallback initializer) {
        ModuleManager.getInstance().register(sdkName, initializer);
    }

    public void registerObserver(ErrorCallback observer) {
        ModuleManager.getInstance().addErrorCallback(observer);
    }

    /**
     * The value is written as given, with no range check, so zero or negative intervals are stored
     * too.
     */
    public void setReportInterval(int interval) {
        MmkvStore.putInt(StringDecoder.decode(new byte[]{}, 145), interval);
    }
}
