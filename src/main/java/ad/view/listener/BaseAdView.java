/*
 * FrameLayout base for ad views. Construction stores the NativeAdData and, only when it and its
 * AdParam are non-null, copies the param and calls the subclass's initViews. bindAd renders
 * through renderAd only when a param exists and the view has no parent. Otherwise it logs, and if
 * the view is already attached it also reports a failure on the param. onClick closes the native
 * ad by id 500 ms later. destroy calls release(1), which cancels the animation, empties and
 * detaches the view, fires the close listener, closes out the param and drops all ad references.
 */
package ad.view.listener;

import ad.manager.core.AdHost;
import ad.manager.core.AdParam;
import ad.manager.core.NativeAdProxy;
import ad.view.AdViewHolder;
import ad.view.NativeAdData;
import app.assets.secure.HandlerUtil;
import app.assets.secure.Logger;
import app.ui.toast.ViewRemover;
import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:广告装饰器的基类
 */
public abstract class BaseAdView extends FrameLayout implements AdActionListener {
    public NativeAdData adHolder;//广告数据持有着
    public Bitmap logoBitmap;//广告logo
    public AdParam adParam;//广告参数
    public List<NativeAdData> nativeAds;//广告数据
    public CloseListener closeListener;//关闭的回调

    public List<AdParam> adItems;
    public Animator animator;
    public boolean loaded;//是否加载好了

    public List<View> childViews = new ArrayList<>();//子布局view集合
    public AdViewHolder.Builder builder;

    public BaseAdView(@NonNull Context context, NativeAdData ad) {
        this(context, null, ad);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public BaseAdView(@NonNull Context context,
            @Nullable AttributeSet set, NativeAdData ad) {
        this(context, set, 0, ad);
    }

    public BaseAdView(@NonNull Context context, @Nullable AttributeSet set,
            int defStyleAttr, NativeAdData ad) {
        super(context, set, defStyleAttr);
        this.adHolder = ad;
        // With no ad or no param, initViews is skipped and adParam stays null, so bindAd only logs
        // and release skips every param step.
        if (ad == null || ad.getADParam() == null) {
            return;
        }
        this.adHolder = ad;
        this.adParam = ad.getADParam();
        // initViews runs inside this constructor, before any subclass field initializers, so
        // subclass implementations cannot rely on their own initialized fields.
        initViews();
    }

    public abstract void initViews();

    public abstract String getAdType();

    public abstract void bindMediaView(View view);

    public abstract void bindViewHolder(AdViewHolder adViewHolder);

    public abstract void loadLogo(Bitmap bitmap);

    public abstract void renderAd(AdHost adHost);

    public abstract void fillAd(AdHost adHost);

    public abstract boolean isAdLoaded();

    @Override
    public void bindAd(AdHost adHost) {
        if (this.adParam == null) {
            Logger.logWarning(
                    StringDecoder2.decrypt(new byte[]{}, 5),
                    StringDecoder.decrypt(new byte[]{}, 75));
        } else if (getParent() != null) {
            // Already attached to a parent: report the failure instead of rendering again
            Logger.logWarning(
                    StringDecoder2.decrypt(new byte[]{}, 207),
                    StringDecoder2.decrypt(new byte[]{}, 64)
                            + this);
            this.adParam.reportFailure(StringDecoder.decrypt(new byte[]{}, 46),
                    StringDecoder2.decrypt(new byte[]{}, 20), "", "");
        } else {
            this.renderAd(adHost);
        }
    }

    @Override
    public void onClick() {
        // adParam is read when the runnable runs, not when it is posted, so a release(1) within
        // the 500 ms leaves it null and nothing is closed.
        HandlerUtil.postDelayed(new Runnable() {

            @Override
            public void run() {

                try {
                    if (adParam != null) {
                        NativeAdProxy.getInstance()
                                .closeNativeAdById(adParam.getAdId());
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    Logger.logTagged(StringDecoder2.decrypt(new byte[]{}, 44),
                            StringDecoder2.decrypt(new byte[]{}, 9) + e);
                }
            }
        }, 500L);

    }

    @Override
    public void setCloseListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public abstract void showAd(AdHost adHost, String str);

    @Override
    public void destroy() {
        release(1);
    }

    /**
     * Only i == 1 fires the close listener, touches the param and clears references; any other
     * value only cancels the animator, removes children, detaches the view and drops the logo.
     * Each stage has its own try, so a failure in one still lets the later stages run.
     */
    public void release(int i) {
        try {
            if (this.animator != null) {
                this.animator.cancel();
                this.animator = null;
            }
        } catch (Exception e) {
            Logger.logError(
                    StringDecoder2.decrypt(new byte[]{}, 135),
                    StringDecoder2.decrypt(new byte[]{}, 193),
                    e);
        }
        try {
            removeAllViews();
            ViewRemover.removeFromParent(this);
            this.childViews.clear();
        } catch (Exception e) {
            Logger.logError(
                    StringDecoder.decrypt(new byte[]{}, 69),
                    StringDecoder.decrypt(new byte[]{}, 158),
                    e);
        }
        // Only a reference to a live, not recycled, bitmap is cleared; the bitmap itself is not
        // recycled here.
        if (!(this.logoBitmap == null || this.logoBitmap.isRecycled())) {
            this.logoBitmap = null;
        }
        try {
            if (i == 1) {
                if (this.closeListener != null) {
                    this.closeListener.onClose();
                }
                if (this.adParam != null) {
                    // An id other than -1 is released through the param; -1 instead sends
                    // CLOSE_START, CLOSE and CLOSE_END in that order, each with the param's
                    // extras.
                    if (this.adParam.getAdId() != -1) {
                        this.adParam.release();
                    } else {
                        AdParam.sendEvent(this.adParam
                                        .getParam(StringDecoder.decrypt(new byte[]{}, 92)),
                                AdParam.EventType.CLOSE_START,
                                this.adParam.getExtras());
                        AdParam.sendEvent(this.adParam
                                        .getParam(StringDecoder2.decrypt(new byte[]{}, 221)),
                                AdParam.EventType.CLOSE,
                                this.adParam.getExtras());
                        AdParam.sendEvent(this.adParam
                                        .getParam(StringDecoder2.decrypt(new byte[]{}, 53)),
                                AdParam.EventType.CLOSE_END,
                                this.adParam.getExtras());
                    }
                    // Runs after either branch, so the param is reset whether it was released or
                    // closed through events.
                    this.adParam.reset();
                }
            }
        } catch (Exception e) {
            Logger.logError(
                    StringDecoder2.decrypt(new byte[]{}, 203),
                    StringDecoder2.decrypt(new byte[]{}, 5),
                    e);
        }
        try {
            if (i == 1) {
                // After this block the view holds no ad references, so a second destroy finds
                // nulls and skips both the close callback and the param steps.
                if (this.adHolder != null) {
                    this.adHolder.destroy();
                    this.adHolder = null;
                }
                this.closeListener = null;
                this.builder = null;
                this.adParam = null;
            }
        } catch (Exception e) {
            Logger.logError(
                    StringDecoder.decrypt(new byte[]{}, 136),
                    StringDecoder.decrypt(new byte[]{}, 188),
                    e);
        }
    }
}
