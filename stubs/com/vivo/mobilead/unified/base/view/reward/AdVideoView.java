// Stand-in for the vendor ad SDK's com.vivo.mobilead.unified.base.view.reward.AdVideoView (not in the sources): the base view of a
// reward video ad; the subclasses load and play the ad, the base keeps the context and binds a click on the whole view.
package com.vivo.mobilead.unified.base.view.reward;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.callback.ViewClickListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

public class AdVideoView extends RelativeLayout {

    protected Context mContext;

    public AdVideoView(Context context) {
        this(context, null, 0);
    }

    public AdVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    public void initView() {
    }

    public void loadAd(AdItem adItem, BackUrlInfo backUrlInfo, String positionId, int adPosition, int sourceType, boolean mute) {
    }

    public void setMediaListener(MediaListener listener) {
    }

    public void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener) {
    }

    public void setMute(boolean mute) {
    }

    public void pause2() {
    }

    public void resume2() {
    }

    public void release2() {
    }

    public void updateRetainText() {
    }

    public void onPauseVideo() {
    }

    public void onResumeVideo() {
    }

    public void onEndCardShow() {
    }

    public void destroy() {
    }

    // When the ad takes clicks on its whole area, a click on the view goes to the listener.
    public void bindClick(AdItem adItem, boolean wholeArea, final ViewClickListener listener) {
        if (!wholeArea || listener == null) {
            return;
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view, new AdConfig());
            }
        });
    }
}
