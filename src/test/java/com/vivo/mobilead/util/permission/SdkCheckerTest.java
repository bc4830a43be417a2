package com.vivo.mobilead.util.permission;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vivo.mobilead.manager.VendorSdkStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkCheckerTest {

    // The self-check on the app's own manifest: an Activity the manifest declares passes, one it lacks is reported with
    // IllegalStateException. The SDK's own Activity is named by a hidden string, which names none, so verify() reports it.
    @Test
    public void selfCheckReportsAnActivityTheManifestLacks() {
        Application app = VendorSdkStart.start();
        assertTrue(ManifestChecker.checkActivity(app, "com.xd.fsnft.vivo.GameActivity"));
        assertThrows(IllegalStateException.class, () -> ManifestChecker.checkActivity(app, "com.xd.fsnft.vivo.NoSuchActivity"));
        assertThrows(IllegalStateException.class, () -> SdkChecker.getInstance().verify(app));
    }
}
