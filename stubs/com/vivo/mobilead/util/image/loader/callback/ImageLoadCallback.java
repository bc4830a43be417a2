// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback (not in the sources): the LoadListener form with onSuccess.
package com.vivo.mobilead.util.image.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.util.media.prefetch.listener.LoadListener;

public abstract class ImageLoadCallback extends LoadListener {

    public abstract void onSuccess(String url, Bitmap bitmap);

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        onSuccess(url, bitmap);
    }
}
