/*
 * Exercises HttpClient against real sockets on the loopback address. A local HttpServer checks
 * that postSync sends a POST body and returns the reply's code and body unchanged. A port that was
 * freed before use checks that getAsync reports a failed connection through its callback with code
 * -1.
 */
package ad.sdk.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    @Test
    public void postSyncSendsTheBodyAndReturnsTheReply() throws Exception {
        AtomicReference<String> received = new AtomicReference<>();
        // Port 0 lets the OS pick a free port, which is read back to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/report", exchange -> {
            // The handler runs on the server's own thread, so it stores what it saw in an atomic
            // reference for the test thread.
            received.set(exchange.getRequestMethod() + " " + read(exchange.getRequestBody()));
            byte[] reply = "{\"ok\":1}".getBytes(StandardCharsets.UTF_8);
            // 201 rather than 200 shows that the status code is passed through as is.
            exchange.sendResponseHeaders(201, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/report";
            HttpResult result = HttpClient.getInstance().postSync(url, "{\"level\":3}");
            assertEquals("POST {\"level\":3}", received.get());
            assertEquals(201, result.getCode());
            assertEquals("{\"ok\":1}", result.getBody());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void asyncRequestToAClosedPortReportsTheFailureCode() throws Exception {
        int port;
        // The socket is closed as soon as its port is known, so nothing listens there and the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = socket.getLocalPort();
        }
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<HttpResult> result = new AtomicReference<>();
        // The callback may arrive on another thread, so the latch makes the test wait up to 20 s
        // for it.
        HttpClient.getInstance().getAsync("http://127.0.0.1:" + port + "/config", null, r -> {
            result.set(r);
            done.countDown();
        }, "t");
        assertTrue(done.await(20, TimeUnit.SECONDS));
        assertEquals(-1, result.get().getCode());
    }

    /**
     * Reads until end of stream in 1 KB chunks and decodes the bytes as UTF-8.
     */
    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}
