package app.foreground.monitor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

public class BitmapDecoder {

    public static Bitmap decodeBitmap(String bitmapCode) {
        try {
            if (!TextUtils.isEmpty(bitmapCode)) {
                final byte[] compressBytes = Base64.decode(bitmapCode, Base64.DEFAULT);
                if (compressBytes != null && compressBytes.length > 0) {
                    return BitmapFactory.decodeByteArray(compressBytes, 0, compressBytes.length);
                }
            }
        } catch (Throwable e) {

        }
        return null;
    }
}
