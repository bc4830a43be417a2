// Stand-in for the vendor ad SDK's com.vivo.mobilead.unified.base.view.banner.BaseAdView (not in the sources): the frame of a banner
// ad view: the ids its clicks are reported with, the callback told of its show, clicks and close, the show reported once per bound ad
// when the view is on screen, the ad's description line, and the listener that puts a blurred picture behind the card.
package com.vivo.mobilead.unified.base.view.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdMaterial3;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.util.BlurUtil;
import com.vivo.mobilead.util.ClickBinder;

public abstract class BaseAdView extends FrameLayout {

    public interface InteractionCallback {
        void onAdShow();

        void onAdClick(View view, AdItem adItem, AdConfig adConfig);

        void onWidgetClick(View view, AdItem adItem, AdConfig adConfig);

        void onCloseClick();
    }

    protected String posId;
    protected String requestId;
    protected String adId;
    protected String traceId;
    protected int position;
    protected InteractionCallback interactionCallback;
    // The ad whose show was reported.
    protected AdItem cachedItem;
    protected ClickBinder clickBinder;

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void bind(AdItem adItem, int position);

    public abstract int getDefaultWidth();

    public abstract int getDefaultHeight();

    public void setInteractionCallback(InteractionCallback interactionCallback) {
        this.interactionCallback = interactionCallback;
    }

    // Reports the ad's show once the view is on screen.
    protected void bindCallbacks(View view, final AdItem adItem) {
        if (view.isAttachedToWindow()) {
            reportShow(adItem);
            return;
        }
        view.addOnAttachStateChangeListener(new OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                reportShow(adItem);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private void reportShow(AdItem adItem) {
        if (cachedItem != adItem) {
            cachedItem = adItem;
            if (interactionCallback != null) {
                interactionCallback.onAdShow();
            }
        }
    }

    // The line under the title: the app's description, else the material's first text.
    protected String getDescriptionText(AdItem adItem) {
        AdAppInfo appInfo = adItem.getAppInfo();
        if (appInfo != null && !TextUtils.isEmpty(appInfo.getDescription())) {
            return appInfo.getDescription();
        }
        AdMaterial3 material = adItem.getMaterial();
        if (material != null && material.getTextItems() != null && !material.getTextItems().isEmpty()) {
            return material.getTextItems().get(0).getText();
        }
        return "";
    }

    // Puts the blurred picture behind the card.
    public class BlurListener implements BlurUtil.BlurCallback {

        private final Context context;

        public BlurListener(Context context, Bitmap source) {
            this.context = context;
        }

        @Override
        public void onSuccess(Bitmap blurred) {
            setBackground(new BitmapDrawable(context.getResources(), blurred));
        }

        @Override
        public void onFailed() {
        }
    }
}
