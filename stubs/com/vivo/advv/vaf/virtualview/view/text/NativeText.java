// Stand-in for the vendor template engine's text view com.vivo.advv.vaf.virtualview.view.text.NativeText (not in the sources): a
// template text, drawn with a plain TextView.
package com.vivo.advv.vaf.virtualview.view.text;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class NativeText extends ViewBase {

    public NativeText(VafContext context, String name) {
        super(context, name);
    }

    @Override
    protected View createNativeView(Context context) {
        return new TextView(context);
    }

    public String getText() {
        return ((TextView) mNativeView).getText().toString();
    }

    public void setText(String text) {
        ((TextView) mNativeView).setText(text);
    }
}
