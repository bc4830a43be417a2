package ad.banner.popup;

import ad.codec.text.strings.decode.StringDecoder;
import codec.strings.StringDecoder2;
import app.ui.widget.ViewUtils;
import app.image.cache.ImageLoader;
import app.assets.secure.Logger;
import app.assets.secure.MmkvStore;
import app.assets.secure.ResourceDimen;
import ad.manager.core.AdHost;
import ad.manager.core.AdParam;
import ad.view.AdActionType;
import ad.view.AdViewHolder;
import ad.view.NativeAdData;
import ad.view.listener.NativeAdView;
import app.selection.ConfigReader;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welvatia.pulse.PulseLoadingView;
import com.pelvora.RatioFrameLayout;
import com.xd.fsnft.vivo.R;

import java.util.List;
import java.util.Random;

public class PromoAdView extends NativeAdView {
    public interface AdClickListener {
        int resolveAction(AdParam adParam);
    }

    public AdClickListener listener;
    public FrameLayout closeLayout;
    public View closeView;
    public View bottomView;
    public int adStyle;
    public int layoutRes;
    public RatioFrameLayout cardView;
    public View rootView;
    public TextView titleText;
    public TextView actionButton;
    public TextView descText;
    public LinearLayout buttonRow;
    public int screenHeight;
    public int screenWidth;
    public int preDrawCount;
    public int orientation;
    public int topMarginPx;
    public TextView appNameText;
    public TextView companyText;
    public TextView versionText;
    public TextView privacyText;
    public TextView permissionText;
    public TextView introduceText;

    public PromoAdView(@NonNull Context context, @NonNull NativeAdData adData) {
        super(context, adData);
    }

    public void setListener(AdClickListener listener) {
        this.listener = listener;
    }

    public List<View> getTrackedViews() {
        return childViews;
    }

    @Override
    public void initViews() {
        inflateLayout();
        AdViewHolder.Builder builder = new AdViewHolder.Builder(rootView);
        builder.setBodyId(R.id.abk);
        builder.setDescId(R.id.cfj);
        builder.setAdChoicesId(R.id.vbx);
        builder.setMediaId(R.id.title_text);
        builder.setTitleId(R.id.ydc);
        this.builder = builder;

        titleText = rootView.findViewById(R.id.title_text);
        closeView = rootView.findViewById(R.id.close_view);
        closeLayout = rootView.findViewById(R.id.close_layout);
        cardView = rootView.findViewById(R.id.abk);
        descText = rootView.findViewById(R.id.ydc);
        actionButton = rootView.findViewById(R.id.vbx);

        bindAdInfo();

        if (actionButton == null) {
            PulseLoadingView loadingView = rootView.findViewById(R.id.fli);
            actionButton = loadingView.getLabel();
            actionButton.setId(R.id.vbx);
            loadingView.setCenterColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 43)));
            loadingView.setPulseColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 145)));
        }

        buttonRow = new LinearLayout(getContext());
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setId(R.id.cfj);
        View tipView = rootView.findViewById(R.id.q38);
        bottomView = rootView.findViewById(R.id.xi4);
        childViews.add(bottomView);
        childViews.add(cardView);
        if (tipView != null) {
            if (adStyle == 10 || adStyle == 12 || adStyle == 14) {
                tipView.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomView.getLayoutParams();
                params.topMargin = 0;
                bottomView.setLayoutParams(params);
            } else {
                childViews.add(tipView);
            }
        }

        if (adStyle == 15) {
            String iconUrl = adHolder.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                ImageView icon = rootView.findViewById(R.id.hd3);
                icon.setVisibility(View.VISIBLE);
                builder.setIconId(R.id.hd3);
                ImageLoader.getDefault().loadImage(getContext(), iconUrl, new ImageLoader.LoadCallback() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        if (icon != null) {
                            logoBitmap = bitmap;
                            icon.setImageBitmap(logoBitmap);
                        }
                    }

                    @Override
                    public void onLoadFailed(String url, String error) {
                    }
                });
            }
        }

        String desc = !TextUtils.isEmpty(adHolder.getDesc()) ? adHolder.getDesc() : "";
        String title = !TextUtils.isEmpty(adHolder.getTitle()) ? adHolder.getTitle() : StringDecoder2.decryptString(new byte[]{}, 118);
        String action = !TextUtils.isEmpty(adHolder.getButtonText()) ? adHolder.getButtonText() : StringDecoder.decode(new byte[]{}, 144);

        if (titleText != null) {
            if (!TextUtils.isEmpty(title)) {
                titleText.setText(title);
            }
            builder.setMediaId(R.id.title_text);
        }

        if (!TextUtils.isEmpty(desc) || !TextUtils.isEmpty(title)) {
            String combined = adStyle == 3 || adStyle == 6 ? title + StringDecoder.decode(new byte[]{}, 95) + desc : (TextUtils.isEmpty(desc) ? title : desc);
            if (descText != null) {
                descText.setVisibility(View.VISIBLE);
                descText.setText(combined);
                builder.setTitleId(R.id.ydc);
            }
        }

        if (actionButton != null) {
            childViews.add(actionButton);
            actionButton.setText(action);
            builder.setTitleId(actionButton.getId());
        }

        setupCloseAndClick();
        sizeCloseView();

        FrameLayout.LayoutParams wrapParams = new FrameLayout.LayoutParams(-1, -2);
        setupCardSize(cardView, wrapParams);

        if (adStyle == 15) {
            wrapParams.height = -1;
            wrapParams.topMargin = ResourceDimen.getStatusBarHeight(getContext());
        } else {
            wrapParams.gravity = 17;
            if (orientation == 1) {
                try {
                    String pos = adParam.getAdPosition().toLowerCase();
                    if (TextUtils.equals(pos, StringDecoder2.decryptString(new byte[]{}, 221)) || TextUtils.equals(pos, StringDecoder2.decryptString(new byte[]{}, 73)) || TextUtils.equals(pos, StringDecoder2.decryptString(new byte[]{}, 4)) || TextUtils.equals(pos, StringDecoder2.decryptString(new byte[]{}, 153))) {
                        wrapParams.leftMargin = ViewUtils.dpToPx(getContext(), 10.0f);
                        wrapParams.rightMargin = ViewUtils.dpToPx(getContext(), 10.0f);
                    }
                } catch (Exception ignored) {
                }
            }
        }

        addView(rootView, wrapParams);
        int delay = getIntParam(adParam);
        if (delay > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (closeLayout != null) {
                        closeLayout.setVisibility(View.VISIBLE);
                    }
                }
            }, delay);
        } else if (closeLayout != null) {
            closeLayout.setVisibility(View.VISIBLE);
        }

        if (adStyle == 15) {
            animator = ObjectAnimator.ofFloat(rootView.findViewById(R.id.xi4), StringDecoder.decode(new byte[]{}, 81), new float[]{screenHeight, 0.0f});
            animator.setDuration(500L);
            animator.start();
        } else {
            animator = new AnimatorSet();
            ObjectAnimator firstPulse = ObjectAnimator.ofFloat(actionButton, StringDecoder.decode(new byte[]{}, 133), new float[]{1.0f, 0.8f, 1.0f});
            ObjectAnimator secondPulse = ObjectAnimator.ofFloat(actionButton, StringDecoder2.decryptString(new byte[]{}, 141), new float[]{1.0f, 0.8f, 1.0f});
            firstPulse.setRepeatCount(-1);
            secondPulse.setRepeatCount(-1);
            animator.setDuration(1000L);
            ((AnimatorSet) animator).play(firstPulse).with(secondPulse);
            animator.start();
        }
    }

    public final void setupCardSize(RatioFrameLayout targetView, FrameLayout.LayoutParams params) {
        WindowManager wm = (WindowManager) getContext().getSystemService(StringDecoder2.decryptString(new byte[]{}, 237));
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        if (screenWidth > screenHeight) {
            Logger.logDebug(StringDecoder.decode(new byte[]{}, 176), StringDecoder.decode(new byte[]{}, 245));
            orientation = 0;
            ViewGroup.LayoutParams lp = targetView.getLayoutParams();
            lp.height = -1;
            targetView.setLayoutParams(lp);
        } else {
            Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 20), StringDecoder2.decryptString(new byte[]{}, 128));
            orientation = 1;
        }

        targetView.setMode(orientation);
        if (orientation == 0) {
            params.width = -2;
            params.height = -1;
            Logger.logDebug(StringDecoder.decode(new byte[]{}, 189), StringDecoder.decode(new byte[]{}, 116));
            preDrawCount = 0;
            if (adStyle == 2 || adStyle == 5) {
                View child = rootView.findViewById(R.id.v0t);
                if (child != null) {
                    ViewGroup.LayoutParams childParams = child.getLayoutParams();
                    childParams.width = -2;
                    child.setLayoutParams(childParams);
                }
            }

            targetView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (preDrawCount > 1) {
                        targetView.getViewTreeObserver().removeOnPreDrawListener(this);
                    }

                    ViewGroup.LayoutParams bottomParams = bottomView.getLayoutParams();
                    if (bottomParams != null) {
                        int left = bottomView.getPaddingLeft();
                        int right = bottomView.getPaddingRight();
                        int total = adStyle >= 9 && adStyle <= 17 ? targetView.getWidth() + left + right + ViewUtils.dpToPx(getContext(), 10.0f) * 2 : targetView.getWidth() + left + right;
                        int maxWidth = rootView.getHeight() * 9 / 10;
                        ViewGroup.LayoutParams targetParams = targetView.getLayoutParams();
                        Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 93), StringDecoder.decode(new byte[]{}, 131) + total + StringDecoder.decode(new byte[]{}, 104) + targetView.getHeight() + StringDecoder2.decryptString(new byte[]{}, 20) + targetView.getRatio());
                        Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 62), StringDecoder2.decryptString(new byte[]{}, 199) + total + StringDecoder.decode(new byte[]{}, 165) + maxWidth);
                        if (total < maxWidth) {
                            if (adStyle >= 9 && adStyle <= 17) {
                                targetParams.width = maxWidth - left - right - ViewUtils.dpToPx(getContext(), 10.0f) * 2;
                            } else {
                                targetParams.width = maxWidth - left - right;
                            }

                            Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 187), StringDecoder.decode(new byte[]{}, 88) + targetParams.width);
                            targetView.setRatio(targetParams.width / (float) targetView.getHeight());
                            targetView.setLayoutParams(targetParams);
                            total = maxWidth;
                        } else {
                            float ratio = targetView.getWidth() / (float) targetView.getHeight();
                            if (targetView.getRatio() != 0.0f && (ratio > targetView.getRatio() + 1.0f || ratio < targetView.getRatio() - 1.0f)) {
                                Log.d(StringDecoder2.decryptString(new byte[]{}, 169), StringDecoder.decode(new byte[]{}, 135) + targetView.getRatio());
                                targetParams.width = (int) (targetView.getHeight() * targetView.getRatio());
                                targetView.setRatio(0.0f);
                                targetView.setLayoutParams(targetParams);
                                if (adStyle >= 9 && adStyle <= 17) {
                                    total = targetParams.width + left + right + ViewUtils.dpToPx(getContext(), 10.0f) * 2;
                                } else {
                                    total = targetParams.width + left + right;
                                }
                            } else if (targetView.getRatio() == 0.0) {
                                Log.d(StringDecoder2.decryptString(new byte[]{}, 225), StringDecoder2.decryptString(new byte[]{}, 181) + targetView.getRatio());
                                targetParams.width = (int) (targetView.getHeight() * 1.6d);
                                targetView.setRatio(1.6f);
                                targetView.setLayoutParams(targetParams);
                                Log.d(StringDecoder2.decryptString(new byte[]{}, 183), StringDecoder2.decryptString(new byte[]{}, 155) + targetParams.width + StringDecoder2.decryptString(new byte[]{}, 185) + targetParams.height);
                                if (adStyle >= 9 && adStyle <= 17) {
                                    total = targetParams.width + left + right + ViewUtils.dpToPx(getContext(), 10.0f) * 2;
                                } else {
                                    total = targetParams.width + left + right;
                                }
                            } else if (targetView.getRatio() == 0.0) {
                                Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 173), StringDecoder.decode(new byte[]{}, 138) + targetView.getRatio());
                                targetParams.width = (int) (targetView.getHeight() * 1.6d);
                                targetView.setRatio(1.6f);
                                targetView.setLayoutParams(targetParams);
                                Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 166), StringDecoder2.decryptString(new byte[]{}, 164) + targetParams.width + StringDecoder.decode(new byte[]{}, 253) + targetParams.height);
                                if (adStyle >= 9 && adStyle <= 17) {
                                    total = targetParams.width + left + right + ViewUtils.dpToPx(getContext(), 10.0f) * 2;
                                } else {
                                    total = targetParams.width + left + right;
                                }
                            } else if (targetView.getRatio() == 0.0) {
                                Logger.logTagged(StringDecoder.decode(new byte[]{}, 137), StringDecoder.decode(new byte[]{}, 192) + targetView.getRatio());
                                targetParams.width = (int) (targetView.getHeight() * 1.6d);
                                targetView.setRatio(1.6f);
                                targetView.setLayoutParams(targetParams);
                                Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 230), StringDecoder2.decryptString(new byte[]{}, 163) + targetParams.width + StringDecoder.decode(new byte[]{}, 127) + targetParams.height);
                                if (adStyle >= 9 && adStyle <= 17) {
                                    total = targetParams.width + left + right + ViewUtils.dpToPx(getContext(), 10.0f) * 2;
                                } else {
                                    total = targetParams.width + left + right;
                                }
                            }
                        }

                        bottomParams.width = total;
                        bottomParams.height = -1;
                        bottomView.setLayoutParams(bottomParams);
                    }

                    preDrawCount++;
                    return false;
                }
            });
        }
    }

    @Override
    public void bindMediaView(View view) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        params.gravity = 17;
        cardView.setRatio(1.6f);
        Logger.logDebug(StringDecoder.decode(new byte[]{}, 92), StringDecoder.decode(new byte[]{}, 76) + 1.6f);
        addImageLayers(cardView, adHolder.getBigBitmap());
        cardView.addView(view, params);
        FrameLayout.LayoutParams btnParams = new FrameLayout.LayoutParams(-2, -2);
        btnParams.gravity = 85;
        cardView.addView(buttonRow, btnParams);
        addSourceAndLogo(buttonRow);
        if (adStyle == 15) {
            adjustCardMargin(cardView);
        }
    }

    public final void adjustCardMargin(RatioFrameLayout card) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) card.getLayoutParams();
        params.topMargin = ViewUtils.dpToPx(getContext(), 44.0f) + params.topMargin;
        card.setLayoutParams(params);

        RelativeLayout topLayout = rootView.findViewById(R.id.top_layout);
        LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
        topParams.height = -2;
        topParams.weight = 0.0f;
        topLayout.setLayoutParams(topParams);

        RelativeLayout bottomLayout = rootView.findViewById(R.id.n_h);
        LinearLayout.LayoutParams bottomParams = (LinearLayout.LayoutParams) bottomLayout.getLayoutParams();
        bottomParams.height = -1;
        bottomLayout.setLayoutParams(bottomParams);
    }

    public final void setupCloseAndClick() {
        String countKey = StringDecoder2.decryptString(new byte[]{}, 87);
        int storedCount = MmkvStore.getInt(countKey, 0);
        int limitCount = MmkvStore.getInt(StringDecoder2.decryptString(new byte[]{}, 120), 0);
        int newCount;
        int blockPercent;
        if (storedCount <= limitCount) {
            newCount = storedCount + 1;
            MmkvStore.putInt(StringDecoder.decode(new byte[]{}, 192), 0);
            blockPercent = 0;
        } else {
            newCount = storedCount + 1;
            blockPercent = ConfigReader.loadStoredCount() * newCount - limitCount * 100;
        }

        MmkvStore.putInt(StringDecoder2.decryptString(new byte[]{}, 181), newCount);
        Random random = new Random();
        int randomValue = random.nextInt(100);
        boolean closeEnabled = randomValue >= blockPercent;
        Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 76), StringDecoder2.decryptString(new byte[]{}, 149) + newCount + StringDecoder.decode(new byte[]{}, 64) + limitCount + StringDecoder2.decryptString(new byte[]{}, 234) + blockPercent + StringDecoder.decode(new byte[]{}, 176) + randomValue + StringDecoder2.decryptString(new byte[]{}, 103));
        Logger.logTagged(StringDecoder.decode(new byte[]{}, 193), StringDecoder.decode(new byte[]{}, 108) + ConfigReader.loadStoredCount() + StringDecoder2.decryptString(new byte[]{}, 69) + closeEnabled + StringDecoder.decode(new byte[]{}, 207));

        if (closeEnabled) {
            closeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        int result = listener.resolveAction(adParam);
                        if (result == 1) {
                            release(0);
                        } else {
                            destroy();
                        }
                    } else {
                        destroy();
                    }
                }
            });
        } else {
            childViews.add(closeView);
        }

        bindDownloadButton(actionButton);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public void loadLogo(Bitmap bitmap) {
        ImageView logoView = new ImageView(getContext());
        logoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        logoView.setImageBitmap(bitmap);
        logoView.setId(R.id.ln4);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        params.gravity = 17;
        if (width == height && (width < 150 || height < 150)) {
            params.width = width;
            params.height = height;
        }

        if (adStyle >= 9 && adStyle <= 17) {
            if (adStyle == 15) {
                int vertical = ViewUtils.dpToPx(getContext(), 4.0f);
                int horizontal = ViewUtils.dpToPx(getContext(), 2.0f);
                logoView.setPadding(horizontal, vertical, horizontal, vertical);
                logoView.setBackgroundResource(R.drawable.u6p);
            }
        } else {
            float ratio = width / (float) height;
            if (ratio == 0.0) {
                cardView.setRatio(1.6f);
            } else {
                cardView.setRatio(ratio);
            }
        }

        Logger.logDebug(StringDecoder.decode(new byte[]{}, 60), StringDecoder2.decryptString(new byte[]{}, 133) + adStyle + StringDecoder.decode(new byte[]{}, 232) + cardView.getRatio());
        if (adStyle != 15) {
            Bitmap copy = bitmap.copy(Bitmap.Config.RGB_565, true);
            adHolder.setBigBitmap(copy);
            addImageLayers(cardView, copy);
        }

        cardView.addView(logoView, params);
        FrameLayout.LayoutParams btnParams = new FrameLayout.LayoutParams(-2, -2);
        btnParams.gravity = 85;
        cardView.addView(buttonRow, btnParams);
        addSourceAndLogo(buttonRow);
    }

    @Override
    public void release(int delay) {
        super.release(delay);
    }

    @Override
    public String getAdType() {
        return StringDecoder.decode(new byte[]{}, 236);
    }

    public TextView getActionButton() {
        return actionButton;
    }

    public AdViewHolder.Builder getViewBinder() {
        if (builder != null) {
            return builder;
        }
        AdViewHolder.Builder binder = new AdViewHolder.Builder(rootView);
        binder.setBodyId(R.id.abk);
        binder.setDescId(R.id.cfj);
        binder.setAdChoicesId(R.id.vbx);
        binder.setMediaId(R.id.title_text);
        binder.setTitleId(R.id.ydc);
        builder = binder;
        return binder;
    }

    public RatioFrameLayout getCardView() {
        return cardView;
    }

    @Override
    public boolean isAdLoaded() {
        String margin = StringDecoder2.decryptString(new byte[]{}, 181);
        if (!TextUtils.isEmpty(adParam.getParam(margin))) {
            topMarginPx = Integer.parseInt(adParam.getParam(StringDecoder.decode(new byte[]{}, 170)));
        }

        FrameLayout.LayoutParams params;
        String channel = adParam.getChannel();
        if (!channel.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 0)) && !channel.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 23))) {
            params = new FrameLayout.LayoutParams(-1, -1);
        } else {
            params = new FrameLayout.LayoutParams(-2, -2);
        }

        params.gravity = 17;
        if (getChildCount() == 1 && topMarginPx > 0) {
            FrameLayout.LayoutParams childParams = (FrameLayout.LayoutParams) getChildAt(0).getLayoutParams();
            childParams.gravity = 1;
            childParams.topMargin = topMarginPx;
        }

        setLayoutParams(params);
        return true;
    }

    public final void addImageLayers(RatioFrameLayout card, Bitmap bitmap) {
        if (bitmap != null) {
            float width = bitmap.getWidth();
            float height = bitmap.getHeight();
            if (orientation == 1) {
                if (adStyle >= 9 && adStyle <= 17) {
                    card.addView(createImageView(getContext(), bitmap), new FrameLayout.LayoutParams(-1, -1));
                    ImageView mask = new ImageView(getContext());
                    mask.setScaleType(ImageView.ScaleType.FIT_XY);
                    mask.setImageResource(R.drawable.xvc);
                    card.addView(mask, new FrameLayout.LayoutParams(-1, -1));
                } else if (width / height < 1.6666666f || width < 150.0f || height < 150.0f) {
                    Logger.logDebug(StringDecoder.decode(new byte[]{}, 230), StringDecoder2.decryptString(new byte[]{}, 64) + 1.6666666f);
                    card.setRatio(1.6666666f);
                    ImageView imageView = createImageView(getContext(), bitmap);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    card.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
                    ImageView overlay = new ImageView(getContext());
                    overlay.setScaleType(ImageView.ScaleType.FIT_XY);
                    overlay.setImageResource(R.drawable.xvc);
                    card.addView(overlay, new FrameLayout.LayoutParams(-1, -1));
                }
            } else {
                card.addView(createImageView(getContext(), bitmap), new FrameLayout.LayoutParams(-1, -1));
                ImageView overlay = new ImageView(getContext());
                overlay.setScaleType(ImageView.ScaleType.FIT_XY);
                overlay.setImageResource(R.drawable.xvc);
                card.addView(overlay, new FrameLayout.LayoutParams(-1, -1));
            }
        } else {
            String url = getImageUrl();
            if (!TextUtils.isEmpty(url)) {
                ImageView defaultView = createImageView(getContext(), null);
                card.addView(defaultView, new FrameLayout.LayoutParams(-1, -1));
                ImageView overlay = new ImageView(getContext());
                overlay.setScaleType(ImageView.ScaleType.FIT_XY);
                overlay.setImageResource(R.drawable.xvc);
                card.addView(overlay, new FrameLayout.LayoutParams(-1, -1));

                loadImage(url, new ImageLoader.LoadCallback() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        if (adParam == null) {
                            Logger.logWarning(StringDecoder2.decryptString(new byte[]{}, 241), StringDecoder2.decryptString(new byte[]{}, 37));
                            return;
                        }

                        if (bitmap == null) {
                            Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 29));
                            card.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 172)));
                            return;
                        }

                        Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 173), StringDecoder.decode(new byte[]{}, 26));
                        adHolder.setBigBitmap(bitmap);
                        defaultView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadFailed(String url, String error) {
                        if (adParam == null) {
                            Logger.logWarning(StringDecoder2.decryptString(new byte[]{}, 131), StringDecoder.decode(new byte[]{}, 53));
                            return;
                        }

                        Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 185), StringDecoder.decode(new byte[]{}, 218) + error);
                        card.setBackgroundColor(Color.parseColor(StringDecoder2.decryptString(new byte[]{}, 80)));
                    }
                });
            } else {
                card.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 50)));
            }
        }

        Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 167), StringDecoder2.decryptString(new byte[]{}, 57));
    }

    public final void bindAdInfo() {
        try {
            String appName = adHolder.getAdName();
            if (!TextUtils.isEmpty(appName)) {
                RelativeLayout infoLayout = rootView.findViewById(R.id.mgm);
                appNameText = rootView.findViewById(R.id.ad_app_name);
                companyText = rootView.findViewById(R.id.ad_company);
                versionText = rootView.findViewById(R.id.ad_app_version);
                privacyText = rootView.findViewById(R.id.ad_privacy);
                permissionText = rootView.findViewById(R.id.ad_permission);
                introduceText = rootView.findViewById(R.id.ad_introduce);
                infoLayout.setVisibility(View.VISIBLE);
                String company = adHolder.getAdCompany();
                String version = adHolder.getAdVersion();
                appNameText.setText(appName);
                companyText.setText(company);
                versionText.setText(version);
                Logger.logWarning(StringDecoder2.decryptString(new byte[]{}, 95), StringDecoder.decode(new byte[]{}, 248) + appName + StringDecoder.decode(new byte[]{}, 166) + company + StringDecoder2.decryptString(new byte[]{}, 252) + version);
                privacyText.setText(StringDecoder2.decryptString(new byte[]{}, 18));
                privacyText.setOnClickListener(view -> onPrivacyClick(view));
                permissionText.setText(StringDecoder2.decryptString(new byte[]{}, 104));
                permissionText.setOnClickListener(view -> onPermissionClick(view));
                introduceText.setText(StringDecoder.decode(new byte[]{}, 184));
                introduceText.setOnClickListener(view -> onIntroduceClick(view));
            } else {
                Logger.logWarning(StringDecoder.decode(new byte[]{}, 93), StringDecoder2.decryptString(new byte[]{}, 91));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 230), StringDecoder2.decryptString(new byte[]{}, 162) + e);
        }
    }

    private void onPrivacyClick(View view) {
        adHolder.onViewClick(AdActionType.ClickArea.Kind.PRIVACY, view);
    }

    private void onPermissionClick(View view) {
        adHolder.onViewClick(AdActionType.ClickArea.Kind.PERMISSION, view);
    }

    private void onIntroduceClick(View view) {
        adHolder.onViewClick(AdActionType.ClickArea.Kind.INTRODUCE, view);
    }

    @Override
    public void onClick() {
        super.onClick();

        try {
            String countKey = StringDecoder.decode(new byte[]{}, 80);
            int clickCount = MmkvStore.getInt(countKey, 0) + 1;
            MmkvStore.putInt(StringDecoder2.decryptString(new byte[]{}, 212), clickCount);
            Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 25), StringDecoder2.decryptString(new byte[]{}, 7) + clickCount);

            if (adStyle == 19 || adStyle == 20 || adStyle == 21) {
                int size = ViewUtils.dpToPx(getContext(), 25.0f);
                ViewGroup.LayoutParams layoutParams = closeView.getLayoutParams();
                layoutParams.width = size;
                layoutParams.height = size;
                closeView.setLayoutParams(layoutParams);
                Logger.logDebug(StringDecoder.decode(new byte[]{}, 67), StringDecoder2.decryptString(new byte[]{}, 78));
            }
        } catch (Exception ignored) {
        }
    }

    public final void sizeCloseView() {
        int size = 0;
        if (adStyle == 19) {
            size = ViewUtils.dpToPx(getContext(), 11.0f);
            Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 114), StringDecoder.decode(new byte[]{}, 137));
        } else if (adStyle == 20 || adStyle == 23) {
            size = ViewUtils.dpToPx(getContext(), 15.0f);
            Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 250), StringDecoder2.decryptString(new byte[]{}, 99));
        } else if (adStyle == 21) {
            size = ViewUtils.dpToPx(getContext(), 20.0f);
            Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 186), StringDecoder.decode(new byte[]{}, 33));
        } else if (adStyle == 22) {
            size = ViewUtils.dpToPx(getContext(), 10.0f);
            Logger.logDebug(StringDecoder.decode(new byte[]{}, 123), StringDecoder.decode(new byte[]{}, 209));
        } else if (adStyle == 32) {
            size = ViewUtils.dpToPx(getContext(), 32.0f);
            Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 190), StringDecoder2.decryptString(new byte[]{}, 25));
        } else {
            Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 101), StringDecoder2.decryptString(new byte[]{}, 7));
        }

        if (size > 0) {
            try {
                ViewGroup.LayoutParams layoutParams = closeView.getLayoutParams();
                layoutParams.width = size;
                layoutParams.height = size;
                closeView.setLayoutParams(layoutParams);
                String position = adParam.getAdPosition().toLowerCase();
                if (!TextUtils.isEmpty(position) && StringDecoder2.decryptString(new byte[]{}, 140).equals(position) && closeLayout != null) {
                    ((LinearLayout.LayoutParams) closeLayout.getLayoutParams()).gravity = Gravity.RIGHT;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (closeLayout != null) {
            closeLayout.setVisibility(View.INVISIBLE);
        }
    }

    public final void inflateLayout() {
        adStyle = adParam.getStyleType();
        switch (adStyle) {
            case 1:
                layoutRes = R.layout.hea;
                break;
            case 2:
                layoutRes = R.layout.e9g;
                break;
            case 3:
                layoutRes = R.layout.q8h;
                break;
            case 4:
                layoutRes = R.layout.akb;
                break;
            case 5:
                layoutRes = R.layout.re3;
                break;
            case 6:
                layoutRes = R.layout.yt4;
                break;
            case 7:
                layoutRes = R.layout.x0m;
                break;
            case 8:
                layoutRes = R.layout.geq;
                break;
            case 9:
            case 10:
                layoutRes = R.layout.p7f;
                break;
            case 11:
            case 12:
                layoutRes = R.layout.onq;
                break;
            case 13:
            case 14:
                layoutRes = R.layout.qck;
                break;
            case 15:
                layoutRes = R.layout.l2o;
                break;
            case 19:
                layoutRes = R.layout.q8h;
                break;
            case 20:
                layoutRes = R.layout.q8h;
                break;
            case 21:
                layoutRes = R.layout.q8h;
                break;
            case 22:
                layoutRes = R.layout.q8h;
                break;
            case 23:
                layoutRes = R.layout.q8h;
                break;
            case 24:
                layoutRes = R.layout.onq;
                break;
            case 25:
                layoutRes = R.layout.onq;
                break;
            case 26:
                layoutRes = R.layout.onq;
                break;
            default:
                adParam.reportFailure(StringDecoder.decode(new byte[]{}, 206), StringDecoder2.decryptString(new byte[]{}, 49), "", "");
                adStyle = 3;
                layoutRes = R.layout.q8h;
                break;
            case 32:
                layoutRes = R.layout.q8h;
                break;
        }

        rootView = LayoutInflater.from(getContext()).inflate(layoutRes, null);
        String channel = adParam.getChannel();
        if (!channel.equalsIgnoreCase(StringDecoder2.decryptString(new byte[]{}, 230)) && !channel.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 48))) {
            setBackgroundColor(Color.parseColor(StringDecoder2.decryptString(new byte[]{}, 96)));
        }
    }

    @Override
    public void showAd(AdHost container, String positionId) {
        super.showAd(container, positionId);
        int delay = getIntParam(adParam);
        if (delay > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (closeLayout != null) {
                        closeLayout.setVisibility(View.VISIBLE);
                    }
                }
            }, delay);
        } else if (closeLayout != null) {
            closeLayout.setVisibility(View.VISIBLE);
        }

        if (adStyle == 15) {
            animator = ObjectAnimator.ofFloat(rootView.findViewById(R.id.xi4), StringDecoder2.decryptString(new byte[]{}, 210), new float[]{screenHeight, 0.0f});
            animator.setDuration(500L);
            animator.start();
        } else {
            animator = new AnimatorSet();
            ObjectAnimator firstPulse = ObjectAnimator.ofFloat(actionButton, StringDecoder2.decryptString(new byte[]{}, 235), new float[]{1.0f, 0.8f, 1.0f});
            ObjectAnimator secondPulse = ObjectAnimator.ofFloat(actionButton, StringDecoder.decode(new byte[]{}, 184), new float[]{1.0f, 0.8f, 1.0f});
            firstPulse.setRepeatCount(-1);
            secondPulse.setRepeatCount(-1);
            animator.setDuration(1000L);
            ((AnimatorSet) animator).play(firstPulse).with(secondPulse);
            animator.start();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
