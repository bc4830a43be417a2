// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.AssetUtil (not in the sources): an image the SDK ships, read by its name
// from the app's assets; null when there is none. One class for the named-image helpers the view code names.
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.io.InputStream;

public class AssetUtil {

    private static final String TAG = AssetUtil.class.getSimpleName();

    public static Bitmap loadBitmap(Context context, String name) {
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }
        try (InputStream in = context.getAssets().open(name)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            LogUtil.d(TAG, "no asset image " + name);
            return null;
        }
    }

    public static Drawable loadDrawable(Context context, String name) {
        Bitmap bitmap = loadBitmap(context, name);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }
}
