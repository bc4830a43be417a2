package com.vivo.unionsdk.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.vivo.unionsdk.activity.ActivityStateManager;
import com.vivo.unionsdk.open.VivoConfigInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

// The activity state listener that init adds is taken off again after each test: the state manager outlives the test.
@RunWith(RobolectricTestRunner.class)
public class UnionSdkManagerTest {
    private List<?> listeners;
    private int before;

    @Before
    public void setUp() throws Exception {
        Field field = ActivityStateManager.class.getDeclaredField("listeners");
        field.setAccessible(true);
        listeners = (List<?>) field.get(ActivityStateManager.getInstance());
        before = listeners.size();
    }

    @After
    public void tearDown() {
        listeners.subList(before, listeners.size()).clear();
    }

    // A connection state that comes after the SDK let go of its context is logged and dropped, not a crash.
    @Test
    public void sessionStateAfterTheContextIsClearedDoesNotCrash() {
        UnionSdkManager manager = UnionSdkManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication(), "app-1", false, new VivoConfigInfo());
        manager.clearContext();
        manager.startSdkSession(1);
    }

    // Two requests before the login flow is ready: the second waiting dialog takes the first one's place.
    @Test
    public void secondRequestBeforeTheSdkIsReadyLeavesOneWaitingDialog() {
        UnionSdkManager manager = UnionSdkManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication(), "app-1", false, new VivoConfigInfo());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager.registerLogin(activity, "app-1", "key-1", "open-1", "token-1");
        manager.registerLogin(activity, "app-1", "key-1", "open-1", "token-2");

        List<Dialog> shown = ShadowDialog.getShownDialogs();
        assertEquals(2, shown.size());
        assertFalse(shown.get(0).isShowing());
        assertTrue(shown.get(1).isShowing());
    }
}
