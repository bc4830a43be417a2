// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.prefetch.callback.SimpleLoadCallback (not in the sources): the LoadListener form with onLoaded(key, bytes, file).
package com.vivo.mobilead.util.prefetch.callback;

import com.vivo.mobilead.util.media.prefetch.listener.LoadListener;

import java.io.File;

public class SimpleLoadCallback extends LoadListener {

    public void onLoaded(String key, byte[] bytes, File file) {
    }

    @Override
    public void onFileLoaded(String url, byte[] bytes, File file) {
        onLoaded(url, bytes, file);
    }
}
