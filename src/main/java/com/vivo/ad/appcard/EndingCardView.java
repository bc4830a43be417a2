/*
 * Builds an app-download end card as a RelativeLayout whose children are stacked top to bottom
 * through BELOW rules: a rounded icon, a single-line title, a description of up to two lines, a
 * stats row (score, download count, optional size), and a full-width install button bar. In
 * landscape it also adds a FiveElementView pinned to the bottom. Callers fill the card through the
 * setters and bindAdInfo, bindFiveElementView and setAdClickListener, each of which stores the
 * AdItem in adModel so the later landscape checks can consult it. onTouchEvent records where the
 * finger lifts, and the click listener from setAdClickListener reports those coordinates.
 */
package com.vivo.ad.appcard;

import codec.strings.internal.decode.core.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S15View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.clickable.AdInstallView;
import com.vivo.mobilead.unified.base.view.custom.RoundedIconView;
import com.vivo.mobilead.util.AdInfoUtil;
import com.vivo.mobilead.util.AdViewBinder;
import com.vivo.mobilead.util.AssetUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.SystemUtil;
import com.vivo.mobilead.util.SpanTextUtils;
import com.vivo.mobilead.util.ViewIdUtil;

import java.io.File;

public class EndingCardView extends RelativeLayout implements S15View {
    private Context context;
    private RoundedIconView iconView;
    private TextView titleView;
    private TextView descView;
    private LinearLayout scoreLayout;
    private ImageView scoreIcon;
    private TextView scoreText;
    private View scoreDivider;
    private TextView downloadCountText;
    private View downloadDivider;
    private TextView appSizeText;
    private LinearLayout endingCardBtnLayout;
    /**
     * Kept as a field so setDesc can change its topMargin after the description has been laid out.
     */
    private RelativeLayout.LayoutParams btnLayoutParams;
    private LinearLayout.LayoutParams btnInnerLayoutParams;
    private AdInstallView adInstallView;
    /**
     * Created only when the view is built in landscape, so it stays null in portrait.
     */
    private FiveElementView fiveElementView;
    // Last touch position, reported with the click.
    private int lastTouchX;
    private int lastTouchY;
    /**
     * Raw values are screen coordinates from getRawX/getRawY, while lastTouchX/Y are relative to
     * this view.
     */
    private int lastRawTouchX;
    private int lastRawTouchY;
    /**
     * Set by setBtnText, bindAdInfo, bindFiveElementView and setAdClickListener, and read by the
     * landscape five-element checks.
     */
    private AdItem adModel;

    public AdInstallView getAdInstallView() {
        return this.adInstallView;
    }

    private String textE = StringDecoder2.decryptString(new byte[0], 51);
    private String textC = StringDecoder2.decryptString(new byte[0], 70);
    private String textA = StringDecoder2.decryptString(new byte[0], 134);

    /**
     * initViews builds every child in the constructor, so all view fields are non-null afterwards
     * except fiveElementView in portrait.
     */
    public EndingCardView(Context context) {
        super(context);
        initViews(context);
    }

    public LinearLayout getEndingCardBtnLayout() {
        return this.endingCardBtnLayout;
    }

    /**
     * Returns null in portrait, because the view was never created there, and also when
     * AdInfoUtil.shouldShowFiveElements rejects the current adModel; callers must handle null.
     */
    public FiveElementView getEndingCardFiveElementView(){
        if (isLandscape()) {
            if (AdInfoUtil.shouldShowFiveElements(adModel)) {
                return this.fiveElementView;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP is recorded, so the stored point is the lift that triggers the click;
        // passing the event to super keeps normal click handling, which invokes the listener set
        // in setAdClickListener.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            lastTouchX = (int) event.getX();
            lastTouchY = (int) event.getY();
            lastRawTouchX = (int) event.getRawX();
            lastRawTouchY = (int) event.getRawY();
        }
        return super.onTouchEvent(event);
    }

    public void setAppSize(long size) {
        try {
            // Integer division truncates before the suffix is appended, for example 5000 gives 4
            // and 1023 gives 0.
            this.appSizeText.setText(size / 1024 + StringDecoder2.decryptString(new byte[0], 242));
            // Shows the size text and the divider before it, both hidden at construction; if
            // setting the text throws, both stay hidden.
            this.appSizeText.setVisibility(0);
            this.downloadDivider.setVisibility(0);
        } catch (Exception e) {
        }
    }

    public void setBtnClick(AdWidgetClickListener awClickListener) {
        this.adInstallView.setOnAWClickListener(awClickListener);
    }

    public void setBtnText(AdItem item) {
        // The same AdItem is also rendered into the install button.
        this.adModel = item;
        this.adInstallView.setText(item);
    }

    public void setDesc(String desc) {
        // Each call registers a fresh one-shot listener, so the button margin is recomputed from
        // the new text's line count.
        this.descView.setText(desc);
        this.descView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Pull the button up when the description wraps to a second line.
                btnLayoutParams.topMargin = DensityUtils.dip2px(context, (float) (descView.getLineCount() > 1 ? 23 : 42));
                endingCardBtnLayout.setLayoutParams(btnLayoutParams);
                // Removing itself makes the margin change happen once per setDesc call instead of
                // on every layout pass.
                descView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public void setDownloadCount(String str) {
        this.downloadCountText.setText(str);
    }

    public void setIcon(Bitmap bitmap) {
        this.iconView.setImageBitmap(bitmap);
    }

    public void setScore(float f) {
        // String.valueOf keeps one decimal for whole numbers, for example 4.5f shows "4.5" and 4f
        // shows "4.0".
        this.scoreText.setText(String.valueOf(f));
    }

    public void setScoreState(boolean show) {
        // GONE removes the whole stats row, including the download count and size, and frees its
        // space so the button moves up.
        this.scoreLayout.setVisibility(show ? VISIBLE : GONE);
    }

    public void setTitle(String str) {
        this.titleView.setText(str);
    }

    public void setDefaultDesc() {
        // Unlike setDesc, this builds the text through SpanTextUtils and registers no layout
        // listener, so the button keeps its current top margin.
        String decryptString = StringDecoder2.decryptString(new byte[0], 61);
        String decryptString2 = StringDecoder.decode(new byte[0], 247);
        String decryptString3 = StringDecoder.decode(new byte[0], 124);
        this.descView.setText(SpanTextUtils.buildText(decryptString, decryptString2, decryptString3, StringDecoder2.decryptString(new byte[0], 223)));
    }

    private void initViews(Context context) {
        this.context = context;
        int dip2px;
        int dip2px2;
        LayoutParams iconLayoutParams = new LayoutParams(DensityUtils.dip2px(context, 60.0f), DensityUtils.dip2px(context, 60.0f));
        // Icon is 60 dp square and horizontally centred, with a 50 dp top margin in landscape and
        // 32 dp in portrait.
        iconLayoutParams.topMargin = DensityUtils.dip2px(this.context, isLandscape() ? 50.0f : 32.0f);
        iconLayoutParams.bottomMargin = DensityUtils.dip2px(this.context, 16.0f);
        iconLayoutParams.addRule(14);
        this.iconView = new RoundedIconView(this.context, 14);
        this.iconView.setId(ViewIdUtil.generateId());
        addView(this.iconView, iconLayoutParams);
        dip2px = DensityUtils.dip2px(this.context, 28.0f);
        dip2px2 = DensityUtils.dip2px(this.context, 43.0f);
        LayoutParams titleLayoutParams = new LayoutParams(-2, -2);
        // Side margins are 43 dp in landscape and 28 dp in portrait; the description reuses the
        // same pair below.
        titleLayoutParams.leftMargin = isLandscape() ? dip2px2 : dip2px;
        titleLayoutParams.rightMargin = isLandscape() ? dip2px2 : dip2px;
        titleLayoutParams.bottomMargin = DensityUtils.dip2px(this.context, 13.33f);
        titleLayoutParams.addRule(14);
        // The BELOW rule needs the icon's id, which is why setId is called before this rule is
        // added.
        titleLayoutParams.addRule(3, this.iconView.getId());
        this.titleView = new TextView(this.context);
        this.titleView.setId(ViewIdUtil.generateId());
        this.titleView.setSingleLine(true);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setIncludeFontPadding(false);
        this.titleView.setTextSize(1, 17.0f);
        this.titleView.setTextColor(-16777216);
        this.titleView.setGravity(17);
        addView(this.titleView, titleLayoutParams);
        int i = isLandscape() ? dip2px2 : dip2px;
        int i2 = isLandscape() ? dip2px2 : dip2px;
        LayoutParams descLayoutParams = new LayoutParams(-2, -2);
        descLayoutParams.leftMargin = i;
        descLayoutParams.rightMargin = i2;
        descLayoutParams.bottomMargin = DensityUtils.dip2px(this.context, 10.0f);
        descLayoutParams.addRule(3, this.titleView.getId());
        descLayoutParams.addRule(14);
        this.descView = new TextView(this.context);
        this.descView.setId(ViewIdUtil.generateId());
        // Two lines is the limit that setDesc's line-count check relies on; longer text is
        // ellipsized at the end.
        this.descView.setMaxLines(2);
        this.descView.setLineSpacing(10.0f, 1.0f);
        this.descView.setTextSize(1, 13.0f);
        this.descView.setEllipsize(TextUtils.TruncateAt.END);
        this.descView.setIncludeFontPadding(false);
        this.descView.setGravity(17);
        this.descView.setTextColor(-7829368);
        this.descView.setGravity(17);
        addView(this.descView, descLayoutParams);
        LayoutParams scoreLayoutParams = new LayoutParams(-2, -2);
        scoreLayoutParams.addRule(14);
        scoreLayoutParams.addRule(3, this.descView.getId());
        this.scoreLayout = new LinearLayout(this.context);
        this.scoreLayout.setId(ViewIdUtil.generateId());
        this.scoreLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Gravity 16 is CENTER_VERTICAL, which lines up the star, the texts and the thin dividers
        // on one axis.
        this.scoreLayout.setGravity(16);
        this.scoreLayout.setLayoutParams(scoreLayoutParams);
        // Star image for the score, loaded from assets and sized 11 dp square below; if the asset
        // fails, the ImageView simply gets whatever loadBitmap returns.
        Bitmap starBitmap = AssetUtil.loadBitmap(context, StringDecoder.decode(new byte[0], 120));
        this.scoreIcon = new ImageView(context);
        int c = DensityUtils.dp2px(context, 11.0f);
        int i3 = c;
        LinearLayout.LayoutParams scoreIconLayoutParams = new LinearLayout.LayoutParams(i3, c);
        this.scoreIcon.setImageBitmap(starBitmap);
        this.scoreLayout.addView(this.scoreIcon, scoreIconLayoutParams);
        this.scoreText = new TextView(this.context);
        this.scoreText.setTextColor(Color.parseColor(StringDecoder2.decryptString(new byte[0], 8)));
        this.scoreText.setTextSize(1, 13.0f);
        LinearLayout.LayoutParams scoreTextLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        scoreTextLayoutParams.setMargins(DensityUtils.dip2px(this.context, 1.0f), 0, 0, 0);
        this.scoreLayout.addView(this.scoreText, scoreTextLayoutParams);
        // The variables are reused: c becomes the 8 dp divider height and dip2px the 6 dp side
        // margins shared by both dividers.
        c = DensityUtils.dip2px(this.context, 8.0f);
        dip2px = DensityUtils.dip2px(this.context, 6.0f);
        this.scoreDivider = new View(this.context);
        this.scoreDivider.setBackgroundColor(Color.parseColor(StringDecoder2.decryptString(new byte[0], 184)));
        LinearLayout.LayoutParams scoreDividerLayoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(this.context, 1.0f), c);
        scoreDividerLayoutParams.setMargins(dip2px, 0, dip2px, 0);
        this.scoreLayout.addView(this.scoreDivider, scoreDividerLayoutParams);
        this.downloadCountText = new TextView(this.context);
        this.downloadCountText.setTextColor(Color.parseColor(StringDecoder2.decryptString(new byte[0], 100)));
        this.downloadCountText.setTextSize(1, 13.0f);
        this.downloadCountText.setLines(1);
        Drawable downloadCountDrawable = AssetUtil.loadDrawable(context, StringDecoder2.decryptString(new byte[0], 131));
        // The leading icon is optional; without the asset the download count shows as plain text.
        if (downloadCountDrawable != null) {
            downloadCountDrawable.setBounds(0, 0, DensityUtils.dip2px(this.context, (float) downloadCountDrawable.getMinimumWidth()), DensityUtils.dip2px(this.context, (float) downloadCountDrawable.getIntrinsicHeight()));
            this.downloadCountText.setCompoundDrawables(downloadCountDrawable, null, null, null);
            this.downloadCountText.setCompoundDrawablePadding(DensityUtils.dip2px(this.context, 2.0f));
        }
        this.scoreLayout.addView(this.downloadCountText);
        this.downloadDivider = new View(this.context);
        this.downloadDivider.setBackgroundColor(Color.parseColor(StringDecoder2.decryptString(new byte[0], 8)));
        // This divider and appSizeText start GONE and are revealed together by setAppSize.
        this.downloadDivider.setVisibility(GONE);
        LinearLayout.LayoutParams downloadDividerLayoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(this.context, 1.0f), c);
        downloadDividerLayoutParams.setMargins(dip2px, 0, dip2px, 0);
        this.scoreLayout.addView(this.downloadDivider, downloadDividerLayoutParams);
        this.appSizeText = new TextView(this.context);
        this.appSizeText.setTextColor(Color.parseColor(StringDecoder2.decryptString(new byte[0], 52)));
        this.appSizeText.setTextSize(1, 13.0f);
        this.appSizeText.setLines(1);
        this.appSizeText.setVisibility(GONE);
        this.scoreLayout.addView(this.appSizeText);
        addView(this.scoreLayout, scoreLayoutParams);
        dip2px = DensityUtils.dip2px(this.context, 22.0f);
        dip2px2 = DensityUtils.dip2px(this.context, 37.0f);
        this.endingCardBtnLayout = new LinearLayout(this.context);
        this.endingCardBtnLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.endingCardBtnLayout.setGravity(16);
        // Button bar is MATCH_PARENT wide and 48 dp tall, aligned to both parent edges (rules 9
        // and 11) and placed below the stats row.
        this.btnLayoutParams = new RelativeLayout.LayoutParams(-1, DensityUtils.dip2px(this.context, 48.0f));
        this.btnLayoutParams.addRule(9);
        this.btnLayoutParams.addRule(11);
        this.btnLayoutParams.addRule(3, this.scoreLayout.getId());
        RelativeLayout.LayoutParams layoutParams = this.btnLayoutParams;
        // Left and right margins are 37 dp in landscape and 22 dp in portrait; the right margin
        // uses an inverted test but picks the same value.
        i2 = isLandscape() ? dip2px2 : dip2px;
        layoutParams.leftMargin = i2;
        layoutParams = this.btnLayoutParams;
        i = !isLandscape() ? dip2px : dip2px2;
        layoutParams.rightMargin = i;
        layoutParams = this.btnLayoutParams;
        layoutParams.bottomMargin = dip2px;
        // 42 dp is the default gap for a one-line description; setDesc lowers it to 23 dp when the
        // text wraps.
        layoutParams.topMargin = DensityUtils.dip2px(this.context, 42.0f);
        this.btnInnerLayoutParams = new LinearLayout.LayoutParams(-1, -1);
        this.adInstallView = new AdInstallView(this.context);
        this.adInstallView.setGravity(17);
        this.adInstallView.setId(ViewIdUtil.generateId());
        this.adInstallView.applyDefaultStyle();
        this.endingCardBtnLayout.addView(this.adInstallView, this.btnInnerLayoutParams);
        addView(this.endingCardBtnLayout, this.btnLayoutParams);
        // The five-element view is pinned to the parent bottom with 22 dp margins and starts GONE
        // until bindFiveElementView shows it.
        if (isLandscape()) {
            LayoutParams fiveElementLayoutParams = new LayoutParams(-2, -2);
            fiveElementLayoutParams.bottomMargin = dip2px;
            fiveElementLayoutParams.leftMargin = dip2px;
            fiveElementLayoutParams.rightMargin = dip2px;
            fiveElementLayoutParams.addRule(9);
            fiveElementLayoutParams.addRule(11);
            fiveElementLayoutParams.addRule(12);
            this.fiveElementView = new FiveElementView(this.context);
            addView(this.fiveElementView, fiveElementLayoutParams);
            this.fiveElementView.setVisibility(GONE);
        }
        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable.setColor(Color.WHITE);
        // Radius is 30 dp; in portrait all four corners use it.
        int c2 = DensityUtils.dp2px(context, 30.0f);
        if (isLandscape()) {
            // Only the left corners are rounded in landscape.
            float f = (float) c2;
            // Radii come in x,y pairs in the order top-left, top-right, bottom-right, bottom-left,
            // so only the first and last pairs are rounded.
            backgroundDrawable.setCornerRadii(new float[]{f, f, 0.0f, 0.0f, 0.0f, 0.0f, f, f});
        } else {
            backgroundDrawable.setCornerRadius((float) c2);
        }
        setBackground(backgroundDrawable);
    }

    public void bindAdInfo(AdItem item, String scene) {
        this.adModel = item;
        // Passes a card mode and an integer, both chosen by the current orientation, along with
        // this view as the container being bound.
        AdViewBinder.bind(this.context, item, this.titleView, scene, this.adInstallView, this, isLandscape() ? CardStyle.Mode.LANDSCAPE : CardStyle.Mode.PORTRAIT, isLandscape() ? 2 : 0);
    }

    private boolean isLandscape() {
        // 2 is Configuration.ORIENTATION_LANDSCAPE; the value is read on every call, while the
        // layout built in initViews was fixed at construction.
        return this.context.getResources().getConfiguration().orientation == 2;
    }

    public void bindFiveElementView(AdItem item, String scene) {
        this.adModel = item;
        // The landscape check guards against the null fiveElementView in portrait; the view
        // becomes visible only when shouldShowFiveElements also passes.
        if (this.isLandscape() && AdInfoUtil.shouldShowFiveElements(this.adModel)) {
            this.fiveElementView.bindAdData(item, scene);
            this.fiveElementView.setVisibility(VISIBLE);
        }
    }

    public void loadIconFromFile(byte[] bArr, File file) {
        this.iconView.loadImage(bArr, file);
    }

    public void setAdClickListener(AdItem item, AdWidgetClickListener listener) {
        this.adModel = item;
        // The icon forwards its clicks straight to the listener; the rest of the card goes through
        // the OnClickListener below.
        if (listener != null && this.iconView != null) {
            this.iconView.setOnADWidgetClickListener(listener);
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The default config means the listener is still called, with plain values, if
                    // building the config or reporting the click throws.
                    AdConfig config = new AdConfig();
                    try {
                        // Uses the last ACTION_UP coordinates stored by onTouchEvent, plus the
                        // area and jump flag that NativeManager reports for the clicked view.
                        config = AdConfig.create(lastRawTouchX, lastRawTouchY, lastTouchX, lastTouchY, false, ClickType.NORMAL).setArea(NativeManager.getInstance().getArea(view)).setHandlerJump(NativeManager.getInstance().handlerJump(view));
                        SystemUtil.reportClick(view, config);
                    } catch (Throwable th) {
                    }
                    listener.onADWidgetClick(view, config);
                }
            }
        });
        // Uses the same guard as bindFiveElementView, so the listener is attached only when the
        // view exists and is shown.
        if (isLandscape() && AdInfoUtil.shouldShowFiveElements(this.adModel)) {
            this.fiveElementView.setOnADWidgetClickListener(listener);
        }
    }
}
