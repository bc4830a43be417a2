/*
 * Renders one ad as a fixed-size banner card and reports its on-screen geometry for exposure and
 * click tracking. bind is the entry point. It rebuilds the shared child widgets, picks one of four
 * layouts from the ad's type and material, then adds the close button and the optional download
 * and close overlays, and finally calls bindCallbacks. The layout builders only place and fill
 * widgets that initViews has already created, so initViews must run first on every bind. Clicks
 * reach interactionCallback through the whole-card listener, the cover's listener,
 * widgetClickListener and closeClickListener. The overridden getters measure bounds, alpha and
 * overlap of the card, the close image and the action button.
 */
package com.vivo.mobilead.unified.base.view.banner;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.ui.drawable.DrawableFactory;
import com.vivo.ad.model.AdActionInfo;
import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdMaterial3;
import com.vivo.ad.view.AdCloseView;
import com.vivo.ad.view.AdImageView;
import com.vivo.ad.view.AdProgressButton;
import com.vivo.mobilead.cache4.DiskCache;
import com.vivo.mobilead.listener.AdExposureListener;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.AdSourceType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.clickable.AdActionButton;
import com.vivo.mobilead.unified.base.view.clickable.AdDownloadView;
import com.vivo.mobilead.unified.base.view.clickable.ExceptionSafeNativeClickView;
import com.vivo.mobilead.util.AdInfoUtil;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.AdViewBinder;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.ClickBinder;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewIdUtil;
import com.vivo.mobilead.util.AssetUtil;
import com.vivo.mobilead.util.SystemInfo;
import com.vivo.mobilead.util.SystemUtil;
import com.vivo.mobilead.util.prefetch.PrefetchCallbacks;
import com.vivo.mobilead.util.prefetch.PrefetchManager;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.view.ViewUtils;

import java.io.File;
import java.util.List;

/**
 * Ad banner view
 */
public class AdBannerView extends BaseAdView implements S8View, AdExposureListener {

    /**
     * The ad from the most recent bind. Every click path forwards it to interactionCallback, so
     * clicks before the first bind pass null.
     */
    private AdItem currentItem;

    /**
     * Replaced by each layout builder on every bind. Holds the text column and the action
     * container, plus the cover image in the progress and standard layouts.
     */
    private RelativeLayout contentLayout;

    /**
     * Square 60 dp cover used only by the progress and standard layouts. Its own listener reports
     * onAdClick rather than onWidgetClick.
     */
    private ExceptionSafeNativeClickView coverImage;
    private TextView titleText;
    private ImageView iconImage;
    private TextView ratingText;
    private TextView subtitleText;
    private ImageView arrowImage;
    private TextView descriptionText;
    private TextView appNameText;
    private TextView sizeText;
    private TextView developerText;

    /**
     * Created only in buildProgressLayout. After other layouts it keeps whatever value an earlier
     * bind left.
     */
    private AdProgressButton progressButton;
    /**
     * Lives inside actionContainer. Every layout places that container on the right and anchors
     * its text column to it with LEFT_OF.
     */
    private AdActionButton actionButton;

    private RelativeLayout actionContainer;
    /**
     * Download overlay that addActionButton adds into actionContainer when the action info is
     * visible.
     */
    private AdDownloadView downloadView;
    /**
     * closeContainer and closeImage are both created by addCloseButton on each bind. The close
     * getters below read closeImage, so they need a completed bind.
     */
    private RelativeLayout closeContainer;
    private AdCloseView closeView;
    private ImageView closeImage;

    private String labelPrefix = StringDecoder.decryptString(new byte[]{}, 48);
    private String labelSuffix = StringDecoder.decryptString(new byte[]{}, 212);
    private String fallbackLabel = StringDecoder2.decryptString(new byte[]{}, 161);


    /**
     * All constructors chain to the three-argument one. No child views exist until bind calls
     * initViews.
     */
    public AdBannerView(Context context) {
        this(context, null);
    }

    public AdBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Removes every child, then recreates every shared widget, so references from a previous bind
     * are dropped. The widgets are only configured here; actionButton inside actionContainer is
     * the only one attached, and the layout builders decide where the rest go.
     */
    private void initViews(Context context) {
        removeAllViews();
        // A click on the card itself builds a banner-flow AdConfig carrying the jump handler and
        // the tapped area, reports it, and forwards it through onAdClick.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interactionCallback != null) {
                    // The plain AdConfig is created first so that, if create or reportClick
                    // throws, the callback still fires with that default config instead of being
                    // skipped.
                    AdConfig adConfig = new AdConfig();
                    try {
                        adConfig = AdConfig.create(
                                posId, requestId, adId, traceId, 
                                false, AdSourceType.Flow.BANNER)
                                .setHandlerJump(NativeManager.getInstance().handlerJump(v))
                                .setArea(NativeManager.getInstance().getArea(v));
                        SystemUtil.reportClick(v, adConfig);
                    } catch (Throwable e) {
                        //Ignore
                    }
                    interactionCallback.onAdClick(v, currentItem, adConfig);
                }
            }
        });

        // Background of the whole banner. buildCoverLayout layers its own card background on a
        // child above it.
        setBackground(DrawableFactory.createCardBackground(getContext(), 16, 
                StringDecoder2.decryptString(new byte[]{}, 59)));

        int padding = DensityUtils.dip2px(context, 15.0F);

        coverImage = new ExceptionSafeNativeClickView(context, padding);
        // The cover is 60 dp square with 14 dp top and bottom margins, which totals 88 dp and fits
        // inside the 90 dp from getDefaultHeight.
        int imageSize = DensityUtils.dip2px(context, 60.0F);
        RelativeLayout.LayoutParams coverParams = new RelativeLayout.LayoutParams(imageSize, imageSize);
        int margin = DensityUtils.dip2px(context, 14.0F);
        coverParams.leftMargin = DensityUtils.dip2px(context, 15.0F);
        coverParams.topMargin = margin;
        coverParams.bottomMargin = margin;
        coverImage.setLayoutParams(coverParams);
        // Needs a generated id because the progress and standard layouts position their text
        // column with RIGHT_OF this view.
        coverImage.setId(ViewIdUtil.generateId());
        coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // Cover clicks are reported as ad clicks, the same as clicks on the card, not as widget
        // clicks.
        coverImage.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onADWidgetClick(View v, AdConfig adConfig) {
                if (interactionCallback != null) {
                    interactionCallback.onAdClick(v, currentItem, adConfig);
                }
            }
        });

        // Bold, single line, ellipsized at the end. buildCoverLayout recolors it white with a
        // shadow; because this view is recreated on every bind, that styling does not carry into a
        // later layout.
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
        titleText.setTextColor(Color.BLACK);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.END);

        // 8 by 9 dp image with a 3 dp right gap. It leads the rating row in the standard layout.
        iconImage = new ImageView(context);
        LinearLayout.LayoutParams iconParams= new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 8.0F), 
                DensityUtils.dip2px(context, 9.0F));
        iconParams.rightMargin = DensityUtils.dip2px(context, 3.0F);
        iconImage.setImageDrawable(AssetUtil.loadDrawable(context, 
                StringDecoder.decryptString(new byte[]{}, 240)));
        iconImage.setScaleType(ImageView.ScaleType.FIT_XY);
        iconImage.setLayoutParams(iconParams);

        // Shows the app score in the standard layout's info row.
        ratingText = new TextView(context);
        ratingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0F);
        ratingText.setTextColor(Color.parseColor(StringDecoder2.decryptString(new byte[]{}, 3)));
        ratingText.setSingleLine();
        ratingText.setIncludeFontPadding(false);

        // Shown after the divider in the standard layout and filled from getAppInfoText.
        subtitleText = new TextView(context);
        subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0F);
        subtitleText.setTextColor(Color.parseColor(StringDecoder.decryptString(new byte[]{}, 128)));
        subtitleText.setSingleLine();
        subtitleText.setAlpha(0.7F);
        subtitleText.setIncludeFontPadding(false);

        // Closes the standard layout's info row after the subtitle, with a 4.3 dp left gap.
        arrowImage = new ImageView(context);
        arrowImage.setImageDrawable(AssetUtil.loadDrawable(context, 
                StringDecoder2.decryptString(new byte[]{}, 134)));
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 7.42F), 
                DensityUtils.dip2px(context, 7.4F));
        arrowParams.leftMargin = DensityUtils.dip2px(context, 4.3F);
        arrowImage.setScaleType(ImageView.ScaleType.FIT_XY);
        arrowImage.setLayoutParams(arrowParams);

        // Half-transparent single line. buildCoverLayout raises its alpha to 1 for text drawn over
        // the image.
        descriptionText = new TextView(context);
        descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
        descriptionText.setTextColor(Color.BLACK);
        descriptionText.setAlpha(0.5F);
        descriptionText.setSingleLine();
        descriptionText.setEllipsize(TextUtils.TruncateAt.END);

        // appNameText and sizeText form the first info row of the progress layout, separated by a
        // thin divider.
        appNameText = new TextView(context);
        appNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
        appNameText.setTextColor(Color.parseColor(StringDecoder.decryptString(new byte[]{}, 244)));
        appNameText.setSingleLine();
        appNameText.setAlpha(0.5F);

        sizeText = new TextView(context);
        sizeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0F);
        sizeText.setTextColor(Color.parseColor(StringDecoder2.decryptString(new byte[]{}, 25)));
        sizeText.setSingleLine();
        sizeText.setAlpha(0.5F);

        // Smallest text in the card (9 dp). It shares the progress layout's second row with the
        // progress button.
        developerText = new TextView(context);
        developerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.0F);
        developerText.setTextColor(Color.parseColor(StringDecoder2.decryptString(new byte[]{}, 63)));
        developerText.setSingleLine();
        developerText.setEllipsize(TextUtils.TruncateAt.END);

        // Wrap-content width, full height, right-aligned and vertically centered with a 15 dp
        // right margin. The progress and standard layouts add it without new params, so these
        // apply there. The no-icon and cover layouts replace them with their own wrap-content
        // params.
        actionContainer = new RelativeLayout(getContext());
        RelativeLayout.LayoutParams actionLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

        actionButton = new AdActionButton(context);
        RelativeLayout.LayoutParams actionBtnParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        actionBtnParams.addRule(RelativeLayout.CENTER_VERTICAL);

        actionButton.setLayoutParams(actionBtnParams);
        // The id is required by the LEFT_OF rules that keep each text column clear of the button.
        actionContainer.setId(ViewIdUtil.generateId());
        actionLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

        actionLayoutParams.rightMargin = DensityUtils.dip2px(context, 15.0F);
        actionContainer.setLayoutParams(actionLayoutParams);
        actionContainer.addView(actionButton);
        // Button clicks go to widgetClickListener. addActionButton clears this listener when it
        // shows a download view instead.
        actionButton.setOnAWClickListener(widgetClickListener);
    }

    /**
     * Layout for ads that are not app, quick-app or appointment ads and have no image URLs. It has
     * a left column with the title over the description, the action container on the right, and no
     * cover image.
     */
    private void buildNoIconLayout(AdItem adItem) {
        Context context = getContext();
        contentLayout = new RelativeLayout(context);
        // The content is sized by getDefaultWidth and getDefaultHeight, for example 90 dp tall.
        addView(contentLayout, getDefaultWidth(), getDefaultHeight());

        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(LinearLayout.VERTICAL);

        titleLayout.addView(titleText);
        titleLayout.addView(descriptionText);
        // ClickBinder.bind receives the previous binder and returns the one to keep. Storing the
        // result lets the next bind pass it back in. Here only the text column is bound.
        clickBinder = ClickBinder.bind(getContext(), titleLayout, adItem, clickBinder, widgetClickListener);

        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 24 dp left margin and 27 dp top and bottom margins. Of the 90 dp height, 27 + 27 = 54 dp
        // goes to margins, leaving 36 dp for the two text lines.
        titleLayoutParams.leftMargin = DensityUtils.dip2px(context, 24.0f);

        int topBottomMargin = DensityUtils.dip2px(context, 27.0f);
        titleLayoutParams.topMargin = topBottomMargin;
        titleLayoutParams.bottomMargin = topBottomMargin;
        titleLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        // LEFT_OF keeps the column from running under the action button. The single-line,
        // ellipsized text shortens instead of overlapping it.
        titleLayoutParams.addRule(RelativeLayout.LEFT_OF, actionContainer.getId());
        contentLayout.addView(titleLayout, titleLayoutParams);

        RelativeLayout.LayoutParams actionLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        actionLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        actionLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionLayoutParams.rightMargin = DensityUtils.dip2px(context, 15.0F);

        contentLayout.addView(actionContainer, actionLayoutParams);

        // The title comes only from the material. If the ad has no material, the title stays
        // empty.
        AdMaterial3 material = adItem.getMaterial();
        if (material != null) {
            String title = material.getTitle();
            AdViewBinder.bindText(getContext(), adItem, titleText, title);
        }

        String description = getDescriptionText(adItem);
        descriptionText.setText(description);

        // Every layout builder ends with these three calls, and setText takes the ad itself rather
        // than a string.
        actionButton.reset();
        actionButton.refresh();
        actionButton.setText(adItem);
    }

    /**
     * Layout for app, quick-app or appointment ads that AdTypeUtil treats as video. It has the
     * cover on the left, a column of title, an app-name/size row and a developer/progress row, and
     * the action container on the right.
     */
    private void buildProgressLayout(AdItem adItem) {
        Context context = getContext();
        contentLayout = new RelativeLayout(context);
        addView(contentLayout, getDefaultWidth(), getDefaultHeight());

        LinearLayout containerLayout = new LinearLayout(context);
        containerLayout.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.leftMargin = DensityUtils.dip2px(context, 10.0F);
        containerParams.rightMargin = DensityUtils.dip2px(context, 11.0F);
        containerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The column is squeezed between the cover and the action container. Both ids are assigned
        // in initViews, which is why it must run first.
        containerParams.addRule(RelativeLayout.RIGHT_OF, coverImage.getId());
        containerParams.addRule(RelativeLayout.LEFT_OF, actionContainer.getId());

        LinearLayout infoLayout = new LinearLayout(context);
        infoLayout.setGravity(Gravity.CENTER_VERTICAL);
        infoLayout.setOrientation(LinearLayout.HORIZONTAL);

        infoLayout.addView(appNameText);

        // Thin divider 1 dp wide and 10 dp tall with 7 dp on each side, separating app name and
        // size.
        View appNameDivider = new View(context);
        int dividerSize = DensityUtils.dip2px(context, 1.0F);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(dividerSize, 
                DensityUtils.dip2px(context, 10.0F));
        dividerParams.leftMargin = DensityUtils.dip2px(context, 7.0F);
        dividerParams.rightMargin = DensityUtils.dip2px(context, 7.0F);
        appNameDivider.setLayoutParams(dividerParams);
        appNameDivider.setBackgroundColor(Color.parseColor(StringDecoder2.decryptString(new byte[]{}, 1)));
        infoLayout.addView(appNameDivider);

        infoLayout.addView(sizeText);

        LinearLayout progressContainer = new LinearLayout(context);
        progressContainer.setOrientation(LinearLayout.HORIZONTAL);
        progressContainer.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams developerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only the developer text has a positive weight (1, against 0 on the divider and the
        // progress button), so any leftover row width goes to it.
        developerParams.weight = 1.0F;
        progressContainer.addView(developerText, developerParams);

        View dividerView = new View(context);
        int margin = DensityUtils.dip2px(context, 4.0F);
        LinearLayout.LayoutParams dParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 1.0F), 
                DensityUtils.dip2px(context, 8.0F));
        dParams.leftMargin = margin;
        dParams.rightMargin = margin;
        dParams.weight = 0.0F;
        dividerView.setBackgroundColor(Color.parseColor(StringDecoder2.decryptString(new byte[]{}, 188)));
        progressContainer.addView(dividerView, dParams);

        LinearLayout.LayoutParams progressButtonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressButtonParams.weight = 0.0F;

        // The progress button is created here on every progress bind and given its own generated
        // id.
        progressButton = new AdProgressButton(getContext());
        progressButton.setTextStyle(Color.parseColor(StringDecoder.decryptString(new byte[]{}, 188)), 9);
        progressButton.setId(ViewIdUtil.generateId());
        progressContainer.addView(progressButton, progressButtonParams);

        containerLayout.addView(titleText);
        int spacing = DensityUtils.dip2px(context, 4.0F);

        LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        infoParams.topMargin = spacing;

        containerLayout.addView(infoLayout, infoParams);

        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        progressParams.topMargin = spacing;
        containerLayout.addView(progressContainer, progressParams);

        // Only the text column is bound here. The cover and the action container keep their own
        // listeners.
        clickBinder = ClickBinder.bind(getContext(), containerLayout, adItem, clickBinder, widgetClickListener);

        // Add order is cover, column, then action container. The cover and the action container
        // keep the params set in initViews.
        contentLayout.addView(coverImage);
        contentLayout.addView(containerLayout, containerParams);
        contentLayout.addView(actionContainer);

        // The cover loads asynchronously through loadImage and appears once a bitmap or GIF
        // arrives.
        String coverUrl = AdInfoUtil.getCoverUrl(adItem);
        loadImage(coverImage, coverUrl);

        AdAppInfo appInfo = adItem.getAppInfo();
        if (appInfo != null) {
            // Appointment ads and ads without app info hide the whole app-name/size row. In the
            // no-app-info case, the title, developer and size are never filled.
            if (adItem.isAppointmentAd()) {
                infoLayout.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(appInfo.getAppName())) {
                    String appLabel = appInfo.getAppName();
                    // The prefixed name is cut to its first 8 characters. For example, a
                    // 12-character result shows only characters 0 to 7.
                    appLabel = StringDecoder.decryptString(new byte[]{}, 70).concat(appLabel);
                    if (appLabel.length() > 8) {
                        appLabel = appLabel.substring(0, 8);
                    }
                    appNameText.setText(appLabel);
                }

                // The division happens on a long before the int cast. A size of 3000 gives 2, and
                // any value below 1024, including zero or negative, is raised to 1, so the label
                // never shows 0.
                int sizeValue = (int) (appInfo.getSize() / 1024L);
                if (sizeValue <= 0) {
                    sizeValue = 1;
                }

                // This local sizeText shadows the field of the same name, which is why the next
                // line writes through this.sizeText.
                String sizeText = sizeValue + StringDecoder.decryptString(new byte[]{}, 168);
                this.sizeText.setText(sizeText);

                developerText.setText(appInfo.getDeveloper());
                // In this layout the title comes from the app info, not from the material.
                AdViewBinder.bindText(getContext(), adItem, titleText, appInfo.getTitle());
            }
        } else {
            infoLayout.setVisibility(View.GONE);
        }

        progressButton.setData(adItem, position);
        actionButton.reset();
        actionButton.refresh();
        actionButton.setText(adItem);
    }

    /**
     * Runs after the layout is built, so actionContainer is already placed. When the ad carries
     * action info, the button is bound with it. If that info is visible, a download view is
     * layered into the container and the button's listener is cleared, so only the download view
     * reports widget clicks.
     */
    private void addActionButton(AdItem adItem) {
        AdActionInfo actionInfo = adItem.getActionInfo();
        
        if (actionInfo != null) {
            // Drops a download view left from an earlier call before a new one may be added.
            if (downloadView != null) {
                actionContainer.removeView(downloadView);
            }

            actionButton.bind(adItem, 1);

            if (actionInfo.isVisible()) {
                downloadView = new AdDownloadView(getContext());
                actionButton.setOnAWClickListener(null);
                downloadView.setOnADWidgetClickListener(widgetClickListener);
                downloadView.setDataToView(actionInfo);
                actionContainer.addView(downloadView);
            }
        }
    }

    /**
     * Depends on addCloseButton having already created closeImage and closeContainer; calling it
     * earlier would dereference null. With close action info present, the close image is sized
     * from the info, with 16 passed to getWidth and getHeight.
     */
    private void addCloseImage(AdItem adItem) {
        AdActionInfo actionInfo = adItem.getCloseActionInfo();
        if (actionInfo != null) {
            closeView = new AdCloseView(getContext());

            ViewGroup.LayoutParams params = closeImage.getLayoutParams();
            closeImage.setScaleType(ImageView.ScaleType.FIT_XY);

            if (params instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) params;
                relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                relativeParams.width = actionInfo.getWidth(getContext(), 16.0F);
                relativeParams.height = actionInfo.getHeight(getContext(), 16.0F);
                closeImage.setLayoutParams(relativeParams);
            }

            // When visible, the AdCloseView takes over closing. The image's listener is removed so
            // a close is reported only through the close view.
            if (actionInfo.isVisible()) {
                closeImage.setOnClickListener(null);
                closeView.setDataToView(actionInfo);
                closeView.setOnClickListener(closeClickListener);
                closeContainer.addView(closeView);
            }
        }
    }

    /**
     * Builds a 16 dp close image inside its own container. The container is added to the banner
     * itself, after the content, so it draws above the layout, with an 8 dp left and 2.33 dp top
     * margin.
     */
    private void addCloseButton() {
        closeContainer = new RelativeLayout(getContext());
        closeImage = new ImageView(getContext());

        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(
            DensityUtils.dip2px(getContext(), 16.0F), 
            DensityUtils.dip2px(getContext(), 16.0F));
        closeImage.setLayoutParams(imageParams);

        closeImage.setImageDrawable(AssetUtil.loadDrawable(getContext(), 
            StringDecoder2.decryptString(new byte[]{}, 175)));
        // Close clicks report onCloseClick. addCloseImage may move this listener to a close view.
        closeImage.setOnClickListener(closeClickListener);

        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        closeParams.leftMargin = DensityUtils.dip2px(getContext(), 8.0F);
        closeParams.topMargin = DensityUtils.dip2px(getContext(), 2.33F);

        closeContainer.addView(closeImage);
        addView(closeContainer, closeParams);
    }

    /**
     * Layout for app, quick-app or appointment ads that are not video. It has the cover on the
     * left, and a column of title, a rating row (icon, score, divider, subtitle, arrow) and
     * description, with the action container on the right.
     */
    private void buildStandardLayout(AdItem adItem) {
        Context context = getContext();
        contentLayout = new RelativeLayout(context);
        addView(contentLayout, getDefaultWidth(), getDefaultHeight());
        LinearLayout containerLayout = new LinearLayout(context);
        containerLayout.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.leftMargin = DensityUtils.dip2px(context, 10.0F);
        containerParams.rightMargin = DensityUtils.dip2px(context, 11.0F);
        containerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        containerParams.addRule(RelativeLayout.RIGHT_OF, coverImage.getId());
        containerParams.addRule(RelativeLayout.LEFT_OF, actionContainer.getId());

        LinearLayout infoLayout = new LinearLayout(context);
        infoLayout.setGravity(Gravity.CENTER_VERTICAL);
        infoLayout.setOrientation(LinearLayout.HORIZONTAL);

        infoLayout.addView(iconImage);
        infoLayout.addView(ratingText);

        View divider = new View(context);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                DensityUtils.dip2px(context, 1.0F), DensityUtils.dip2px(context, 8.0F));
        dividerParams.leftMargin = DensityUtils.dip2px(context, 7.0F);
        dividerParams.rightMargin = DensityUtils.dip2px(context, 7.0F);
        // A 1 by 8 dp divider nudged 0.33 dp down to line up with the rating text, drawn at 70%
        // alpha.
        dividerParams.topMargin = DensityUtils.dip2px(context, 0.33F);
        divider.setLayoutParams(dividerParams);
        divider.setBackgroundColor(Color.parseColor(StringDecoder2.decryptString(new byte[]{}, 120)));
        divider.setAlpha(0.7F);
        infoLayout.addView(divider);

        infoLayout.addView(subtitleText);
        infoLayout.addView(arrowImage);
        containerLayout.addView(titleText);
        int spacing = DensityUtils.dip2px(context, 4.0F);

        LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        infoParams.topMargin = spacing;
        containerLayout.addView(infoLayout, infoParams);

        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descParams.topMargin = spacing;
        containerLayout.addView(descriptionText, descParams);

        // As in the other layouts, only the text column goes through ClickBinder. The cover
        // reports its own ad clicks.
        clickBinder = ClickBinder.bind(getContext(), containerLayout, adItem, clickBinder, widgetClickListener);

        contentLayout.addView(coverImage);
        contentLayout.addView(containerLayout, containerParams);
        contentLayout.addView(actionContainer);

        String coverUrl = AdInfoUtil.getCoverUrl(adItem);
        loadImage(coverImage, coverUrl);

        // The title comes from the material here, unlike the progress layout, which takes it from
        // the app info.
        AdMaterial3 material = adItem.getMaterial();
        if (material != null) {
            String title = material.getTitle();
            AdViewBinder.bindText(getContext(), adItem, titleText, title);
        }

        AdAppInfo appInfo = adItem.getAppInfo();
        if (appInfo != null) {
            if (adItem.isAppointmentAd()) {
                infoLayout.setVisibility(View.GONE);
            } else {
                // The rating row shows the score as text and getAppInfoText's download-count
                // string. Appointment ads and ads without app info hide it.
                String ratingStr = String.valueOf(appInfo.getScore());
                ratingText.setText(ratingStr);

                String appInfoText = getAppInfoText(appInfo);
                subtitleText.setText(appInfoText);
            }
        } else {
            infoLayout.setVisibility(View.GONE);
        }

        String description = getDescriptionText(adItem);
        descriptionText.setText(description);
        actionButton.reset();
        actionButton.refresh();
        actionButton.setText(adItem);
    }

    /**
     * Layout for ads that are not app ads and have at least one image URL. A card-backed
     * FrameLayout of the default size holds a 52 dp strip with white, shadowed title and
     * description and the action container. The strip's background comes from the first image when
     * it is already on disk.
     */
    private void buildCoverLayout(AdItem adItem) {
        FrameLayout rootLayout;
        Context context = getContext();
        rootLayout = new FrameLayout(context);
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
                getDefaultWidth(),
                getDefaultHeight());
        rootLayout.setBackground(DrawableFactory.createCardBackground(context, 16, 
                    StringDecoder2.decryptString(new byte[]{}, 106)));
        addView(rootLayout, rootParams);
        contentLayout = new RelativeLayout(context);
        LinearLayout containerLayout = new LinearLayout(context);
        containerLayout.setOrientation(LinearLayout.VERTICAL);

        // The title and description are restyled white with a drop shadow because they sit over
        // the image instead of the plain card.
        titleText.setTextColor(Color.WHITE);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setShadowLayer(
                4.0f,
                0.0f,
                4.0f,
                Color.parseColor(StringDecoder.decryptString(new byte[]{}, 170)));
        descriptionText.setTextColor(Color.WHITE);
        descriptionText.setTypeface(Typeface.DEFAULT_BOLD);
        descriptionText.setShadowLayer(
                4.0f,
                0.0f,
                4.0f,
                Color.parseColor(StringDecoder2.decryptString(new byte[]{}, 10)));
        // Undoes the 0.5 alpha set in initViews.
        descriptionText.setAlpha(1.0F);
        containerLayout.addView(titleText);
        containerLayout.addView(descriptionText);

        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerParams.leftMargin = DensityUtils.dip2px(context, 24.0f);
        int margin = DensityUtils.dip2px(context, 27.0f);
        containerParams.topMargin = margin;
        containerParams.bottomMargin = margin;
        containerParams.addRule(RelativeLayout.CENTER_VERTICAL);
        containerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        containerParams.addRule(RelativeLayout.LEFT_OF, actionContainer.getId());
        contentLayout.addView(containerLayout, containerParams);

        RelativeLayout.LayoutParams actionLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        actionLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        actionLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        actionLayoutParams.rightMargin = DensityUtils.dip2px(context, 15.0F);
        contentLayout.addView(actionContainer, actionLayoutParams);

        actionButton.reset();
        actionButton.refresh();
        actionButton.setText(adItem);

        AdMaterial3 material = adItem.getMaterial();
        if (material != null) {
            String title = material.getTitle();
            AdViewBinder.bindText(getContext(), adItem, titleText, title);
            // Only the first URL is used, and the bitmap is read synchronously from DiskCache.
            // When it is not cached, no background is set and nothing is fetched here.
            List<String> images = material.getImageUrls();
            if (images != null && !images.isEmpty()) {
                String imageUrl = images.get(0);
                Bitmap bitmapImg = DiskCache.getInstance().getBitmap(imageUrl);
                if (bitmapImg != null) {
                    // The unblurred bitmap is shown at once. A copy scaled to the default size is
                    // blurred, and the result goes to BlurListener along with the context.
                    contentLayout.setBackground(new BitmapDrawable(bitmapImg));
                    Bitmap scaledBitmap = BitmapUtils.scale(bitmapImg, getDefaultWidth(), getDefaultHeight());
                    BitmapUtils.blur(scaledBitmap, 1.0F, 50, new AdBannerView.BlurListener(context, scaledBitmap));
                }
            }
        }
        String description = getDescriptionText(adItem);
        descriptionText.setText(description);

        // A 52 dp strip centered in the 90 dp root leaves (90 − 52) / 2 = 19 dp above and below.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                getDefaultWidth(),
                DensityUtils.dip2px(context, 52.0F));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        rootLayout.addView(contentLayout, layoutParams);

        // Unlike the other layouts, the click binding covers the whole root, so a tap anywhere on
        // the image card goes through ClickBinder.
        clickBinder = ClickBinder.bind(getContext(), rootLayout, adItem, clickBinder, widgetClickListener);
    }

    /**
     * nativeItem must be non-null, since its type is read right away. App, quick-app and
     * appointment ads get the progress layout when they are video and the standard layout
     * otherwise. Other ads get the cover layout when they have image URLs and the no-icon layout
     * otherwise. For example, a non-app ad with two image URLs ends up in buildCoverLayout.
     */
    @Override
    public void bind(AdItem nativeItem, int position) {

        // Must come first. Every builder reuses the widgets and ids that initViews recreates, and
        // it also clears the previous bind's children.
        initViews(getContext());

        currentItem = nativeItem;

        if (nativeItem.isAppAd() || nativeItem.isQuickAppAd() || nativeItem.isAppointmentAd()) {
            if (AdTypeUtil.isVideoAd(nativeItem)) {
                buildProgressLayout(nativeItem);
            } else {
                buildStandardLayout(nativeItem);
            }
        } else {
            AdMaterial3 adMaterial = nativeItem.getMaterial();
            // True for null material, a null URL list or an empty list. Any of these sends a
            // non-app ad to the text-only layout.
            boolean noImageList = adMaterial == null 
                || adMaterial.getImageUrls() == null 
                || adMaterial.getImageUrls().size() <= 0;

            if (noImageList) {
                buildNoIconLayout(nativeItem);
            } else {
                buildCoverLayout(nativeItem);
            }
        }
        
        // The order matters. addCloseImage reads closeImage and closeContainer, which
        // addCloseButton creates, and addActionButton needs the actionContainer that the layout
        // has already placed.
        addCloseButton();
        addActionButton(nativeItem);
        addCloseImage(nativeItem);
        
        // cachedItem is cleared before the view and ad are handed to bindCallbacks.
        cachedItem = null;
        bindCallbacks(this, nativeItem);
    }

    /**
     * Returns the download count followed by a fixed suffix when the count is non-empty. A null
     * appInfo or an empty count returns a fixed fallback text instead.
     */
    private String getAppInfoText(AdAppInfo appInfo) {
        String result;
        if (appInfo != null && !TextUtils.isEmpty(appInfo.getDownloadCount())) {
            result = appInfo.getDownloadCount() + StringDecoder.decryptString(new byte[]{}, 128);
        } else {
            result = StringDecoder2.decryptString(new byte[]{}, 38);
        }
        return result;
    }

    /**
     * Draws an anti-aliased rounded rectangle onto a transparent ARGB_4444 bitmap of the same
     * size. It then draws the source with SRC_IN, so only pixels inside the rounded shape survive
     * and the corners stay transparent. roundPx is used for both radii.
     */
    private Bitmap roundBitmap(Bitmap originBitmap, float roundPx) {
        float roundX = roundPx;
        float roundY = roundPx;

        Bitmap output = Bitmap.createBitmap(originBitmap.getWidth(), originBitmap.getHeight(),
                Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();

        paint.setAntiAlias(true);

        Rect rect = new Rect(0, 0, originBitmap.getWidth(), originBitmap.getHeight());
        RectF rectF = new RectF(rect);

        // The canvas must start fully transparent. SRC_IN keeps source pixels only where the
        // destination already has alpha, that is, inside the rounded rectangle.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, roundX, roundY, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(originBitmap, rect, rectF, paint);

        return output;
    }

    /**
     * Loading goes through PrefetchManager. Each result is posted onto the banner's UI thread
     * before it touches the view. A bitmap result is set directly, while a GIF gets its rounded
     * overlay color set before showGif receives the key/data bytes and file.
     */
    private void loadImage(final AdImageView imageView, String imageUrl) {
        PrefetchManager.getInstance().load(imageUrl, new PrefetchCallbacks.Listener() {
            @Override
            public void onBitmapLoaded(final String url, final Bitmap bitmap) {
                AdBannerView.this.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (imageView != null) {
                            imageView.setImageBitmap(bitmap);
                        }

                    }
                });
            }

            @Override
            public void onGifLoaded(String url, final byte[] keyAndGif, final File gifFile) {
                AdBannerView.this.post(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        if (imageView != null) {
                            imageView.setGifRoundWithOverlayColor(
                                    Color.parseColor(StringDecoder.decryptString(new byte[]{}, 234)));
                            imageView.showGif(keyAndGif, gifFile);
                        }

                    }
                });
            }
        });
    }

    /**
     * Reports clicks on bound widgets (text column, action button, download view) as
     * onWidgetClick, which keeps them apart from the onAdClick path used by the card and the
     * cover.
     */
    private final AdWidgetClickListener widgetClickListener = new AdWidgetClickListener() {
        @Override
        public void onADWidgetClick(View view, AdConfig adConfig) {
            if (AdBannerView.this.interactionCallback != null) {
                AdBannerView.this.interactionCallback.onWidgetClick(view, currentItem, adConfig);
            }
        }
    };

    /**
     * Shared by the close image and, when present, the close view. It only reports onCloseClick
     * and leaves any view removal to the callback.
     */
    private final OnClickListener closeClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (interactionCallback != null) {
                interactionCallback.onCloseClick();
            }
        }
    };

    /**
     * The width uses the shorter screen side, capped at 360 dp, minus 15 dp on each side. On a
     * 1080 × 2340 px screen at density 3, the shorter side is 1080, 360 dp is also 1080, and the
     * result is 1080 − 2 × 45 = 990 px. Wider screens stay capped at the 360 dp value.
     */
    @Override
    public int getDefaultWidth() {
        int screenWidth = Math.min(SystemInfo.getScreenWidth(), SystemInfo.getScreenHeight());
        int defaultWidth = DensityUtils.dip2px(getContext(), 360.0F);
        screenWidth = Math.min(defaultWidth, screenWidth);
        return screenWidth - DensityUtils.dip2px(getContext(), 15.0F) * 2;
    }

    /**
     * A fixed 90 dp, for example 270 px at density 3. Both layout heights and the cover and strip
     * margins are sized against it.
     */
    @Override
    public int getDefaultHeight() {
        return DensityUtils.dip2px(getContext(), 90.0F);
    }

    @Override
    public String getAdAlpha() {
        return ViewUtils.getViewHierarchyAlpha(this);
    }

    /**
     * Reports the bounds of the parent container, not of this view. When the parent is not a
     * ViewGroup, including when the view is detached, it returns an empty string.
     */
    @Override
    public String getAdCoordinate() {
        ViewParent parent = this.getParent();
        String result;
        if (parent instanceof ViewGroup) {
            result = ViewUtils.getViewBounds((ViewGroup) parent);
            return result;
        } else {
            return "";
        }
    }

    /**
     * The close getters measure closeImage, which exists only after bind has run addCloseButton.
     */
    @Override
    public String getCloseCoordinate() {
        return ViewUtils.getViewBounds(closeImage);
    }

    @Override
    public int getCloseAlpha() {
        return ViewUtils.getViewAlpha(closeImage);
    }

    @Override
    public String getCloseAreaCover() {
        return ViewUtils.getOverlappingViewsInfo(closeImage);
    }

    /**
     * The button alpha is converted to a String here because this getter returns text, while
     * getCloseAlpha returns the int directly.
     */
    @Override
    public String getBtnAlpha() {
        return String.valueOf(ViewUtils.getViewAlpha(actionButton));
    }

    @Override
    public String getBtnCoordinate() {
        return ViewUtils.getViewBounds(actionButton);
    }

    /**
     * Overlap is measured for the parent container, matching getAdCoordinate, which also reports
     * the parent's bounds.
     */
    @Override
    public String getAdAreaCover() {
        ViewParent parent = this.getParent();
        return ViewUtils.getOverlappingViewsInfo((ViewGroup) parent);
    }
}
