// Stand-in for the vendor ad SDK's com.vivo.mobilead.video.BaseVideoView (not in the sources): the base of the ad video views, a
// RelativeLayout that builds its views on creation (initViews) and has a poster view on top until playback starts (prepare).
package com.vivo.mobilead.video;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdItem;

public abstract class BaseVideoView extends RelativeLayout {

    protected View posterView;

    public BaseVideoView(Context context) {
        super(context);
        initViews();
    }

    // Puts the poster view over the video area.
    public void prepare() {
        if (posterView == null) {
            posterView = new View(getContext());
            posterView.setBackgroundColor(Color.BLACK);
            addView(posterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        posterView.setVisibility(VISIBLE);
    }

    public abstract void initViews();

    public abstract void setNeedLooper(boolean loop);

    public abstract int getCurrentPosition();

    public abstract int getLastCurrentPosition();

    public abstract void bindAd(AdItem model);

    public abstract void setMediaCallback(MediaCallback callback);

    public abstract void setOnTouchListenerIntercept(boolean needIntercept);

    public abstract void pausePlayback();

    public abstract void resumePlayback();

    public abstract void reset();

    public abstract int getDuration();
}
