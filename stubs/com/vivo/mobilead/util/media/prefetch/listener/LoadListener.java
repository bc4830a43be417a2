// Stand-in for the vendor ad SDK's prefetch listener com.vivo.mobilead.util.media.prefetch.listener.LoadListener (not in the sources):
// an image arrives as a Bitmap, a video/GIF as bytes and file; the callback forms other files use extend it.
package com.vivo.mobilead.util.media.prefetch.listener;

import android.graphics.Bitmap;

import com.vivo.mobilead.model.VivoAdError;

import java.io.File;

public abstract class LoadListener {

    public void onBitmapLoaded(String url, Bitmap bitmap) {
    }

    public void onFileLoaded(String url, byte[] bytes, File file) {
    }

    public void onError(VivoAdError error) {
    }
}
