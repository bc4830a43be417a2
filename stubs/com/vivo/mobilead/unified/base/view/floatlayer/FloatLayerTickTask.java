// Stand-in for the vendor ad SDK's com.vivo.mobilead.unified.base.view.floatlayer.FloatLayerTickTask (not in the sources): the
// float layer view's one-second tick: on the main thread it asks for the layer due at the video's position (ms; the ticks so far
// when there is no video) and puts a new layer onto the float layer view.
package com.vivo.mobilead.unified.base.view.floatlayer;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.vivo.mobilead.video.VideoPlayerView;

public class FloatLayerTickTask implements Runnable {

    private final FloatLayerView layerView;
    private final View contentView;
    private final boolean allowHide;
    private final VideoPlayerView player;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long ticks;

    public FloatLayerTickTask(FloatLayerView layerView, View contentView, boolean allowHide, VideoPlayerView player) {
        this.layerView = layerView;
        this.contentView = contentView;
        this.allowHide = allowHide;
        this.player = player;
    }

    @Override
    public void run() {
        final long elapsed = player != null ? player.getCurrentPosition() : ticks * 1000;
        ticks++;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                View layer = layerView.showNextLayer(elapsed, 2, contentView, !allowHide);
                if (layer != null && layer.getParent() == null) {
                    layerView.addView(layer);
                }
            }
        });
    }
}
