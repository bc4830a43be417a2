/*
 * Builds an ad configuration from a JSON root: two integer settings, optional primary and
 * secondary windows, an optional item list, and ad items kept both in order and indexed by id.
 * Each nested type reads its own JSON object with opt getters, so a missing or mistyped key gives
 * 0, an empty string, or the stated default of -1 instead of throwing. Key names all come from
 * decoder calls at read time. A null root leaves every field at its default, so adItems and
 * adIndex stay null; an exception part way through is printed, and fields assigned before it keep
 * their values.
 */
package app.sdk.config;

import app.codec.strings.core.decode.ByteArrayDecoder;
import codec.strings.StringDecoder2;
import app.assets.secure.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppConfig {
    public String tag = AppConfig.class.getSimpleName();
    public int version;
    public int timeout;
    public Window2 primaryWindow;
    public Window2 secondaryWindow;
    public ItemList itemList;
    public List<AdItem> adItems;
    public HashMap<String, AdItem> adIndex;

    /**
     * Callers must null-check windows, itemList, adItems and adIndex, since any of them can stay
     * unset.
     */
    public AppConfig(JSONObject root) {
        if (root == null) {
            Logger.logTagged(tag, ByteArrayDecoder.decryptBytes(new byte[]{}, 40));
            return;
        }
        try {
            this.version = root.optInt(StringDecoder2.decryptString(new byte[]{107, 47, 117, 85, 52, 55, 122, 82, 115, 77, 103, 61, 10}, 224));
            this.timeout = root.optInt(StringDecoder2.decryptString(new byte[]{}, 41));

            if (root.optJSONObject(StringDecoder2.decryptString(new byte[]{}, 237)) != null) {
                this.primaryWindow = new Window2(
                        root.optJSONObject(StringDecoder2.decryptString(new byte[]{}, 54))
                );
            }
            // Only a missing secondary window is logged; a missing primary window is skipped
            // without a log.
            if (root.optJSONObject(StringDecoder2.decryptString(new byte[]{}, 224)) != null) {
                this.secondaryWindow = new Window2(
                        root.optJSONObject(StringDecoder2.decryptString(new byte[]{}, 200))
                );
            } else {
                Logger.logTagged(this.tag, ByteArrayDecoder.decryptBytes(new byte[]{}, 124));
            }

            // itemList stays null when the array is missing.
            if (root.optJSONArray(ByteArrayDecoder.decryptBytes(new byte[]{}, 221)) != null) {
                this.itemList = new ItemList(
                        root.optJSONArray(StringDecoder2.decryptString(new byte[]{}, 209))
                );
            }

            JSONArray adsArr = root.optJSONArray(StringDecoder2.decryptString(new byte[]{}, 232));
            // Created before the loop, so a present root with no ads array still yields empty,
            // non-null collections.
            this.adItems = new ArrayList<>();
            this.adIndex = new HashMap<>();

            if (adsArr != null && adsArr.length() > 0) {
                for (int i = 0; i < adsArr.length(); i++) {
                    // getJSONObject throws for a non-object element; the outer catch then stops
                    // parsing and keeps the ads added so far.
                    JSONObject obj = adsArr.getJSONObject(i);
                    AdItem ad = new AdItem(obj);
                    // A repeated adId replaces the earlier entry in the index while both stay in
                    // the list; ids a, a give a list of 2 and an index of 1.
                    this.adIndex.put(ad.adId, ad);
                    this.adItems.add(ad);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Window2 getSecondaryWindow() {
        return secondaryWindow;
    }

    public Window2 getPrimaryWindow() {
        return primaryWindow;
    }

    public ItemList getItemList() {
        return itemList;
    }

    public int getVersion() {
        return version;
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * Inner class, so it is built only through an AppConfig instance; the constructor needs a
     * non-null object, which the caller checks.
     */
    public class Window2 {
        public int lower, upper;
        public int lowerLimit, upperLimit;

        public Window2(JSONObject w) {
            this.lower = w.optInt(StringDecoder2.decryptString(new byte[]{}, 61));
            this.upper = w.optInt(StringDecoder2.decryptString(new byte[]{}, 21));
            // 读取但不保存
            w.optInt(StringDecoder2.decryptString(new byte[]{}, 240));
            this.lowerLimit = w.optInt(ByteArrayDecoder.decryptBytes(new byte[]{}, 88));
            this.upperLimit = w.optInt(StringDecoder2.decryptString(new byte[]{}, 86));
            // 读取但不保存
            w.optInt(ByteArrayDecoder.decryptBytes(new byte[]{}, 68));
        }
    }

    public class ItemList {
        public List<ConfigItem> entries = new ArrayList<>();
        public HashMap<String, ConfigItem> byLabel = new HashMap<>();

        /**
         * A failing element ends the loop but keeps earlier items; a repeated label keeps the last
         * item in byLabel while entries holds all.
         */
        public ItemList(JSONArray arr) {
            try {
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject o = arr.getJSONObject(i);
                    ConfigItem it = new ConfigItem(o);
                    entries.add(it);
                    byLabel.put(it.label, it);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class ConfigItem {
        public String label;
        public int width, height;
        public int offsetX, offsetY;
        public int delay;
        public int repeat;
        public int priority;
        public int limit;

        public ConfigItem(JSONObject o) {
            this.label = o.optString(StringDecoder2.decryptString(new byte[]{}, 229));
            this.width = o.optInt(ByteArrayDecoder.decryptBytes(new byte[]{}, 64));
            this.height = o.optInt(ByteArrayDecoder.decryptBytes(new byte[]{}, 225));
            this.offsetX = o.optInt(ByteArrayDecoder.decryptBytes(new byte[]{}, 7));
            this.offsetY = o.optInt(StringDecoder2.decryptString(new byte[]{}, 63));
            this.delay = o.optInt(ByteArrayDecoder.decryptBytes(new byte[]{}, 89));
            this.repeat = o.optInt(StringDecoder2.decryptString(new byte[]{}, 217));
            this.priority = o.optInt(StringDecoder2.decryptString(new byte[]{}, 250));
            // Defaults to -1 rather than 0 when absent, so a missing limit stays distinct from an
            // explicit zero.
            this.limit = o.optInt(StringDecoder2.decryptString(new byte[]{}, 156), -1);
        }
    }

    public class AdItem {
        public String adId;
        public int slot;
        public int weight;
        public int start;
        public int end;

        public AdItem(JSONObject o) {
            // A missing id becomes an empty string, so every ad without an id shares one index key
            // and only the last is kept there.
            this.adId= o.optString(StringDecoder2.decryptString(new byte[]{}, 171));
            // slot and end default to -1 when absent, while weight and start default to 0.
            this.slot = o.optInt(StringDecoder2.decryptString(new byte[]{}, 175), -1);
            this.weight = o.optInt(ByteArrayDecoder.decryptBytes(new byte[]{}, 186));
            this.start = o.optInt(ByteArrayDecoder.decryptBytes(new byte[]{}, 104));
            this.end = o.optInt(ByteArrayDecoder.decryptBytes(new byte[]{}, 188), -1);
        }
    }
}
