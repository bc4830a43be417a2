package app.foreground.monitor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds several values per key through weak references; reading a key drops the collected ones.
 */
public class WeakMultiMap<K, V> {
    public Map<K, List<WeakReference<V>>> weakRefMap = new HashMap<>();

    public Collection<V> getAliveValues(K key) {
        synchronized (this) {
            List<WeakReference<V>> refs = weakRefMap.get(key);
            if (refs == null || refs.isEmpty()) {
                return Collections.emptyList();
            }
            Iterator<WeakReference<V>> iterator = refs.iterator();
            List<V> values = new ArrayList<>();
            while (iterator.hasNext()) {
                WeakReference<V> ref = iterator.next();
                V value = ref.get();
                if (value == null) {
                    iterator.remove();
                } else {
                    values.add(value);
                }
            }
            if (values.isEmpty()) {
                weakRefMap.remove(key);
            }
            return values;
        }
    }
}
