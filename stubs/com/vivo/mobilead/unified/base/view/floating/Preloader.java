// Stand-in for the vendor ad SDK's com.vivo.mobilead.unified.base.view.floating.Preloader (not in the sources): the JS interface a
// smart H5 page reads to know whether it is being preloaded (flag 1) or shown (flag 0).
package com.vivo.mobilead.unified.base.view.floating;

import android.webkit.JavascriptInterface;

public class Preloader {

    private volatile int flag;

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @JavascriptInterface
    public int getFlag() {
        return flag;
    }
}
