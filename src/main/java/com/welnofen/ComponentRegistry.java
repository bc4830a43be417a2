/*
 * Serves a fixed map from interface class to instances keyed by int. For StateListener, index 0
 * holds one DeviceServiceImpl created once when the class loads.
 */
package com.welnofen;

import app.registry.InstanceCache;
import callback.StateListener;
import app.service.impl.DeviceServiceImpl;

import android.util.SparseArray;

import java.util.HashMap;

public final class ComponentRegistry implements InstanceCache {

    private static final HashMap<Class, SparseArray<Object>> registry = new HashMap<>();

    static {
        SparseArray<Object> listeners = new SparseArray<>();
        listeners.put(0, new DeviceServiceImpl());
        registry.put(StateListener.class, listeners);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getInstances() {
        // Returns the live static map itself, so any change a caller makes is seen by every later
        // caller.
        return registry;
    }
}
