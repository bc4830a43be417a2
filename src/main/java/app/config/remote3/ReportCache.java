/*
 * Keeps a process-wide cache of a user id, three other identifier strings and a JSON list of keyed
 * entries, and mirrors each into MmkvStore so restoreState can reload them later. Incoming maps
 * reach onEvent, which routes by event name to handleEvent; that method updates the static fields
 * and rewrites the stored copy after every change. sendReport reads the same statics, prunes
 * entries older than the current clock date through removeExpiredEvents, merges ConfigStore
 * session data and hands the map to StatsReporter. Because all state is static, every ReportCache
 * instance shares it.
 */
package app.config.remote3;

import app.assets.secure.MmkvStore;
import app.assets.secure.NtpClock;
import app.assets.secure.Logger;
import app.config.store.ConfigStore;
import sdk.base.text.codec.strings.ByteArrayDecoder;
import codec.strings.StringDecoder2;

import android.os.Build;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportCache {
    /**
     * Created lazily by getInstance on first call; all cached data lives in the static fields
     * below, not in this object.
     */
    public static ReportCache instance;
    public static String adId = "";
    public static String channelId = "";
    public static String deviceToken = "";
    /**
     * Set by removeExpiredEvents on its first run with a non-zero clock, so pruning happens at
     * most once per process.
     */
    public static boolean flushed = false;
    /**
     * Holds JSON objects with four string fields each; the first field acts as the key that
     * handleEvent matches on, and is null until restoreState or handleEvent creates it.
     */
    public static JSONArray pendingEvents;
    public static String userId = "";

    /**
     * A null or empty value is not written, so the previously stored value stays in MmkvStore even
     * when the static field was just set to empty.
     */
    public static void putIfNotEmpty(String str, String str2) {
        if (!TextUtils.isEmpty(str2)) {
            MmkvStore.putString(str, str2);
        }
    }

    public static ReportCache getInstance() {
        if (instance == null) {
            instance = new ReportCache();
        }
        return instance;
    }

    /**
     * Handles three independent key groups in one map, and more than one can apply in a single
     * call. Values are cast to String, so a non-String value throws and is caught below, leaving
     * the updates made before it in place.
     */
    public static void handleEvent(Map<String, Object> map) {
        String str;
        String str2;
        boolean z;
        try {
            if (map.containsKey(ByteArrayDecoder.decryptString(new byte[0], 206))) {
                userId = (String) map.get(StringDecoder2.decryptString(new byte[0], 254));
                putIfNotEmpty(StringDecoder2.decryptString(new byte[0], 62), userId);
            }
            // The second value is stored in one of three fields chosen by matching the first value
            // against three names; a name that matches none is ignored.
            if (map.containsKey(ByteArrayDecoder.decryptString(new byte[0], 190))) {
                String str5 = (String) map.get(ByteArrayDecoder.decryptString(new byte[0], 5));
                String str6 = (String) map.get(ByteArrayDecoder.decryptString(new byte[0], 135));
                if (TextUtils.equals(StringDecoder2.decryptString(new byte[0], 187), str5)) {
                    deviceToken = str6;
                    putIfNotEmpty(ByteArrayDecoder.decryptString(new byte[0], 18), deviceToken);
                } else if (TextUtils.equals(ByteArrayDecoder.decryptString(new byte[0], 71), str5)) {
                    channelId = str6;
                    putIfNotEmpty(ByteArrayDecoder.decryptString(new byte[0], 168), channelId);
                } else if (TextUtils.equals(StringDecoder2.decryptString(new byte[0], 216), str5)) {
                    adId = str6;
                    putIfNotEmpty(ByteArrayDecoder.decryptString(new byte[0], 156), adId);
                }
            }
            if (map.containsKey(StringDecoder2.decryptString(new byte[0], 126))) {
                String str7 = (String) map.get(StringDecoder2.decryptString(new byte[0], 232));
                // Each of the three optional values defaults to an empty string when its key is
                // absent, so new or updated entries always have all four fields.
                String str8 = "";
                if (map.containsKey(ByteArrayDecoder.decryptString(new byte[0], 11))) {
                    str = (String) map.get(StringDecoder2.decryptString(new byte[0], 102));
                } else {
                    str = str8;
                }
                if (map.containsKey(StringDecoder2.decryptString(new byte[0], 60))) {
                    str2 = (String) map.get(StringDecoder2.decryptString(new byte[0], 78));
                } else {
                    str2 = str8;
                }
                if (map.containsKey(StringDecoder2.decryptString(new byte[0], 86))) {
                    str8 = (String) map.get(ByteArrayDecoder.decryptString(new byte[0], 203));
                }
                // With an empty or missing list there is nothing to match, so z stays true and a
                // new entry is appended.
                if (pendingEvents == null || pendingEvents.length() <= 0) {
                    if (pendingEvents == null) {
                        pendingEvents = new JSONArray();
                    }
                    z = true;
                } else {
                    z = true;
                    // Update the first stored entry with the same key instead of adding a new one
                    for (int i = 0; i < pendingEvents.length(); i++) {
                        JSONObject jSONObject = (JSONObject) pendingEvents.get(i);
                        if (jSONObject.has(StringDecoder2.decryptString(new byte[0], 4)) && TextUtils.equals(jSONObject.getString(ByteArrayDecoder.decryptString(new byte[0], 109)), str7)) {
                            jSONObject.put(ByteArrayDecoder.decryptString(new byte[0], 46), str7);
                            jSONObject.put(StringDecoder2.decryptString(new byte[0], 221), str);
                            jSONObject.put(ByteArrayDecoder.decryptString(new byte[0], 10), str2);
                            jSONObject.put(StringDecoder2.decryptString(new byte[0], 184), str8);
                            z = false;
                            break;
                        }
                    }
                }
                // Reached when no stored entry had the same key; the list grows by one.
                if (z) {
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put(StringDecoder2.decryptString(new byte[0], 105), str7);
                    jSONObject2.put(ByteArrayDecoder.decryptString(new byte[0], 148), str);
                    jSONObject2.put(ByteArrayDecoder.decryptString(new byte[0], 39), str2);
                    jSONObject2.put(ByteArrayDecoder.decryptString(new byte[0], 12), str8);
                    pendingEvents.put(jSONObject2);
                }
                // The whole list is serialized and stored again after each add or update, so the
                // stored copy matches memory.
                putIfNotEmpty(StringDecoder2.decryptString(new byte[0], 83), pendingEvents.toString());
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    // Runs once after the clock has a time; drops entries whose stored date lies before the current date
    public static void removeExpiredEvents() {
        // A zero time is taken to mean the clock has no value yet; returning without setting
        // flushed lets a later call try again.
        long time = NtpClock.getInstance().now().getTime();
        if (time != 0 && !flushed) {
            flushed = true;
            if (pendingEvents != null && pendingEvents.length() > 0) {
                for (int i = 0; i < pendingEvents.length(); i++) {
                    try {
                        JSONObject jSONObject = (JSONObject) pendingEvents.get(i);
                        if (jSONObject.has(StringDecoder2.decryptString(new byte[0], 152))) {
                            // The stored date and the current date are split into three numeric
                            // fields and compared field by field. Example: stored 3,4,9 against
                            // now 3,5,1 gives equal first fields and 5 > 4 in the second, so the
                            // entry is removed; an equal date is kept.
                            String[] split = jSONObject.getString(ByteArrayDecoder.decryptString(new byte[0], 154)).split(StringDecoder2.decryptString(new byte[0], 101));
                            String[] split2 = new SimpleDateFormat(StringDecoder2.decryptString(new byte[0], 228)).format(new Date(NtpClock.getInstance().now().getTime())).split(StringDecoder2.decryptString(new byte[0], 105));
                            boolean z = Integer.parseInt(split2[0]) > Integer.parseInt(split[0]) || (Integer.parseInt(split2[0]) == Integer.parseInt(split[0]) && Integer.parseInt(split2[1]) > Integer.parseInt(split[1])) || ((Integer.parseInt(split2[0]) == Integer.parseInt(split[0]) && Integer.parseInt(split2[1]) == Integer.parseInt(split[1]) && Integer.parseInt(split2[2]) > Integer.parseInt(split[2])));
                            // JSONArray.remove exists only from API 19, so on older devices
                            // expired entries stay in the list.
                            if (z && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                pendingEvents.remove(i);
                                // Stepping back keeps the element that shifted into slot i from
                                // being skipped.
                                i--;
                            }
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Builds a three-entry map from an integer and two strings; the integer is boxed, not
     * converted to text.
     */
    public HashMap<String, Object> buildEvent(int i, String str, String str2) {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put(ByteArrayDecoder.decryptString(new byte[0], 73), Integer.valueOf(i));
        hashMap.put(StringDecoder2.decryptString(new byte[0], 178), str);
        hashMap.put(StringDecoder2.decryptString(new byte[0], 157), str2);
        return hashMap;
    }

    /**
     * The integer argument is stored as its decimal string; identifiers are added only when
     * non-empty.
     */
    public void sendReport(int i) {
        Logger.logDebug(ByteArrayDecoder.decryptString(new byte[0], 64), ByteArrayDecoder.decryptString(new byte[0], 158));
        HashMap hashMap = new HashMap();
        hashMap.put(StringDecoder2.decryptString(new byte[0], 185), i + "");
        if (!TextUtils.isEmpty(userId)) {
            hashMap.put(ByteArrayDecoder.decryptString(new byte[0], 21), userId);
        }
        if (!TextUtils.isEmpty(deviceToken)) {
            hashMap.put(StringDecoder2.decryptString(new byte[0], 150), deviceToken);
        }
        if (!TextUtils.isEmpty(channelId)) {
            hashMap.put(StringDecoder2.decryptString(new byte[0], 253), channelId);
        }
        if (!TextUtils.isEmpty(adId)) {
            hashMap.put(StringDecoder2.decryptString(new byte[0], 116), adId);
        }
        if (pendingEvents != null && pendingEvents.length() > 0) {
            // Pruning runs only when entries exist, and the length is checked again because every
            // entry may have been removed.
            removeExpiredEvents();
            if (pendingEvents.length() > 0) {
                hashMap.put(ByteArrayDecoder.decryptString(new byte[0], 52), pendingEvents.toString());
            }
        }
        HashMap map = ConfigStore.getInstance().sessionData;
        if (map != null && map.size() > 0) {
            // Session data is merged last, so any of its keys that match keys above replace those
            // values.
            hashMap.putAll(map);
            Logger.logDebug(StringDecoder2.decryptString(new byte[0], 25), ByteArrayDecoder.decryptString(new byte[0], 150) + map.size());
        }
        StatsReporter.getInstance().trackEvent(ByteArrayDecoder.decryptString(new byte[0], 159), hashMap);
    }

    /**
     * Call before sendReport or handleEvent rely on state; each missing key reads back as an empty
     * string.
     */
    public void restoreState() {
        userId = MmkvStore.getString(ByteArrayDecoder.decryptString(new byte[0], 15), "");
        deviceToken = MmkvStore.getString(StringDecoder2.decryptString(new byte[0], 49), "");
        channelId = MmkvStore.getString(StringDecoder2.decryptString(new byte[0], 196), "");
        adId = MmkvStore.getString(ByteArrayDecoder.decryptString(new byte[0], 104), "");
        String string = MmkvStore.getString(StringDecoder2.decryptString(new byte[0], 79), "");
        // An empty stored list leaves pendingEvents unchanged, and a parse failure also keeps the
        // previous value.
        if (string.length() > 0) {
            try {
                pendingEvents = new JSONArray(string);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void onEvent(String str, Map<String, Object> map) {
        // The first branch only updates the user id; a second name check below can still pass the
        // same map to handleEvent.
        if (TextUtils.equals(ByteArrayDecoder.decryptString(new byte[0], 204), str) && map.containsKey(ByteArrayDecoder.decryptString(new byte[0], 41))) {
            userId = (String) map.get(ByteArrayDecoder.decryptString(new byte[0], 78));
            putIfNotEmpty(ByteArrayDecoder.decryptString(new byte[0], 167), userId);
        }
        if (TextUtils.equals(ByteArrayDecoder.decryptString(new byte[0], 70), str) || TextUtils.equals(StringDecoder2.decryptString(new byte[0], 41), str)) {
            handleEvent(map);
        }
    }
}
