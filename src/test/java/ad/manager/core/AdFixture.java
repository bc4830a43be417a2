package ad.manager.core;

import static org.robolectric.Shadows.shadowOf;

import ad.view.NativeAdData;
import app.image.cache.ImageLoader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xd.fsnft.vivo.GameActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Shared setup of the ad layer tests: the running game, requests, ad data and images, the hub's listener. */
public final class AdFixture {

    public static ActivityController<GameActivity> startGame() {
        return Robolectric.buildActivity(GameActivity.class).setup();
    }

    /** A request from an ad config list of one entry. */
    public static AdParam request(String json) {
        return AdManager.getInstance().parseAdParamList("[" + json + "]").get(0);
    }

    public static NativeAdData data(AdParam request, String title, Bitmap image) {
        NativeAdData data = new NativeAdData(RuntimeEnvironment.getApplication(), request);
        data.setTitle(title);
        data.setDesc("Match three gems to win");
        data.setButtonText("Install");
        data.setBigBitmap(image);
        return data;
    }

    public static Bitmap bitmap(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF1565C0);
        return bitmap;
    }

    /**
     * An image the app's ImageLoader already keeps in its disk cache under the key. Its network fetch and its cache
     * of keys with a "/" stop at hidden strings (the file-name separator, the digest name), so the key has none.
     */
    public static String cachedImage(String key, int width, int height) {
        ImageLoader.getDefault().compressBitmap(RuntimeEnvironment.getApplication(), 90, key, bitmap(width, height));
        return key;
    }

    /** Opens the ad as an embedded banner in a new slot of the game's screen (the slot is the ad's host). */
    public static FrameLayout openInSlot(final Activity activity, NativeAdData data) {
        final FrameLayout slot = new FrameLayout(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(slot);
        NativeAdProxy.getInstance().openEmbeddedAd(data, new AdHost() {
            @Override
            public void addADView(View view, String type) {
                slot.addView(view);
            }

            @Override
            public Activity getActivity() {
                return activity;
            }
        });
        return slot;
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The first view of the type under the parent, null when there is none. */
    public static <T extends View> T find(View parent, Class<T> type) {
        if (type.isInstance(parent)) {
            return type.cast(parent);
        }
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Records what the embedded-ad hub tells the game about a request. */
    public static final class HubEvents implements NativeAdManager.AdEventListener, NativeAdManager.AdLoadListener {
        public final List<String> events = new ArrayList<>();
        public AdInfo info;

        @Override
        public void onClicked(AdParam adInfo) {
            events.add("click");
        }

        @Override
        public void onAdExposed(AdParam adInfo) {
            events.add("exposed");
        }

        @Override
        public void onAdRemoved(AdParam adInfo) {
            events.add("removed");
        }

        @Override
        public void onAdDataEvent(AdParam adInfo, AdInfo response) {
            events.add("data");
        }

        @Override
        public void onAdDestroyed(AdParam adInfo) {
            events.add("destroyed");
        }

        @Override
        public void onAdBind(AdParam adInfo) {
            events.add("bind");
        }

        @Override
        public void onAdInfoReceived(AdParam adInfo, AdInfo response) {
            info = response;
            events.add("info");
        }

        @Override
        public void onLoadEnd() {
            events.add("loadEnd");
        }
    }
}
