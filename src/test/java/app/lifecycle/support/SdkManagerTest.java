/*
 * Tests that SdkManager forwards init and status calls to whatever SdkCore is registered in
 * ServiceRegistry. With no core registered, both calls complete without throwing. The registry
 * field is static, so it is saved and put back around each test.
 */
package app.lifecycle.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import app.registry.ServiceRegistry;
import app.registry.listener.SdkListener;

import android.content.Context;

import callback.SdkCore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {
    /**
     * JUnit builds a new instance for each test, so this captures the registered core before the
     * test replaces it.
     */
    private final SdkCore saved = ServiceRegistry.sdkCore;

    @After
    public void restore() {
        ServiceRegistry.sdkCore = saved;
    }

    @Test
    public void initAndStatusGoToTheRegisteredSdkCore() {
        List<Object> calls = new ArrayList<>();
        ServiceRegistry.sdkCore = new SdkCore() {
            public void init(Context context, String key) {
                calls.add(context);
                calls.add(key);
            }

            public void registerListener(int id, SdkListener listener) {
                calls.add(id);
                calls.add(listener);
            }

            public void reportStatus(boolean success, String status) {
                calls.add(success + " " + status);
            }
        };
        Context app = RuntimeEnvironment.getApplication();
        // One initSdk call gives two core calls: init with the context and key, then
        // registerListener.
        SdkManager.getInstance().initSdk(app, "k1");
        SdkManager.getInstance().reportStatus(true, "paid");

        assertSame(app, calls.get(0));
        assertEquals("k1", calls.get(1));
        // The listener is registered under id 100, with a listener object that is not null.
        assertEquals(100, calls.get(2));
        assertNotNull(calls.get(3));
        // reportStatus passes its flag and text through unchanged.
        assertEquals("true paid", calls.get(4));
    }

    /**
     * Has no assertions: the test passes as long as neither call throws while sdkCore is null.
     */
    @Test
    public void withoutSdkCoreNothingIsForwarded() {
        ServiceRegistry.sdkCore = null;
        SdkManager.getInstance().initSdk(RuntimeEnvironment.getApplication(), "k1");
        SdkManager.getInstance().reportStatus(false, "x");
    }
}
