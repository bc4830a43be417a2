/*
 * Builds the query parameters for ad requests and appends them to URLs. fillDeviceInfo writes
 * device, app, configuration and permission values into a map the caller supplies. filterParams
 * copies out the entries named in a key array, and getKeys returns this class's array.
 * fillPlaceholders and appendParam call each other: when a value splits into several pieces, the
 * first piece is appended under its key, and the rest is parsed by parseQueryParams into another
 * map and appended in turn. appendEncodedParam URL-encodes each key and value before joining them
 * to the URL.
 */
package com.vivo.mobilead.network;

import codec.strings.decode.text.fog.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.ConfigManager;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.NetUtil;
import com.vivo.mobilead.util.PermissionUtils2;
import com.vivo.mobilead.util.SystemInfo;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceParams {
    /**
     * This array starts empty and is only returned by getKeys, so passing it unchanged to
     * filterParams yields an empty map, because that method returns early for a zero-length key
     * array.
     */
    private static String[] keys = new String[]{};

    /**
     * The charset name is decoded at run time; if encoding throws for any reason, the input comes
     * back unchanged, so callers may receive text that is not encoded.
     */
    private static String urlEncode(String str) {
        try {
            return URLEncoder.encode(str, StringDecoder2.decode(new byte[]{}, 163));
        } catch (Exception e) {
        }
        return str;
    }

    /**
     * A null key leaves the URL unchanged. A null value skips encoding and is joined by string
     * concatenation, so it appears as the text null. An encoding failure is printed and the raw
     * text is kept.
     */
    private static String appendEncodedParam(String baseUrl, String key, String value) {
        if (key == null) {
            return baseUrl;
        }
        try {
            key = URLEncoder.encode(key, StringDecoder.decode(new byte[]{}, 130));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!(value == null)) {
            try {
                value = URLEncoder.encode(value, StringDecoder2.decode(new byte[]{}, 202));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The URL, a decoded prefix, the key, a decoded middle string and the value are joined,
        // with no check of what the URL already ends with.
        baseUrl += StringDecoder.decode(new byte[]{}, 12) + key + StringDecoder2.decode(new byte[]{}, 52) + value;
        return baseUrl;
    }

    /**
     * Either argument being null returns the URL as given. Pairs are appended in the order of the
     * map's iterator, which for a HashMap is not fixed.
     */
    public static String fillPlaceholders(String baseUrl, Map<String, String> params) {
        if (baseUrl == null || params == null) {
            return baseUrl;
        }

        Iterator iterator = params.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, String> param = (Map.Entry) iterator.next();
            String key = param.getKey();
            String value = param.getValue();
            // Null keys are skipped here; empty keys reach appendParam, which returns the URL
            // unchanged.
            if (key != null) {
                baseUrl = appendParam(baseUrl, key, value);
            }
        }

        // If the built URL contains one decoded string it is returned as is; otherwise the first
        // match of another decoded string is replaced. replaceFirst treats its first argument as a
        // regular expression.
        if (baseUrl.contains(StringDecoder.decode(new byte[]{}, 69))) {
            return baseUrl;
        } else {
            return baseUrl.replaceFirst(StringDecoder.decode(new byte[]{}, 195), StringDecoder.decode(new byte[]{}, 188));
        }
    }

    /**
     * An empty or null key returns the URL unchanged. A blank value, or one that splits into a
     * single piece, is appended whole.
     */
    public static String appendParam(String baseUrl, String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return baseUrl;
        }

        String[] parsedUrl = null;
        if (value != null && value.trim().length() > 0) {
            parsedUrl = value.split(StringDecoder2.decode(new byte[]{}, 136));
        }
        // The remainder starts one character past the first piece. Example: a value of length 10
        // whose first piece has length 4 appends that piece under the key, then parses the
        // substring from index 5 and appends its pairs through fillPlaceholders.
        if (parsedUrl != null && parsedUrl.length > 1) {
            return fillPlaceholders(appendEncodedParam(baseUrl, key, parsedUrl[0]),
                    parseQueryParams(value.substring(parsedUrl[0].length() + 1)));
        } else {
            return appendEncodedParam(baseUrl, key, value);
        }
    }

    /**
     * Collects the key/value pairs that the pattern finds in the given text.
     */
    private static Map<String, String> parseQueryParams(String query) {
        // Group 1 of each match becomes the key and group 2 the value. Because the result is a
        // HashMap, a repeated key keeps its last match. A null or blank query gives an empty map.
        Map<String, String> params = new HashMap<>();
        if (query != null && query.trim().length() > 0) {
            Matcher matcher = Pattern.compile(StringDecoder.decode(new byte[]{}, 75)).matcher(query);
            while (matcher.find()) {
                params.put(matcher.group(1), matcher.group(2));
            }
        }
        return params;
    }

    /**
     * Puts the device and app parameters into the given map.
     * @param params The data structure to save all the params
     */
    public static void fillDeviceInfo(Map<String, String> params) {
        // A null map is ignored.
        if (params == null) {
            return;
        }
        // The whole body shares one try block, so an exception from any getter stops filling at
        // that point and the entries already put stay in the map.
        try {
            // Most values pass through urlEncode before being stored; some, such as the product
            // name, density, Android ID and version name, are stored exactly as returned.
            params.put(StringDecoder.decode(new byte[]{}, 222), urlEncode(android.os.Build.VERSION.RELEASE));
            params.put(StringDecoder2.decode(new byte[]{}, 225), urlEncode(String.valueOf(Build.VERSION.SDK_INT)));
            params.put(StringDecoder.decode(new byte[]{}, 109), urlEncode(String.valueOf(Build.MANUFACTURER)));
            params.put(StringDecoder2.decode(new byte[]{}, 162), urlEncode(String.valueOf(System.currentTimeMillis())));
            params.put(StringDecoder.decode(new byte[]{}, 190), SystemUtils.getProductName());
            // Values that need a Context are only added when AdManager holds one.
            Context context = AdManager.getInstance().getContext();
            if (context != null) {
                params.put(StringDecoder.decode(new byte[]{}, 236), urlEncode(String.valueOf(DeviceInfo.getInstance(context).getScreenWidth())));
                params.put(StringDecoder.decode(new byte[]{}, 243), urlEncode(String.valueOf(DeviceInfo.getInstance(context).getScreenHeight())));
                params.put(StringDecoder2.decode(new byte[]{}, 45), urlEncode(DeviceInfo.getInstance(context).getDeviceId()));
                params.put(StringDecoder2.decode(new byte[]{}, 241), String.valueOf(DeviceInfo.getInstance(context).getDensity()));
                params.put(StringDecoder2.decode(new byte[]{}, 218),String.valueOf(DeviceInfo.getInstance(context).getAndroidId()));
                params.put(StringDecoder2.decode(new byte[]{}, 45), urlEncode(String.valueOf(NetUtil.getNetType(AdManager.getInstance().getContext()))));

                params.put(StringDecoder2.decode(new byte[]{}, 4),urlEncode(DeviceInfo.getInstance(context).getImei()));
                params.put(StringDecoder2.decode(new byte[]{}, 145), ConfigManager.getInstance().getVcode());
                String oaid = DeviceInfo.getInstance(context).getOaid();
                // The OAID is stored only when non-empty, and so is the VAID below.
                if (!TextUtils.isEmpty(oaid)) {
                    params.put(StringDecoder2.decode(new byte[]{}, 141), urlEncode(oaid));
                }

                String vaid = ConfigManager.getInstance().getVaid();
                if (!TextUtils.isEmpty(vaid)) {
                    params.put(StringDecoder2.decode(new byte[]{}, 245), urlEncode(vaid));
                }

                params.put(StringDecoder2.decode(new byte[]{}, 151), DeviceInfo.getInstance(context).getOpenUdid());
                params.put(StringDecoder.decode(new byte[]{}, 52), String.valueOf(DeviceInfo.getInstance(context).getMgt()));
                params.put(StringDecoder.decode(new byte[]{}, 80), String.valueOf(DeviceInfo.getInstance(context).getVersionCode()));
                params.put(StringDecoder.decode(new byte[]{}, 87), DeviceInfo.getInstance(context).getVersionName());
                params.put(StringDecoder.decode(new byte[]{}, 128), String.valueOf(checkAdState(context)));
            }

            // Fixed entries follow: the numbers 6244 and 3 stored as strings, and two decoded
            // constant strings.
            params.put(StringDecoder.decode(new byte[]{}, 134), String.valueOf(6244));
            params.put(StringDecoder2.decode(new byte[]{}, 21), StringDecoder.decode(new byte[]{}, 228));
            params.put(StringDecoder.decode(new byte[]{}, 59), String.valueOf(3));
            params.put(StringDecoder2.decode(new byte[]{}, 115), StringDecoder.decode(new byte[]{}, 81));
            params.put(StringDecoder2.decode(new byte[]{}, 238), urlEncode(String.valueOf(AdManager.getInstance().getAppEx())));
            // With no context, appInfo stays empty, so the fallback below always takes the
            // AdConfigManager value.
            boolean permissionInfo = false;
            String appInfo = "";

            if (context != null) {
                appInfo = ConfigManager.getInstance().getAppInfo();
            }
            // AdConfigManager's app info is used when ConfigManager's is empty or equals a decoded
            // string. Only in this branch, and only with a context, is the permission flag
            // computed and stored as 1 or 0.
            if (TextUtils.isEmpty(appInfo) || StringDecoder.decode(new byte[]{}, 104).equals(appInfo)) {
                appInfo = AdConfigManager.getInstance().getAppInfo();
                if (context != null) {
                    int result;

                    // From API 23 checkSelfPermission is used; earlier releases use
                    // checkPermission with this process's pid and uid. Both return 0 for
                    // PERMISSION_GRANTED, which is what result == 0 tests.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        result = context.checkSelfPermission(StringDecoder.decode(new byte[]{}, 93));
                    } else {
                        result = context.checkPermission(StringDecoder2.decode(new byte[]{}, 203),
                                Process.myPid(), Process.myUid());
                    }

                    if (result == 0) {
                        permissionInfo = true;
                    }
                    params.put(StringDecoder2.decode(new byte[]{}, 111), String.valueOf(permissionInfo ? 1 : 0));
                }
            }

            params.put(StringDecoder2.decode(new byte[]{}, 142),urlEncode(appInfo));
            params.put(StringDecoder2.decode(new byte[]{}, 30), urlEncode(ConfigManager.getInstance().getDl()));
            // The rm value is stored only when it is non-zero.
            if (SystemInfo.getRm() != 0) {
                params.put(StringDecoder.decode(new byte[]{}, 127), String.valueOf(SystemInfo.getRm()));
            }
            // appInfo is reused for the manufacture date and then the verAd value; each is stored
            // only when non-empty.
            appInfo = ConfigManager.getInstance().getManufactureDate();
            if (!TextUtils.isEmpty(appInfo)) {
                params.put(StringDecoder.decode(new byte[]{}, 143), appInfo);
            }
            appInfo = ConfigManager.getInstance().getVerAd();
            if (!TextUtils.isEmpty(appInfo)) {
                params.put(StringDecoder2.decode(new byte[]{}, 9),urlEncode(appInfo));
                // Dark mode is added only when verAd is non-empty and a context exists.
                if (context != null) {
                    params.put(StringDecoder2.decode(new byte[]{}, 36), String.valueOf(DeviceInfo.getInstance(context).getDarkMode()));
                }
            }

            params.put(StringDecoder.decode(new byte[]{}, 243), ConfigManager.getInstance().getOs());
            params.put(StringDecoder.decode(new byte[]{}, 194), ConfigManager.getInstance().getPackageName());
            params.put(StringDecoder2.decode(new byte[]{}, 237), ConfigManager.getInstance().getUuid());
            params.put(StringDecoder.decode(new byte[]{}, 231), String.valueOf(ConfigManager.getInstance().getSf()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new map is always returned, empty when either input is null or empty. Listed keys that are
     * missing from params are skipped, and the values are the same String objects as in params.
     */
    public static Map<String, String> filterParams(Map<String, String> params, String[] keys) {
        Map<String, String> filteredParams = new HashMap<String, String>();
        if (params == null || params.isEmpty() || keys == null || keys.length <= 0) {
            return filteredParams;
        }

        for (String key : keys) {
            if (params.containsKey(key)) {
                filteredParams.put(key, params.get(key));
            }
        }

        return filteredParams;
    }

    public static String[] getKeys(){
        return keys;
    }

    /**
     * Returns a code from 0 to 7. The checks run in a fixed order and the first one that matches
     * decides the code. Example: not restricted, permission granted, not disabled, entries
     * present, state 5 with stateUpdated true returns 5 and clears the flag, so a second call with
     * the state unchanged falls through to 7.
     */
    private static int checkAdState(Context context) {
        if (ConfigManager.getInstance().isRestricted() && !ConfigManager.getInstance().isAllowed()) {
            LogUtil.d(StringDecoder.decode(new byte[]{}, 79),
                    StringDecoder.decode(new byte[]{}, 177));
            return 0;
        }
        // From API 23, code 1 is returned only when both permissions are denied; if either is
        // granted, the checks continue. Below API 23 this step is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = context.checkSelfPermission(StringDecoder2.decode(new byte[]{}, 229));
            if(result != 0){
                result = context.checkSelfPermission(StringDecoder2.decode(new byte[]{}, 152));
                if (result != 0) {
                    LogUtil.d(StringDecoder.decode(new byte[]{}, 3),
                            StringDecoder.decode(new byte[]{}, 92));
                    return 1;
                }
            }
        }

        if (PermissionUtils2.isDisabled(context)) {
            LogUtil.d(StringDecoder2.decode(new byte[]{}, 203),
                    StringDecoder.decode(new byte[]{}, 156));
            return 2;
        } else if (PermissionUtils2.getEntries(context).isEmpty()) {
            LogUtil.d(StringDecoder2.decode(new byte[]{}, 90),
                    StringDecoder2.decode(new byte[]{}, 234));
            return 3;
        } else if (4 == PermissionUtils2.state) {
            LogUtil.d(StringDecoder2.decode(new byte[]{}, 181),
                    StringDecoder.decode(new byte[]{}, 66));
            return 4;
        } else if ((5 == PermissionUtils2.state || 6 == PermissionUtils2.state) && PermissionUtils2.stateUpdated) {
            // The flag is cleared before returning, so codes 5 and 6 are reported once per update;
            // the log text is chosen by which of the two states is set.
            PermissionUtils2.stateUpdated = false;
            LogUtil.d(StringDecoder.decode(new byte[]{}, 40),
                    5 == PermissionUtils2.state ? StringDecoder2.decode(new byte[]{}, 104)
                            : StringDecoder.decode(new byte[]{}, 249));

            return PermissionUtils2.state;
        }
        // Code 7 is the result when no earlier condition matched.
        LogUtil.d(StringDecoder2.decode(new byte[]{}, 40),
                StringDecoder.decode(new byte[]{}, 72));
        return 7;
    }

}
