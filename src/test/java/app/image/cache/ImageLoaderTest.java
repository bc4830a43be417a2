/*
 * Tests the default ImageLoader in two ways. A bitmap compressed under a key can be loaded back
 * through loadImage from its disk cache. A string that is not a URL makes each load fail through
 * onLoadFailed, the second time as well as the first. Callbacks are posted to the main looper, so
 * the tests idle it to let them run.
 */
package app.image.cache;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Test
    public void aCompressedImageLoadsAgainFromTheDiskCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ImageLoader loader = ImageLoader.getDefault();
        Bitmap bitmap = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
        // Fills the bitmap with one opaque colour so it has real pixel data to compress.
        bitmap.eraseColor(0xFF2E7D32);
        // Stores the bitmap at quality 90 under the key "banner-7", which the load below uses as
        // its URL.
        loader.compressBitmap(app, 90, "banner-7", bitmap);

        List<Bitmap> loaded = new ArrayList<>();
        loader.loadImage(app, "banner-7", new ImageLoader.LoadCallback() {
            @Override
            public void onBitmapLoaded(String url, Bitmap b) {
                loaded.add(b);
            }

            @Override
            public void onLoadFailed(String url, String error) {
                throw new AssertionError(error);
            }
        });
        // Loading runs off the test thread and posts its result to the main looper, so the loop
        // idles that looper and sleeps until a bitmap arrives or ten seconds pass.
        long end = System.currentTimeMillis() + 10000;
        while (loaded.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, loaded.size());
        // A width of 64 shows the bitmap came back from the compressed copy at its original size.
        assertEquals(64, loaded.get(0).getWidth());
    }

    @Test
    public void aUrlThatCannotBeRequestedReportsTheFailureEachTime() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> failed = new ArrayList<>();
        // Two rounds check that a failure is reported again on the second request, not remembered
        // and skipped.
        for (int i = 0; i < 2; i++) {
            ImageLoader.getDefault().loadImage(app, "not a url", new ImageLoader.LoadCallback() {
                @Override
                public void onBitmapLoaded(String url, Bitmap b) {
                    throw new AssertionError(url);
                }

                @Override
                public void onLoadFailed(String url, String error) {
                    failed.add(url);
                }
            });
            // Runs the failure callback queued on the main looper before the next round starts.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, failed.size());
    }
}
