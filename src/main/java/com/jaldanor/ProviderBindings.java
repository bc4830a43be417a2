/*
 * Maps the AdWebHelper class to a SparseArray holding one BootstrapImpl at index 0, built once
 * when the class loads, and hands out that same map through getInstances.
 */
package com.jaldanor;

import callback.AdWebHelper;
import app.registry.InstanceCache;
import app.dramevo.BootstrapImpl;

import android.util.SparseArray;

import java.util.HashMap;

public final class ProviderBindings implements InstanceCache {

    private static final HashMap<Class, SparseArray<Object>> bindings = new HashMap<>();

    static {
        SparseArray<Object> array = new SparseArray<>();
        array.put(0, new BootstrapImpl());
        bindings.put(AdWebHelper.class, array);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getInstances() {
        return bindings;
    }

}
