/*
 * Checks that ConfigReader.loadStoredCount reads an integer from the JSON in RemoteConfig.appData
 * when the launcher has a channel config, and that it returns 0 when that JSON is malformed or the
 * channel config is null.
 */
package app.selection;

import static org.junit.Assert.assertEquals;

import app.analytics.SdkLauncher;
import app.remoteconfig.RemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigReaderTest {
    /**
     * The values are captured when the test object is built, before any test changes them, so
     * restore can put them back.
     */
    private final RemoteConfig savedConfig = SdkLauncher.getInstance().channelConfig;
    private final String savedAppData = RemoteConfig.appData;

    @After
    public void restore() {
        SdkLauncher.getInstance().channelConfig = savedConfig;
        RemoteConfig.appData = savedAppData;
    }

    @Test
    public void readsTheCountFromTheChannelAppData() {
        SdkLauncher.getInstance().channelConfig = new RemoteConfig();
        RemoteConfig.appData = "{\"\":4}"; // the count's key is hidden: "" from the decoders
        assertEquals(4, ConfigReader.loadStoredCount());

        RemoteConfig.appData = "{broken";
        // Malformed JSON gives 0 instead of throwing.
        assertEquals(0, ConfigReader.loadStoredCount());

        SdkLauncher.getInstance().channelConfig = null;
        assertEquals(0, ConfigReader.loadStoredCount());
    }
}
