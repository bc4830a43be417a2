/*
 * Keeps one instance per Singleton subclass in a shared static map, creating each lazily by
 * reflection on first request and returning the cached object afterward.
 */
package app.singleton;

import java.util.HashMap;
import java.util.Map;

    public abstract class Singleton {

        // Returns the cached instance of the given class, creating and caching it on first request.
        @SuppressWarnings("unchecked")
        public static synchronized <E extends Singleton> Singleton getInstance(Class<E> type) {
            // The check and the creation both run under the class lock, so concurrent getInstance
            // calls for one type cannot both construct it.
            if (InstanceRegistry.getInstances().containsKey(type))
                return (Singleton) InstanceRegistry.getInstances().get(type);
            else {
                Singleton instance = null;
                try {
                    // Needs an accessible no-argument constructor; on failure the stack trace is
                    // printed, nothing is cached and null is returned.
                    instance = type.newInstance();
                    InstanceRegistry.getInstances().put(type, instance);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
                return instance;
            }
        }

        public static final class InstanceRegistry {
            public static Map<Class<? extends Singleton>, Singleton> instances = new HashMap<Class<? extends Singleton>, Singleton>();

            public static Map getInstances() {
                return instances;
            }
        }
    }
