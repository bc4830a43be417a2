// Stand-in for the vendor template engine's com.vivo.advv.vaf.virtualview.core.Container (not in the sources): the native view a
// built template is shown in.
package com.vivo.advv.vaf.virtualview.core;

import android.content.Context;
import android.widget.FrameLayout;

public class Container extends FrameLayout implements IContainer {

    private ViewBase mView;

    public Container(Context context) {
        super(context);
    }

    public void setVirtualView(ViewBase view) {
        removeAllViews();
        mView = view;
        if (view != null) {
            addView(view.getNativeView());
        }
    }

    @Override
    public ViewBase getVirtualView() {
        return mView;
    }
}
