/*
 * Resolves one URL for a prefetch request: it first serves the resource from DiskCache, then tries
 * to join a fetch already running for the same URL, and otherwise starts a ResourceFetcher and
 * waits for it. PrefetchManager's static map holds one fetcher per URL while it is in flight.
 * Adding a late listener and removing the entry are both posted to the manager's handler thread,
 * so they run in the order they were queued. Callbacks reach the listener through posted tasks,
 * not on this worker thread.
 */
package com.vivo.mobilead.util.prefetch;

import android.graphics.Bitmap;
import android.os.Build;

import codec.strings.runtime.text.decode.Log2;
import codec.strings.StringDecoder2;

import com.vivo.mobilead.cache4.DiskCache;
import com.vivo.mobilead.model.AdResponse;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.TaskSubmitter;
import com.vivo.mobilead.util.media.prefetch.listener.LoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class FetchRunnable extends SafeRunnable {

    public final PrefetchManager manager;
    public final String url;
    public final LoadListener listener;

    public FetchRunnable(PrefetchManager manager, String url, LoadListener listener) {
        this.manager = manager;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void safelyRun() {
        File file = null;
        byte[] bytes = null;
        Bitmap bitmap = null;
        //判断是图片/视频
        final boolean isVideo = url.endsWith(Log2.decode(new byte[]{}, 238));

        if (isVideo) {
            // The File is looked up only on API 28 (P) and above. On older releases file stays
            // null, so only the bytes can make this a cache hit.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                file = DiskCache.getInstance().getFile(url);
            }
            bytes = DiskCache.getInstance().getBytes(url);
        } else {
            bitmap = DiskCache.getInstance().getBitmap(url);
        }
        // A non-null value from either path counts as a hit. For example, on API 26 with cached
        // bytes, file is null but the bytes alone trigger onFileLoaded(url, bytes, null).
        if (bitmap != null || bytes != null || file != null) {
            final Bitmap finalBitmap = bitmap;
            final byte[] finalBytes = bytes;
            final File finalFile = file;
            // The hit is delivered through TaskExecutor, and the method returns before touching
            // the in-flight map, so no fetcher is created.
            TaskExecutor.getInstance().post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if (listener != null) {
                        if (isVideo) {
                            listener.onFileLoaded(url, finalBytes, finalFile);
                        } else {
                            listener.onBitmapLoaded(url, finalBitmap);
                        }
                    }
                }
            });
            return;
        }

        // An entry here means another FetchRunnable for this URL has put its fetcher and its
        // remove has not run yet. Joining happens only with a non-null listener. With a null
        // listener the code falls through, and the put below replaces the existing entry.
        ResourceFetcher fetcher = (ResourceFetcher) PrefetchManager.getCache().get(url);
        if (fetcher != null && listener != null) {
            PrefetchManager.getHandler(manager).post(new Runnable() {
                @Override
                public void run() {
                    // attach the listener to the request already in progress
                    ResourceFetcher pending = (ResourceFetcher) PrefetchManager.getCache().get(url);
                    if (pending != null) {
                        pending.addListener(listener);
                    }
                }
            });
            return;
        }
        fetcher = new ResourceFetcher.Builder(url)
                .setListener(listener)
                .build();

        // The fetcher is registered before it is submitted, so a second request for the same URL
        // can find and join this fetch.
        PrefetchManager.getCache().put(url, fetcher);
        Future future = TaskSubmitter.submit(fetcher);
        try {
            // Blocks this worker for up to 10 * 1000 = 10000 ms. A timeout, an interruption or a
            // failure inside call() throws and lands in the catch.
            AdResponse result = (AdResponse) future.get(10 * 1000, TimeUnit.MILLISECONDS);
            VivoAdError error = result.error;
            if (error == null) {
                // URLs without the suffix get the bitmap callback and matching ones get the
                // byte/file callback. Each notify method empties the listener list after posting.
                if (!url.endsWith(Log2.decode(new byte[]{}, 234))) {
                    fetcher.notifyBitmap(result.bitmap);
                } else {
                    fetcher.notifyFile(result.bytes, result.file);
                }
            } else {
                fetcher.notifyError(error);
            }
        } catch (Exception e) {
            if (fetcher != null) {
                // Any exception is reported to all attached listeners with error code 402110.
                fetcher.notifyError(new VivoAdError(
                        StringDecoder2.decryptString(new byte[]{}, 225), 402110));
            }
        } finally {
            // Removal is posted to the same handler as the joining tasks, so a join queued before
            // this still finds the entry.
            PrefetchManager.getHandler(manager).post(new Runnable() {
                @Override
                public void run() {
                    //从缓存中删除
                    PrefetchManager.getCache().remove(url);
                }
            });
        }
    }
}
