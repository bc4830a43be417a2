/*
 * Wraps one app-private SharedPreferences file in static helpers. init must run before any other
 * method, because all of them use the shared prefs field. Scalar values are stored under the key
 * joined to a name and written synchronously with commit. String sets and maps use the key alone
 * and are written with apply. Maps are kept as JSON text and read back as a two-level map of
 * strings.
 */
package app.assets.secure;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import codec.strings.ByteArrayDecoder;

/**
 * Class for storing app's preferences
 */
public class PrefsStore2 {

   public static SharedPreferences prefs;

   public static void init(Context context) {
      // Only the first call opens the file; later calls keep the existing instance, whatever
      // context they pass.
      if (prefs == null) {
         prefs = context.getSharedPreferences(ByteArrayDecoder.decryptBytes(new byte[]{}, 62), Context.MODE_PRIVATE);
      }
   }

   public static void putString(String key, String name, String value) {
      prefs.edit().putString(buildKey(key, name), value).commit();
   }

   public static void putInt(String key, String name, int value) {
      prefs.edit().putInt(buildKey(key, name), value).commit();
   }

   public static void putLong(String key, String name, long value) {
      prefs.edit().putLong(buildKey(key, name), value).commit();
   }

   public static void putBoolean(String key, String name, boolean value) {
      prefs.edit().putBoolean(buildKey(key, name), value).commit();
   }

   public static boolean contains(String key, String name) {
      return prefs.contains(buildKey(key, name));
   }

   /**
    * This is plain concatenation, so ("ab", "c") and ("a", "bc") map to the same stored key "abc".
    */
   public static String buildKey(String key, String name) {
      return key+name;
   }

   public static void putStringSet(String key, Set<String> set) {
      prefs.edit().putStringSet(key, set).apply();
   }

   public static String getString(String key, String name, String defvalue) {
      return prefs.getString(buildKey(key, name), defvalue);
   }

   public static int getInt(String key, String name, int defvalue) {
      return prefs.getInt(buildKey(key, name), defvalue);
   }

   public static long getLong(String key, String name, long defvalue) {
      return prefs.getLong(buildKey(key, name), defvalue);
   }

   public static boolean getBoolean(String key, String name, boolean defvalue) {
      return prefs.getBoolean(buildKey(key, name), defvalue);
   }

   public static Set<String> getStringSet(String key, Set<String> defaultValue) {
      return prefs.getStringSet(key, defaultValue);
   }

   public static HashMap<String, String> parseJsonMap(String jsonString) {
      // On invalid JSON the entries read before the error are kept, so the map may be empty or
      // partial. getString turns non-string values into their text.
      HashMap<String, String> triggerAppsMap = new HashMap<>();
      try {
         JSONObject json = new JSONObject(jsonString);
         Iterator<String> keys = json.keys();
         while(keys.hasNext()) {
            String key = keys.next();
            String value = json.getString(key);
            triggerAppsMap.put(key, value);
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }
      return triggerAppsMap;
   }

   public static HashMap<String, HashMap<String, String>> getJsonMap(String key){
      // An absent key or empty text returns null, while unparseable text returns an empty or
      // partial map.
      String jsonString = prefs.getString(key, "");
      if(jsonString.length() > 0) {
         HashMap<String, HashMap<String, String>> mainMap = new HashMap<>();
         try {
            JSONObject json = new JSONObject(jsonString);
            Iterator<String> keys = json.keys();
            while(keys.hasNext()) {
               String primaryVal = keys.next();
               // Each inner value is read as text and parsed again, so nested objects become
               // string-to-string maps, and values that are not JSON objects become empty maps.
               mainMap.put(primaryVal, parseJsonMap(json.getString(primaryVal)));
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }
         return mainMap;
      }
      return null;
   }

   public static <K,V> void putMap(String key, Map<K,V> data) {
      SharedPreferences.Editor edit = prefs.edit();
      try {
         // If the conversion throws, nothing is put, but apply still runs with an empty edit.
         JSONObject json = new JSONObject(data);
         String jsonString = json.toString();
         edit.putString(key, jsonString);
      } catch (Exception e) {
         e.printStackTrace();
      }
      edit.apply();
   }
}
