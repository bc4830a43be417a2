/*
 * Shows a horizontal row of native banners as one ad, built from an ad config list. The
 * constructor looks up each request's loaded data through AdManager and keeps only native data,
 * and bindAd points every banner at this row before handing the row to the caller's host. destroy,
 * reached directly or half a second after a click, tears down all banners, detaches the row and
 * fires the close listener at most once.
 */
package ad.banner.popup;

import ad.manager.core.AdHost;
import ad.manager.core.AdManager;
import ad.manager.core.AdParam;
import ad.view.AdActionType;
import ad.view.NativeAdData;
import ad.view.listener.AdActionListener;
import ad.view.listener.CloseListener;
import app.assets.secure.HandlerUtil;
import app.ui.toast.ViewRemover;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Two native banners side by side: the requests come as an ad config list (the extra of the promo request),
 * each with the data the registry keeps for it.
 */
public class DualBannerView extends LinearLayout implements AdActionListener {
    public final List<BannerView> banners = new ArrayList<>();
    public String adType = "";
    public CloseListener closeListener;

    public DualBannerView(Context context, String extraJson) {
        super(context);
        setOrientation(HORIZONTAL);
        for (AdParam adParam : AdManager.getInstance().parseAdParamList(extraJson)) {
            AdActionType data = AdManager.getInstance().fetchAdInstance(adParam);
            if (data instanceof NativeAdData) {
                banners.add(new BannerView(context, (NativeAdData) data));
                // adType ends up as the type of the last native request, and stays "" when there
                // is none.
                adType = adParam.getAdType();
            }
        }
    }

    @Override
    public void bindAd(final AdHost adHost) {
        // Zero width with weight 1 makes the banners share the row's width equally, and the
        // Activity comes from the outer host.
        AdHost row = new AdHost() {
            @Override
            public void addADView(View view, String type) {
                addView(view, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }

            @Override
            public Activity getActivity() {
                return adHost.getActivity();
            }
        };
        for (BannerView banner : banners) {
            banner.bindAd(row);
        }
        // The row is handed over even when it holds no banner.
        adHost.addADView(this, adType);
    }

    @Override
    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /** A click closes the pair half a second later, as it does a single ad view. */
    @Override
    public void onClick() {
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                destroy();
            }
        }, 500L);
    }

    @Override
    public void destroy() {
        for (BannerView banner : banners) {
            banner.destroy();
        }
        banners.clear();
        ViewRemover.removeFromParent(this);
        if (closeListener != null) {
            // Clearing the listener before calling it stops a second destroy, such as the delayed
            // click one, from closing twice.
            CloseListener listener = closeListener;
            closeListener = null;
            listener.onClose();
        }
    }
}
