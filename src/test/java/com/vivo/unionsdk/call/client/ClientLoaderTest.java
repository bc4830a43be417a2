/*
 * Starts a load through ClientLoader and checks which client comes back and with what load state.
 * The loader answers through a callback, so the test keeps both results in atomic holders and
 * waits with awaitMain until the client is set before asserting.
 */
package com.vivo.unionsdk.call.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vivo.unionsdk.UnionTestSupport;
import com.vivo.unionsdk.impl.UnionSdkImpl;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.update.UpdateManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ClientLoaderTest {

    // No service app (its package is a hidden string) and no stored plugin: the local policy gives the local client.
    @Test
    public void localPolicyPicksTheLocalClient() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UpdateManager.getInstance().init(app);
        AtomicReference<ISdkClient> client = new AtomicReference<>();
        // The value -1 marks that the callback has not run yet.
        AtomicInteger state = new AtomicInteger(-1);

        // The callback stores the state before the client, so once the client is non-null, the
        // state read below comes from the same call.
        new ClientLoader().startLoad(app, (loaded, loadState) -> {
            state.set(loadState);
            client.set(loaded);
        }, 1);

        // The wait's boolean result is asserted, so a callback that never arrives fails the test.
        assertTrue(UnionTestSupport.awaitMain(() -> client.get() != null));
        assertTrue(client.get() instanceof UnionSdkImpl);
        assertEquals(1, state.get());
    }
}
