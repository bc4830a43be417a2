/*
 * Tests ConfigFetcher. openUserAgreement, called with no Activity argument, starts the user
 * agreement screen from the running game Activity. getHideAdFlag reads the online parameter held
 * in SdkLauncher's remoteConfig. The shared SdkLauncher is reset after each test.
 */
package app.lifecycle.support;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import app.analytics.SdkLauncher;
import app.remoteconfig.XmlValueParser;

import com.gardevo.UserAgreementActivity;
import com.xd.fsnft.vivo.GameActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ConfigFetcherTest {

    @After
    public void restore() {
        // Clears the online parameters set by a test, so later tests begin with none.
        SdkLauncher.getInstance().remoteConfig = null;
    }

    @Test
    public void openUserAgreementStartsTheAgreementScreenFromTheGame() {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        ConfigFetcher.getInstance().openUserAgreement();
        assertEquals(UserAgreementActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    @Test
    public void hideAdFlagComesFromTheOnlineParameters() {
        // With no online parameters loaded, the flag is 0.
        assertEquals(0, ConfigFetcher.getInstance().getHideAdFlag());
        SdkLauncher.getInstance().remoteConfig = XmlValueParser.parse("<c><hideAd>1</hideAd></c>");
        assertEquals(1, ConfigFetcher.getInstance().getHideAdFlag());
        SdkLauncher.getInstance().remoteConfig = XmlValueParser.parse("<c><hideAd>yes</hideAd></c>");
        // A value that is not a number, such as "yes", also gives 0.
        assertEquals(0, ConfigFetcher.getInstance().getHideAdFlag());
    }
}
