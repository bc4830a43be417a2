package ad.reward.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.manager.core.AdFixture;
import ad.manager.core.AdParam;
import ad.view.tracking.AdInitializer;

import android.os.Looper;

import com.module.dispatch.AnalyticsLog;
import com.sun.net.httpserver.HttpServer;
import com.vivo.mobilead.model.UrlConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class AdRouterTest {

    @Before
    public void vendorSdkNotStarted() {
        AdInitializer.instance = null;
    }

    // The router keeps what comes before the vendor SDK runs: a queued load and the start splash are replayed once
    // AdInitializer has started it. The splash request waits until 3 s after the start, then goes through the vendor
    // splash ad into the SDK's request pipeline, which stops at its hidden HTTP method: the request's no-ad callback gets
    // the vendor code 40216. (Every ad type the router compares is a hidden string too: a request of the empty type takes
    // the first branch, the fallback.)
    @Test
    public void requestsWaitForTheVendorSdkAndTheSplashEndsInTheNoAdFailure() {
        AdFixture.startGame();
        AdRouter router = AdRouter.getInstance();
        router.init();
        AdParam queued = AdFixture.request("{\"id\":\"70\",\"position\":\"home\"}");
        assertFalse(AdInitializer.getInstance().isInitSuccess());
        router.loadAD(queued);

        AdParam splash = AdFixture.request("{\"id\":\"71\",\"codeId\":\"splash-pos\",\"appId\":\"media-1\"}");
        router.openSplash(splash, "media-1");

        assertTrue(AdInitializer.getInstance().isInitSuccess());
        assertTrue(AnalyticsLog.await("MobclickAgent", "id=70", "position=home"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(awaitOnMain("id=71", "codeId=splash-pos", "code=40216"));

        // A splash asked for once the SDK runs is loaded at once.
        router.openSplash(AdFixture.request("{\"id\":\"73\",\"codeId\":\"splash-pos\"}"), "media-1");
        assertTrue(awaitOnMain("id=73", "codeId=splash-pos", "code=40216"));
    }

    // A self-rendered native ad goes from the router's native agent into the SDK's request pipeline; the local ad server
    // would serve one, but the request never leaves (hidden HTTP method), so NativeLoadListener takes the failure path
    // with the vendor code instead of showNativeAd. The request's config carries a value under the hidden key the agent
    // checks before it loads (an empty one stops the load).
    @Test
    public void nativeAdThatTheServerCannotBeAskedForEndsInTheFailurePath() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            byte[] body = "{\"\":1,\"\":[{\"title\":\"Gem Quest\",\"materialType\":2}]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            UrlConfig.AD_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/ads";
            AdFixture.startGame();
            AdParam nativeAd = AdFixture.request("{\"id\":\"72\",\"codeId\":\"native-pos\",\"\":\"on\"}");
            new NativeAdManager().loadAD(nativeAd);

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertTrue(awaitOnMain("id=72", "codeId=native-pos", "code=40216"));
            assertEquals(0, requests.get());
        } finally {
            server.stop(0);
        }
    }

    // The router's other agents over the vendor ad API: each load goes into the SDK's request pipeline and ends in the
    // request's failure with the vendor code; opening an ad that did not load is reported as such.
    @Test
    public void theOtherAgentsLoadsEndInTheVendorFailureCode() {
        AdFixture.startGame();
        AdParam banner = AdFixture.request("{\"id\":\"81\",\"codeId\":\"banner-pos\"}");
        AdParam plaque = AdFixture.request("{\"id\":\"82\",\"codeId\":\"plaque-pos\"}");
        AdParam video = AdFixture.request("{\"id\":\"83\",\"codeId\":\"video-pos\"}");
        AdParam message = AdFixture.request("{\"id\":\"84\",\"codeId\":\"message-pos\"}");
        AdParam icon = AdFixture.request("{\"id\":\"85\",\"codeId\":\"icon-pos\"}");
        RewardVideoManager videos = new RewardVideoManager();
        new BannerAdController().loadBanner(banner);
        new InterstitialAdManager().loadAd(plaque);
        videos.loadAd(video);
        new NativeSplashAd().loadMsg(message);
        new FloatIconAdManager().loadIconAD(icon);

        for (String id : new String[]{"81", "82", "83", "84", "85"}) {
            assertTrue(id, awaitOnMain("id=" + id, "code=40216"));
        }
        videos.openAd(video, null);
        assertTrue(awaitOnMain("id=83", "message=no reward video loaded"));
    }

    /** Runs the main looper (where the vendor callbacks arrive) until the analytics log holds the parts. */
    static boolean awaitOnMain(String... parts) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (AnalyticsLog.has("MobclickAgent", parts)) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }
}
