/*
 * Decides whether the calling process is the app's main process by finding its own pid among the
 * running app processes.
 */
package app.assets.secure;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public final class ProcessInfo {

    // True when this process is the one named after the package, the app's main process.
    public static boolean isMainProcess(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // A null list, or no entry with this pid, gives false.
        if (processes != null) {
            int myPid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
                if (processInfo.pid == myPid) {
                    // A process named with a suffix, such as "pkg:remote", does not equal the
                    // package name and counts as not main.
                    return context.getPackageName().equals(processInfo.processName);
                }
            }
        }
        return false;
    }
}
