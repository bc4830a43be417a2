/*
 * Supplies a fixed instance table: one ListenerRegistrarImpl at index 0 under the
 * ListenerRegistrar key, built once during class initialization.
 */
package com.components;

import app.registry.InstanceCache;
import lib.core.framework.base.ioc.service.ListenerRegistrar;
import app.signing.task.impl.ListenerRegistrarImpl;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * Holds the component instances provided by this module, keyed by service type.
 */
public final class ServiceRegistry  implements InstanceCache {
    private static final HashMap<Class, SparseArray<Object>> registry;


    static {
        SparseArray<Object> array = new SparseArray<>();
        array.put(0, new ListenerRegistrarImpl());
        registry = new HashMap<Class, SparseArray<Object>>();
        registry.put(ListenerRegistrar.class, array);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getInstances() {
        // Returns the static map itself, so every caller shares it and any change one caller makes
        // is seen by all.
        return ServiceRegistry.registry;
    }
}
