// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.BitmapUtils (not in the sources): named images are read from the app's assets.
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.InputStream;

public class BitmapUtils {

    // The named image from the assets, or null when there is none.
    public static Bitmap getBitmap(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        } finally {
            CloseUtils.closeQuietly(in);
        }
    }

    // Told the blurred picture.
    public interface BlurCallback {
        void onBlurred(Bitmap blurred);
    }

    // A blurred copy (shrunk by the radius and stretched back, times the scale) handed to the callback.
    public static void blur(Bitmap bitmap, float scale, int radius, BlurCallback callback) {
        if (bitmap == null || callback == null) {
            return;
        }
        int width = Math.max(1, (int) (bitmap.getWidth() * scale));
        int height = Math.max(1, (int) (bitmap.getHeight() * scale));
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, width / Math.max(1, radius)),
                Math.max(1, height / Math.max(1, radius)), true);
        callback.onBlurred(Bitmap.createScaledBitmap(small, width, height, true));
    }

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
