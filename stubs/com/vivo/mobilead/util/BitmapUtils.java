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

    // The banner's form of BlurUtil.blur.
    public static void blur(Bitmap bitmap, float scale, int radius, BlurUtil.BlurCallback callback) {
        BlurUtil.blur(bitmap, scale, radius, callback);
    }

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
