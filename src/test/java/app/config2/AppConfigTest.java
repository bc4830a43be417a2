/*
 * Checks what AppConfig.ConfigBuilder.build keeps from the builder: debug mode set, and an
 * auto-play policy of 2 passed through.
 */
package app.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Test
    public void buildKeepsTheBuildersDebugModeAndAValidPlayPolicy() {
        AppConfig config = new AppConfig.ConfigBuilder().setShowSplash(false).setAutoPlayPolicy(2).build();
        assertTrue(config.getDebugMode());
        assertEquals(2, config.getAutoPlayPolicy());

        // Policies of 5 and -1 are both replaced by 1, so values outside the accepted range fall
        // back to 1.
        assertEquals(1, new AppConfig.ConfigBuilder().setAutoPlayPolicy(5).build().getAutoPlayPolicy());
        assertEquals(1, new AppConfig.ConfigBuilder().setAutoPlayPolicy(-1).build().getAutoPlayPolicy());
    }
}
