// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.LoadTask (not in the sources): reads one disk-cache entry and hands it to the callback on the main thread.
package com.vivo.mobilead.util;

import com.vivo.mobilead.cache4.DiskCache;
import com.vivo.mobilead.unified.base.callback.LoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class LoadTask extends SafeRunnable {

    public static final int TYPE_BITMAP = 1;
    public static final int TYPE_BYTES = 2;
    public static final int TYPE_FILE = 3;

    private final String key;
    private final int type;
    private final LoadCallback callback;

    public LoadTask(String key, int type, LoadCallback callback) {
        this.key = key;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void safelyRun() {
        final Object result;
        if (type == TYPE_BITMAP) {
            result = DiskCache.getInstance().getBitmap(key);
        } else if (type == TYPE_FILE) {
            result = DiskCache.getInstance().getFile(key);
        } else {
            result = DiskCache.getInstance().getBytes(key);
        }
        if (callback != null) {
            TaskExecutor.getInstance().post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    callback.onResult(key, result);
                }
            });
        }
    }
}
