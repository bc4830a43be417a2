/*
 * Runs UpdateManager.checkUpdate against a local JDK HttpServer that answers /update with HTTP
 * 500, with ResourceText.UPDATE_URL pointed at it. The failed update must still call the given
 * callback once. It must also leave the stored last check time at 0, so a failed check is not
 * recorded as done.
 */
package com.vivo.unionsdk.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;
import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.ResourceText;
import com.vivo.unionsdk.UnionTestSupport;
import com.vivo.unionsdk.account.SdkConfig2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    private HttpServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port, which is read back below for the URL. A backlog
        // of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/update", exchange -> {
            // A response length of -1 sends the 500 status with no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        ResourceText.UPDATE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/update";
        UpdateManager.getInstance().init(app);
        // requests go out only once the privacy agreement is given (process-wide state)
        SdkConfig2.getInstance().setEnabled(true, 1);
    }

    @After
    public void tearDown() {
        // Stopping with delay 0 closes the server at once, so the next test can bind its own.
        server.stop(0);
    }

    // The request itself stops in HttpRequestTask at the hidden HTTP method name, so every update ends in the failure branch.
    @Test
    public void failedUpdateNotifiesAndKeepsTheCheckTimeUnset() throws Exception {
        // Starting from 0 makes any change to the check time visible.
        ChannelPrefs.getInstance(app).setLastCheckTime(0L);
        AtomicInteger calls = new AtomicInteger();

        // The callback only counts its calls, and the test expects exactly 1.
        UpdateManager.getInstance().checkUpdate("com.example.first", calls::incrementAndGet);

        assertTrue(UnionTestSupport.awaitMain(() -> calls.get() == 1));
        assertEquals(0L, ChannelPrefs.getInstance(app).getLastCheckTime());
    }
}
