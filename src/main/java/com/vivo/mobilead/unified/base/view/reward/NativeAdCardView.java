/*
 * Builds a vertical ad card: a rounded container holds an icon, a row with app name, version and
 * size, a coloured title and an install button, and gets an app-info view once data is bound. The
 * constructor creates the children in that order, and setAdData later fills them from an AdItem;
 * setScene must come before setAdData to affect the button style, because the scene is read there.
 * Touch coordinates captured on ACTION_UP in onInterceptTouchEvent go into the AdConfig sent with
 * each card or icon click. On the first pre-draw after each attach, a one-shot listener passes the
 * visible views to AdViewChecker, and setLayoutOrientation switches content width and title size
 * during layout.
 */
package com.vivo.mobilead.unified.base.view.reward;

import codec.strings.decoder.core.impl.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdTextItem;
import com.vivo.ad.ui.drawable.DrawableFactory;
import com.vivo.ad.view.OnAdClickListener;
import com.vivo.ad.view.dialog.PermissionDialogListener;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.ClickConstants;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.AppInfoView;
import com.vivo.mobilead.unified.base.view.clickable.AdInstallView;
import com.vivo.mobilead.unified.base.view.clickable.TouchTrackLinearLayout;
import com.vivo.mobilead.unified.base.view.custom.RoundedIconView;
import com.vivo.mobilead.util.AdInfoUtil;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.ButtonStyleUtil;
import com.vivo.mobilead.util.ClickCheckUtil;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.PackageUtil;
import com.vivo.mobilead.util.SystemUtil;
import com.vivo.mobilead.util.AdViewChecker;
import com.vivo.mobilead.util.ViewIdUtil;
import com.vivo.mobilead.util.prefetch.PrefetchManager;
import com.vivo.mobilead.util.prefetch.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;

/**
 * 广告卡片：图标、应用信息、标题和操作按钮纵向排列
 */
public class NativeAdCardView extends LinearLayout {

    /**
     * Stays null until setAdData; while it is null, updateTitleText skips its installed-app
     * branch.
     */
    private AdItem adData = null;
    private RoundedIconView iconView;

    private LinearLayout infoLayout;
    private TextView appNameText;
    private TextView appVersionText;
    private TextView appSizeText;
    private AdInstallView actionButton;
    private TouchTrackLinearLayout contentLayout = null;
    private TextView titleView;
    private AppInfoView actionView;
    private OnAdClickListener btnClickListener;
    /**
     * Public touch coordinates, written only on ACTION_UP in onInterceptTouchEvent and read by the
     * card and icon click handlers. Raw values are screen coordinates, the others are relative to
     * this view.
     */
    public int touchRawX;
    public int touchRawY;
    public int touchX;
    public int touchY;
    private PermissionDialogListener permissionDialogListener;
    private int scene;
    /**
     * Title text. It starts from a decoded default, can be replaced by setAdData or by the
     * installed-app branch of updateTitleText, and gets textSuffix appended at most once.
     */
    private String adText = StringDecoder2.decryptString(new byte[]{}, 244);
    /**
     * 0 gives a full-width content area with an 18dp title, and 1 gives a 233dp wide area with a
     * 16dp title. Any other value leaves the width and title size as they were.
     */
    private int layoutOrientation = 0;

    /**
     * Appended to the title when it is missing, and used as the split point for the title's colour
     * spans.
     */
    private String textSuffix = StringDecoder2.decryptString(new byte[]{}, 44);

    public NativeAdCardView(@NonNull Context context) {
        this(context, null);
    }

    public NativeAdCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeAdCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All child views are created here, so every setter can use them right after construction.
        initViews();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on every attach and removed on detach. The listener also removes itself when
        // it first runs, so the check happens once per attachment.
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
    }

    private ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Removing itself before the check keeps the check to the first frame. Returning true
            // lets that frame draw as usual.
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            AdViewChecker.check(getContext(), adData, appNameText,
                    String.valueOf(appNameText.getText()),
                    actionButton, contentLayout);
            return true;
        }
    };

    private void initViews() {
        // Each card gets a freshly generated view id.
        this.setId(ViewIdUtil.generateId());
        contentLayout = new TouchTrackLinearLayout(getContext());
        DensityUtils.dip2px(getContext(), 199.33333f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        contentLayout.setLayoutParams(layoutParams);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // Card background with a 16 corner value and a decoded colour.
        contentLayout.setBackground(DrawableFactory.createCardBackground(getContext(), 16, StringDecoder.decode(new byte[]{}, 52)));
        addView(contentLayout);

        // The order of these calls sets the vertical order inside contentLayout: icon, info row,
        // title, then button. setAdData adds actionView later, so it sits below the button.
        initIcon();

        initInfoLayout(getContext());

        initTitle();

        initActionButton();

        contentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click is forwarded only when a listener is set and ClickCheckUtil.canClick
                // allows it for the current ad.
                if (btnClickListener != null && ClickCheckUtil.canClick(adData)) {
                    // A default config is made first so the listener is still called if building
                    // or reporting throws. It gets the default config if create fails, or the
                    // built one if only reporting fails.
                    AdConfig config = new AdConfig();
                    try {
                        config = AdConfig.create(touchRawX, touchRawY, touchX, touchY, false, ClickConstants.Source.CLICK).setHandlerJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
                        SystemUtil.reportClick(v, config);
                    } catch (Exception e) {
                    }
                    // Card and icon clicks both report area code 4; the install button reports 3.
                    btnClickListener.onAdClick(adData, config, 4);
                }
            }
        });
        // Created here but added to the layout only in setAdData, after data is bound.
        actionView = new AppInfoView(getContext());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only the release point is recorded. Returning the superclass result keeps normal
        // interception, so child views still get their touches and clicks.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            touchRawX = (int) ev.getRawX();
            touchRawY = (int) ev.getRawY();
            touchX = (int) ev.getX();
            touchY = (int) ev.getY();
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void initIcon() {
        // Rounded icon with a 12dp corner radius, stretched to fill its bounds.
        iconView = new RoundedIconView(getContext(), DensityUtils.dip2px(getContext(), 12));
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);

        // The icon is a centred 50dp square with a 15dp top margin.
        int border = DensityUtils.dip2px(getContext(), 50f);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(border, border);
        itemParams.gravity = Gravity.CENTER;
        itemParams.topMargin = DensityUtils.dip2px(getContext(), 15f);

        if (contentLayout != null) {
            contentLayout.addView(iconView, itemParams);
        }

        // The icon handles its own clicks, so it repeats the card's click logic and reports the
        // same area code 4.
        iconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnClickListener != null && ClickCheckUtil.canClick(adData)) {
                    AdConfig config = new AdConfig();
                    try {
                        config = AdConfig.create(touchRawX, touchRawY, touchX, touchY, false, ClickConstants.Source.CLICK).setHandlerJump(NativeManager.getInstance().handlerJump(v)).setArea(NativeManager.getInstance().getArea(v));
                        SystemUtil.reportClick(v, config);
                    } catch (Exception e) {
                    }
                    btnClickListener.onAdClick(adData, config, 4);
                }
            }
        });
    }

    private void initInfoLayout(Context context) {
        appNameText = new TextView(context);
        appVersionText = new TextView(context);
        appSizeText = new TextView(context);
        // All three info texts use 13dp text.
        appNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        appVersionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        appSizeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

        // Name and version stay on one line with an end ellipsis, capped at 5 and 9 ems. The size
        // text has no such limit.
        appNameText.setMaxLines(1);
        appNameText.setMaxEms(5);
        appNameText.setEllipsize(TextUtils.TruncateAt.END);
        appVersionText.setMaxLines(1);
        appVersionText.setMaxEms(9);
        appVersionText.setEllipsize(TextUtils.TruncateAt.END);

        appNameText.setTextColor(Color.parseColor(StringDecoder2.decryptString(new byte[]{}, 137)));
        appVersionText.setTextColor(Color.parseColor(StringDecoder2.decryptString(new byte[]{}, 85)));
        appSizeText.setTextColor(Color.parseColor(StringDecoder2.decryptString(new byte[]{}, 203)));

        LinearLayout.LayoutParams layoutconfig = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutconfig.rightMargin = DensityUtils.dip2px(context, 5);
        layoutconfig = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutconfig.rightMargin = DensityUtils.dip2px(context, 5);
        infoLayout = new LinearLayout(context);
        // Name and version share params with a 5dp right margin; the size text is last and has no
        // margin.
        infoLayout.addView(appNameText, layoutconfig);
        infoLayout.addView(appVersionText, layoutconfig);
        infoLayout.addView(appSizeText);
        infoLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Centres the whole row horizontally inside the full-width info layout.
        infoLayout.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.topMargin = DensityUtils.dip2px(getContext(), 10f);
        if (contentLayout != null) {
            contentLayout.addView(infoLayout, params);
        }
    }


    /**
     * Title is a single bold line, 18dp by default, with 10dp horizontal padding and an end
     * ellipsis.
     */
    private void initTitle() {
        titleView = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.topMargin = DensityUtils.dip2px(getContext(), 10f);
        titleView.setLayoutParams(layoutParams);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        titleView.setLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setPadding(DensityUtils.dip2px(getContext(), 10), 0, DensityUtils.dip2px(getContext(), 10), 0);
        // At this point adData is still null, so the title shows only the default text plus the
        // suffix.
        updateTitleText();
        contentLayout.addView(titleView, layoutParams);
    }

    /**
     * Colours the title in three parts around the first textSuffix. Example: if adText has 5
     * characters and no suffix, the suffix is appended and index is 5. Characters 0–4 get the
     * first colour, 5–6 the second, and anything after 6 the third.
     */
    private void updateTitleText() {
        if (adData != null && adData.getAppInfo() != null && adData.getMaterial() != null) {
            // For an installed app, the title becomes a decoded text, whatever setAdData just
            // assigned. The first text item of the shared material is changed to type 10 with a
            // decoded colour.
            if (PackageUtil.isInstalled(getContext(), adData.getAppInfo().getPackageName())) {
                adText = StringDecoder2.decryptString(new byte[]{}, 4);
                List<AdTextItem> adTextItems = adData.getMaterial().getTextItems();
                if (adTextItems != null && adTextItems.size() > 0) {
                    AdTextItem item = adTextItems.get(0);
                    if (item != null) {
                        if (item.getText() != null && !item.getText().isEmpty()) {
                            item.setType(10);
                            item.setColor(StringDecoder2.decryptString(new byte[]{}, 165));
                        }
                    }
                }
            }
        }
        // The contains check keeps repeated calls from appending the suffix again.
        if (!adText.contains(textSuffix)) {
            adText = adText + textSuffix;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(adText);
        int index = adText.indexOf(textSuffix);
        int endIndex = index + 2;
        // The title text is set only inside this branch; otherwise titleView keeps its earlier
        // text.
        if (index != -1) {
            ForegroundColorSpan prefixSpan = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 3)));
            builder.setSpan(prefixSpan, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan suffixSpan = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode(new byte[]{}, 251)));
            builder.setSpan(suffixSpan, index, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan tailSpan = new ForegroundColorSpan(Color.parseColor(StringDecoder2.decryptString(new byte[]{}, 165)));
            builder.setSpan(tailSpan, endIndex, adText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            titleView.setText(builder);
        }
    }

    private void initActionButton() {
        actionButton = new AdInstallView(getContext());
        // The button is 41.33dp high, with 10dp top and bottom margins and 15dp side margins.
        int height = DensityUtils.dp2px(getContext(), 41.33f);
        int topMargin=DensityUtils.dip2px(getContext(), 10);
        int leftMargin=DensityUtils.dip2px(getContext(), 15);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        lp.topMargin=topMargin;
        lp.leftMargin=leftMargin;
        lp.rightMargin=leftMargin;
        lp.bottomMargin = topMargin;
        contentLayout.addView(actionButton, lp);
        // Button clicks send the button's own AdConfig to onButtonClick with code 3. They do not
        // use this view's stored touch coordinates and do not go through ClickCheckUtil.
        actionButton.setOnAWClickListener(new AdWidgetClickListener() {
            @Override
            public void onADWidgetClick(View view, AdConfig config) {
                if (btnClickListener != null && adData != null && config != null) {
                    btnClickListener.onButtonClick(adData, config, 3);
                }
            }
        });
    }

    /**
     * 填写广告铭文数据
     */
    public void setAdData(AdItem adItem) {
        // adItem must be non-null: its material is read right away, before the null check further
        // down.
        this.adData = adItem;

        final int PADDING = DensityUtils.dip2px(getContext(), 15f);
        AdMaterial adMaterial = adData.getMaterial();
        // Top-aligned material drops the top padding; all other sides keep 15dp.
        if (adMaterial != null && adMaterial.isTopAligned()) {
            setPadding(PADDING, 0, PADDING, PADDING);
        } else {
            setPadding(PADDING, PADDING, PADDING, PADDING);
        }

        //icon
        if (iconView != null) {
            // Image callbacks may arrive on any thread; post runs each icon update on the view's
            // UI thread.
            PrefetchManager.getInstance().load(AdInfoUtil.getIconUrl(adData), new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(String url, final Bitmap bitmap) {
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (bitmap != null) {
                                iconView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                @Override
                public void onGifLoaded(String url, final byte[] gifBytes, final File gifFile) {
                    super.onGifLoaded(url, gifBytes, gifFile);
                    post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // The animated path runs when bytes or a file are present. The rounded
                            // overlay colour is set before loading so it applies to the loaded
                            // frames.
                            if (gifBytes != null || gifFile != null) {
                                iconView.setGifRoundWithOverlayColor(ColorUtils.getColor(StringDecoder.decode(new byte[]{}, 152)));
                                iconView.loadImage(gifBytes, gifFile);
                            }
                        }
                    });
                }


            });
        }
        //appInfo
        if (AdTypeUtil.isAppAd(adData)) {
            // Runs only for app ads. Any exception is swallowed, which can leave some info texts
            // filled and others empty.
            try {
                AdAppInfo appInfo = adData.getAppInfo();
                if (appInfo != null) {
                    appNameText.setText(appInfo.getName());
                    appVersionText.setText(StringDecoder.decode(new byte[]{}, 238) + appInfo.getVersionName());
                    // Example: if getSize returns an integral 20480, the text begins with 20,
                    // followed by a decoded unit string.
                    appSizeText.setText(appInfo.getSize() / 1024 + StringDecoder.decode(new byte[]{}, 150));
                }
            } catch (Exception e) {
            }
        }

        // The button gets its text, then the scene-based style, then refresh. The colour,
        // background, size and typeface set after that override the same properties set earlier.
        actionButton.setText(adData);

        ButtonStyleUtil.apply(getContext(), scene, adData, actionButton);
        actionButton.refresh();
        actionButton.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 143)));
        // With no button colour in the ad, the background is a gradient of two decoded colours.
        // Otherwise it is a solid background in the ad's colour; both use a 30 corner value.
        if (TextUtils.isEmpty(AdInfoUtil.getButtonColor(adData))) {
            actionButton.setBackground(DrawableFactory.createButtonGradientBackground(getContext(), 30, StringDecoder2.decryptString(new byte[]{}, 162), StringDecoder2.decryptString(new byte[]{}, 61)));
        } else {
            actionButton.setBackground(DrawableFactory.createButtonBackground(getContext(), 30, AdInfoUtil.getButtonColor(adData)));
        }
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        actionButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // The first non-empty text item becomes the title before updateTitleText runs. That call
        // can still replace it when the app is installed.
        if (adItem != null) {
            //标题
            if (adItem.getMaterial() != null && adItem.getMaterial().getTextItems() != null) {
                List<AdTextItem> items = adItem.getMaterial().getTextItems();
                if (items != null && items.size() > 0) {
                    AdTextItem titleItem = items.get(0);
                    if (titleItem != null) {
                        if (titleItem.getText() != null && !titleItem.getText().isEmpty()) {
                            adText = titleItem.getText();
                            updateTitleText();
                        }
                    }
                }
            }
        }

        // Portrait orientation passes true to bindData, any other orientation passes false.
        if (DensityUtils.getOrientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
            actionView.bindData(this.adData, true, "");
        } else {
            actionView.bindData(this.adData, false, "");
        }

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        int bottomMargin = DensityUtils.dip2px(getContext(), 13);
        params.bottomMargin = bottomMargin;
        // actionView is added last, so it sits below the install button with a 13dp bottom margin.
        contentLayout.addView(actionView, params);
    }


    public void setBtnClick(OnAdClickListener clickListener) {
        this.btnClickListener = clickListener;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Width and title size are applied to the already measured children after the superclass
        // layout. setLayoutOrientation triggers this method through requestLayout.
        super.onLayout(changed, l, t, r, b);
        if (contentLayout != null) {
            if (contentLayout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentLayout.getLayoutParams();
                switch (layoutOrientation) {
                    case 0:
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                        break;
                    case 1:
                        params.width = DensityUtils.dip2px(getContext(), 233f);
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                        break;
                }

            }
        }
    }

    /**
     * 设置模板的方向
     */
    public void setLayoutOrientation(int orientation) {
        // Only an actual change requests a new layout, so setting the same value again costs
        // nothing.
        if (layoutOrientation != orientation) {
            layoutOrientation = orientation;
            requestLayout();
        }
    }

    /**
     * The listener is also handed to actionView, which exists from construction on.
     */
    public void setPermissionDialogListener(PermissionDialogListener permissionDialogListener) {
        this.permissionDialogListener = permissionDialogListener;
        if (actionView != null) {
            actionView.setPermissionDialogListener(permissionDialogListener);
        }
    }

    public void setScene(int scene) {
        // Read in setAdData by ButtonStyleUtil, so it must be set before binding data.
        this.scene = scene;
    }
}
