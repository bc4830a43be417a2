// Stand-in for the vendor ad SDK's public float icon ad com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd (not in the
// sources): loadAd sends the icon position's ad request through the SDK's request pipeline (AdRequestRunner); a served ad makes
// onAdReady, and showAd lays its icon over the Activity's content at the given margins (long press closes it); a failed request
// or an empty answer ends in onAdFailed with the vendor error code; showAd without a loaded ad fails with the no-ad code.
package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdRequestRunner;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.AdItemView;

import java.util.List;

public class UnifiedVivoFloatIconAd {

    private final Activity activity;
    private final AdParams adParams;
    private final UnifiedVivoFloatIconAdListener listener;
    private AdItem item;
    private AdItemView iconView;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams adParams, UnifiedVivoFloatIconAdListener listener) {
        this.activity = activity;
        this.adParams = adParams;
        this.listener = listener;
    }

    public void loadAd() {
        AdRequestRunner.load(adParams.getPositionId(), AdRequestRunner.TYPE_FLOAT_ICON, 1, new AdRequestRunner.Callback() {
            @Override
            public void onLoaded(List<AdItem> items) {
                item = items.get(0);
                listener.onAdReady();
            }

            @Override
            public void onFailed(VivoAdError error) {
                listener.onAdFailed(error);
            }
        });
    }

    public void showAd(Activity host, int left, int top) {
        if (item == null) {
            listener.onAdFailed(new VivoAdError(AdRequestRunner.NO_AD, "no float icon ad loaded"));
            return;
        }
        destroy();
        iconView = new AdItemView(host, item, new AdItemView.Listener() {
            @Override
            public void onShow() {
                listener.onAdShow();
            }

            @Override
            public void onClick() {
                listener.onAdClick();
            }
        });
        iconView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                destroy();
                listener.onAdClose();
                return true;
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(Math.max(left, 0), Math.max(top, 0), 0, 0);
        ((ViewGroup) host.findViewById(android.R.id.content)).addView(iconView, params);
    }

    public void destroy() {
        if (iconView != null && iconView.getParent() != null) {
            ((ViewGroup) iconView.getParent()).removeView(iconView);
        }
        iconView = null;
    }
}
