// Stand-in for the vendor template engine's layout view com.vivo.advv.vaf.virtualview.core.Layout (not in the sources): a template
// view holding other template views, drawn with a plain FrameLayout; a name is looked up in it and in all views below it.
package com.vivo.advv.vaf.virtualview.core;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.advv.vaf.framework.VafContext;

import java.util.ArrayList;
import java.util.List;

public class Layout extends ViewBase {

    private final List<ViewBase> mSubViews = new ArrayList<>();

    public Layout(VafContext context, String name) {
        super(context, name);
    }

    @Override
    protected View createNativeView(Context context) {
        return new FrameLayout(context);
    }

    public void addView(ViewBase view) {
        view.mParent = this;
        mSubViews.add(view);
        ((FrameLayout) mNativeView).addView(view.getNativeView());
    }

    @Override
    public ViewBase findViewBaseByName(String name) {
        ViewBase found = super.findViewBaseByName(name);
        for (int i = 0; found == null && i < mSubViews.size(); i++) {
            found = mSubViews.get(i).findViewBaseByName(name);
        }
        return found;
    }
}
