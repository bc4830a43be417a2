/*
 * Runs as an executor task that looks up the file path stored in the loader's memoryCache under
 * the key, decodes that file into a bitmap and posts delivery through the handler from
 * HandlerUtil. A missing file or a throwable while decoding goes to the callback's onLoadFailed.
 */
package app.image.cache;

import app.assets.secure.HandlerUtil;
import app.assets.secure.Logger;
import app.task.executor.Task;
import codec.strings.StringDecoder2;
import codec.strings.StringDecoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class DiskLoadTask extends Task {

    public final ImageLoader imageLoader;
    public final String key;
    public final ImageLoader.ImageLoadCallback callback;

    public DiskLoadTask(ImageLoader imageLoader, String key, ImageLoader.ImageLoadCallback callback) {
        super();
        this.imageLoader = imageLoader;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void execute() {
        // Only an existing file is decoded; otherwise the failure is reported at once, on the
        // thread running this task.
        if (new File((String) ImageLoader.getMemoryCache(imageLoader).get(key)).exists()) {

            Bitmap b = null;

            try {
                Logger.logDebug(StringDecoder.decryptString(new byte[]{}, 33), StringDecoder2.decryptString(new byte[]{}, 31) + (String) ImageLoader.getMemoryCache(imageLoader).get(key));
                b = BitmapFactory.decodeFile((String) ImageLoader.getMemoryCache(imageLoader).get(key));
                Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 49), StringDecoder.decryptString(new byte[]{}, 115) + (b == null));
                Logger.logDebug(StringDecoder.decryptString(new byte[]{}, 223), StringDecoder2.decryptString(new byte[]{}, 209) + b.getByteCount() + StringDecoder2.decryptString(new byte[]{}, 31) + ImageLoader.formatSize(b.getByteCount()));
                if (b != null)
                    HandlerUtil.getHandler().post(new DeliverBitmapRunnable(this, b));
                return;
            } catch (Throwable err) {
                // Failures are reported on the executor's thread, unlike success, which reaches
                // the callback through the posted DeliverBitmapRunnable.
                callback.onLoadFailed(key, StringDecoder.decryptString(new byte[]{}, 207));
                err.printStackTrace();
            }
        } else
            callback.onLoadFailed(key, StringDecoder2.decryptString(new byte[]{}, 38));
    }
}
