/*
 * Holds one plugin configuration record of seven public fields and converts it to and from a JSON
 * object string with org.json, using keys decoded at runtime. Failures are swallowed: fromJson
 * yields null and toJson yields an empty string, so callers must check for both. Entries are
 * ordered by versionCode alone.
 */
package com.vivo.unionsdk.config;

import codec.strings.runtime.decode.impl.StringDecoder;
import codec.strings.StringDecoder2;

import org.json.JSONObject;

public class ConfigEntry implements Comparable<ConfigEntry> {
    public String packageName;
    public int versionCode;
    public int fileSize;
    public String downloadUrl;
    public String fileName;
    public int priority;
    public boolean enabled;

    /**
     * A missing key, a wrong value type or malformed text throws inside the try, so the whole
     * parse returns null and never a partly filled entry.
     */
    public static ConfigEntry fromJson(String content) {
        try {
            ConfigEntry entry = new ConfigEntry();
            JSONObject o = new JSONObject(content);
            entry.packageName = o.getString(StringDecoder2.decryptString(new byte[] {}, 104));
            entry.versionCode = o.getInt(StringDecoder2.decryptString(new byte[] {}, 102));
            entry.fileSize = o.getInt(StringDecoder.decrypt(new byte[] {}, 125));
            entry.downloadUrl = o.getString(StringDecoder.decrypt(new byte[] {}, 42));
            entry.fileName = o.getString(StringDecoder2.decryptString(new byte[] {}, 19));
            entry.priority = o.getInt(StringDecoder.decrypt(new byte[] {}, 230));
            entry.enabled = o.getBoolean(StringDecoder.decrypt(new byte[] {}, 232));
            return entry;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A null entry makes the first field read throw a NullPointerException, and the catch turns
     * that into an empty string.
     */
    public static String toJson(ConfigEntry entry) {
        try {
            JSONObject o = new JSONObject();
            o.put(StringDecoder.decrypt(new byte[] {}, 32), entry.packageName);
            o.put(StringDecoder2.decryptString(new byte[] {}, 191), entry.versionCode);
            o.put(StringDecoder.decrypt(new byte[] {}, 63), entry.fileSize);
            o.put(StringDecoder2.decryptString(new byte[] {}, 149), entry.downloadUrl);
            o.put(StringDecoder.decrypt(new byte[] {}, 88), entry.fileName);
            o.put(StringDecoder.decrypt(new byte[] {}, 187), entry.priority);
            o.put(StringDecoder.decrypt(new byte[] {}, 86), entry.enabled);
            return o.toString();
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String toString() {
        // Puts the JSON text between two decoded strings; when toJson fails, the middle part is
        // empty.
        return StringDecoder2.decryptString(new byte[] {}, 241) + toJson(this) + StringDecoder2.decryptString(new byte[] {}, 126);
    }

    @Override
    public int compareTo(ConfigEntry configEntry) {
        // A null argument counts as smaller, so a non-null entry sorts after it. Otherwise the
        // sign of the version difference decides: 5 against 3 gives 2, so this entry sorts later.
        if(configEntry == null){
            return 1;
        }
        return this.versionCode - configEntry.versionCode;
    }
}
