/*
 * Checks that stat reports share one device UUID. The first report leaves a non-empty UUID in
 * ChannelPrefs. Later reports, including a pay-info report, leave it unchanged, and
 * RequestInfoHelper returns the same value.
 */
package com.vivo.unionsdk.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.open.VivoPayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StatReporterTest {

    @Test
    public void reportsCarryOneStoredDeviceUuid() {
        Application app = RuntimeEnvironment.getApplication();

        StatReporter.report(app, "start", "a");
        // The UUID is read after the first report, which is expected to have created it.
        String uuid = ChannelPrefs.getInstance(app).getUuid();
        StatReporter.reportPayInfo(app, new VivoPayInfo.Builder().setCpOrderNo("cp-1").setOrderAmount("600").build());
        StatReporter.report(app, "end");

        assertFalse(uuid.isEmpty());
        assertEquals(uuid, ChannelPrefs.getInstance(app).getUuid());
        assertEquals(uuid, RequestInfoHelper.getInstance(app).getUuid());
    }
}
