/*
 * Maps the AdConfig class to a SparseArray holding one CyveVia at index 0, filled once at class
 * load, and returns that same map from getInstances.
 */
package com.valnetia;

import ads.splash.control.CyveVia;
import app.registry.InstanceCache;
import callback.AdConfig;

import android.util.SparseArray;

import java.util.HashMap;

public final class ComponentBindings implements InstanceCache {

    private static final HashMap<Class, SparseArray<Object>> bindings = new HashMap<>();

    static {
        SparseArray<Object> array = new SparseArray<>();
        array.put(0, new CyveVia());
        bindings.put(AdConfig.class, array);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getInstances() {
        return bindings;
    }

}
