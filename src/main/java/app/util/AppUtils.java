/*
 * Static helpers for network checks, app shutdown and integer feature switches. Each feature check
 * goes through isConfigSet to getConfigInt, which reads the remote config held by SdkLauncher and
 * otherwise falls back to loadStoredConfig. That fallback gets its text from readXmlValue, which
 * parses an XML file in the app's files directory. exitApp runs an optional callback and then
 * killAppProcesses, which ends the process and does not return.
 */
package app.util;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;
import app.analytics.SdkLauncher;
import app.assets.secure.Logger;
import app.remoteconfig.XmlValueParser;
import app.ui.callback.Callback2;

import android.app.Activity;
import android.app.ActivityManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AppUtils {
    private static final String CONFIG_KEY = null;

    /**
     * Only a parsed value of exactly 0 gives false. The -1 that getConfigInt returns for a missing
     * config, an empty value or unparsable text is non-zero, so it gives true; a stored "0" yields
     * false and "5" yields true.
     */
    private static boolean isConfigSet(final String key) {
        return getConfigInt(key) != 0;
    }

    /**
     * Returns false for a null activity or when no active network is reported; otherwise returns
     * the active network's isAvailable result.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        if (activity == null) {
            return false;
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(StringDecoder2.decryptString(new byte[]{}, 192));
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            return networkInfo != null ? networkInfo.isAvailable() : false;
        }
    }

    /**
     * The callback must run first, because killAppProcesses ends the process and never returns to
     * its caller.
     */
    public static void exitApp(Activity activity, Callback2 callback) {
        if (callback != null) {
            callback.run();
        }
        killAppProcesses(activity);
    }

    /**
     * If interrupted, the stack trace is printed and the method returns before the full delay has
     * passed.
     */
    public static void sleepQuietly(int millisecond) {
        try {
            Thread.sleep((long) millisecond);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    /**
     * Logs the result under a tag before returning it; isFeatureB, isFeatureC and isFeatureD
     * follow the same pattern, each passing its own decoded key to isConfigSet.
     */
    public static boolean isFeatureA() {
        boolean bool = isConfigSet(StringDecoder.decryptString(new byte[]{}, 93));
        Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 182), StringDecoder.decryptString(new byte[]{}, 65) + bool);
        return bool;
    }

    public static boolean isFeatureB() {
        boolean bool = isConfigSet(StringDecoder2.decryptString(new byte[]{}, 131));
        Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 243), StringDecoder.decryptString(new byte[]{}, 68) + bool);
        return bool;
    }

    // Removes all app tasks, kills the app's other processes, then its own process.
    public static void killAppProcesses(Activity context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(StringDecoder.decryptString(new byte[]{}, 32));
        // getAppTasks exists from API 21, so older releases skip task removal and go straight to
        // the process loop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> tasks = activityManager.getAppTasks();
            if (tasks != null) {
                for (ActivityManager.AppTask appTask : tasks) {
                    Logger.logDebug(StringDecoder.decryptString(new byte[]{}, 160), StringDecoder.decryptString(new byte[]{}, 113) + appTask.getTaskInfo());
                    appTask.finishAndRemoveTask();
                }
            }
        }

        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfoList) {
            Logger.logTagged(StringDecoder.decryptString(new byte[]{}, 183), StringDecoder.decryptString(new byte[]{}, 239) + processInfo.processName);
            // The current process is skipped here, so this method keeps running long enough to
            // finish the activity and then end itself below.
            if (processInfo.pid != android.os.Process.myPid()) {
                Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 141), StringDecoder2.decryptString(new byte[]{}, 11) + processInfo.processName);
                android.os.Process.killProcess(processInfo.pid);
            }
        }

        if (context != null) {
            if (!context.isFinishing()) {
                context.finish();
            }
        }

        // System.exit(0) is reached only if killProcess on the process's own pid has not already
        // ended it.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    // Reads an integer value from the remote config, falling back to the locally stored XML; -1 if missing or invalid.
    public static int getConfigInt(final String key) {
        // The remote config takes precedence; the stored XML is read only when SdkLauncher holds
        // none.
        XmlValueParser config = SdkLauncher.getInstance().getRemoteConfig();

        if (config == null) {
            config = loadStoredConfig();
        }

        if (config == null) {
            return -1;
        }

        String val = config.getValue(key, "");
        Logger.logTagged(StringDecoder.decryptString(new byte[]{}, 134), StringDecoder.decryptString(new byte[]{}, 249) + key + StringDecoder.decryptString(new byte[]{}, 87) + val);

        // A value of "12" returns 12, while an empty value, or text that Integer.parseInt rejects
        // such as "1.5", returns -1.
        if (TextUtils.isEmpty(val)) {
            return -1;
        }
        try {
            return Integer.parseInt(val);
        } catch (java.lang.Exception e) {
            return -1;
        }
    }

    // The online parameters of the XML stored in the app's files directory, or null.
    public static XmlValueParser loadStoredConfig() {
        String xmlValue = readXmlValue(StringDecoder2.decryptString(new byte[]{}, 119));
        // Null or empty text returns null without calling the parser. That text comes from
        // readXmlValue after a missing file, an absent tag or a parse failure.
        if (xmlValue != null && xmlValue.length() > 0) {
            return XmlValueParser.parse(xmlValue);
        }
        return null;
    }

    public static boolean isFeatureC() {
        boolean bool = isConfigSet(StringDecoder2.decryptString(new byte[]{}, 111));
        Logger.logTagged(StringDecoder.decryptString(new byte[]{}, 82), StringDecoder.decryptString(new byte[]{}, 84) + bool);
        return bool;
    }

    // Returns the text of the first element with the given tag in the XML file stored in the app's files directory, or null.
    private static String readXmlValue(final String key) {
        String config = SdkLauncher.getInstance().getContextSafe().getFilesDir().getAbsolutePath() + File.separator + StringDecoder.decryptString(new byte[]{}, 185);
        final File file = new File(config);
        DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
        // Entity references are not expanded, and DOCTYPE declarations are rejected where the
        // parser supports that feature. If the feature is unsupported, parsing goes ahead with
        // only the first setting.
        builderFactory.setExpandEntityReferences(false);
        try {
            builderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
            // Feature not supported by this parser.
        }
        String value = null;

        // Any exception from opening or parsing the file, such as a missing file or malformed XML,
        // is swallowed and leaves value null.
        try {
            InputStream inputStream = new FileInputStream(file);
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            Document document = builder.parse(inputStream);
            Element documentElement = document.getDocumentElement();
            // Only the first matching element anywhere under the root is read, and getTextContent
            // joins the text of all its descendants.
            Element itemNode = (Element) documentElement.getElementsByTagName(key).item(0);
            if (itemNode != null) {
                value = itemNode.getTextContent();
            }
        } catch (java.lang.Exception e) {
        }

        return value;
    }

    public static boolean isFeatureD() {
        boolean bool = isConfigSet(StringDecoder.decryptString(new byte[]{}, 132));
        Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 240), StringDecoder.decryptString(new byte[]{}, 65) + bool);
        return bool;
    }
}
