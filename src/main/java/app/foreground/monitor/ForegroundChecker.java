/*
 * Decides whether this app's process is in the foreground by trying several sources in turn from
 * isAppForeground. Below API 21 it first checks the top running task, then one of two pid-based
 * files chosen by whether a marker path exists, and finally the running process list. A source
 * that cannot answer throws, and isAppForeground logs that and falls through to the next one.
 * Files are read through readFileToString.
 */
package app.foreground.monitor;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.codec.strings.text.decode.StringDecoder;
import codec.strings.StringDecoder2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import adsdk.core.base.comm.plugin.global.AppHolder;
import app.assets.secure.Logger;
import sdk.text.Charsets;

public class ForegroundChecker {
    static {
        // Runs once when the class is first used, recording a count of 1 under a decoded key
        // before any check runs.
        AppHolder.getInstance().getReporter()
                .record(StringDecoder.decryptString(new byte[]{}, 157), 1);
    }

    public static boolean isAppOnTop(Context context) throws IllegalStateException {
        if (context == null) {
            throw new IllegalStateException(StringDecoder2.decryptString(new byte[]{}, 110));
        }
        ActivityManager service = (ActivityManager) context.getSystemService(
                StringDecoder2.decryptString(new byte[]{}, 181));
        String packageName = context.getPackageName();
        // Asks for at most one task, the one on top; a null or empty list is reported as
        // IllegalStateException rather than false.
        List<ActivityManager.RunningTaskInfo> runningTasks = service.getRunningTasks(1);
        if (runningTasks == null || runningTasks.isEmpty()) {
            throw new IllegalStateException(StringDecoder.decryptString(new byte[]{}, 40));
        }
        ComponentName componentName = runningTasks.get(0).topActivity;
        return componentName != null && packageName.equals(componentName.getPackageName());
    }

    public static boolean isForegroundPid(int pid) throws IOException {
        String readFileToString = readFileToString(String.format(StringDecoder.decryptString(new byte[]{}, 82), new Object[]{Integer.valueOf(pid)}));
        Logger.logFormatted(StringDecoder.decryptString(new byte[]{}, 140), StringDecoder2.decryptString(new byte[]{}, 149), readFileToString);
        if (TextUtils.isEmpty(readFileToString)) {
            throw new IOException(StringDecoder.decryptString(new byte[]{}, 93));
        }
        String[] split = readFileToString.split(StringDecoder.decryptString(new byte[]{}, 52));
        // The value is read from index 40, so at least 41 fields are needed; fewer raise
        // IOException so that the caller falls back.
        if (split == null || split.length <= 40) {
            throw new IOException(StringDecoder2.decryptString(new byte[]{}, 146));
        }
        // True only when that field parses to 0; a non-numeric field throws NumberFormatException,
        // which isAppForeground does not catch.
        return Integer.parseInt(split[40]) == 0;
    }

    public static boolean isImportanceForeground(Context context) {
        if (context != null) {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) context.getSystemService(
                    StringDecoder2.decryptString(new byte[]{}, 37))).getRunningAppProcesses();
            if (runningAppProcesses != null && !runningAppProcesses.isEmpty()) {
                String packageName = context.getPackageName();
                for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
                    // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND; the process name must
                    // also equal the package name exactly, so other processes of the app do not
                    // count.
                    if (runningAppProcessInfo.importance == 100 && packageName.equals(runningAppProcessInfo.processName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isAppForeground(Context context) {
        // getRunningTasks is tried only below API 21; on any exception the method goes on to the
        // pid checks instead of returning.
        if (Build.VERSION.SDK_INT < 21) {
            try {
                return isAppOnTop(context);
            } catch (SecurityException e) {
                Logger.logDebug(StringDecoder.decryptString(new byte[]{}, 4));
            } catch (Exception e2) {
                Logger.logException(e2.getMessage(), e2);
            }
        }
        int myPid = android.os.Process.myPid();
        // Whether this path exists picks which pid file is read; only one of the two is ever
        // tried.
        if (new File(StringDecoder.decryptString(new byte[]{}, 36)).exists()) {
            try {
                return isProcForeground(myPid);
            } catch (IOException e3) {
                Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 39));
            }
        } else {
            try {
                return isForegroundPid(myPid);
            } catch (IOException e4) {
                Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 211));
            }
        }
        // Reached only when the chosen pid check threw IOException.
        return isImportanceForeground(context);
    }

    public static boolean isProcForeground(int pid) throws IOException {
        String readFileToString = readFileToString(
                String.format(StringDecoder.decryptString(new byte[]{}, 252), new Object[]{Integer.valueOf(pid)}));
        Logger.logFormatted(StringDecoder.decryptString(new byte[]{}, 182),
                StringDecoder2.decryptString(new byte[]{}, 77), readFileToString);
        if (TextUtils.isEmpty(readFileToString)) {
            throw new IOException(StringDecoder2.decryptString(new byte[]{}, 239));
        }
        // True only when the content contains neither of the two decoded markers; an empty read
        // throws instead.
        return (readFileToString.contains(StringDecoder.decryptString(new byte[]{}, 160)) || readFileToString.contains(StringDecoder2.decryptString(new byte[]{}, 98))) ? false : true;
    }

    // Reads the whole file, joining its lines with a separator.
    public static String readFileToString(String str) throws IOException {
        BufferedReader bufferedReader = null;
        String stringBuilder2;
        try {
            StringBuilder stringBuilder = new StringBuilder();
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(str), Charsets.UTF_8));
            String readLine = bufferedReader.readLine();
            // The first line gets no separator in front and every later line is prefixed with the
            // decoded one, so n lines get n-1 separators.
            Object obj = "";
            while (readLine != null) {
                stringBuilder.append(obj);
                stringBuilder.append(readLine);
                readLine = bufferedReader.readLine();
                obj = StringDecoder.decryptString(new byte[]{}, 197);
            }
            stringBuilder2 = stringBuilder.toString();
        } catch (Throwable th) {
            // On failure the reader is closed if it was opened and the error is rethrown; on
            // success it is closed after the loop.
            if (bufferedReader != null) {
                bufferedReader.close();
            }
            throw th;
        }
        bufferedReader.close();
        return stringBuilder2;
    }
}
