package com.vivo.mobilead.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.vivo.ad.model.AdItem;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.mobilead.manager.VendorSdkStart;
import com.vivo.mobilead.unified.base.view.floating.AdWebView2;
import com.vivo.mobilead.unified.base.view.js.AdJsInterface;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * App download of a download ad, started the way the ad's page starts it: the interactive H5 page calls the JS bridge's
 * downloadApp(), AdDownloader hands the click to the app's AdDownloadTask, the download manager fetches the file from a
 * server on 127.0.0.1 into the SDK's cache folder. The progress notification never shows: DownloadNotifier.init asks for
 * the notification service under a hidden (empty) name and gets none.
 */
@RunWith(RobolectricTestRunner.class)
public class AdDownloadTaskTest {

    private static final int SIZE = 40 * 1024;

    private final byte[] apk = new byte[SIZE];
    private final List<String> ranges = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private Application app;
    private Activity activity;

    @Before
    public void setUp() throws IOException {
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 31);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.start();
        app = VendorSdkStart.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void clickOnTheAdPageDownloadsTheServedApp() throws Exception {
        serve("/full.apk", null, 0);
        AdItem ad = downloadAd("com.example.full", "/full.apk");

        clickDownload(ad);

        File file = new File(app.getCacheDir(), "full.apk");
        waitFor(() -> file.length() == SIZE && records(ad).isEmpty());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertEquals(1, ranges.size());
    }

    // A click while the download runs pauses it; the next click resumes it from the bytes already saved.
    @Test
    public void secondClickPausesAndThirdResumesFromTheSavedBytes() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        serve("/paused.apk", release, SIZE / 2);
        AdItem ad = downloadAd("com.example.paused", "/paused.apk");

        AdJsInterface page = clickDownload(ad);
        waitFor(() -> !records(ad).isEmpty() && records(ad).get(0).getCurrentBytes() >= SIZE / 2);
        page.downloadApp();
        waitFor(() -> records(ad).get(0).getStatus() == 193);
        release.countDown();
        AdDownloadTask task = DownloadTaskRegistry.getInstance().getTask(ad);
        waitFor(task::isReadyToStart);
        page.downloadApp();

        File file = new File(app.getCacheDir(), "paused.apk");
        waitFor(() -> file.length() == SIZE && records(ad).isEmpty());
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertEquals("bytes=" + (SIZE / 2) + "-", ranges.get(ranges.size() - 1));
    }

    // A failed download is dropped and started again 15 seconds later.
    @Test
    public void failedDownloadIsRetriedAfterFifteenSeconds() throws Exception {
        final int[] calls = {0};
        server.createContext("/retry.apk", exchange -> {
            ranges.add(String.valueOf(exchange.getRequestHeaders().getFirst("Range")));
            if (calls[0]++ == 0) {
                exchange.sendResponseHeaders(503, -1);
                exchange.close();
            } else {
                send(exchange, null, 0);
            }
        });
        AdItem ad = downloadAd("com.example.retry", "/retry.apk");

        clickDownload(ad);
        waitFor(() -> ranges.size() == 1 && records(ad).isEmpty());
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));

        File file = new File(app.getCacheDir(), "retry.apk");
        waitFor(() -> file.length() == SIZE && records(ad).isEmpty());
        assertEquals(2, ranges.size());
    }

    // The smart page's stream download for an app ad that isn't a direct download: the app is installed, so it is opened,
    // and the page keeps that state (1) for its report.
    @Test
    public void streamDownloadOfAnInstalledAppKeepsTheOpenedState() throws Exception {
        JSONObject appInfo = new JSONObject().put("packageName", app.getPackageName()).put("title", "Partner game");
        AdItem ad = new AdItem(new JSONObject().put("adId", "installed").put("appInfo", appInfo));
        AdWebView2 page = new AdWebView2(activity);
        page.loadAd(ad, "pos-1", null, 1, 0);
        page.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));

        page.new JsBridge(page, 1).streamDownloadApp();

        assertEquals(1, AdWebView2.getDownloadState(page));
    }

    private AdItem downloadAd(String packageName, String path) throws Exception {
        JSONObject appInfo = new JSONObject()
                .put("packageName", packageName)
                .put("title", "Partner game")
                .put("downloadUrl", url(path))
                .put("size", SIZE / 1024);
        return new AdItem(new JSONObject().put("adId", packageName).put("appAd", true).put("appInfo", appInfo));
    }

    // The interactive ad page, loaded for the ad; returns its JS bridge (added under a hidden, empty name) after a click on
    // its download button.
    private AdJsInterface clickDownload(AdItem ad) {
        AdWebView2 page = new AdWebView2(activity);
        page.setInteract(true);
        page.loadAd(ad, "pos-1", null, 1, 0);
        AdJsInterface bridge = (AdJsInterface) shadowOf(page).getJavascriptInterface("");
        bridge.downloadApp();
        return bridge;
    }

    private List<DownloadInfo> records(AdItem ad) {
        return DownloadManager.getInstance().queryDownloads(null, new String[]{ad.getAppInfo().getDownloadUrl()}, null);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    // Serves the file; with a latch, the first answer stops after `split` bytes until it is released. A Range request
    // gets the rest (206).
    private void serve(String path, CountDownLatch release, int split) {
        server.createContext(path, exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            ranges.add(String.valueOf(range));
            send(exchange, range == null ? release : null, split);
        });
    }

    private void send(HttpExchange exchange, CountDownLatch release, int split) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = range == null ? 0 : Integer.parseInt(range.substring(6, range.length() - 1));
        exchange.sendResponseHeaders(from == 0 ? 200 : 206, SIZE - from);
        try (OutputStream out = exchange.getResponseBody()) {
            if (release == null) {
                out.write(apk, from, SIZE - from);
                return;
            }
            out.write(apk, 0, split);
            out.flush();
            release.await(10, TimeUnit.SECONDS);
            out.write(apk, split, SIZE - split);
        } catch (IOException | InterruptedException e) {
            // the client stopped reading (paused)
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
