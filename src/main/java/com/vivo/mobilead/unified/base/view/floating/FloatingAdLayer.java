/*
 * Builds a full-screen ad overlay from four views: a white background, a web view that shows the
 * ad, an ad tag at the top left and an optional skip button at the top right. The constructor
 * creates every view once, with RelativeLayout rules, so that attachTo and detachFrom can add them
 * to and remove them from any caller-supplied RelativeLayout. Ad loading, callbacks and lifecycle
 * calls (pause, resume, destroy) go straight to the web view. detachFrom only removes the views,
 * so destroy must be called separately to release the web view.
 */
package com.vivo.mobilead.unified.base.view.floating;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.cache4.DiskCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.util.DensityUtils;

public class FloatingAdLayer {

    /**
     * Assigned only in initViews, which the constructor calls, so all four view fields are
     * non-null after construction.
     */
    private View background;
    private AdWebView2 webView;
    private TextView skipButton;
    private com.vivo.ad.view.AdTagView tagView;

    /**
     * Read once, when initViews sets it as the skip button's text.
     */
    private String skipLabel = StringDecoder2.decryptString(new byte[]{}, 209);

    public FloatingAdLayer(Context context) {
        initViews(context);
    }

    /**
     * Only builds the views and their layout params. Nothing is added to a parent until attachTo
     * runs.
     */
    private void initViews(Context context) {
        // background
        RelativeLayout.LayoutParams lp =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        background = new View(context);
        background.setBackgroundColor(0xFFFFFFFF);
        background.setLayoutParams(lp);
        // webView
        RelativeLayout.LayoutParams webLP =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView = new AdWebView2(context);
        webView.setLayoutParams(webLP);
        // skipButton
        skipButton = new TextView(context);
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColor(Color.parseColor(StringDecoder.decryptString(new byte[]{}, 195)));
        gd.setStroke(1, Color.parseColor(StringDecoder.decryptString(new byte[]{}, 43)));
        // The corner radius is about half the 25.33dp button height, which gives a pill shape.
        gd.setCornerRadius(DensityUtils.dp2px(context, 12.67f));
        skipButton.setText(skipLabel);
        skipButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        skipButton.setGravity(Gravity.CENTER);
        skipButton.setTextColor(Color.parseColor(StringDecoder2.decryptString(new byte[]{}, 169)));
        skipButton.setBackground(gd);

        int w = DensityUtils.dp2px(context, 54.67f);
        int h = DensityUtils.dp2px(context, 25.33f);
        RelativeLayout.LayoutParams skipLayoutParams  = new RelativeLayout.LayoutParams(w, h);
        skipLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        skipLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // A getOrientation result of 1 gives a 20dp right margin. Any other value gives 24.66dp.
        if (DensityUtils.getOrientation(context) == 1) {
            skipLayoutParams.rightMargin = DensityUtils.dp2px(context, 20f);
        } else {
            skipLayoutParams.rightMargin = DensityUtils.dp2px(context, 24.66f);
        }
        skipLayoutParams.topMargin = DensityUtils.dip2px(context, 19.33f);
        skipButton.setLayoutParams(skipLayoutParams);

        // tagView
        tagView = new com.vivo.ad.view.AdTagView(context);
        GradientDrawable tgd = new GradientDrawable();
        tgd.setShape(GradientDrawable.RECTANGLE);
        tgd.setColor(Color.parseColor(StringDecoder.decryptString(new byte[]{}, 12)));
        tgd.setStroke(1, Color.parseColor(StringDecoder.decryptString(new byte[]{}, 48)));
        tgd.setCornerRadius(DensityUtils.dp2px(context, 3));
        tagView.setTagBackground(tgd);
        tagView.setTextSizeAndColor(10, Color.WHITE);
        RelativeLayout.LayoutParams tagLayoutParams  = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tagLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tagLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        tagLayoutParams.leftMargin = DensityUtils.dip2px(context, 20);
        tagLayoutParams.topMargin = DensityUtils.dip2px(context, 25);
        tagView.setLayoutParams(tagLayoutParams);
    }

    /**
     * Reports whether this layer's web view is a direct child of the given parent. A null parent
     * gives false.
     */
    public boolean isWebViewAttached(RelativeLayout parent) {
        if (parent == null) {
            return false;
        }
        return webView != null && parent.indexOfChild(webView) >= 0;
    }

    public void pause() {
        if (webView != null) {
            webView.pause();
        }
    }

    public void resume() {
        if (webView != null) {
            webView.resume();
        }
    }

    /**
     * Turns on smart H5 mode before delegating, so the web view loads the item in that mode.
     * webView is not null-checked here because the constructor always creates it.
     */
    public void loadAd(AdItem item, String imei, BackUrlInfo backUrlInfo, int frontCheckMode, int taskMode) {
        webView.setSmartH5(true);
        webView.loadAd(item, imei, backUrlInfo, frontCheckMode, taskMode);
    }

    public void setFrom(int from) {
        if (webView != null) {
            webView.setFrom(from);
        }
    }

    /**
     * Views are added in drawing order: background at the bottom, then web view, tag, and skip
     * button on top. Each add is guarded by indexOfChild, so repeated calls never add a view
     * twice. Adding a view that already has a parent would throw IllegalStateException.
     */
    public void attachTo(RelativeLayout parent, boolean needSkip) {
        if (parent == null) {
            return;
        }
        if (parent.indexOfChild(background) < 0) {
            parent.addView(background);
        }
        if (parent.indexOfChild(webView) < 0) {
            // Preloading happens only when the web view is newly added to this parent.
            // Re-attaching to the same parent does not preload again.
            parent.addView(webView);
            webView.setPreloadFlag(0);
            webView.preload();
        }
        if (parent.indexOfChild(tagView) < 0) {
            parent.addView(tagView);
        }
        // needSkip is applied on every call. Passing true then false removes the skip button that
        // was added earlier.
        if (needSkip) {
            if (parent.indexOfChild(skipButton) < 0) {
                parent.addView(skipButton);
            }
        } else {
            if (parent.indexOfChild(skipButton) >= 0) {
                parent.removeView(skipButton);
            }
        }
    }

    /**
     * removeView ignores views that are not children, so this is harmless if attachTo was never
     * called. The web view stays alive until destroy.
     */
    public void detachFrom(RelativeLayout parent) {
        if (parent == null) {
            return;
        }
        parent.removeView(background);
        parent.removeView(webView);
        parent.removeView(tagView);
        parent.removeView(skipButton);
    }

    public void setWebCallback(WebCallback webCallback) {
        webView.setWebCallback(webCallback);
    }

    /**
     * logo is used as a key into the disk cache to fetch the tag's bitmap. The other two strings
     * are passed through to bindTag unchanged.
     */
    public void setTagInfo(String logo, String name, String source) {
        if (tagView != null) {
            tagView.bindTag(DiskCache.getInstance().getBitmap(logo), name, source, false);
        }
    }

    public void setSkipListener(View.OnClickListener listener) {
        if (skipButton != null)
            skipButton.setOnClickListener(listener);
    }

    /**
     * This is the only method that releases the web view. Call it after detachFrom once the layer
     * is no longer needed.
     */
    public void destroy() {
        if (webView != null) {
            webView.destroy();
        }
    }
}
