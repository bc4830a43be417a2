// Stand-in for the vendor ad SDK's internal ad loader behind its public ad objects (not in the sources): runs the first-commit
// ad-list request (network/AdRequestTask: built, signed, sent, parsed) on a worker thread and hands its answer back on the main
// thread: the served ads, or the vendor error code the request ends with (ErrorCodeMapper's mapping of the answer; 40216 when
// the request cannot be sent), or 402116 when the answer holds no ad.
package com.vivo.mobilead.unified.base;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.network.AdLoadListener;
import com.vivo.mobilead.network.AdRequestTask;
import com.vivo.mobilead.unified.base.errors.ErrorCodeMapper;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.SystemInfo;
import com.vivo.mobilead.util.thread.ThreadUtil;

import java.util.HashMap;
import java.util.List;

public final class AdRequestRunner {

    private static final String TAG = AdRequestRunner.class.getSimpleName();

    // The position types this stand-in gives the requests (AdRequestTask's switch adds a display mode for 2, an ad count
    // for 4 and an ad sub-type for 5; the others take its default branch).
    public static final int TYPE_BANNER = 3;
    public static final int TYPE_SPLASH = 2;
    public static final int TYPE_NATIVE = 4;
    public static final int TYPE_FLOAT_ICON = 5;
    public static final int TYPE_INTERSTITIAL = 6;
    public static final int TYPE_REWARD_VIDEO = 7;

    // The answer code when the ad list holds no ad.
    public static final int NO_AD = 402116;

    public interface Callback {
        void onLoaded(List<AdItem> items);

        void onFailed(VivoAdError error);
    }

    private AdRequestRunner() {
    }

    public static void load(final String positionId, final int positionType, final int count, final Callback callback) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                AdRequestTask task = new AdRequestTask(positionId, "", positionType, count, 1, 0, 0,
                        SystemInfo.getPackageName(), null, new HashMap<String, String>(), new AdLoadListener() {
                            @Override
                            public void onSuccess(List<AdItem> items) {
                                if (items == null || items.isEmpty()) {
                                    fail(callback, new VivoAdError(NO_AD, ErrorCodeMapper.getErrorMessage(NO_AD)));
                                } else {
                                    deliver(callback, items);
                                }
                            }

                            @Override
                            public void onFailure(int code, String message) {
                                fail(callback, new VivoAdError(code, message));
                            }
                        }, 0, -1, positionId, SystemInfo.getPackageName(), 0, 0);
                try {
                    task.call();
                } catch (Exception e) {
                    LogUtil.e(TAG, "ad request of " + positionId + " failed: " + e, e);
                    fail(callback, new VivoAdError(40216, String.valueOf(e.getMessage())));
                }
            }
        });
    }

    private static void deliver(final Callback callback, final List<AdItem> items) {
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onLoaded(items);
            }
        });
    }

    private static void fail(final Callback callback, final VivoAdError error) {
        LogUtil.i(TAG, "no ad: " + error);
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(error);
            }
        });
    }
}
