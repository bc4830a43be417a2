// Stand-in for the reward-video SDK's registry adsdk.core.base.comm.plugin.global.registry.AdActionRegistry (not in the sources):
// one instance of each holder class per ad object id, made on first use.
package adsdk.core.base.comm.plugin.global.registry;

import java.util.HashMap;
import java.util.Map;

public class AdActionRegistry {

    private static final Map<String, Object> holders = new HashMap<>();

    public static synchronized <T> T get(String objectId, Class<T> type) {
        String key = objectId + "_" + type.getName();
        Object holder = holders.get(key);
        if (holder == null) {
            try {
                holder = type.newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            holders.put(key, holder);
        }
        return type.cast(holder);
    }
}
