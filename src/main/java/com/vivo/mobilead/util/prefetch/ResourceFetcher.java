/*
 * Fetches one URL and passes the outcome to every listener attached to it. call() runs on a
 * TaskSubmitter worker: it downloads only when DiskCache lacks the main entry, then reads the
 * bitmap, or the bytes and file, back from DiskCache into an AdResponse. If the request fails, it
 * instead returns an AdResponse carrying an error. The caller then picks one of the notify
 * methods, which post one callback per listener through TaskExecutor and then empty the list, so a
 * listener added afterwards hears only a later notify.
 */
package com.vivo.mobilead.util.prefetch;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import codec.strings.runtime.text.decode.Log2;
import codec.strings.StringDecoder2;

import com.vivo.mobilead.cache4.DiskCache;
import com.vivo.mobilead.model.AdResponse;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.network.HttpRequest;
import com.vivo.mobilead.network.HttpRequestTask;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.TaskExecutor;
import com.vivo.mobilead.util.media.prefetch.listener.LoadListener;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

public class ResourceFetcher implements Callable<AdResponse> {

    public Builder builder;
    /**
     * A Vector, because addListener runs on the manager's handler thread while the notify methods
     * run on the fetching thread.
     */
    public List<LoadListener> listeners;

    public ResourceFetcher(Builder builder) {
        this.builder = builder;
        listeners = new Vector<>();
        if (Builder.getListener(builder) != null) {
            listeners.add(Builder.getListener(builder));
        }
    }

    @Override
    public AdResponse call() {
        String url = Builder.getUrl(builder);

        boolean isVideo = false;
        // Uses the same kind of suffix test as the caller; a null or empty URL stays on the bitmap
        // path.
        if (!TextUtils.isEmpty(url) && url.endsWith(Log2.decode(new byte[]{}, 178))) {
            isVideo = true;
        }

        AdResponse adResponse = new AdResponse();

        // When the main entry is already on disk, no request is made.
        if (!DiskCache.getInstance().hasMain(url)) {
            HttpRequest request = new HttpRequest(url, null);
            HttpRequestTask task = new HttpRequestTask(request);
            try {
                // Only a Status with success false counts as failure here; any other result falls
                // through to the disk reads below.
                Object obj = task.requestWithRetry(1);
                if (obj instanceof HttpRequest.Status) {
                    HttpRequest.Status status = (HttpRequest.Status) obj;
                    if (!status.success) {
                        //请求失败
                        adResponse.error = new VivoAdError(
                                Log2.decode(new byte[]{}, 249), 40214);
                        return adResponse;
                    }
                }
            } catch (RequestException e) {
                // A request exception is logged with its message and reported with the same code
                // 40214 as a failed status.
                String msg = StringDecoder2.decryptString(new byte[]{}, 120) + e.getMessage();
                LogUtil.e(Log2.decode(new byte[]{}, 214), msg);
                //请求失败
                adResponse.error = new VivoAdError(StringDecoder2.decryptString(new byte[]{}, 207), 40214);
                return adResponse;
            }
        }

        // Data is read back from DiskCache rather than from the response. Below API 28, file stays
        // null.
        if (isVideo) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                adResponse.file = DiskCache.getInstance().getFile(url);
            }
            adResponse.bytes = DiskCache.getInstance().getBytes(url);
        } else {
            adResponse.bitmap = DiskCache.getInstance().getBitmap(url);
        }
        return adResponse;
    }

    /**
     * A joining FetchRunnable calls this on the handler thread. The listener is not checked here;
     * the notify loops skip null entries.
     */
    public void addListener(LoadListener listener) {
        listeners.add(listener);
    }

    public void notifyBitmap(final Bitmap bitmap) {
        // Each non-null listener gets its own posted runnable, and the list is cleared after the
        // loop. An exception inside the loop is only logged.
        try {
            for (final LoadListener listener : listeners) {
                if (listener != null) {
                    dispatch(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            listener.onBitmapLoaded(Builder.getUrl(builder), bitmap);
                        }
                    });
                }
            }
            listeners.clear();
        } catch (Exception e) {
            String ex = e.getMessage();
            LogUtil.e(Log2.decode(new byte[]{}, 159), ex);
        }
    }

    public void notifyFile(final byte[] bytes, final File file) {
        try {
            for (final LoadListener listener : listeners) {
                if (listener != null) {
                    dispatch(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            listener.onFileLoaded(Builder.getUrl(builder), bytes, file);
                        }
                    });
                }
            }
            listeners.clear();
        } catch (Exception e) {
            String ex = e.getMessage();
            LogUtil.e(Log2.decode(new byte[]{}, 255), ex);
        }
    }

    /**
     * Unlike the other two notify methods, this one catches no exceptions, so they reach the
     * caller.
     */
    public void notifyError(final VivoAdError error) {
        for (final LoadListener listener : listeners) {
            if (listener != null) {
                dispatch(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        listener.onError(error);
                    }
                });
            }
        }
        listeners.clear();
    }

    private void dispatch(SafeRunnable runnable) {
        TaskExecutor.getInstance().post(runnable);
    }

    /**
     * Collects the URL and an optional first listener. build() passes the builder to the
     * constructor, which copies that listener into the list.
     */
    public static class Builder {

        @NonNull
        private String url;
        private LoadListener listener;

        public Builder(String url) {
            setUrl(url);
        }

        public static String getUrl(Builder builder) {
            return builder.url;
        }

        public static LoadListener getListener(Builder builder) {
            return builder.listener;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setListener(LoadListener listener) {
            this.listener = listener;
            return this;
        }

        public ResourceFetcher build() {
            return new ResourceFetcher(this);
        }
    }
}
