/*
 * Tests AppConfig's JSON constructor: the version is read, along with an item list and an ad list
 * built from the same array, and an ad index keyed by label.
 */
package app.sdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import codec.strings.StringDecoder2;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {
    // The version key as the code names it; the other keys are hidden and given as "" by the decoders.
    private static final String VERSION_KEY =
            StringDecoder2.decryptString(new byte[]{107, 47, 117, 85, 52, 55, 122, 82, 115, 77, 103, 61, 10}, 224);

    @Test
    public void readsTheVersionItemsAndAds() throws Exception {
        // Version 3, plus one array under the empty key holding one object whose empty key is
        // "a1".
        JSONObject json = new JSONObject()
                .put(VERSION_KEY, 3)
                .put("", new JSONArray().put(new JSONObject().put("", "a1")));
        AppConfig config = new AppConfig(json);

        assertEquals(3, config.getVersion());
        // No primary window is given, so the getter returns null.
        assertNull(config.getPrimaryWindow());
        assertEquals("a1", config.getItemList().entries.get(0).label);
        assertEquals(1, config.adItems.size());
        // The ad is indexed by its label "a1", and its slot is -1.
        assertEquals(-1, config.adIndex.get("a1").slot);
    }
}
