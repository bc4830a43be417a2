package app.assets.secure;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import app.analytics.SdkLauncher;

/**
 * Times of this run of the app: when the app was installed, and how long this process has run.
 */
public final class SessionTimer {
    public static final SessionTimer TIMER = new SessionTimer();

    // Elapsed-realtime millis when the session began: the process start where the system gives it.
    public final long startElapsed;

    public SessionTimer() {
        startElapsed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? android.os.Process.getStartElapsedRealtime() : SystemClock.elapsedRealtime();
    }

    public static SessionTimer getTimer() {
        return TIMER;
    }

    // When the app was first installed, in epoch millis; 0 when unknown.
    public long getInstallMillis() {
        try {
            Context context = SdkLauncher.getInstance().getContextSafe();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (Exception e) {
            Logger.logError("SessionTimer", "install time unknown", e);
            return 0L;
        }
    }

    // Whole seconds since the session began.
    public int getSessionSeconds() {
        return (int) ((SystemClock.elapsedRealtime() - startElapsed) / 1000L);
    }
}
