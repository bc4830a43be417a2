package com.vivo.unionsdk.account;

import com.vivo.unionsdk.activity.ActivityStateManager;
import com.vivo.unionsdk.open.VivoConfigInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnionSdkManagerTest {

    // A connection state that comes after the SDK let go of its context is logged and dropped, not a crash. (The activity
    // state listener that init adds is taken off again: the state manager outlives the test.)
    @Test
    public void sessionStateAfterTheContextIsClearedDoesNotCrash() throws Exception {
        Field field = ActivityStateManager.class.getDeclaredField("listeners");
        field.setAccessible(true);
        List<?> listeners = (List<?>) field.get(ActivityStateManager.getInstance());
        int before = listeners.size();
        UnionSdkManager manager = UnionSdkManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication(), "app-1", false, new VivoConfigInfo());
        manager.clearContext();
        try {
            manager.startSdkSession(1);
        } finally {
            listeners.subList(before, listeners.size()).clear();
        }
    }
}
