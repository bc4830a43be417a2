/*
 * Holds one process-wide enabled flag, false until assigned, read through isEnabled.
 */
package app.config2;

public class GlobalFlags {
    public static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }
}
