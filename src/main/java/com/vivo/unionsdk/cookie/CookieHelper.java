/*
 * Reads and writes WebView cookies through the platform CookieManager. refreshCookies reads two
 * values from a url's cookies and passes them to buildCookieParams. That method adds device
 * identifiers, a product name and an elapsed-realtime value, and writeCookies stores the resulting
 * map back as one cookie per entry. reportDeviceInfo adds OS, package, version and channel entries
 * and writes them to a decoded constant url. parseOrderInfo and parseUpdateInfo go the other way:
 * they use readCookies to turn a url's cookie string into a key-value map and copy selected keys
 * into an OrderInfo or a RegistryEntry.
 */
package com.vivo.unionsdk.cookie;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.account.RegistryEntry;
import com.vivo.unionsdk.ResourceText;
import com.vivo.unionsdk.channel.ChannelManager;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.pay.OrderInfo;
import com.vivo.unionsdk.u.b;
import com.vivo.unionsdk.u.c;
import com.vivo.unionsdk.update.DeviceIdInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * cookie 帮助类
 */
public class CookieHelper {

    /**
     * Returns false and writes nothing when ctx is null, b.OooO00o(url) is false or the url has no
     * cookies. Otherwise it writes the parameter cookies and returns true, even if neither value
     * was found; in that case both are passed on as empty strings.
     */
    public static boolean refreshCookies(Context ctx, String url) {
        if (ctx == null || !b.OooO00o(url)) return false;

        String cookieString = CookieManager.getInstance().getCookie(url);
        if (TextUtils.isEmpty(cookieString)) return false;

        String openId = "";
        String openToken = "";
        // Each piece is split again, and only pieces giving exactly two parts are matched, with
        // the name trimmed and the value kept as is. A later match overwrites an earlier one, and
        // a value containing the inner separator gives three or more parts and is skipped.
        String[] set = cookieString.split(StringDecoder.decode(new byte[]{}, 246));
        for (String str : set) {
            if (TextUtils.isEmpty(str)) {
                continue;
            }
            String[] idParts = str.split(StringDecoder2.decode(new byte[]{}, 67));
            if (idParts.length == 2) {
                if (TextUtils.equals(idParts[0].trim(), StringDecoder2.decode(new byte[]{}, 101))) {
                    openId = idParts[1];
                } else if (TextUtils.equals(idParts[0].trim(), StringDecoder2.decode(new byte[]{}, 214))) {
                    openToken = idParts[1];
                }
            }
        }

        // When the url contains the decoded marker, the cookies are written to a decoded constant
        // url instead of the one they were read from.
        url = url.contains(StringDecoder.decode(new byte[]{}, 194)) ? StringDecoder.decode(new byte[]{}, 142) : url;
        writeCookies(url, buildCookieParams(ctx, openId, openToken));
        return true;
    }

    /**
     * refreshCookies writes its own parameter cookies and returns only a boolean. On success args
     * stays empty, so only the entries added below are written here; on failure the parameter map
     * is built with null ids and written together with them.
     */
    public static void reportDeviceInfo(Context ctx, String url) {
        if (ctx == null || !b.OooO00o(url)) return;

        HashMap args = new HashMap<>();
        if (!refreshCookies(ctx, url)) {
            args = buildCookieParams(ctx, null, null);
        }

        String sdkVersion = String.valueOf(android.os.Build.VERSION.SDK_INT);
        args.put(StringDecoder.decode(new byte[]{}, 239), sdkVersion);
        String androidVersion = android.os.Build.VERSION.RELEASE;
        args.put(StringDecoder.decode(new byte[]{}, 188), androidVersion);
        String packageName = ctx.getPackageName();
        args.put(StringDecoder2.decode(new byte[]{}, 198), packageName);
        // The token is copied only when the url contains the decoded marker and its query map has
        // the checked key. The value is looked up under its own decoded key and may be null.
        if (!TextUtils.isEmpty(url) && url.contains(StringDecoder.decode(new byte[]{}, 207))) {
            Map queryMap = UrlHelpers.getUriQueryMap(url);
            if (queryMap != null && queryMap.containsKey(StringDecoder2.decode(new byte[]{}, 217))) {
                Object accessToken = queryMap.get(StringDecoder.decode(new byte[]{}, 71));
                args.put(StringDecoder.decode(new byte[]{}, 134), accessToken);
            }
        }
        // The login type entry is always the string "0".
        String loginType = String.valueOf(0);
        args.put(StringDecoder2.decode(new byte[]{}, 47), loginType);
        String gameVersion = Helpers.formatPackageVersion(ctx);
        args.put(StringDecoder.decode(new byte[]{}, 199), gameVersion);
        String channelId = ChannelManager.getInstance().getChannel();
        args.put(StringDecoder2.decode(new byte[]{}, 40), channelId);
        String model = Helpers.isVivoMobile() ? StringDecoder2.decode(new byte[]{}, 122) : StringDecoder2.decode(new byte[]{}, 33);
        args.put(StringDecoder.decode(new byte[]{}, 104), model);
        args.put(StringDecoder.decode(new byte[]{}, 113), StringDecoder.decode(new byte[]{}, 163));
        writeCookies(StringDecoder2.decode(new byte[]{}, 116), args);
    }

    /**
     * A missing cookie gives a null field rather than an error, because readCookies returns an
     * empty map when the url has no cookies.
     */
    public static OrderInfo parseOrderInfo(String url) {
        Map<String, String> cookies = readCookies(url);
        String price = cookies.get(StringDecoder.decode(new byte[]{}, 124));
        String cpOrderNumber = cookies.get(StringDecoder.decode(new byte[]{}, 250));
        String appdata = cookies.get(StringDecoder.decode(new byte[]{}, 221));
        return new OrderInfo(price, cpOrderNumber, appdata);
    }

    /**
     * Each field is null when its cookie is absent. The log message concatenates them all, so
     * absent ones appear in it as the text null.
     */
    public static RegistryEntry parseUpdateInfo(String url) {
        Map<String, String> cookies = readCookies(url);
        String downloadUrl = cookies.get(StringDecoder2.decode(new byte[]{}, 176));
        String appName = cookies.get(StringDecoder.decode(new byte[]{}, 189));
        String packageName = cookies.get(StringDecoder.decode(new byte[]{}, 92));
        String versionCode = cookies.get(StringDecoder2.decode(new byte[]{}, 104));
        String callingAlias = cookies.get(StringDecoder.decode(new byte[]{}, 14));
        String msg = StringDecoder.decode(new byte[]{}, 113) + packageName + StringDecoder2.decode(new byte[]{}, 84) + appName + StringDecoder.decode(new byte[]{}, 75) + versionCode + StringDecoder.decode(new byte[]{}, 182) + downloadUrl;
        LOG.d(StringDecoder2.decode(new byte[]{}, 11), msg);
        RegistryEntry entry = new RegistryEntry();
        entry.setVersion(versionCode);
        entry.setPackageName(packageName);
        entry.setAppName(appName);
        entry.setDownloadUrl(downloadUrl);
        // 别名与包名不同时才设置
        if (!TextUtils.equals(callingAlias, packageName)) {
            entry.setAlias(callingAlias);
        }
        return entry;
    }

    /**
     * Device identifiers go in first, then the encoded product name, token, id and time. c.OooO00o
     * is called on the map only once every other entry is in, and its result is stored as the last
     * entry.
     */
    private static HashMap<String, String> buildCookieParams(Context ctx, String openId, String openToken) {
        HashMap<String, String> args = new HashMap<>();
        addIdentifiers(args, ctx);
        String model = ResourceText.encode(Device.getProductName());
        args.put(StringDecoder2.decode(new byte[]{}, 181), model);
        String sign_openId = ResourceText.encode(openToken);
        args.put(StringDecoder2.decode(new byte[]{}, 161), sign_openId);
        String spe_openId = ResourceText.encode(openId);
        args.put(StringDecoder2.decode(new byte[]{}, 124), spe_openId);
        // SystemClock.elapsedRealtime() counts milliseconds since boot, not wall-clock time, so
        // the value restarts from zero after a reboot.
        String timestamp = ResourceText.encode(String.valueOf(SystemClock.elapsedRealtime()));
        args.put(StringDecoder2.decode(new byte[]{}, 228), timestamp);
        String signature = c.OooO00o(ctx, args);
        args.put(StringDecoder.decode(new byte[]{}, 177), signature);
        return args;
    }

    /**
     * Returns a new mutable map, empty when the url has no cookies. Pieces that don't split into
     * exactly two parts are dropped, names are trimmed, and for a duplicate name the last value
     * wins.
     */
    private static Map<String, String> readCookies(String url) {
        String cookieString = CookieManager.getInstance().getCookie(url);
        Map<String, String> cookies = new HashMap<>();
        if (TextUtils.isEmpty(cookieString)) {
            return cookies;
        }
        String[] set = cookieString.split(StringDecoder.decode(new byte[]{}, 173));
        for (String str : set) {
            if (TextUtils.isEmpty(str)) {
                continue;
            }
            String[] cookiePaits = str.split(StringDecoder.decode(new byte[]{}, 128));
            if (cookiePaits.length == 2) {
                cookies.put(cookiePaits[0].trim(), cookiePaits[1]);
            }
        }
        return cookies;
    }

    /**
     * On Android P and above each branch of the id lookup writes its own pair of entries, with an
     * empty string where no id is available. Below P nothing is added before the IMEI check. ctx
     * is passed to Device.getDeviceAvalidIds before the null check further down.
     */
    private static void addIdentifiers(HashMap<String, String> args, Context ctx) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            IdInfo deviceIds = Device.getDeviceAvalidIds(ctx);
            if (deviceIds != null) {
                if (deviceIds instanceof DeviceIdInfo) {
                    String oaid = ResourceText.encode(((DeviceIdInfo)deviceIds).getId());
                    args.put(StringDecoder2.decode(new byte[]{}, 206), oaid);
                } else {
                    args.put(StringDecoder.decode(new byte[]{}, 209), "");
                }
                String vaid = ResourceText.encode(deviceIds.getVaid());
                args.put(StringDecoder2.decode(new byte[]{}, 88), vaid);
            } else {
                args.put(StringDecoder.decode(new byte[]{}, 9), "");
                args.put(StringDecoder2.decode(new byte[]{}, 97), "");
            }
        }
        // 仅在偏好开关打开且低于 Android Q 时读取 IMEI
        if (ctx != null && PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean(StringDecoder.decode(new byte[]{}, 163), false)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return;
            String imei = ResourceText.encode(Device.getImei(ctx));
            args.put(StringDecoder.decode(new byte[]{}, 14), imei);
        }
    }

    /**
     * Does nothing for a null url or a null or empty map. Otherwise each entry becomes one cookie,
     * with name and value joined by one decoded separator and followed by another. Values are not
     * escaped, so a null value is written as the text null.
     */
    private static void writeCookies(String url, Map<String, String> params) {
        if (url == null || params == null || params.size() <= 0) return;
        CookieManager cookieManager = CookieManager.getInstance();
        // setAcceptCookie is global to the CookieManager, so this turns cookie acceptance on for
        // every WebView in the process.
        cookieManager.setAcceptCookie(true);
        Set<Map.Entry<String, String>> set = params.entrySet();
        for (Map.Entry<String, String> entry : set) {
            String f_key = entry.getKey();
            String f_value = entry.getValue();
            cookieManager.setCookie(url, f_key + StringDecoder.decode(new byte[]{}, 196) + f_value + StringDecoder2.decode(new byte[]{}, 72));
        }
    }

    /**
     * From API 21 the asynchronous removeAllCookies is followed by flush so the removal reaches
     * storage; older versions use the synchronous removeAllCookie.
     */
    @TargetApi(21)
    public static void clearAllCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookies(null);
            cookieManager.flush();
        } else {
            cookieManager.removeAllCookie();
        }
    }

    /**
     * Returns CookieManager's raw cookie string for the url, which is null when none are set.
     */
    public static String getCookie2(String url) {
        return CookieManager.getInstance().getCookie(url);
    }
}
