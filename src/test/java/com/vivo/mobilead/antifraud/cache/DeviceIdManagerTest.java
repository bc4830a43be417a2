/*
 * Tests DeviceIdManager's id lookup against a local HTTP server that counts every hit and answers
 * 500. Before each test the server is started, RequestSender.SERVER_URL is pointed at it,
 * AppContextHolder.cachedValue is cleared and the SDK is started. Teardown sets both statics back
 * to null and stops the server. The fetch helper turns the callback API into a blocking call, so
 * the request counter is checked only after a callback has fired.
 */
package com.vivo.mobilead.antifraud.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.network.RequestSender;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.manager.VendorSdkStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdManagerTest {

    /**
     * Counts hits on the server, and both tests expect zero, so any request that reaches the port
     * fails them. JUnit makes a new instance for each test, so the count starts at zero every
     * time.
     */
    private final AtomicInteger requests = new AtomicInteger();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 asks the system for a free port; the URL below reads the chosen one back from
        // getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            // Length -1 sends the 500 with no body, so even a request that got through would
            // return no id.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        RequestSender.SERVER_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/id";
        // This static is shared by every test in the run, so it is cleared both here and in
        // tearDown to keep one test's cached value out of the next.
        AppContextHolder.cachedValue = null;
        VendorSdkStart.start();
    }

    @After
    public void tearDown() {
        RequestSender.SERVER_URL = null;
        AppContextHolder.cachedValue = null;
        server.stop(0);
    }

    // A server id in the store (where the server's answer is saved) is returned by getDeviceIdSync and by
    // getDeviceId(callback, false) without a request to the server.
    @Test
    public void storedServerIdIsReturnedWithoutARequest() throws Exception {
        // Writes the id straight into the store, so the manager can answer without any network
        // step.
        DeviceIdStore.getInstance().saveAll("server-id-1");

        assertEquals("server-id-1", DeviceIdManager.getInstance().getDeviceIdSync());
        Answer answer = fetch(false);
        assertEquals("server-id-1", answer.id);
        assertEquals(0, requests.get());
    }

    // A forced fetch builds the request, but the body's charset name is a hidden string, so the request never leaves
    // (DeviceIdReportTask) and the caller gets the timeout error -4.
    @Test
    public void forcedFetchStopsBeforeTheServerAndTimesOut() throws Exception {
        Answer answer = fetch(true);
        assertEquals(-4, answer.error);
        assertEquals(0, requests.get());
    }

    /**
     * Blocks for up to 10 seconds until either callback fires, and the assert fails the test if
     * neither does. The latch count is 1, so the first callback releases the wait and any later
     * one only writes its field.
     */
    private static Answer fetch(boolean force) throws InterruptedException {
        final Answer answer = new Answer();
        DeviceIdManager.getInstance().getDeviceId(new VivoAntiFraud.IDeviceIdCallback() {
            @Override
            public void onSuccess(String deviceId) {
                answer.id = deviceId;
                answer.done.countDown();
            }

            @Override
            public void onError(int code) {
                answer.error = code;
                answer.done.countDown();
            }
        }, force);
        assertTrue(answer.done.await(10, TimeUnit.SECONDS));
        return answer;
    }

    /**
     * The fields are volatile because the callback may run on a different thread from the test
     * that waits and reads them.
     */
    private static final class Answer {
        final CountDownLatch done = new CountDownLatch(1);
        volatile String id;
        volatile int error;
    }
}
