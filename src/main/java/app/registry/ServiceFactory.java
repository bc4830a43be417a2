/*
 * Lazily builds a type-to-instance table on the first get: the binding tables of ClassListHolder
 * and BINDINGS are created as InstanceCache and merged, the earliest table winning for a shared
 * type, then the SERVICE_IMPLS classes are loaded. get returns the stored instance of a bound
 * type; for an unbound type it creates one assignable implementation, caches it and reuses it on
 * later calls.
 */
package app.registry;

import android.util.SparseArray;

import com.sybelix.holder.ClassListHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.assets.secure.Logger;

/**
 * Resolves a service interface to its implementation: first through the module
 * binding tables ({@link InstanceCache}), then through the @ServiceImpl classes
 * that no table registers.
 */
public class ServiceFactory {
    public static final ServiceFactory instance = new ServiceFactory();

    private static final String TAG = "ServiceFactory";

    // Binding tables of the modules (interface -> instances)
    private static final String[] BINDINGS = {
            "com.welnofen.ComponentRegistry",
            "com.valnetia.ComponentBindings",
            "com.jaldanor.ProviderBindings",
            "com.components.ServiceRegistry",
    };

    // @ServiceImpl implementations that no binding table registers
    private static final String[] SERVICE_IMPLS = {
            "app.pay.order.LifecycleDelegate",
            "analytics.bridge.AnalyticsServiceImpl",
            "app.pay.bridge.PayServiceBridge",
    };

    private final HashMap<Class, SparseArray<Object>> instances = new HashMap<>();
    private final List<Class<?>> implClasses = new ArrayList<>();
    private boolean loaded;

    public synchronized <T> T get(Class<T> type) {
        if (!loaded) {
            // Set before load runs, so the tables are read at most once per factory even if load
            // ends with an exception.
            loaded = true;
            load();
        }
        SparseArray<Object> array = instances.get(type);
        if (array == null) {
            // Only the first assignable class in SERVICE_IMPLS order is tried; if creating it
            // fails nothing is cached and the next get tries it again.
            for (Class<?> implClass : implClasses) {
                if (type.isAssignableFrom(implClass)) {
                    try {
                        array = new SparseArray<>();
                        // newInstance needs an accessible no-argument constructor; the object goes
                        // in slot 0, the single slot get reads.
                        array.put(0, implClass.newInstance());
                        instances.put(type, array);
                    } catch (Throwable e) {
                        Logger.logError(TAG, "cannot create " + implClass.getName(), e);
                        array = null;
                    }
                    break;
                }
            }
        }
        // A binding table may map a type to an empty SparseArray, which also gives null.
        if (array == null || array.size() == 0) {
            return null;
        }
        // valueAt(0) is the entry with the smallest key, not necessarily key 0; cast throws
        // ClassCastException if the stored object is not a T.
        return type.cast(array.valueAt(0));
    }

    private void load() {
        // ClassListHolder's classes come first, so their bindings win over the named tables.
        List<Class> caches = new ArrayList<Class>(Arrays.asList(new ClassListHolder().clzz));
        for (String name : BINDINGS) {
            try {
                caches.add(Class.forName(name));
            } catch (Throwable e) {
                Logger.logWarning(TAG, "no binding " + name);
            }
        }
        for (Class cache : caches) {
            try {
                // Each class must be instantiable and an InstanceCache; any failure skips only
                // that table.
                HashMap<Class, SparseArray<Object>> bindings = ((InstanceCache) cache.newInstance()).getInstances();
                for (Class key : bindings.keySet()) {
                    // The first table to bind a type keeps it; later tables cannot replace it.
                    if (!instances.containsKey(key)) {
                        instances.put(key, bindings.get(key));
                    }
                }
            } catch (Throwable e) {
                Logger.logError(TAG, "cannot load " + cache.getName(), e);
            }
        }
        for (String name : SERVICE_IMPLS) {
            try {
                implClasses.add(Class.forName(name));
            } catch (Throwable e) {
                Logger.logWarning(TAG, "no service " + name);
            }
        }
    }
}
