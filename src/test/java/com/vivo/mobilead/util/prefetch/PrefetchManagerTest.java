package com.vivo.mobilead.util.prefetch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.media.prefetch.listener.LoadListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PrefetchManagerTest {

    // An empty URL is refused with 40219. A URL the disk cache does not hold is fetched; the disk cache cannot open (its
    // journal charset is a hidden string) and the fetch's GET method name is hidden, so the load ends in 40214.
    // Both answers reach the listener on the main thread.
    @Test
    public void prefetchReportsItsErrorsOnTheMainThread() throws Exception {
        assertEquals(40219, load(""));
        assertEquals(40214, load("http://127.0.0.1:1/banner.png"));
    }

    private static int load(String url) throws InterruptedException {
        final VivoAdError[] error = new VivoAdError[1];
        final Looper[] looper = new Looper[1];
        PrefetchManager.getInstance().load(url, new LoadListener() {
            @Override
            public void onError(VivoAdError e) {
                looper[0] = Looper.myLooper();
                error[0] = e;
            }
        });
        for (int i = 0; i < 100 && error[0] == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertSame(Looper.getMainLooper(), looper[0]);
        return error[0].getCode();
    }
}
