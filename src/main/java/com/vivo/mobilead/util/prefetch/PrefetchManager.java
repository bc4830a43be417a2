/*
 * Entry point for prefetching: a lazily created singleton that checks a URL and hands it to a
 * FetchRunnable on TaskSubmitter. It owns a HandlerThread whose Handler runs, one at a time, the
 * listener-joining and entry-removal tasks that FetchRunnable posts against the static in-flight
 * map.
 */
package com.vivo.mobilead.util.prefetch;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import codec.strings.runtime.text.decode.Log2;
import codec.strings.StringDecoder2;

import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.TaskSubmitter;
import com.vivo.mobilead.util.media.prefetch.listener.LoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.ConcurrentHashMap;

public class PrefetchManager {

    private static volatile PrefetchManager instance;

    /**
     * Static and shared by all callers. Keys are URLs and values are fetchers still in progress.
     */
    private static ConcurrentHashMap<String, ResourceFetcher> cache = new ConcurrentHashMap<>();

    private HandlerThread thread;
    private Handler handler;

    private PrefetchManager() {
        thread = new HandlerThread(StringDecoder2.decryptString(new byte[]{}, 5));
        // getLooper returns null unless the thread is alive, so the thread must be started before
        // the Handler is built.
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static ConcurrentHashMap getCache() {
        return cache;
    }

    public static PrefetchManager getInstance() {
        // Double-checked locking; because instance is volatile, no thread can see a partly built
        // manager.
        if (instance == null) {
            synchronized (PrefetchManager.class) {
                if (instance == null) {
                    instance = new PrefetchManager();
                }
            }
        }
        return instance;
    }

    public static Handler getHandler(PrefetchManager manager) {
        return manager.handler;
    }

    public void load(String url) {
        load(url, null);
    }
    public void load(String url, LoadListener listener) {
        // A null or empty URL fails at once with code 40219, posted through TaskExecutor. With no
        // listener, nothing is reported.
        if (TextUtils.isEmpty(url)) {
            TaskExecutor.getInstance().post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (listener != null) {
                        listener.onError(new VivoAdError(Log2.decode(new byte[]{}, 193), 40219));
                    }
                }
            });
            return;
        }
        TaskSubmitter.runTask(new FetchRunnable(this, url, listener));
    }
}
