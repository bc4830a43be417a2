/*
 * Tests ConfigParser.loadConfig against a file in the app's private files. Top-level values of the
 * XML are read into params with surrounding whitespace trimmed, and the raw XML is kept. A name
 * that matches no file leaves params empty and the content null.
 */
package app.pay.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ConfigParserTest {

    @Test
    public void readsTheTopLevelValuesOfTheStoredConfig() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Writes the config into the app's private files directory, where loadConfig finds it by
        // name.
        try (FileOutputStream out = app.openFileOutput("pay_config.xml", Context.MODE_PRIVATE)) {
            out.write("<config><price>6</price>\n<name> Gold </name></config>".getBytes());
        }
        ConfigParser parser = new ConfigParser();
        parser.loadConfig(app, "pay_config.xml");

        assertEquals("6", parser.params.get("price"));
        // The value " Gold " is stored without its surrounding spaces.
        assertEquals("Gold", parser.params.get("name"));
        assertTrue(parser.getXmlContent().startsWith("<config>"));
        // Plain top-level values do not count as items.
        assertEquals(0, parser.getItemCount());
    }

    @Test
    public void aConfigFoundNowhereLeavesTheParserEmpty() {
        ConfigParser parser = new ConfigParser();
        // A file that exists nowhere gives no exception and empty results.
        parser.loadConfig(RuntimeEnvironment.getApplication(), "no_such_config.xml");
        assertTrue(parser.params.isEmpty());
        assertNull(parser.getXmlContent());
    }
}
