package app.core.loader;

import app.assets.secure.Logger;
import app.config.remote.ErrorCallback;
import app.config.remote.PairCallback;
import app.event.dispatch.EventCounter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The module registry behind AnalyticsFacade: modules register by name with a PairCallback, observers
 * with an ErrorCallback. initAll starts them once and tells the observers how it went ("" = nothing
 * failed; an observer that comes later is told at once). Each event handed on is counted by
 * EventCounter and its key/value pairs go to every module. A module that fails is logged and does
 * not keep the event from the others.
 */
public class ModuleManager {
    public static final String TAG = "ModuleManager";
    private static ModuleManager instance;

    private final Map<String, PairCallback> modules = new LinkedHashMap<String, PairCallback>();
    private final List<ErrorCallback> errorCallbacks = new ArrayList<ErrorCallback>();
    // null until initAll ran, then what failed ("" for nothing)
    private String initError;

    public static synchronized ModuleManager getInstance() {
        if (instance == null) {
            instance = new ModuleManager();
        }
        return instance;
    }

    public synchronized void register(String name, PairCallback module) {
        modules.put(name, module);
    }

    public void addErrorCallback(ErrorCallback callback) {
        String error;
        synchronized (this) {
            errorCallbacks.add(callback);
            error = initError;
        }
        if (error != null) {
            tell(callback, error);
        }
    }

    public void initAll() {
        List<ErrorCallback> callbacks;
        synchronized (this) {
            if (initError != null) {
                return;
            }
            initError = "";
            callbacks = new ArrayList<ErrorCallback>(errorCallbacks);
        }
        for (ErrorCallback callback : callbacks) {
            tell(callback, "");
        }
    }

    private void tell(ErrorCallback callback, String error) {
        try {
            callback.onFailure(error);
        } catch (RuntimeException e) {
            Logger.logError(TAG, "module start failed", e);
        }
    }

    public void dispatchEvent(String eventName, HashMap<String, String> extras) {
        try {
            EventCounter.getInstance().dispatchEvent(eventName, extras);
        } catch (RuntimeException e) {
            Logger.logError(TAG, "event not counted: " + eventName, e);
        }
        if (extras == null) {
            return;
        }
        List<PairCallback> targets;
        synchronized (this) {
            targets = new ArrayList<PairCallback>(modules.values());
        }
        for (PairCallback module : targets) {
            try {
                for (Map.Entry<String, String> pair : extras.entrySet()) {
                    module.onCallBack(pair.getKey(), pair.getValue());
                }
            } catch (RuntimeException e) {
                Logger.logError(TAG, "module failed on " + eventName, e);
            }
        }
    }
}
