package sdk.callback;

import app.assets.secure.Logger;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Caches callback implementations per feature id; an implementation is loaded by the
 * interface name plus "Impl".
 */
public class CallbackCenter {

    public static final String TAG = "";
    public static final ConcurrentHashMap<String, Callback> callbackMap = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T extends Callback> T getCallback(String featureId, Class<T> tClass) {
        T t = null;
        String key = buildKey(featureId, tClass);
        if (callbackMap.containsKey(key)) {
            t = (T) callbackMap.get(key);
        } else {
            synchronized (tClass) {
                try {
                    final String name = tClass.getName();
                    final String className = name + "Impl";
                    t = (T) Class.forName(className).newInstance();
                    callbackMap.put(key, t);
                } catch (Throwable e) {
                    Logger.logError(TAG, "CallbackCenter getCallback error", e);
                }
            }
        }
        return t;
    }

    public static <T extends Callback> String buildKey(String id, Class<T> clazz) {
        return id + "_" + clazz.getCanonicalName();
    }

}
