// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.ExposureChecker (not in the sources): runs an ad's exposure report once
// its view is on screen, looking again every 200 ms; releasing the exposure key of a view (its tag 538120228) stops its check.
package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdMaterial2;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.List;

public class ExposureChecker {

    private static final String TAG = ExposureChecker.class.getSimpleName();
    private static final int KEY_TAG = 538120228;
    private static final long INTERVAL_MS = 200;
    private static final ExposureChecker INSTANCE = new ExposureChecker();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<View> checkedViews = new ArrayList<>();

    public static ExposureChecker getInstance() {
        return INSTANCE;
    }

    public void startCheck(final View view, AdMaterial2 material, final SafeRunnable onExposed, AdItem adItem) {
        checkedViews.add(view);
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                if (view.isShown()) {
                    checkedViews.remove(view);
                    onExposed.run();
                } else {
                    handler.postAtTime(this, view, SystemClock.uptimeMillis() + INTERVAL_MS);
                }
            }
        }, view, SystemClock.uptimeMillis());
    }

    public void release(long key) {
        for (View view : new ArrayList<>(checkedViews)) {
            if (Long.valueOf(key).equals(view.getTag(KEY_TAG))) {
                handler.removeCallbacksAndMessages(view);
                checkedViews.remove(view);
            }
        }
    }

    public void onClick(long key) {
        LogUtil.d(TAG, "click on the ad of exposure key " + key);
    }
}
