// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.prefetch.loader.callback.PrefetchCallback (not in the sources): the LoadListener form with onLoaded/onFailed.
package com.vivo.mobilead.util.prefetch.loader.callback;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.media.prefetch.listener.LoadListener;

public abstract class PrefetchCallback extends LoadListener {

    public abstract void onLoaded(String url, Bitmap bitmap);

    public abstract void onFailed(VivoAdError error);

    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        onLoaded(url, bitmap);
    }

    @Override
    public void onError(VivoAdError error) {
        onFailed(error);
    }
}
