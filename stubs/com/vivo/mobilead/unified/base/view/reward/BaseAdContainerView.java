// Stand-in for the vendor ad SDK's com.vivo.mobilead.unified.base.view.reward.BaseAdContainerView (not in the sources): the end-card
// container of a reward ad: a media area and a close bar, the app card a subclass lays out for the screen's orientation when an ad is
// bound, and an action button over the media; the clicks go to the reward callback with their click type.
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.dialog.DialogListener;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.clickable.AdInstallView;

public abstract class BaseAdContainerView extends RelativeLayout {

    public static final int APP_CARD_VIEW_ID = View.generateViewId();

    // Told of a click on the ad's button (type 0 over the video, 3 on the end card) or on its background (type 4).
    public interface RewardCallback {
        void onButtonClick(AdConfig config, int clickType);

        void onBackgroundClick(AdConfig config, int clickType);
    }

    protected final Context context;
    protected AdItem adItem;
    protected String reportId;
    protected NativeAppCardView appCardView;
    protected final RelativeLayout mediaContainer;
    protected final RewardCloseView closeView;
    protected View actionView;
    protected boolean endCardMode;
    protected boolean alternateScene;
    protected boolean bgClickEnabled;
    protected int tagMode;
    protected DialogListener dialogListener;
    protected RewardCallback rewardCallback;
    private AdInstallView actionButton;

    public BaseAdContainerView(Context context) {
        super(context);
        this.context = context;
        mediaContainer = new RelativeLayout(context);
        addView(mediaContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        closeView = new RewardCloseView(context);
        addView(closeView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    // Binds the ad: lays the card out for the screen's orientation, then lets the subclass fill it.
    public void bindAd(AdItem adItem, String reportId) {
        this.adItem = adItem;
        this.reportId = reportId;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutLandscape();
        } else {
            layoutPortrait();
        }
        onBindAd();
    }

    public void setRewardCallback(RewardCallback rewardCallback) {
        this.rewardCallback = rewardCallback;
    }

    // The end card shows after the video; clicks then count as end-card clicks.
    public void setEndCardMode(boolean endCardMode) {
        this.endCardMode = endCardMode;
    }

    public void setBgClickEnabled(boolean bgClickEnabled) {
        this.bgClickEnabled = bgClickEnabled;
    }

    public abstract void layoutPortrait();

    public abstract void layoutLandscape();

    public abstract void onBindAd();

    public abstract void refreshTag();

    // Hooks of the subclass; the base has nothing of its own to hide or to paint.
    public void onHide() {
    }

    public void setOpaqueBackground() {
    }

    // The ad's button over the media, full width at the bottom.
    protected void initActionView() {
        actionButton = new AdInstallView(context);
        actionButton.applyNormalStyle();
        actionButton.setText(adItem);
        actionButton.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        actionButton.setOnAWClickListener(new AdWidgetClickListener() {
            @Override
            public void onADWidgetClick(View view, AdConfig adConfig) {
                if (rewardCallback != null) {
                    rewardCallback.onButtonClick(adConfig, 0);
                }
            }
        });
    }

    protected View getActionView() {
        return actionButton;
    }
}
