// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.image.prefetch.callback.ImageLoadListener (not in the sources): the LoadListener form with onImageLoaded.
package com.vivo.mobilead.util.image.prefetch.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.util.media.prefetch.listener.LoadListener;

public abstract class ImageLoadListener extends LoadListener {

    public abstract void onImageLoaded(String url, Bitmap bitmap);

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        onImageLoaded(url, bitmap);
    }
}
