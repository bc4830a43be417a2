// Stand-in for the libavif Android image com.tencent.libavif.AvifImage (no registry serves it): the decoder stand-in makes none.
package com.tencent.libavif;

import android.graphics.Bitmap;

public class AvifImage {

    public Bitmap getBitmap(boolean copy) {
        return null;
    }

    public void destroy() {
    }
}
