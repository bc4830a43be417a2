// Stand-in for the vendor ad SDK's com.vivo.mobilead.unified.base.view.TipView (not in the sources): a short tip text over an ad,
// shown with its text and hidden again.
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class TipView extends TextView {

    public TipView(Context context) {
        super(context);
        setVisibility(View.GONE);
    }

    public void show(String text) {
        setText(text);
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
