// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.BlurUtil (not in the sources): blurs a picture (scaled by the given factor,
// then a box blur of the given radius in both directions) and hands the blurred copy to the callback, or tells it that it failed.
package com.vivo.mobilead.util;

import android.graphics.Bitmap;

public class BlurUtil {

    public interface BlurCallback {

        void onSuccess(Bitmap bitmap);

        void onFailed();
    }

    public static void blur(Bitmap source, float scale, int radius, BlurCallback callback) {
        if (source == null || source.isRecycled() || scale <= 0 || radius < 1) {
            callback.onFailed();
            return;
        }
        Bitmap bitmap;
        try {
            int width = Math.max(1, Math.round(source.getWidth() * scale));
            int height = Math.max(1, Math.round(source.getHeight() * scale));
            bitmap = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            boxBlur(pixels, width, height, radius, true);
            boxBlur(pixels, width, height, radius, false);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (Exception | OutOfMemoryError e) {
            callback.onFailed();
            return;
        }
        callback.onSuccess(bitmap);
    }

    // Each pixel becomes the mean of the pixels within the radius along a row (or a column).
    private static void boxBlur(int[] pixels, int width, int height, int radius, boolean rows) {
        int[] out = new int[pixels.length];
        int lines = rows ? height : width;
        int length = rows ? width : height;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++, n++) {
                    int c = pixels[rows ? line * width + k : k * width + line];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                }
                out[rows ? line * width + i : i * width + line] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        System.arraycopy(out, 0, pixels, 0, pixels.length);
    }
}
