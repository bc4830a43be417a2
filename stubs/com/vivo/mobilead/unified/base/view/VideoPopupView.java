// Stand-in for the vendor ad SDK's com.vivo.mobilead.unified.base.view.VideoPopupView (not in the sources): the reward video's popup
// for a video material, keeping the video source and the time the ad was shown (see PopupView).
package com.vivo.mobilead.unified.base.view;

import android.content.Context;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.unified.base.view.popup.PopupView;

public class VideoPopupView extends PopupView<AdItem> {

    private final String videoSource;
    private long startTime;

    public VideoPopupView(Context context, String videoSource) {
        super(context);
        this.videoSource = videoSource;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
