package app.assets.secure;

import java.util.Date;

/**
 * The current time. No time server is reachable, so it is the device clock.
 */
public final class NtpClock {
    public static final NtpClock INSTANCE = new NtpClock();

    public static NtpClock getInstance() {
        return INSTANCE;
    }

    public Date now() {
        return new Date(System.currentTimeMillis());
    }
}
