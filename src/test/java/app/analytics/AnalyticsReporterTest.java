/*
 * Checks AnalyticsReporter's two paths: an event report reaching the analytics log, and fetchAsync
 * against a local server that answers 200 on one path and 500 on every other.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.module.dispatch.AnalyticsLog;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsReporterTest {

    @Test
    public void reportedEventReachesUmengWithItsNameAsValue() {
        AnalyticsReporter.reportEvent("tutorial_done");
        // The event name is both the key and the value, as the expected entry
        // tutorial_done=tutorial_done shows.
        assertTrue(AnalyticsLog.await("MobclickAgent", "tutorial_done=tutorial_done"));
    }

    @Test
    public void fetchAsyncHandsOnTheBodyOnlyWhenTheServerAnswers200() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"on\":1}".getBytes(StandardCharsets.UTF_8);
            // Both answers carry the same body, so only the status code tells the two cases apart.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/ok") ? 200 : 500, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            // The callback runs off the test thread, so results go through a blocking queue and
            // each is polled with a 5 s limit.
            BlockingQueue<String> results = new ArrayBlockingQueue<>(2);
            AnalyticsReporter.fetchAsync(base + "/ok", results::add);
            assertEquals("{\"on\":1}", results.poll(5, TimeUnit.SECONDS));
            AnalyticsReporter.fetchAsync(base + "/broken", results::add);
            // A non-200 answer hands on an empty string instead of the body the server sent.
            assertEquals("", results.poll(5, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
    }
}
