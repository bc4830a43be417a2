/*
 * Shows a timed sequence of float layers over a content view, taking each layer in order from
 * per-position queues of FloatLayerConfig. bindData supplies the queues and listeners, and
 * startSchedule starts a one-second fixed-rate task on a single thread that is handed this view.
 * showNextLayer builds a FloatLayerController for the head config once its start time is reached,
 * returns its layout, and drops the head when its end time passes or its speedup finishes. The
 * flags loading, suspended and layerAttached, plus floatLayerConfig, are shared between those
 * calls and decide whether a new layer may appear. resetFloatLayer, resetAndHide and release tear
 * the current layer and scheduler down.
 */
package com.vivo.mobilead.unified.base.view.floatlayer;

import codec.strings.text.decode.util.StringDecoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.vivo.mobilead.video.VideoPlayerView;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdMaterial2;
import com.vivo.ad.model.FloatLayerConfig;
import com.vivo.ad.view.PlayableView;
import com.vivo.mobilead.cache4.DiskCache;
import com.vivo.mobilead.unified.base.callback.UnifiedAdCallback;
import com.vivo.mobilead.unified.base.view.action.ViewActionListener;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.PackageUtil;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class FloatLayerView extends FrameLayout {

    /**
     * Layout of the layer now on screen, set only when a controller returns a non-null layout.
     */
    private RelativeLayout floatLayer;
    private ScheduledExecutorService scheduler;
    private ViewActionListener viewListener;
    private UnifiedAdCallback callback2;
    /**
     * Controller for the current layer; null between layers, so the angle, distance and speed
     * getters fall back to 0.
     */
    private FloatLayerController speedMonitor;
    private Handler mainHandler;
    /**
     * Queues of layer configs keyed by position type; the head of each queue is the next or
     * current layer for that position.
     */
    private LinkedHashMap<Integer, LinkedList<FloatLayerConfig>> configMap;
    private int positionType;
    private int loopCount;
    private View contentView;
    /**
     * Position type that the scheduled queue, focus loss and animator pause and resume key on: 2
     * by default, 4 when editing is enabled.
     */
    private int maxType = 2;
    /**
     * Number of layers shown since the last reset, passed to the listener on first draw and when a
     * queue empties.
     */
    private int showCount;
    /**
     * While true, showNextLayer produces nothing and shuts the scheduler down instead.
     */
    private boolean loading;
    /**
     * Set when the last queued layer hid the content view, so that finishing a speedup shows the
     * content again.
     */
    private boolean viewHidden;
    private boolean interrupted;
    private boolean supportsSpeedup;
    private AdItem adModel;
    private FloatLayerSpeedupListener speedupListener;
    private FloatLayerListener eventListener;
    /**
     * True between speedup start and its cancel or finish; showNextLayer returns null meanwhile so
     * no other layer replaces the running one.
     */
    private boolean suspended;
    private VideoPlayerView animator;
    private boolean layerAttached;
    /**
     * Common handler for speedup callbacks: it keeps the suspended flag in step, then forwards
     * each callback to the listener set from outside.
     */
    private final FloatLayerSpeedupListener layerSpeedupListener = new FloatLayerSpeedupListener() {
        @Override
        public void onSpeedupStart(View view) {
            FloatLayerView.this.suspended = true;
            if (speedupListener != null) {
                speedupListener.onSpeedupStart(view);
            }
        }

        @Override
        public void onSpeedupCancel(View view) {
            FloatLayerView.this.suspended = false;
            if (speedupListener != null) {
                speedupListener.onSpeedupCancel(view);
            }
        }

        @Override
        public void onSpeedupFinish() {
            FloatLayerView.this.suspended = false;
            if (speedupListener != null) {
                speedupListener.onSpeedupFinish();
            }
            if (contentView != null) {
                // Example: if viewHidden is true the content becomes VISIBLE and the animator
                // resumes; otherwise the content is GONE and the animator is paused.
                contentView.setVisibility((viewHidden)?(VISIBLE):(GONE));
                if (positionType == maxType && animator != null) {
                    if (viewHidden) {
                        animator.resumePlayback();
                    } else {
                        animator.pausePlayback();
                    }
                }
            }
        }
    };
    /**
     * Config of the layer that is current or about to be shown; cleared on release so the next
     * call takes the queue head again.
     */
    private FloatLayerConfig floatLayerConfig;

    /**
     * enableEdit raises maxType from 2 to 4.
     */
    public FloatLayerView(Context context, boolean enableEdit) {
        super(context);
        if (enableEdit) {
            maxType = 4;
        }
    }

    public double getAngel() {
        return speedMonitor != null ? speedMonitor.getAngle() : 0;
    }

    public RelativeLayout getCurrentFloatLayer() {
        return floatLayer;
    }

    public double getDistance() {
        return speedMonitor != null ? speedMonitor.getDistance() : 0;
    }

    public FloatLayerConfig getFloatLayerConfigInfo() {
        return floatLayerConfig;
    }

    public double getSpeed() {
        return speedMonitor != null ? speedMonitor.getSpeed() : 0;
    }

    /**
     * Losing window focus while on the scheduled position clears that queue and releases the
     * layer.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (positionType == maxType && !hasWindowFocus) {
            resetFloatLayer();
        }
    }

    public void setOnFloatLayerSpeedupListener(FloatLayerSpeedupListener callback) {
        this.speedupListener = callback;
    }

    /**
     * Frees only the current layer's state and leaves the scheduler running; clearing
     * floatLayerConfig makes the next showNextLayer call read the queue head afresh.
     */
    private void releaseResources() {
        if (speedMonitor != null) {
            speedMonitor.destroy();
            speedMonitor = null;
        }

        if (eventListener != null) {
            eventListener.onLayerRelease(positionType);
        }

        layerAttached = false;
        floatLayerConfig = null;
    }

    private void stopContentPlayback() {
        if (contentView instanceof PlayableView) {
            PlayableView target = (PlayableView) contentView;
            target.stopPlayback();
        }
    }

    /**
     * shutdownNow interrupts any running tick; nulling the field lets startSchedule create a fresh
     * executor.
     */
    private void shutdownScheduler() {
        if (scheduler != null) {
            scheduler.shutdownNow();
            scheduler = null;
        }
    }

    /**
     * Empties the queue for the current position type, reports an event only if a layer was
     * attached, and then releases. If the queue is missing or already empty it returns without
     * releasing, but loading has already been cleared.
     */
    public void resetFloatLayer() {
        loading = false;
        if (configMap == null) {
            return;
        }
        LinkedList<FloatLayerConfig> list = configMap.get(positionType);
        if (list == null || list.size() <= 0) {
            return;
        }
        list.clear();
        if (layerAttached) {
            dispatchEvent(StringDecoder.decode(new byte[]{-64}, 242), floatLayerConfig != null ? floatLayerConfig.getId() : "");
        }
        release();
    }

    public void reportFloatLayerEvent() {
        if (eventListener != null) {
            eventListener.onEvent(StringDecoder.decode(new byte[]{-11}, 196), floatLayerConfig != null ? floatLayerConfig.getId() : "");
        }
    }

    /**
     * Layer resources go first, so the release notification fires before the scheduler stops.
     */
    public void release() {
        releaseResources();
        shutdownScheduler();
    }

    /**
     * The speedup config is parsed with default 2, and only the value 1 enables speedup. A null or
     * empty config map keeps any earlier configMap.
     */
    public void bindData(AdItem adModel, ViewActionListener viewListener, UnifiedAdCallback callback2, FloatLayerListener eventListener) {
        this.adModel = adModel;
        AdMaterial2 material = adModel.getMaterial();
        supportsSpeedup = false;

        if (material != null) {
            supportsSpeedup = PackageUtil.parseInt(material.getSpeedupConfig(), 2) == 1;
        }

        LinkedHashMap<Integer, LinkedList<FloatLayerConfig>> floatLayerConfig = adModel.getFloatLayerConfigs();
        if (floatLayerConfig != null && floatLayerConfig.size() > 0) {
            this.configMap = floatLayerConfig;
        }

        this.viewListener = viewListener;
        this.callback2 = callback2;
        this.eventListener = eventListener;
    }

    public void setInterrupted(boolean interrupted) {
        this.interrupted = interrupted;
    }

    /**
     * Setting loading makes the next showNextLayer call shut the scheduler down instead of showing
     * a layer; content hidden by the last layer is made visible again.
     */
    public void resetAndHide() {
        showCount = 0;
        loading = true;

        if (layerAttached && viewHidden && contentView != null) {
            contentView.setVisibility(VISIBLE);
            viewHidden = false;
        }

        dispatchEvent(StringDecoder.decode(new byte[]{-59}, 244), floatLayerConfig != null ? floatLayerConfig.getId() : "");
        release();
    }

    private void dispatchEvent(String event, String layerId) {
        if (eventListener != null) {
            eventListener.onEvent(event, layerId);
        }
    }

    /**
     * Called with the elapsed time; returns the new layer's layout only on the call that creates
     * it, and null otherwise.
     */
    public View showNextLayer(long elapsed, int positionType, View contentView, boolean keepContent) {
        View result = null;
        this.contentView = contentView;
        // The content view is recorded even when returning early during a speedup.
        if (suspended) {
            return result;
        }

        if (!loading) {
            this.positionType = positionType;
            LinkedList list = configMap.get(positionType);

            if (list != null) {
                int size = list.size();
                // Layer already showing: example, with an end time of 10 and elapsed at 11, the
                // head is dropped and released, and the next layer can start on a later call.
                if (layerAttached) {
                    FloatLayerConfig config = floatLayerConfig;
                    if (config != null && config.getEndTime() < elapsed) {
                        String layerId = floatLayerConfig.getId();
                        dispatchEvent(StringDecoder.decode(new byte[]{-72}, 138), layerId);
                        releaseResources();
                        list.remove(0);
                        loading = false;
                    }

                    // When the queue runs out, the visibility summary is reported, ticking stops
                    // and the count resets.
                    if (list.size() == 0) {
                        eventListener.onLayerVisibility(showCount, viewHidden);
                        this.shutdownScheduler();
                        showCount = 0;
                        return result;
                    }
                } else {
                    if (size > 0) {
                        // Take the head of the queue only when no config is pending, so a layer
                        // whose start time is not yet reached is kept across calls.
                        if (floatLayerConfig == null) {
                            floatLayerConfig = (FloatLayerConfig) list.get(0);

                            if (floatLayerConfig == null) {
                                return null;
                            }
                        }

                        // Disabled layers, and layers whose id has no secondary entry in the disk
                        // cache, are discarded without being shown; the next call tries the new
                        // head.
                        if (!floatLayerConfig.isEnabled() || !DiskCache.getInstance().hasSecondary(floatLayerConfig.getId())) {
                            list.remove(0);
                            floatLayerConfig = null;
                            return null;
                        }

                        if (floatLayerConfig.getStartTime() <= elapsed) {
                            // With more layers still queued, playable content is stopped; for the
                            // final layer the content is marked hidden so it can be restored
                            // later.
                            if (size > 1) {
                                stopContentPlayback();
                            } else {
                                viewHidden = true;
                            }

                            // keepContent leaves the content visible; on the scheduled position
                            // the animator is paused as well.
                            if (contentView != null && !keepContent) {
                                contentView.setVisibility(GONE);
                                if (positionType == maxType) {
                                    if (animator != null) {
                                        animator.pausePlayback();
                                    }
                                }
                            }

                            speedMonitor = new FloatLayerController(getContext(), adModel,
                                    DensityUtils.getOrientation(getContext()), callback2, floatLayerConfig, viewListener);
                            // Controller callbacks are routed through layerSpeedupListener.
                            // Finishing also drops the head layer and clears loading, so the next
                            // call can start the following layer.
                            speedMonitor.setSpeedupListener(new FloatLayerSpeedupListener() {
                                @Override
                                public void onSpeedupStart(View view) {
                                    if (layerSpeedupListener != null) {
                                        layerSpeedupListener.onSpeedupStart(view);
                                    }
                                }

                                @Override
                                public void onSpeedupCancel(View view) {
                                    if (layerSpeedupListener != null) {
                                        layerSpeedupListener.onSpeedupCancel(view);
                                    }
                                }

                                @Override
                                public void onSpeedupFinish() {
                                    dispatchEvent(StringDecoder.decode(new byte[]{53}, 4), floatLayerConfig.getId());
                                    releaseResources();
                                    if (!list.isEmpty()) {
                                        list.remove(0);
                                    }
                                    loading = false;
                                    if (layerSpeedupListener != null) {
                                        layerSpeedupListener.onSpeedupFinish();
                                    }
                                }
                            });

                            // Speedup mode 0 is set only for position type 1 when the material
                            // enabled speedup.
                            if (this.positionType == 1 && supportsSpeedup) {
                                speedMonitor.setSpeedupMode(0);
                            }

                            // The count is raised before the layout check, so a controller without
                            // a layout still counts as shown.
                            showCount++;

                            RelativeLayout layout = speedMonitor.getFloatLayout();
                            if (layout != null) {
                                layerAttached = true;
                                floatLayer = layout;
                                layout.getViewTreeObserver().addOnPreDrawListener(
                                        new ViewTreeObserver.OnPreDrawListener() {
                                            @Override
                                            public boolean onPreDraw() {
                                                // The listener removes itself, so the layer event
                                                // fires once, on the first draw.
                                                floatLayer.getViewTreeObserver().removeOnPreDrawListener(this);
                                                if (eventListener != null && floatLayerConfig != null) {
                                                    eventListener.onLayerEvent(showCount, floatLayerConfig.getLayerType(), floatLayerConfig.getId());
                                                }
                                                return true;
                                            }
                                        });
                                result = floatLayer;
                                return result;
                            }
                        }
                        return result;
                    }

                    // A start time still in the future returns null; an empty queue on the
                    // scheduled position also stops the ticking.
                    if (this.positionType == maxType) {
                        this.shutdownScheduler();
                        return result;
                    }
                    return result;
                }
            }
        } else {
            this.shutdownScheduler();
        }
        return null;
    }

    /**
     * Does nothing unless the maxType queue has items. It resets the current position's queue and
     * the counters, and replaces any earlier scheduler so that only one task ticks: first run at
     * once, then every second.
     */
    public void startSchedule(VideoPlayerView animator, boolean allowHide, View contentView) {
        if (configMap != null) {
            LinkedList list = configMap.get(maxType);
            if (list != null && list.size() > 0) {
                this.animator = animator;
                resetFloatLayer();
                loopCount = 0;
                showCount = 0;
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
                shutdownScheduler();
                scheduler = Executors.newScheduledThreadPool(1);
                scheduler.scheduleAtFixedRate(
                        new FloatLayerTickTask(this, contentView, allowHide, animator),
                        0, 1, TimeUnit.SECONDS);
            }
        }
    }

    /**
     * Forwarded only while a layer controller exists; otherwise the call is dropped.
     */
    public void setPlaying(boolean playing) {
        if (speedMonitor != null) {
            speedMonitor.setPlaying(playing);
        }
    }

    /**
     * Callbacks for the host: release with the position type, first draw with the show count,
     * queue exhaustion with the hidden state, and named events with a layer id.
     */
    public interface FloatLayerListener {
        void onLayerRelease(int layerType);

        void onLayerEvent(int showCount, int layerType, String layerId);

        void onLayerVisibility(int showCount, boolean contentHidden);

        void onEvent(String event, String layerId);
    }
}
