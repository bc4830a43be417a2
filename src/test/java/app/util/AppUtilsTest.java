/*
 * Checks that AppUtils.getConfigInt reads a whole-number value for a key from the launcher's XML
 * remote config, and returns -1 when the value is not a number, the key is absent or the remote
 * config is null.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import app.analytics.SdkLauncher;
import app.remoteconfig.XmlValueParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    /**
     * Captured at construction so that the launcher's remote config can be put back after each
     * test.
     */
    private final XmlValueParser saved = SdkLauncher.getInstance().remoteConfig;

    @After
    public void restore() {
        SdkLauncher.getInstance().remoteConfig = saved;
    }

    @Test
    public void configIntComesFromTheOnlineParameters() {
        SdkLauncher.getInstance().remoteConfig = XmlValueParser.parse("<p><level>3</level><name>x</name></p>");
        assertEquals(3, AppUtils.getConfigInt("level"));
        // The value "x" cannot be read as an int, so it gives -1, the same as a key that is
        // absent.
        assertEquals(-1, AppUtils.getConfigInt("name"));
        assertEquals(-1, AppUtils.getConfigInt("missing"));
    }

    @Test
    public void withoutOnlineParametersNorStoredFileTheValueIsMissing() {
        SdkLauncher.getInstance().remoteConfig = null;
        assertEquals(-1, AppUtils.getConfigInt("level"));
    }
}
