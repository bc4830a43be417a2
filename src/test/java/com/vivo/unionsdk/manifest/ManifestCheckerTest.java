package com.vivo.unionsdk.manifest;

import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManifestCheckerTest {

    // The self check's manifest data sits in an asset under a hidden (empty) name that the app doesn't hold: the check
    // fails with that error instead of passing.
    @Test
    public void missingManifestAssetFailsTheCheck() {
        ManifestChecker checker = new ManifestChecker(RuntimeEnvironment.getApplication());

        assertThrows(IllegalArgumentException.class, checker::doTask);
    }
}
