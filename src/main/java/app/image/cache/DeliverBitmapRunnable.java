/*
 * Posted to a handler, this runnable hands one decoded bitmap to the callback of a DiskLoadTask
 * under that task's key, and prints any throwable the callback raises instead of letting it
 * propagate.
 */
package app.image.cache;

import android.graphics.Bitmap;

public class DeliverBitmapRunnable implements Runnable {
    public final DiskLoadTask diskLoadTask;
    public final Bitmap bitmap;

    public DeliverBitmapRunnable(DiskLoadTask diskLoadTask, Bitmap bitmap) {
        this.diskLoadTask = diskLoadTask;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        try {
            diskLoadTask.callback.onBitmapLoaded(diskLoadTask.key, bitmap);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
