package O0OOO0oo.Oooo0o0.ooo0OO0.stats;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.analytics.SdkLauncher;
import app.remoteconfig.XmlValueParser;

import android.os.Looper;

import com.module.dispatch.AnalyticsLog;
import com.vivo.ad.model.b;
import com.vivo.ad.model.y;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StatsReporterTest {

    private final XmlValueParser savedOnline = SdkLauncher.getInstance().remoteConfig;

    @After
    public void restoreOnlineParameters() {
        SdkLauncher.getInstance().remoteConfig = savedOnline;
    }

    // The ad stats report: while the remote flag is on (the online JSON's flag is 1; the parameter's name and the flag's
    // key are hidden strings, so both are empty here) a served ad's stats go to analytics a second later; with the flag
    // off nothing goes. Every report key is hidden too, so the report keeps the last value put, the ad's extra info (a
    // number here: the analytics adapter turns the value under the empty key into a number).
    @Test
    public void servedAdStatsGoOutASecondLaterOnlyWhileTheRemoteFlagIsOn() {
        remoteFlag(1);
        StatsReporter.reportStats(new b("ad-31", 2, 5, true, new y("{\"\":\"com.gem.quest\"}"), new b.Info("7031"), null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertFalse(AnalyticsLog.has("MobclickAgent", "=7031"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(AnalyticsLog.await("MobclickAgent", "=7031"));

        remoteFlag(0);
        StatsReporter.reportStats(new b("ad-32", 2, 5, false, null, new b.Info("7032"), null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(AnalyticsLog.await("MobclickAgent", "=7032"));
    }

    private static void remoteFlag(int flag) {
        XmlValueParser online = new XmlValueParser();
        online.values.put("", "{\"\":" + flag + "}");
        SdkLauncher.getInstance().remoteConfig = online;
    }
}
