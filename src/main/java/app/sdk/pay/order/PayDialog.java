/*
 * Builds a full-window dialog from a layout resource found by name at runtime, then sizes and
 * places its container, cover image and close icon in code according to whether the screen is
 * wider than it is tall. The constructor calls initViews once; it installs fixed click handlers on
 * the close icon, footer and secondary views that forward to listener fields, so the setters can
 * add or replace listeners at any time afterwards. A stored integer preference decides which of
 * two inner linear layouts is stacked below the other. If the layout resource is not found, every
 * view field stays null and no content view is set.
 */
package app.sdk.pay.order;

import app.codec.strings.text.decode.D2Util;
import app.codec.strings.text.decode.F2Util;
import app.assets.secure.Logger;
import app.assets.secure.PrefsStore2;
import app.ui.widget.ViewUtils;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class PayDialog extends Dialog {

    /**
     * Looked up with the id held in topLayoutId; in layoutMode 1 it is re-anchored below
     * topLayout.
     */
    public LinearLayout bottomLayout;

    /**
     * Looked up with the id held in secondLayoutId; in layoutMode 0 it is re-anchored below
     * bottomLayout.
     */
    public LinearLayout topLayout;
    /**
     * Resource id of bottomLayout (not topLayout) and the BELOW anchor in layoutMode 0;
     * getIdentifier gives 0 when no such id exists.
     */
    public int topLayoutId;

    /**
     * Positioned in code directly ABOVE container, with a negative bottom margin so it overlaps
     * the container's top edge.
     */
    public ImageView coverImage;

    public ImageView closeIcon;

    public LinearLayout container;
    public View secondaryButton;

    public View footerView;

    /**
     * Both listeners are read when a click happens, not when the handlers are installed, so they
     * can be set after construction; null means the click is ignored.
     */
    public View.OnClickListener closeClickListener = null;
    public View.OnClickListener secondaryClickListener = null;

    public PayDialog(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Read by the footer's click handler at click time; null leaves the click with no effect.
     */
    public View.OnClickListener footerClickListener = null;
    /**
     * Read from PrefsStore2 with default 0; only the values 0 and 1 change the inner layout order,
     * and any other value keeps the layout resource's own arrangement.
     */
    public int layoutMode = 0;
    /**
     * Resource id of topLayout and the BELOW anchor in layoutMode 1.
     */
    public int secondLayoutId;

    /**
     * Also hides the footer when given null and shows it otherwise; footerView must have been
     * found by initViews, or the visibility call has no view to act on.
     */
    public void setFooterClickListener(View.OnClickListener footerClickListener) {
        int visibility = (footerClickListener == null) ? View.GONE : View.VISIBLE;
        this.footerView.setVisibility(visibility);
        this.footerClickListener = footerClickListener;
    }

    public void setCloseClickListener(View.OnClickListener closeClickListener) {
        this.closeClickListener = closeClickListener;
    }


    /**
     * The parameter, despite its name, becomes secondaryClickListener; a null value hides the
     * secondary button as well.
     */
    public void setSecondaryClickListener(View.OnClickListener closeClickListener) {
        int visibility = (closeClickListener == null) ? View.GONE : View.VISIBLE;
        this.secondaryButton.setVisibility(visibility);
        this.secondaryClickListener = closeClickListener;
    }


    public void initViews(Context context) {
        // 布局界面控件
        int layoutID = context.getResources().getIdentifier(F2Util.decryptString(new byte[]{}, 75),
                D2Util.decryptString(new byte[]{}, 224), context.getPackageName());
        // Read before the layout check, so layoutMode is set even when no layout resource is
        // found.
        layoutMode = PrefsStore2.getInt(F2Util.decryptString(new byte[]{}, 178), F2Util.decryptString(new byte[]{}, 220), 0);

        // Every view field and the whole window setup depend on this lookup; with 0 the dialog
        // keeps no content and the fields stay null.
        if (layoutID != 0) {
            LayoutInflater inflater = LayoutInflater.from(context);

            // Inflated without a parent, so the root's own layout parameters are replaced by the
            // ones passed to setContentView below.
            RelativeLayout layout = (RelativeLayout) inflater.inflate(layoutID, null);

            container = layout.findViewById(context.getResources().getIdentifier(D2Util.decryptString(new byte[]{}, 114),
                    F2Util.decryptString(new byte[]{}, 108), context.getPackageName()));

            coverImage = layout.findViewById(context.getResources().getIdentifier(D2Util.decryptString(new byte[]{}, 209),
                    D2Util.decryptString(new byte[]{}, 123), context.getPackageName()));
            footerView = layout.findViewById(context.getResources().getIdentifier(D2Util.decryptString(new byte[]{}, 233),
                    D2Util.decryptString(new byte[]{}, 115), context.getPackageName()));
            secondaryButton = layout.findViewById(context.getResources().getIdentifier(D2Util.decryptString(new byte[]{}, 108),
                    D2Util.decryptString(new byte[]{}, 84), context.getPackageName()));
            closeIcon = layout.findViewById(context.getResources().getIdentifier(F2Util.decryptString(new byte[]{}, 183),
                    F2Util.decryptString(new byte[]{}, 223), context.getPackageName()));
            topLayoutId = getContext().getResources().getIdentifier(D2Util.decryptString(new byte[]{}, 52),
                    D2Util.decryptString(new byte[]{}, 4), getContext().getPackageName());
            secondLayoutId = getContext().getResources().getIdentifier(F2Util.decryptString(new byte[]{}, 157),
                    D2Util.decryptString(new byte[]{}, 157), getContext().getPackageName());
            bottomLayout = layout.findViewById(topLayoutId);
            topLayout = layout.findViewById(secondLayoutId);

            // Fresh LayoutParams replace any rules and margins from the layout resource; mode 0
            // puts topLayout 20dp below bottomLayout, and mode 1 puts bottomLayout 20dp below
            // topLayout.
            if (layoutMode == 0) {
                RelativeLayout.LayoutParams paras = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                paras.addRule(RelativeLayout.BELOW, topLayoutId);
                paras.topMargin = ViewUtils.dpToPx(context, 20);
                topLayout.setLayoutParams(paras);
            } else if (layoutMode == 1) {
                RelativeLayout.LayoutParams paras = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                paras.addRule(RelativeLayout.BELOW, secondLayoutId);
                paras.topMargin = ViewUtils.dpToPx(context, 20);
                bottomLayout.setLayoutParams(paras);
            }

            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fade-in runs on the tapped icon, but the caller's listener and dismiss()
                    // follow in the same call without waiting for it to finish.
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f);
                    objectAnimator.setDuration(300);
                    objectAnimator.start();
                    if (closeClickListener != null) {
                        closeClickListener.onClick(v);
                    }
                    dismiss();
                }
            });

            footerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (footerClickListener != null) {
                        footerClickListener.onClick(v);
                    }
                }
            });
            secondaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (secondaryClickListener != null) {
                        secondaryClickListener.onClick(v);
                    }
                }
            });

            // Screen size in pixels; the side that is larger decides the branch below.
            DisplayMetrics metrics = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int widthPx = metrics.widthPixels;
            int heightPx = metrics.heightPixels;
            int topDimensionPx = ViewUtils.dpToPx(context, 60);
            int dialogHeight = ViewUtils.dpToPx(context, 340);
            // Logs the fixed dialog height next to the screen width and height.
            String log1 = D2Util.decryptString(new byte[]{}, 133) + dialogHeight + F2Util.decryptString(new byte[]{}, 235) + widthPx + F2Util.decryptString(new byte[]{}, 126) + heightPx;
            Logger.logWarning(F2Util.decryptString(new byte[]{}, 83), log1);
            // Landscape sizes the dialog from the (capped) screen height, portrait stretches it to the screen width
            if (widthPx > heightPx) {
                // heightPx is capped at the 340dp dialog height; a screen shorter than that keeps
                // its own height. With 2px per dp on a 1920x1080 screen, heightPx becomes 680.
                if (dialogHeight <= heightPx) {
                    heightPx = dialogHeight;
                }

                int containerHeight = heightPx - topDimensionPx;
                // A near-square container: with the numbers above, 680-120 gives 560px wide and
                // 560-20 gives 540px tall, centred in the parent, with a -120px bottom margin that
                // shifts the centred box.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(containerHeight, containerHeight - ViewUtils.dpToPx(context, 10));
                params.bottomMargin = topDimensionPx * -1;
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                container.setLayoutParams(params);

                String log2 = D2Util.decryptString(new byte[]{}, 61) + heightPx;
                Logger.logWarning(D2Util.decryptString(new byte[]{}, 247), log2);

                String log3 = F2Util.decryptString(new byte[]{}, 166) + topDimensionPx;
                Logger.logWarning(F2Util.decryptString(new byte[]{}, 60), log3);

                int coverMargin = ViewUtils.dpToPx(context, 70);
                // The cover is as wide as heightPx minus 70dp on each side (680-280=400px) and
                // 60dp tall, pulled 34dp down over the container.
                params = new RelativeLayout.LayoutParams(heightPx - coverMargin * 2, topDimensionPx);
                params.bottomMargin = ViewUtils.dpToPx(context, -34);
                params.topMargin = ViewUtils.dpToPx(context, 10);
                params.addRule(RelativeLayout.ABOVE, container.getId());
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                coverImage.setLayoutParams(params);
                int closeIconSize = ViewUtils.dpToPx(context, 40);
                // The close icon is a 40dp square just right of the cover, offset 10dp to the left
                // edge and 18dp from the top.
                RelativeLayout.LayoutParams leftLayoutParams = new RelativeLayout.LayoutParams(closeIconSize, closeIconSize);
                leftLayoutParams.addRule(RelativeLayout.RIGHT_OF, coverImage.getId());
                leftLayoutParams.leftMargin = ViewUtils.dpToPx(context, 10);
                leftLayoutParams.topMargin = ViewUtils.dpToPx(context, 18);
                closeIcon.setLayoutParams(leftLayoutParams);
            } else {
                // Portrait: the container fills the width minus 30dp on each side at a fixed 340dp
                // height, centred; the cover spans the width minus 70dp on each side and overlaps
                // the container by 22dp.
                int containerMargins = ViewUtils.dpToPx(context, 30);
                RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, dialogHeight);
                relativeLayoutParams.rightMargin = containerMargins;
                relativeLayoutParams.leftMargin = containerMargins;
                relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                container.setLayoutParams(relativeLayoutParams);

                int coverLayoutParamsMargin = ViewUtils.dpToPx(context, 70);
                RelativeLayout.LayoutParams coverLayoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, topDimensionPx);
                coverLayoutParams.rightMargin = coverLayoutParamsMargin;
                coverLayoutParams.leftMargin = coverLayoutParamsMargin;
                coverLayoutParams.bottomMargin = ViewUtils.dpToPx(context, -22);
                // container was found by id, so getId() gives a real anchor for the ABOVE rule.
                coverLayoutParams.addRule(RelativeLayout.ABOVE, container.getId());
                coverLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                coverImage.setLayoutParams(coverLayoutParams);
            }

            // Android requires window features to be requested before content is added, so this
            // has to come before setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            // Removes the dim, the decor padding and the default background (a colour of 0 is
            // fully transparent), and stretches the window over the whole screen, so only the
            // views placed above are visible.
            Window window = getWindow();
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setDimAmount(0f);
            }
        }

    }
}
