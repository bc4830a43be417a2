/*
 * Shows a compact landscape info strip as a vertical LinearLayout. A top row holds rating,
 * download count and size texts separated by thin dividers, and a bottom row holds three
 * underlined tab texts. bindAdData fills both rows and stores the ad and source tag. Tapping a tab
 * records its index, reports the click through DownloadReporter and opens an AdDetailDialog on
 * that tab, so bindAdData must run first or nothing opens. A click on the strip itself builds an
 * AdConfig from the touch coordinates kept by AdWidgetLinearLayout and forwards it to the
 * registered listener.
 */
package com.vivo.ad.appcard;

import codec.strings.internal.decode.core.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.view.AdWidgetLinearLayout;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.model.click.ClickType;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S15View;
import com.vivo.mobilead.unified.base.callback.AdWidgetClickListener;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DownloadReporter;
import com.vivo.mobilead.util.SystemUtil;
import com.vivo.mobilead.util.ViewIdUtil;

public class FiveElementView extends AdWidgetLinearLayout implements S15View {
    private LinearLayout topRow;
    private TextView ratingText;
    private TextView downloadCountText;
    private TextView sizeText;
    private LinearLayout bottomRow;
    private TextView firstTab;
    private TextView secondTab;
    private TextView thirdTab;
    private AdItem adModel;
    private com.vivo.ad.view.AdDetailDialog popupDialog;
    /**
     * Index 0 to 2 of the tapped tab, passed to AdDetailDialog.showTab.
     */
    private int selectedIndex;
    private String sourceTag;
    // Opens the detail dialog on the tab that was tapped.
    private OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Ids from ViewIdUtil identify the tab; an unknown id leaves selectedIndex at its
            // previous value but still reports and opens the dialog.
            int id = view.getId();
            if (id == firstTab.getId()) {
                selectedIndex = 0;
            } else if (id == secondTab.getId()) {
                selectedIndex = 1;
            } else if (id == thirdTab.getId()) {
                selectedIndex = 2;
            }
            DownloadReporter.reportClick(adModel, sourceTag);
            showPopup();
        }
    };
    private String textC = StringDecoder.decode(new byte[0], 121);
    private String textE = StringDecoder.decode(new byte[0], 202);
    private String textA = StringDecoder2.decryptString(new byte[0], 210);

    public FiveElementView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        this.topRow = new LinearLayout(context);
        this.topRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams topRowLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        topRowLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(this.topRow, topRowLayoutParams);
        this.ratingText = new TextView(context);
        // Width caps are 90 dp for rating and size and 180 dp for the download count; the last
        // item in each row passes false, so no trailing divider is added.
        initTextItem(context, this.ratingText, 90, this.topRow, true, false);
        this.downloadCountText = new TextView(context);
        initTextItem(context, this.downloadCountText, 180, this.topRow, true, false);
        this.sizeText = new TextView(context);
        initTextItem(context, this.sizeText, 90, this.topRow, false, false);
        this.bottomRow = new LinearLayout(context);
        LinearLayout.LayoutParams bottomRowLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        bottomRowLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        this.bottomRow.setOrientation(LinearLayout.HORIZONTAL);
        addView(this.bottomRow, bottomRowLayoutParams);
        this.firstTab = new TextView(context);
        this.firstTab.setId(ViewIdUtil.generateId());
        this.firstTab.setOnClickListener(this.tabClickListener);
        // A maxWidth of 0 leaves the tabs unbounded; each tab is underlined to mark it as
        // tappable.
        initTextItem(context, this.firstTab, 0, this.bottomRow, true, true);
        this.secondTab = new TextView(context);
        this.secondTab.setId(ViewIdUtil.generateId());
        this.secondTab.setOnClickListener(this.tabClickListener);
        initTextItem(context, this.secondTab, 0, this.bottomRow, true, true);
        this.thirdTab = new TextView(context);
        this.thirdTab.setId(ViewIdUtil.generateId());
        this.thirdTab.setOnClickListener(this.tabClickListener);
        initTextItem(context, this.thirdTab, 0, this.bottomRow, false, true);
    }

    @Override
    public void onClick(View widget) {
        // touchX, rawTouchX and clickListener come from AdWidgetLinearLayout; the click is
        // reported before the listener is told.
        AdConfig config = AdConfig.create(this.rawTouchX, this.rawTouchY, this.touchX, this.touchY, false, ClickType.NORMAL).setArea(NativeManager.getInstance().getArea(widget)).setHandlerJump(NativeManager.getInstance().handlerJump(widget));
        SystemUtil.reportClick(widget, config);
        AdWidgetClickListener onAWClickListener = this.clickListener;
        if (onAWClickListener != null) {
            onAWClickListener.onADWidgetClick(widget, config);
        }
    }

    public void bindAdData(AdItem adItem, String sourceTag) {
        this.adModel = adItem;
        this.sourceTag = sourceTag;
        AdAppInfo appInfo = adItem.getAppInfo();
        // Without AdAppInfo the top row keeps its previous text, while the tab labels below are
        // set in every case.
        if (appInfo != null) {
            this.ratingText.setText(appInfo.getRating());
            this.downloadCountText.setText(appInfo.getDownloadCount());
            this.sizeText.setText(StringDecoder2.decryptString(new byte[0], 239) + appInfo.getSize());
        }
        this.firstTab.setText(StringDecoder.decode(new byte[0], 59));
        this.secondTab.setText(StringDecoder2.decryptString(new byte[0], 6));
        this.thirdTab.setText(StringDecoder.decode(new byte[0], 151));
    }

    private void initTextItem(Context context, TextView textView, int maxWidth, LinearLayout container, boolean showDivider, boolean showUnderline) {
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        if (maxWidth > 0) {
            textView.setMaxWidth(DensityUtils.dip2px(context, (float) maxWidth));
        }
        // Unit 1 is COMPLEX_UNIT_DIP, so every item is 9 dp gray single-line text ellipsized at
        // the end.
        textView.setTextSize(1, 9.0f);
        textView.setTextColor(Color.GRAY);

        if (showUnderline) {
            textView.setPaintFlags(textView.getPaintFlags() | android.graphics.Paint.UNDERLINE_TEXT_FLAG);
        }
        container.addView(textView, new LinearLayout.LayoutParams(-2, -2));

        if (showDivider) {
            int dividerHeight = DensityUtils.dp2px(context, 6.0f);
            View divider = new View(context);
            divider.setBackgroundColor(Color.parseColor(StringDecoder2.decryptString(new byte[0], 138)));
            LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(context, 1.0f), dividerHeight);
            dividerParams.gravity = Gravity.CENTER;
            // The 6 dp divider height is also used for the side margins, so each divider is 1x6 dp
            // with 6 dp of space on either side.
            dividerParams.setMargins(dividerHeight, 0, dividerHeight, 0);
            container.addView(divider, dividerParams);
        }
    }

    private void showPopup() {
        // adModel is null until bindAdData or a caller has set it, so tapping a tab before binding
        // opens nothing.
        if (this.adModel == null) {
            return;
        }
        // A new dialog is created on each tap and replaces the field; showTab opens it on the tab
        // stored in selectedIndex.
        this.popupDialog = new com.vivo.ad.view.AdDetailDialog(getContext(), this.adModel, this.sourceTag);
        if (!this.popupDialog.isShowing()) {
            this.popupDialog.showTab(this.selectedIndex);
        }
    }
}
