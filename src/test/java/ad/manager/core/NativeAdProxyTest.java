/*
 * Drives NativeAdProxy inside a started GameActivity with fixture-built requests and native ad
 * data. It covers an embedded banner over the game content and views opened in a slot, closed by
 * an update, by key or by a click callback. It also follows a native ad through
 * AdParam.showNativeAd into the registry and the load hub. Each test registers listeners on the
 * shared NativeAdManager and starts its own activity. Both are torn down after each test so the
 * next one starts from empty maps and no live activity.
 */
package ad.manager.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ad.banner.popup.BannerView;
import ad.view.NativeAdData;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.xd.fsnft.vivo.GameActivity;
import com.xd.fsnft.vivo.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class NativeAdProxyTest {
    /**
     * Set by each test, because each starts its own game activity; the teardown shuts that
     * activity down.
     */
    private ActivityController<GameActivity> controller;

    /**
     * NativeAdManager is a shared instance that outlives one test, so listeners registered by a
     * test are removed here or they would receive the next test's events.
     */
    @After
    public void stop() {
        NativeAdManager.getShared().listenersById.clear();
        NativeAdManager.getShared().loadListeners.clear();
        controller.pause().stop().destroy();
    }

    @Test
    public void anEmbeddedBannerLoadsItsImageShowsOverTheGameAndItsCloseButtonRemovesIt() throws Exception {
        controller = AdFixture.startGame();
        AdParam request = AdFixture.request("{\"id\":\"41\",\"key\":\"k41\",\"position\":\"p41\",\"style\":\"1\"}");
        AdFixture.HubEvents hub = new AdFixture.HubEvents();
        // The hub is keyed by the request's id 41, so the banner's lifecycle events are recorded
        // in order.
        NativeAdManager.getShared().listenersById.put(41, hub);
        NativeAdData data = AdFixture.data(request, "Gem Quest", null);
        data.addImages(Collections.singletonList(AdFixture.cachedImage("gem-quest.png", 120, 60)));

        // A true result only means the open was accepted; the banner is added once its image has
        // loaded, which is why the next steps wait for it.
        assertTrue(NativeAdProxy.getInstance().openEmbeddedAd(data, AdManager.getInstance().createViewCallback(request)));
        final ViewGroup content = controller.get().findViewById(android.R.id.content);
        AdFixture.await(() -> AdFixture.find(content, BannerView.class) != null);
        BannerView banner = AdFixture.find(content, BannerView.class);
        assertNotNull("banner shown over the game once its image is loaded", banner);
        assertEquals("Gem Quest", ((TextView) banner.findViewById(R.id.mix_tv_tittle)).getText().toString());
        ImageView image = banner.findViewById(R.id.ln4);
        // A width of 120 shows that the cached 120x60 image, not some placeholder, ended up in the
        // banner's image view.
        assertEquals(120, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

        // Clicking before closing makes the hub record a click between exposure and removal.
        banner.performClick();
        banner.findViewById(R.id.mix_img_close).performClick();
        assertNull(banner.getParent());
        assertEquals(Arrays.asList("exposed", "click", "removed", "destroyed"), hub.events);
    }

    @Test
    public void closeEmbeddedAdTakesOverTheNewValuesAndRemovesTheBanner() {
        controller = AdFixture.startGame();
        AdParam request = AdFixture.request("{\"id\":\"42\",\"key\":\"k42\",\"style\":\"2\"}");
        FrameLayout slot = AdFixture.openInSlot(controller.get(), AdFixture.data(request, "Tower Siege", AdFixture.bitmap(200, 100)));
        assertEquals(1, slot.getChildCount());
        assertEquals("Tower Siege", ((TextView) slot.findViewById(R.id.mix_tv_tittle)).getText().toString());

        HashMap<String, String> update = new HashMap<>();
        update.put("id", "42");
        update.put("reason", "level-end");
        // The update carries only the id and a new value; the id selects which shown ad to close.
        NativeAdProxy.getInstance().closeEmbeddedAd(new AdParam(update));
        assertEquals(0, slot.getChildCount());
        // The stored request for id 42 now holds the update's value, so closing merges new values
        // into the kept request.
        assertEquals("level-end", AdManager.getInstance().getAdParamById(42).getParam("reason"));
    }

    @Test
    public void closeNativeAdByKeyClosesOnlyTheViewOfThatKey() {
        controller = AdFixture.startGame();
        AdParam request = AdFixture.request("{\"id\":\"43\",\"key\":\"rewardSlot\"}");
        NativeAdData data = AdFixture.data(request, "Idle Farm", AdFixture.bitmap(200, 100));
        NativeAdProxy.getInstance().putNativeData(43, data);
        FrameLayout slot = AdFixture.openInSlot(controller.get(), data);

        // A key that matches no open view leaves the slot untouched.
        NativeAdProxy.getInstance().closeNativeAdByKey("bannerSlot");
        assertEquals(1, slot.getChildCount());
        NativeAdProxy.getInstance().closeNativeAdByKey("rewardSlot");
        assertEquals(0, slot.getChildCount());
        // Closing by key also drops the native data stored under id 43.
        assertNull(NativeAdProxy.getInstance().getNativeData(43));
    }

    @Test
    public void aClickEventClosesTheViewAfterADelay() {
        controller = AdFixture.startGame();
        AdParam request = AdFixture.request("{\"id\":\"44\",\"key\":\"k44\"}");
        FrameLayout slot = AdFixture.openInSlot(controller.get(), AdFixture.data(request, "Word Link", AdFixture.bitmap(200, 100)));

        // Id 44 selects the view opened above; the close is posted to the main looper rather than
        // run inline.
        NativeAdProxy.getInstance().sendEventCallback(44);
        assertEquals("the close is posted, not run at once", 1, slot.getChildCount());
        // 600 ms of looper time is enough for the posted close to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(0, slot.getChildCount());
    }

    @Test
    public void nativeAdDataGoesToTheRegistryAndTheHubButNoViewAnswersAHiddenSourceName() {
        controller = AdFixture.startGame();
        AdParam request = AdFixture.request("{\"id\":\"45\",\"position\":\"p45\",\"source\":\"vendor\",\"platform\":\"native\"}");
        AdFixture.HubEvents hub = new AdFixture.HubEvents();
        // Load listeners are keyed by the request's position, so the hub under p45 receives the
        // data's info.
        NativeAdManager.getShared().loadListeners.put("p45", hub);

        request.showNativeAd(AdFixture.data(request, "Farm Story", AdFixture.bitmap(200, 100)));
        assertSame(request, AdManager.getInstance().getAdParamById(45));
        assertEquals("Farm Story", hub.info.title);
        // NativeAdDispatcher knows the sources only by hidden names: no view, the data is dropped, the failure reported
        assertNull(NativeAdProxy.getInstance().getNativeData(45));
        // The failure shows up only as a log line, so every line under the request tag is scanned
        // for the prefix.
        boolean failed = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AdParam.TAG)) {
            failed |= item.msg.startsWith("ad 45 failed");
        }
        assertTrue(failed);
    }
}
