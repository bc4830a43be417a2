// Stand-in for the vendor ad SDK's template view com.vivo.mobilead.unified.base.template.widget.ProgressView (not in the sources): the
// score of the ad's app out of 5, drawn with a plain RatingBar.
package com.vivo.mobilead.unified.base.template.widget;

import android.content.Context;
import android.view.View;
import android.widget.RatingBar;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class ProgressView extends ViewBase {

    public ProgressView(VafContext context, String name) {
        super(context, name);
    }

    @Override
    protected View createNativeView(Context context) {
        RatingBar bar = new RatingBar(context);
        bar.setNumStars(5);
        bar.setIsIndicator(true);
        return bar;
    }

    public void setScore(float score) {
        ((RatingBar) mNativeView).setRating(score);
    }
}
