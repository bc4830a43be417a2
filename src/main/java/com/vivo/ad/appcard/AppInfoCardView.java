/*
 * Builds a vertically stacked, centered app-info card entirely in code: a rounded icon, a
 * single-line title, a two-line description, a hidden tip line, and a horizontal row holding a
 * star rating, download count and app size separated by thin dividers. All three constructors end
 * in initViews, which creates every child, so the setters below can be called any time after
 * construction. Callers fill the card through setters. showTip swaps the description for the tip,
 * and the score row can be hidden while keeping its space.
 */
package com.vivo.ad.appcard;

import guard.runtime.strings.codec.decode.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.view.custom.RoundedIconView;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.AssetUtil;
import com.vivo.mobilead.util.SpanTextUtils;

import java.io.File;

public class AppInfoCardView extends LinearLayout {

    private TextView descView;
    private StarRatingView ratingView;
    private TextView appSizeView;
    private TextView titleView;
    private RoundedIconView iconView;
    private TextView downloadCountView;
    private LinearLayout scoreLayout;
    private LinearLayout.LayoutParams buttonParams;
    private LinearLayout.LayoutParams descParams;
    private TextView tipView;
    private LinearLayout.LayoutParams titleParams;
    private LinearLayout.LayoutParams scoreParams;

    public AppInfoCardView(Context context) {
        this(context, null);
    }

    public AppInfoCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor funnels here, so all child views exist before any setter can run; the
     * setters never check for null children.
     */
    public AppInfoCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Creates the children first and attaches them at the end in display order: icon, title,
     * description, tip, score row.
     */
    private void initViews(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        // The 16 dp value is converted to pixels and handed to RoundedIconView; the icon itself is
        // fixed at 60 by 60 dp.
        iconView = new RoundedIconView(context, DensityUtils.dip2px(context, 16));
        LayoutParams lp = new LayoutParams(DensityUtils.dip2px(context, 60),
                DensityUtils.dip2px(context, 60));
        iconView.setLayoutParams(lp);

        titleView = new TextView(context);
        titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = DensityUtils.dip2px(context, 17);
        titleView.setLayoutParams(titleParams);
        // The title is capped at 181 dp and forced to one line, so a long name ends with an
        // ellipsis instead of wrapping.
        int maxWidth = DensityUtils.dip2px(context, 181);
        titleView.setMaxWidth(maxWidth);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSingleLine();
        titleView.setIncludeFontPadding(false);
        // The font family name and the color strings come from the decoder calls; Color.parseColor
        // throws IllegalArgumentException for text it cannot parse, which would abort
        // construction.
        titleView.setTypeface(Typeface.create(StringDecoder2.decryptString(new byte[]{}, 140), Typeface.NORMAL));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        titleView.setTextColor(Color.parseColor(StringDecoder.decryptString(new byte[]{}, 176)));

        descView = new TextView(context);
        descParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        descParams.topMargin = DensityUtils.dip2px(context, 10);
        descView.setLayoutParams(descParams);
        // The size is converted to pixels first and passed as COMPLEX_UNIT_PX, which matches 15
        // dp; the title instead passes 22 with COMPLEX_UNIT_DIP.
        descView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                DensityUtils.dip2px(context, 15));
        // The description allows at most two centered lines within 260 dp, drawn at 70% opacity.
        descView.setMaxLines(2);
        int descMaxWidth = DensityUtils.dip2px(context, 260);
        descView.setMaxWidth(descMaxWidth);
        descView.setAlpha(0.7f);
        descView.setGravity(Gravity.CENTER);
        descView.setIncludeFontPadding(false);
        descView.setTextColor(Color.parseColor(StringDecoder.decryptString(new byte[]{}, 226)));

        scoreLayout = new LinearLayout(context);
        scoreLayout.setOrientation(HORIZONTAL);
        scoreLayout.setGravity(Gravity.CENTER_VERTICAL);
        scoreParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        scoreParams.topMargin = DensityUtils.dip2px(context, 10);
        scoreLayout.setLayoutParams(scoreParams);

        ratingView = new StarRatingView(context);

        View view1 = new View(context);
        View view2 = new View(context);

        // One LayoutParams instance is shared by both 1 by 8 dp dividers, so editing it later
        // changes both.
        LayoutParams viewParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 8));
        viewParams.leftMargin = DensityUtils.dip2px(context, 8);
        viewParams.rightMargin = DensityUtils.dip2px(context, 8);
        view1.setLayoutParams(viewParams);
        view1.setBackgroundColor(Color.parseColor(StringDecoder.decryptString(new byte[]{}, 200)));
        view2.setLayoutParams(viewParams);
        view2.setBackgroundColor(Color.parseColor(StringDecoder.decryptString(new byte[]{}, 21)));

        downloadCountView = new TextView(context);
        downloadCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15));
        downloadCountView.setTextColor(Color.parseColor(StringDecoder2.decryptString(new byte[]{}, 112)));

        // If the asset cannot be loaded, the download count simply shows no trailing icon.
        Drawable drawable = AssetUtil.loadDrawable(context, StringDecoder2.decryptString(new byte[]{}, 37));
        if (drawable != null) {
            // The bounds take the drawable's minimum width and intrinsic height and pass each
            // through dip2px. The icon is placed to the right of the text with a 4 dp gap.
            drawable.setBounds(0, 0, DensityUtils.dip2px(context, drawable.getMinimumWidth()),
                    DensityUtils.dip2px(context, drawable.getIntrinsicHeight()));
            downloadCountView.setCompoundDrawables(null, null, drawable, null);
            downloadCountView.setCompoundDrawablePadding(DensityUtils.dip2px(context, 4));
        }

        appSizeView = new TextView(context);
        appSizeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dip2px(context, 15));
        appSizeView.setTextColor(Color.parseColor(StringDecoder.decryptString(new byte[]{}, 93)));

        // The row order is rating, divider, download count, divider, size.
        scoreLayout.addView(ratingView);
        scoreLayout.addView(view1);
        scoreLayout.addView(downloadCountView);
        scoreLayout.addView(view2);
        scoreLayout.addView(appSizeView);

        buttonParams = new LayoutParams(DensityUtils.dip2px(context, 200),
                DensityUtils.dip2px(context, 41));
        buttonParams.topMargin = DensityUtils.dip2px(context, 20);

        addView(iconView);
        addView(titleView);
        addView(descView);
        // Called between adding the description and the score row, so the tip lands directly below
        // the description and takes its place when shown.
        addTipView();
        addView(scoreLayout);
    }

    private void addTipView() {
        tipView = new TextView(getContext());
        LinearLayout.LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        lp.topMargin = DensityUtils.dip2px(getContext(), 10);
        tipView.setLayoutParams(lp);

        tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        tipView.setLines(1);
        tipView.setEllipsize(TextUtils.TruncateAt.END);
        tipView.setTypeface(Typeface.DEFAULT_BOLD);
        tipView.setPadding(DensityUtils.dip2px(getContext(), 10), 0, DensityUtils.dip2px(getContext(), 10), 0);
        // Hidden until showTip replaces the description with it
        tipView.setVisibility(View.GONE);
        addView(tipView, lp);
    }

    /**
     * Replaces the description with text that SpanTextUtils builds from four decoded strings; any
     * styling comes from that helper.
     */
    public void setDefaultDesc() {
        descView.setText(SpanTextUtils.buildText(StringDecoder2.decryptString(new byte[]{}, 200), StringDecoder2.decryptString(new byte[]{}, 43), StringDecoder.decryptString(new byte[]{}, 18), StringDecoder2.decryptString(new byte[]{}, 2)));
    }

    public TextView getDescView() {
        return descView;
    }

    public TextView getTvTitle() {
        return titleView;
    }

    /**
     * Integer division by 1024 truncates: 3,145,728 becomes 3072, and any value under 1024 shows
     * 0, followed by a decoded suffix.
     */
    public void setAppSize(long appSize) {
        try {
            appSizeView.setText(appSize / 1024 + StringDecoder2.decryptString(new byte[]{}, 229));
        } catch (Exception e) {

        }
    }

    public void setDesc(String desc) {
        descView.setText(desc);
    }

    public void setDownloadCount(String downloadCount) {
        downloadCountView.setText(downloadCount);
    }

    public void setIcon(Bitmap bitmap) {
        iconView.setImageBitmap(bitmap);
    }

    /**
     * A null listener leaves any existing icon click handler untouched. Otherwise the listener is
     * wrapped and receives the clicked view and AdConfig unchanged.
     */
    public void setIconClick(final AdWidgetClickListener listener) {
        if (listener != null && iconView != null) {
            iconView.setOnADWidgetClickListener(new AdWidgetClickListener() {
                @Override
                public void onADWidgetClick(View view, AdConfig adConfig) {
                    listener.onADWidgetClick(view, adConfig);
                }
            });
        }
    }

    /**
     * Hiding uses INVISIBLE rather than GONE, so the row keeps its height and the views above it
     * do not shift.
     */
    public void setLlScoreState(boolean isVisible) {
        if (isVisible) {
            scoreLayout.setVisibility(View.VISIBLE);
        } else {
            scoreLayout.setVisibility(View.INVISIBLE);
        }
    }

    public void setScore(float score) {
        ratingView.setRating(score);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * This is a one-way swap: nothing in this class makes the description visible again, so
     * calling setDesc afterwards only updates hidden text.
     */
    public void showTip(SpannableStringBuilder spannableStringBuilder) {
        tipView.setText(spannableStringBuilder);
        tipView.setVisibility(View.VISIBLE);
        descView.setVisibility(View.GONE);
    }

    /**
     * Hands the raw image bytes and a cache directory to RoundedIconView.loadImage; setIcon is the
     * path for an already decoded bitmap.
     */
    public void saveIcon(byte[] imageBytes, File iconCacheDir) {
        iconView.loadImage(imageBytes, iconCacheDir);
    }

    /**
     * Has the same effect as setLlScoreState(false): the row stays in the layout but is not drawn.
     */
    public void hideScore() {
        scoreLayout.setVisibility(INVISIBLE);
    }
}
