// Stand-in for the vendor ad SDK's template view com.vivo.mobilead.unified.base.template.widget.AdBottomView (not in the sources): the
// bottom bar of a template ad's end page, bound to its ad. It keeps the state, progress and flags it is given, shows or hides itself,
// and tells its callback of a touch (onTouchDown) and a tap (onAction, in the view area); it loads no page of its own.
package com.vivo.mobilead.unified.base.template.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.report.ClickArea;
import com.vivo.mobilead.unified.base.view.floating.WebCallback;

public class AdBottomView extends ViewBase {

    private WebCallback callback;
    private AdItem adItem;
    private String sourceId;
    private BackUrlInfo backUrlInfo;
    private int sceneType;
    private int position;
    private int state;
    private int progress;
    private boolean shown;

    public AdBottomView(VafContext context, String name) {
        super(context, name);
        mNativeView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (callback != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                    callback.onTouchDown();
                } else if (callback != null && event.getAction() == MotionEvent.ACTION_UP) {
                    callback.onAction(state, false, new ClickArea(ClickArea.VIEW));
                }
                return true;
            }
        });
    }

    @Override
    protected View createNativeView(Context context) {
        return new FrameLayout(context);
    }

    public void bindAdData(AdItem adItem, String sourceId, BackUrlInfo backUrlInfo, int sceneType, int position) {
        this.adItem = adItem;
        this.sourceId = sourceId;
        this.backUrlInfo = backUrlInfo;
        this.sceneType = sceneType;
        this.position = position;
    }

    public void setBarCallback(WebCallback callback) {
        this.callback = callback;
    }

    public void setBarEnabled(boolean enabled) {
        mNativeView.setEnabled(enabled);
    }

    public void setBarSelected(boolean selected) {
        mNativeView.setSelected(selected);
    }

    public void setBarShown(boolean shown) {
        this.shown = shown;
    }

    public void setBarProgress(int progress) {
        this.progress = progress;
    }

    public void setBarState(int state) {
        this.state = state;
    }

    public void startBar() {
        setVisibility(VISIBLE);
    }

    public void resetBar() {
        setVisibility(VISIBLE);
    }

    public void hideBar() {
        setVisibility(GONE);
    }

    public void destroy() {
        callback = null;
    }
}
