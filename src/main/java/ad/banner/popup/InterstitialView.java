/*
 * Builds and runs an interstitial native ad view. initViews inflates one of two layouts chosen by
 * the ad subtype, fills the title, description and action text, and wires the listeners. Then
 * bindMediaView or loadLogo fills the ratio-constrained image container with a picture, a mask
 * overlay and a row for the source and logo. showAd shows the close button after a configured
 * delay and starts a looping pulse on the button layout. The bitmap kept in blurredBitmap belongs
 * to this view and is recycled in destroy, which the close button calls.
 */
package ad.banner.popup;

import ad.common.codec.text.strings.StringDecoder;
import codec.strings.StringDecoder2;

import ad.manager.core.AdHost;
import ad.view.AdActionType;
import ad.view.AdViewHolder;
import ad.view.NativeAdData;
import ad.view.listener.NativeAdView;
import app.image.cache.ImageLoader;
import app.assets.secure.Logger;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelvora.RatioFrameLayout;
import com.xd.fsnft.vivo.R;

/**
 * 插屏广告的实现类
 */
public class InterstitialView extends NativeAdView {

    /**
     * Ad subtype copied from adParam in chooseLayout; after that call it is always 16 or 17, and
     * formatLabel only reformats labels when it is 16.
     */
    public int platformLevel;
    /**
     * Layout resource chosen in chooseLayout from platformLevel.
     */
    public int layoutResId;

    /**
     * Root of the inflated layout, found in chooseLayout; the builder, the layout listener and
     * showAd all look up children through it.
     */
    public View contentView;
    public TextView titleView;
    public TextView descView;
    public TextView actionButton;
    public LinearLayout buttonRow;
    public RatioFrameLayout imageContainer;
    public ImageView closeView;

    /**
     * Bitmap owned by this view and recycled in destroy: either the loaded network image or the
     * RGB_565 copy made in loadLogo.
     */
    public Bitmap blurredBitmap;

    public InterstitialView(@NonNull Context context, @NonNull NativeAdData d) {
        super(context, d);
    }

    @Override
    public String getAdType() {
        // Ad type tag returned as a decoded constant.
        return StringDecoder.decryptString(new byte[]{}, 244);
    }

    /**
     * Stacks children in the image container in add order, so the picture and mask sit at the
     * bottom, mediaView above them and buttonRow on top.
     */
    @Override
    public void bindMediaView(View mediaView) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        // Set before children are added so the container measures them at a fixed 1.6 aspect
        // ratio.
        final float adRatio = 1.6f;
        imageContainer.setRatio(adRatio);

        Logger.d(StringDecoder2.decryptString(new byte[]{}, 224),
                StringDecoder.decryptString(new byte[]{}, 175) + adRatio);
        setupImage(imageContainer, adHolder.getBigBitmap());

        // A ConstraintLayout is added without new params, so it keeps its own or gets the
        // container's defaults; any other view is stretched to fill the container and centered.
        if (mediaView instanceof ConstraintLayout) {
            imageContainer.addView(mediaView);
        } else {
            imageContainer.addView(mediaView, layoutParams);
        }

        FrameLayout.LayoutParams btnLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;

        // buttonRow is attached here and again in loadLogo; a view can have only one parent, so
        // only one of the two may run per instance.
        imageContainer.addView(buttonRow, btnLayoutParams);
        addSourceAndLogo(buttonRow);

    }

    /**
     * chooseLayout must run first, because the builder and every findViewById below depend on the
     * layout it inflates and on contentView.
     */
    @Override
    public void initViews() {
        chooseLayout();
        AdViewHolder.Builder builder = new AdViewHolder.Builder(contentView);
        builder.setAdChoicesId(R.id.vbx);
        builder.setBodyId(R.id.abk);
        builder.setDescId(R.id.cfj);
        builder.setMediaId(R.id.title_text);
        builder.setTitleId(R.id.ydc);
        this.builder = builder;

        // buttonRow is created in code rather than taken from the layout; it gets its id here and
        // a parent later in bindMediaView or loadLogo.
        closeView = findViewById(R.id.close_view);
        buttonRow = new LinearLayout(getContext());

        titleView = findViewById(R.id.title_text);
        imageContainer = findViewById(R.id.abk);
        descView = findViewById(R.id.ydc);
        actionButton = findViewById(R.id.vbx);

        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setId(R.id.cfj);

        // Registers the views that act as ad areas; the title is added only when the layout has
        // one.
        childViews.add(contentView);
        childViews.add(imageContainer);
        childViews.add(actionButton);

        // 设置描述文本
        String description = TextUtils.isEmpty(adHolder.getDesc())
                ? "" : adHolder.getDesc();
        // A null description becomes "", and an empty one hides the view with INVISIBLE, so it
        // keeps its space in the layout.
        if (!TextUtils.isEmpty(description)) {
            descView.setText(description);
        } else {
            descView.setVisibility(View.INVISIBLE);
        }

        // 设置按钮文本
        String buttonText = adHolder.getButtonText();
        // An empty button text falls back to a decoded default label; both paths go through
        // formatLabel.
        if (!TextUtils.isEmpty(buttonText)) {
            buttonText = formatLabel(buttonText);
        } else {
            buttonText = formatLabel(StringDecoder2.decryptString(new byte[]{}, 142));
        }
        actionButton.setText(buttonText);

        // Only one of the layouts may have a title view, so the null check guards it; a missing
        // title gets a decoded default.
        if (titleView != null) {
            String title = TextUtils.isEmpty(adHolder.getTitle())
                    ? StringDecoder.decryptString(new byte[]{}, 2) : adHolder.getTitle();
            titleView.setText(title);
            childViews.add(titleView);
        }

        bindListeners(actionButton);
        // Kept hidden until showAd makes it visible, immediately or after a delay.
        closeView.setVisibility(View.INVISIBLE);
    }

    /**
     * With a bitmap, it shows it at once under a mask overlay. With no bitmap but an image URL, it
     * adds an empty image and the mask now and fills the image later. With neither, it only sets a
     * background color.
     */
    public final void setupImage(final RatioFrameLayout imageContainer, Bitmap bitmap) {
        if (bitmap != null) {
            FrameLayout.LayoutParams layoutParams;
            ImageView imageView = createImageView(getContext(), bitmap);
            layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageContainer.addView(imageView, layoutParams);

            // The mask drawable is stretched with FIT_XY over the whole container, above the
            // picture.
            ImageView maskView = new ImageView(getContext());
            maskView.setScaleType(ImageView.ScaleType.FIT_XY);
            maskView.setImageResource(R.drawable.xvc);

            layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageContainer.addView(maskView, layoutParams);

        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                final ImageView imageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                imageContainer.addView(imageView, layoutParams);

                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.xvc);
                layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                imageContainer.addView(maskView, layoutParams);

                // The load completes later; the placeholder image and mask are already in place,
                // so a late bitmap only needs setImageBitmap.
                loadImage(imageUrl, new ImageLoader.LoadCallback() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        // When adParam has become null, both callbacks log and return without
                        // touching any view.
                        if (adParam == null) {
                            Logger.e(StringDecoder2.decryptString(new byte[]{}, 107),
                                    StringDecoder2.decryptString(new byte[]{}, 254));
                            return;
                        }

                        // A success callback with a null bitmap is treated like a failure and
                        // falls back to a background color.
                        if (bitmap == null) {
                            Logger.d(StringDecoder.decryptString(new byte[]{}, 48),
                                    StringDecoder.decryptString(new byte[]{}, 253));
                            imageContainer.setBackgroundColor(Color.parseColor(
                                    StringDecoder.decryptString(new byte[]{}, 240)));
                        } else {
                            Logger.d(StringDecoder.decryptString(new byte[]{}, 163),
                                    StringDecoder.decryptString(new byte[]{}, 115));
                            // Stored so destroy recycles this bitmap.
                            blurredBitmap = bitmap;
                            imageView.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onLoadFailed(String url, String error) {
                        if (adParam == null) {
                            Logger.e(StringDecoder2.decryptString(new byte[]{}, 219),
                                    StringDecoder2.decryptString(new byte[]{}, 9));
                            return;
                        }

                        Logger.d(StringDecoder2.decryptString(new byte[]{}, 104),
                                StringDecoder.decryptString(new byte[]{}, 24) + error);
                        imageContainer.setBackgroundColor(Color.parseColor(
                                StringDecoder2.decryptString(new byte[]{}, 195)));
                    }
                });

            } else {
                // No bitmap and no URL: the container shows only a solid color.
                imageContainer.setBackgroundColor(
                        Color.parseColor(StringDecoder2.decryptString(new byte[]{}, 189)));
            }
        }

        // Logged on every path, including the asynchronous one before its load finishes.
        Logger.d(StringDecoder.decryptString(new byte[]{}, 199),
                StringDecoder2.decryptString(new byte[]{}, 201));
    }

    /**
     * Used in place of bindMediaView: draws a copy of the bitmap with the mask, puts the centered
     * logo view on top, then adds buttonRow at the bottom right.
     */
    @Override
    public void loadLogo(Bitmap bitmap) {
        ImageView logoView = new ImageView(getContext());
        logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        logoView.setImageBitmap(bitmap);
        logoView.setId(R.id.ln4);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        // A mutable RGB_565 copy goes to the container and is owned through blurredBitmap;
        // logoView keeps showing the original bitmap passed in.
        Bitmap copy = bitmap.copy(Bitmap.Config.RGB_565, true);
        this.blurredBitmap = copy;

        setupImage(imageContainer, copy);

        // Added after setupImage, so the logo draws above the picture and the mask.
        imageContainer.addView(logoView, layoutParams);

        FrameLayout.LayoutParams btnLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        imageContainer.addView(buttonRow, btnLayoutParams);
        addSourceAndLogo(buttonRow);
    }

    /**
     * For subtype 16, a four-character label is split in the middle and a decoded separator is put
     * between the halves, e.g. "ABCD" becomes "AB" + separator + "CD". Any other label is returned
     * unchanged.
     */
    public final String formatLabel(String label) {
        if (!TextUtils.isEmpty(label) && label.length() == 4 && platformLevel == 16) {
            return label.substring(0, 2) + StringDecoder2.decryptString(new byte[]{}, 196) + label.substring(2);
        }
        return label;
    }

    /**
     * Makes this view fill its parent, centered, and always reports the ad as loaded.
     */
    @Override
    public boolean isAdLoaded() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
        return true;
    }

    public final void bindListeners(final TextView actionButton) {
        // setOnClickListener makes the root clickable, so taps on it are consumed and do nothing.
        setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
            }
        });

        // Download states update the button only when the ad has its own button text.
        // downloadFailed restores that text, the other two states set decoded labels, and progress
        // is ignored.
        adHolder.setDownloadListener(new AdActionType.DownloadListener() {
            @Override
            public void appInstalled() {
                if (!TextUtils.isEmpty(adHolder.getButtonText()) && actionButton != null) {
                    actionButton.setText(formatLabel(
                            StringDecoder2.decryptString(new byte[]{}, 159)));
                }
            }

            @Override
            public void downloadFailed(int errorCode, String message) {
                if (!TextUtils.isEmpty(adHolder.getButtonText()) && actionButton != null) {
                    actionButton.setText(formatLabel(adHolder.getButtonText()));
                }
            }

            @Override
            public void downloadActive(int progress) {
            }

            @Override
            public void downloadFinished() {
                if (!TextUtils.isEmpty(adHolder.getButtonText()) && actionButton != null) {
                    actionButton.setText(formatLabel(
                            StringDecoder.decryptString(new byte[]{}, 187)));
                }
            }
        });

        // Runs on every layout pass until the view with id lh9 is at least as large as contentView
        // in both dimensions, then removes itself.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();

                final int screenWidth = contentView.getWidth();
                final int screenHeight = contentView.getHeight();

                View interstitialListEntry = contentView.findViewById(R.id.lh9);
                final int width = interstitialListEntry.getWidth();
                final int height = interstitialListEntry.getHeight();

                // Example: with contentView 1080x1920 and the child 1080x1500, the child is given
                // contentView's own layout params object set to 1080x1920, and the next pass
                // removes the listener.
                if (width < screenWidth || height < screenHeight) {
                    // 将子视图扩展到内容视图的大小
                    layoutParams.width = screenWidth;
                    layoutParams.height = screenHeight;
                    interstitialListEntry.setLayoutParams(layoutParams);
                } else {
                    contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

            }
        });

        // Closing calls destroy, which also recycles the owned bitmap.
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                destroy();
            }
        });
    }

    /**
     * Any subtype other than 16 or 17 is reported through adParam.reportFailure and then handled
     * as 16 with the same layout. Either way, the inflated layout is added centered at full width
     * and wrapped height.
     */
    public final void chooseLayout() {
        platformLevel = adParam.getAdSubType();
        switch (platformLevel) {
            case 16:
                layoutResId = R.layout.afe;
                break;

            case 17:
                layoutResId = R.layout.l9l;
                break;

            default:
                platformLevel = 16;
                adParam.reportFailure(StringDecoder.decryptString(new byte[]{}, 34),
                        StringDecoder.decryptString(new byte[]{}, 194), "", "");
                layoutResId = R.layout.afe;
                break;
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;

        addView(LayoutInflater.from(getContext()).inflate(layoutResId, null), layoutParams);
        setBackgroundColor(Color.parseColor(StringDecoder.decryptString(new byte[]{}, 31)));
        // contentView is found only after the inflated layout is added, so it is null before this
        // call.
        contentView = findViewById(R.id.xi4);
    }

    @Override
    public void showAd(AdHost adHost, String status) {
        // The superclass runs first; the close button and the animation follow.
        super.showAd(adHost, status);

        // The delay goes to postDelayed, so it is in milliseconds; zero or less shows the close
        // button at once.
        int delay = getIntParam(adParam);

        if (delay > 0) {
            // A Handler built with no arguments uses the calling thread's Looper, so showAd must
            // be called on a thread that has one, such as the main thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeView.setVisibility(View.VISIBLE);
                }
            }, delay);
        } else {
            closeView.setVisibility(View.VISIBLE);
        }

        View buttonLayout = contentView.findViewById(R.id.btn_layout);
        long durationMs = 1000L;

        AnimatorSet animatorSet = new AnimatorSet();

        // Two float properties, named by decoded strings, each go 1 → 0.8 → 1, giving a pulse on
        // the button layout.
        ObjectAnimator anim = ObjectAnimator.ofFloat(buttonLayout, StringDecoder2.decryptString(new byte[]{}, 172),
                1f, 0.8f, 1f);
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(buttonLayout, StringDecoder2.decryptString(new byte[]{}, 255),
                1f, 0.8f, 1f);
        // A repeat count of -1 is ValueAnimator.INFINITE, so both animators loop until stopped.
        anim.setRepeatCount(-1);
        anim1.setRepeatCount(-1);

        // The set's duration applies to each child, so one pulse takes 1000 ms; the set is kept in
        // animator so it can be reached later.
        animatorSet.setDuration(durationMs);
        animatorSet.play(anim).with(anim1);
        this.animator = animatorSet;
        animatorSet.start();
    }

    @Override
    public void destroy() {
        super.destroy();

        // Recycles only once: the isRecycled check and clearing the field stop a second destroy
        // from touching the bitmap again.
        if (this.blurredBitmap != null && !this.blurredBitmap.isRecycled()) {
            this.blurredBitmap.recycle();
            this.blurredBitmap = null;
        }
    }
}
