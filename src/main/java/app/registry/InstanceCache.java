/*
 * Exposes a map from each Class to a SparseArray of objects indexed by int keys.
 */
package app.registry;

import android.util.SparseArray;

import java.util.HashMap;

public interface InstanceCache {
    HashMap<Class, SparseArray<Object>> getInstances();
}
