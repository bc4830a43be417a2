/*
 * Runs GameActivity through its whole lifecycle and checks that resume, pause and process-kill
 * calls reach the analytics log.
 */
package analytics.bridge;

import static org.junit.Assert.assertTrue;

import com.module.dispatch.AnalyticsLog;
import com.xd.fsnft.vivo.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsServiceImplTest {

    @Test
    public void activityLifecycleReachesTheUmengPlugin() {
        // Pausing, stopping and destroying after setup produces each lifecycle callback that the
        // log is checked for.
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().pause().stop().destroy().get();
        assertTrue(AnalyticsLog.has("MobclickAgent", "onResume " + activity));
        assertTrue(AnalyticsLog.has("MobclickAgent", "onPause " + activity));
        assertTrue(AnalyticsLog.has("MobclickAgent", "onKillProcess " + activity));
    }
}
