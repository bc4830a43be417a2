package ads.splash.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.manager.core.AdFixture;
import ad.manager.core.AdParam;
import ad.manager.core.AdPlatform;
import ad.reward.ui.AdRouterPlatform;
import ad.view.tracking.AdInitializer;
import app.analytics.SdkLauncher;
import app.assets.secure.MmkvStore;
import app.registry.ServiceFactory;
import app.remoteconfig.XmlValueParser;
import callback.AdConfig;

import android.os.Looper;

import com.module.dispatch.AnalyticsLog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CyveViaTest {

    private XmlValueParser savedOnline;

    @Before
    public void adLayerNotStarted() {
        savedOnline = SdkLauncher.getInstance().remoteConfig;
        AdInitializer.instance = null;
        ad.manager.core.AdManager.getInstance().platform = null;
    }

    @After
    public void restoreOnlineParameters() {
        SdkLauncher.getInstance().remoteConfig = savedOnline;
    }

    // The start of the ad layer in the running app: the AdConfig service (CyveVia, as the registry finds it) hears the
    // hub's READY and its splash control starts the ad layer: the vendor platform over AdRouter, the vendor SDK with the
    // app id of the online platform config, and the loads of the online ad list, which the platform's agents hand on to the
    // router (the ad types are hidden strings, so the empty type takes the router's fallback branch). The platform's close
    // of the request reaches the router's banner agent, which has no banner for it.
    @Test
    public void adConfigServiceStartsTheAdLayerWithTheOnlineConfig() {
        online("adPlatformConfig", "{\"\":\"media-7\"}",
                "adList", "[{\"id\":\"80\",\"position\":\"levelEnd\",\"codeId\":\"banner-pos\"}]");
        AdFixture.startGame();

        ServiceFactory.instance.get(AdConfig.class).init();

        AdPlatform platform = ad.manager.core.AdManager.getInstance().platform;
        assertTrue(platform instanceof AdRouterPlatform);
        assertTrue(AdInitializer.getInstance().isInitSuccess());
        assertEquals("media-7", com.vivo.mobilead.manager.AdManager.getInstance().getAppId());
        assertTrue(AnalyticsLog.await("MobclickAgent", "id=80", "position=levelEnd"));

        AdParam request = ad.manager.core.AdManager.getInstance().getAdParamById(80);
        platform.closeAD(request);
        assertTrue(AnalyticsLog.await("MobclickAgent", "id=80", "message=no banner loaded"));
        platform.clearTimeOutAd(request);
    }

    // The plaque policy the service answers with: plaques only while the online switch is on, none at an excluded
    // placement, at most the daily limit unless the request is forced; a handled plaque request ends in the callback given
    // for its code and counts for the day.
    @Test
    public void plaqueRulesFollowTheSwitchTheExclusionsAndTheDailyLimit() {
        online("plaqueEnabled", "1", "plaqueExcluded", "shop, pause", "plaqueDailyLimit", "1");
        MmkvStore.putInt(AdManager.DAY_KEY, -1);
        AdConfig service = ServiceFactory.instance.get(AdConfig.class);
        service.init();

        assertTrue(service.isReady());
        assertTrue(service.checkRule(false, "levelEnd", "plaque"));
        assertFalse(service.checkRule(false, "pause", "plaque"));

        final List<String> finished = new ArrayList<>();
        service.handleEvent((code, first, second) -> finished.add(code + " " + first + " " + second), 5, "levelEnd", "plaque");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("5 levelEnd plaque"), finished);
        assertFalse(service.checkRule(false, "levelEnd", "plaque"));
        assertTrue(service.checkRule(true, "levelEnd", "plaque"));

        online("plaqueEnabled", "0");
        service.init();
        assertFalse(service.checkRule(true, "levelEnd", "plaque"));
    }

    private static void online(String... keysAndValues) {
        XmlValueParser online = new XmlValueParser();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            online.values.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        SdkLauncher.getInstance().remoteConfig = online;
    }
}
