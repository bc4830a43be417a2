package app.foreground.monitor;

/** Checks on an ad's state. */
public class StateChecks {

    /** How long a loaded ad stays valid: 30 minutes (the 1800 s of RewardVideoAd's validity example). */
    public static final long VALID_MILLIS = 30 * 60 * 1000L;

    /** Whether the time since the load at loadMillis (System.currentTimeMillis()) is past the validity window. */
    public static boolean isTimedOut(long loadMillis) {
        return System.currentTimeMillis() - loadMillis >= VALID_MILLIS;
    }
}
