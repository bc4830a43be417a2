/*
 * Holds a process-wide on/off flag that starts off and can be read from any thread through an
 * AtomicBoolean.
 */
package app.foreground.monitor;

import java.util.concurrent.atomic.AtomicBoolean;

public class FeatureFlag {
    public static final AtomicBoolean enabled = new AtomicBoolean(false);
    
    static {
        new AtomicBoolean(false);
    }
    
    public static boolean isEnabled() {
        return enabled.get();
    }
}
