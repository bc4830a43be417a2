/*
 * Parses one level's settings from a JSON object into public fields and nested objects. The
 * constructor reads the scalar values first. It builds the two bonus objects and the spawn list
 * only when their JSON sections are found, then fills a unit list and a title-to-unit map from a
 * unit array. Bonus, SpawnList, Spawn and Unit are inner classes, so each one exists only inside a
 * LevelConfig instance. Exceptions are caught and printed, so fields set before a failure keep
 * their values and the rest keep their defaults.
 */
package app.map.config;

import app.assets.secure.Logger;

import app.codec.strings.text.impl.StringDecoder;
import codec.strings.StringDecoder2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LevelConfig {
    public String name = LevelConfig.class.getSimpleName();

    public int level;
    public int duration;

    public Bonus normalBonus;
    public Bonus rareBonus;
    public SpawnList spawns;

    public List<Unit> units;
    public HashMap<String, Unit> unitsByName;

    /**
     * On null input the constructor logs a warning and returns at once, so units and unitsByName
     * stay null instead of empty, and every int field stays 0.
     */
    public LevelConfig(final JSONObject object) {
        if (object == null) {
            Logger.w(name, StringDecoder.decode(new byte[]{}, 67));
            return;
        }
        try {
            // optInt returns 0 for a missing or non-numeric key, so level and duration fall back
            // to 0 without throwing.
            level = object.optInt(StringDecoder.decode(new byte[]{54, 90, 51, 80, 59, 100, 9, 104, 16}, 85));
            duration = object.optInt(StringDecoder2.decode(new byte[]{}, 172));
            // Значения читаются, но не сохраняются
            object.optInt(StringDecoder2.decode(new byte[]{}, 237));
            object.optInt(StringDecoder2.decode(new byte[]{}, 1));

            // normalBonus stays null unless this lookup finds an object, so callers of
            // getNormalBonus must handle null.
            if (object.optJSONObject(StringDecoder.decode(new byte[]{}, 206)) != null) {
                normalBonus = new Bonus(object.optJSONObject(StringDecoder.decode(new byte[]{}, 122)));
            }

            if (object.optJSONObject(StringDecoder2.decode(new byte[]{}, 245)) != null) {
                rareBonus = new Bonus(object.optJSONObject(StringDecoder2.decode(new byte[]{}, 174)));
            }

            // spawns stays null when no array is found here.
            if (object.optJSONArray(StringDecoder2.decode(new byte[]{}, 122)) != null) {
                spawns = new SpawnList(object.optJSONArray(StringDecoder2.decode(new byte[]{}, 56)));
            }

            final JSONArray unitsJson = object.optJSONArray(StringDecoder.decode(new byte[]{}, 13));

            // Once parsing reaches this point, both collections are non-null even if the unit
            // array is missing or empty.
            units = new ArrayList<>();
            unitsByName = new HashMap<>();

            if (unitsJson != null && unitsJson.length() > 0) {
                for (int i = 0; i < unitsJson.length(); i++) {
                    // getJSONObject throws if an element is not an object, and the outer catch
                    // then ends the loop, keeping the units already added.
                    final JSONObject item = unitsJson.getJSONObject(i);

                    final Unit unit = new Unit(item);
                    // Units that share a title overwrite each other in the map, but the list keeps
                    // every one: for titles A, B, A the list has 3 entries and the map has 2, with
                    // A mapped to the last one.
                    unitsByName.put(Unit.titleOf(unit), unit);
                    units.add(unit);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class Bonus {
        public int minRubies;
        public int maxRubies;
        public int minFreeze;
        public int maxFreeze;
        public int chanceDrop;
        public int chanceGamble;
        public int chanceBrake;

        public Bonus(final JSONObject object) {
            minRubies = object.optInt(StringDecoder.decode(new byte[]{}, 17));
            // Fields read with a -1 fallback let a missing key be told apart from an explicit 0,
            // while minRubies, chanceGamble and chanceBrake fall back to 0.
            maxRubies = object.optInt(StringDecoder2.decode(new byte[]{}, 55), -1);
            minFreeze = object.optInt(StringDecoder2.decode(new byte[]{}, 77), -1);
            maxFreeze = object.optInt(StringDecoder2.decode(new byte[]{}, 226), -1);
            chanceDrop = object.optInt(StringDecoder.decode(new byte[]{}, 190), -1);
            chanceGamble = object.optInt(StringDecoder.decode(new byte[]{}, 239));
            chanceBrake = object.optInt(StringDecoder2.decode(new byte[]{}, 106));
        }
    }

    public class SpawnList {
        public List<Spawn> entries = new ArrayList<>();
        public HashMap<String, Spawn> entriesByUnit = new HashMap<>();

        public SpawnList(final JSONArray array) {
            try {
                for (int i = 0; i < array.length(); i++) {
                    final JSONObject item = array.getJSONObject(i);

                    final Spawn entry = new Spawn(item);

                    entries.add(entry);
                    // A later spawn with the same unitName replaces the earlier one in this map
                    // only, and the list keeps both in array order.
                    entriesByUnit.put(entry.unitName, entry);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class Spawn {
        public String unitName;
        public Unit unit;

        public Spawn(final JSONObject object) {
            unitName = object.optString(StringDecoder.decode(new byte[]{}, 29));
            // The Unit is built from the spawn entry's own JSON object, not looked up in the
            // level's unit list, so its stats come from keys inside that entry.
            unit = new Unit(object);
        }
    }

    public class Unit {
        public String title;
        public int cost;
        public int attack;
        public int range;
        public int speed;
        public int health;
        public int armor;
        public int rate;
        public int maxLevel;
        public int upgradeCost;
        public int sellValue;
        public int minLevel;
        public int cooldown;

        public Unit(final JSONObject object) {
            title = object.optString(StringDecoder.decode(new byte[]{}, 166));
            cost = object.optInt(StringDecoder.decode(new byte[]{}, 255));

            // As in Bonus, a -1 fallback marks an absent stat. title, cost, minLevel and cooldown
            // use the plain optString and optInt defaults.
            attack = object.optInt(StringDecoder2.decode(new byte[]{}, 26), -1);
            range = object.optInt(StringDecoder.decode(new byte[]{}, 53), -1);
            speed = object.optInt(StringDecoder.decode(new byte[]{}, 151), -1);
            health = object.optInt(StringDecoder2.decode(new byte[]{}, 88), -1);
            armor = object.optInt(StringDecoder.decode(new byte[]{}, 33), -1);
            rate = object.optInt(StringDecoder.decode(new byte[]{}, 60), -1);
            maxLevel = object.optInt(StringDecoder2.decode(new byte[]{}, 49), -1);
            upgradeCost = object.optInt(StringDecoder.decode(new byte[]{}, 203), -1);
            sellValue = object.optInt(StringDecoder.decode(new byte[]{}, 179), -1);
            minLevel = object.optInt(StringDecoder2.decode(new byte[]{}, 137));
            cooldown = object.optInt(StringDecoder2.decode(new byte[]{}, 37));
        }

        public static String titleOf(Unit unit) {
            return unit.title;
        }
    }

    public int getLevel() {
        return level;
    }

    public int getDuration() {
        return duration;
    }

    /**
     * Returns the field directly, which may be null if its section was absent or parsing failed
     * before it.
     */
    public Bonus getRareBonus() {
        return rareBonus;
    }

    public SpawnList getSpawns() {
        return spawns;
    }

    public Bonus getNormalBonus() {
        return normalBonus;
    }
}
