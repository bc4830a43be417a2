package com.vivo.unionsdk.account;

import com.vivo.unionsdk.open.VivoConfigInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnionSdkManagerTest {

    // A connection state that comes after the SDK let go of its context is logged and dropped, not a crash.
    @Test
    public void sessionStateAfterTheContextIsClearedDoesNotCrash() {
        UnionSdkManager manager = UnionSdkManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication(), "app-1", false, new VivoConfigInfo());
        manager.clearContext();

        manager.startSdkSession(1);
    }
}
