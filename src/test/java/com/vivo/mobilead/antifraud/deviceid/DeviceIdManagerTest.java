package com.vivo.mobilead.antifraud.deviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vivo.mobilead.manager.VendorSdkStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdManagerTest {

    // The reader picked by Build.MANUFACTURER (the makers' names are hidden strings, so the first one, a service bind) gets
    // no answer on this device: the read gives up after its 150 ms timeout and answers no id instead of blocking.
    @Test
    public void makerReaderWithoutServiceAnswersNoIdWithinItsTimeout() {
        Application app = VendorSdkStart.start();
        long start = System.nanoTime();
        assertEquals("", new DeviceIdManager(app).getId());
        assertTrue((System.nanoTime() - start) / 1_000_000 < 2000);
    }
}
