package com.sztz.agh.xxy.wqe.xxx;

import app.analytics.SdkLauncher;
import app.assets.secure.Logger;
import app.assets.secure.MetaValues;
import app.prefs.facade.SettingsFacade;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;

/**
 * SDK helpers: the app's channel, the pay sign key, the clock, and the device and player values
 * that the attribution events carry.
 */
public class Utils {

    // The channel from the manifest meta-data, "" when there is none.
    public static String getChannel() {
        return MetaValues.getChannel(SdkLauncher.getInstance().getContextSafe());
    }

    // The wall-clock time in milliseconds.
    public static long timestampMillis() {
        return System.currentTimeMillis();
    }

    // The key that ParamSigner appends before hashing the order parameters: an app setting (manifest meta-data), "" when unset.
    public static String jmJTJ() {
        return SettingsFacade.shared().getValue("PAY_SIGN_KEY");
    }

    // 1 for a debuggable build of the app, else 0.
    public static int getDebugMode() {
        ApplicationInfo info = SdkLauncher.getInstance().getContextSafe().getApplicationInfo();
        return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? 1 : 0;
    }

    // The system's HTTP user agent, "" when it has none.
    public static String getUserAgent() {
        return System.getProperty("http.agent", "");
    }

    // The device's Android id, "" when it has none.
    public static String getUdid() {
        Context context = SdkLauncher.getInstance().getContextSafe();
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    // The player's account id as stored, "" when none is stored.
    public static String getUserId() {
        return com.sztz.sdk.core.common.util.Utils.getAccountId();
    }

    // The device's first IPv4 address that is not a loopback one, "" when it has none.
    public static String getIp() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return "";
            }
            for (NetworkInterface networkInterface : Collections.list(interfaces)) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            Logger.logWarning("Utils", "network interfaces not readable: " + e);
        }
        return "";
    }

    // Sets a system property for the SDKs that read one.
    public static void setProperty(String key, String value) {
        System.setProperty(key, value);
    }

    // Settings (manifest meta-data) holding the codes and pass-through values of the vendor channel's orders.
    public static final String ORDER_CODE_KEY = "PAY_ORDER_CODE";
    public static final String ORDER_SUB_CODE_KEY = "PAY_ORDER_SUB_CODE";
    public static final String PRIMARY_EXTRA_KEY = "PAY_PRIMARY_EXTRA";
    public static final String SECONDARY_EXTRA_KEY = "PAY_SECONDARY_EXTRA";

    // The pay result address the vendor's server calls: the app setting under the key, else the given address.
    public static String getNotifyUrl(String key, String defaultUrl) {
        String url = SettingsFacade.shared().getValue(key);
        return url == null || url.isEmpty() ? defaultUrl : url;
    }

    // The app's code in the channel's order numbers, "" when unset.
    public static String getOrderCode() {
        return SettingsFacade.shared().getValue(ORDER_CODE_KEY);
    }

    // The sub-code that follows it, "" when unset.
    public static String getOrderSubCode() {
        return SettingsFacade.shared().getValue(ORDER_SUB_CODE_KEY);
    }

    // Values an order carries back to the game's server in its extra info, "" when unset.
    public static String getPrimaryExtra() {
        return SettingsFacade.shared().getValue(PRIMARY_EXTRA_KEY);
    }

    public static String getSecondaryExtra() {
        return SettingsFacade.shared().getValue(SECONDARY_EXTRA_KEY);
    }

    // The channel, as GameMusicHelper checks it before it shows the floating menu and music.
    public static String PoKD() {
        return getChannel();
    }
}
