// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.prefetch.loader.callback.ImageLoadCallback (not in the sources): the LoadListener form with onGifLoaded.
package com.vivo.mobilead.util.prefetch.loader.callback;

import com.vivo.mobilead.util.media.prefetch.listener.LoadListener;

import java.io.File;

public class ImageLoadCallback extends LoadListener {

    public void onGifLoaded(String url, byte[] bytes, File file) {
    }

    @Override
    public void onFileLoaded(String url, byte[] bytes, File file) {
        onGifLoaded(url, bytes, file);
    }
}
