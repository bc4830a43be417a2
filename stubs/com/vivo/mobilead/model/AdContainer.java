// Stand-in for the vendor ad SDK's com.vivo.mobilead.model.AdContainer (not in the sources): a built template ad: the native view the
// template engine made for it and the engine context it was made with.
package com.vivo.mobilead.model;

import android.view.View;
import android.view.ViewGroup;

import com.vivo.advv.vaf.framework.VafContext;

public class AdContainer {

    private View view;
    private VafContext vafContext;

    public AdContainer(View view, VafContext vafContext) {
        this.view = view;
        this.vafContext = vafContext;
    }

    public View getView() {
        return view;
    }

    public VafContext getVafContext() {
        return vafContext;
    }

    // Takes the template's view off the screen and lets the template go.
    public void destroy() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
        vafContext = null;
    }
}
