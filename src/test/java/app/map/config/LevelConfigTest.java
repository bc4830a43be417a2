/*
 * Tests LevelConfig's JSON constructor. It reads the level number and the spawn and unit lists
 * from one object. A null object leaves the level at 0 and the unit list null.
 */
package app.map.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.codec.strings.text.impl.StringDecoder;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelConfigTest {
    // The level key as the code names it; every other key is hidden and given as "" by the decoders.
    private static final String LEVEL_KEY = StringDecoder.decode(new byte[]{54, 90, 51, 80, 59, 100, 9, 104, 16}, 85);

    @Test
    public void readsTheLevelItsSpawnsAndUnits() throws Exception {
        // Level 12, plus one array under the empty key holding one object whose empty key is 3.
        JSONObject json = new JSONObject()
                .put(LEVEL_KEY, 12)
                .put("", new org.json.JSONArray().put(new JSONObject().put("", 3)));
        LevelConfig level = new LevelConfig(json);

        assertEquals(12, level.getLevel());
        // No bonus is given in the JSON, so the getter returns null.
        assertNull(level.getNormalBonus());
        assertEquals(1, level.getSpawns().entries.size());
        // The single entry's unit name is the number 3 read as text.
        assertEquals("3", level.getSpawns().entries.get(0).unitName);
        assertEquals(1, level.units.size());
        // Attack and cooldown are both 3, because every key that is not the level decodes to ""
        // and so reads the same value.
        assertEquals(3, level.unitsByName.get("3").attack);
        assertEquals(3, level.unitsByName.get("3").cooldown);
    }

    @Test
    public void aMissingObjectLeavesTheLevelEmpty() {
        // A null object is accepted: the level stays 0 and units stay null.
        LevelConfig level = new LevelConfig(null);
        assertEquals(0, level.getLevel());
        assertNull(level.units);
    }
}
