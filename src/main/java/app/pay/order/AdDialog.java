/*
 * Builds a full-screen Android dialog in one of three layouts, each chosen by whether a named
 * layout resource exists in the app package, and shows a price, a scrolling message, and close,
 * positive and negative controls. The constructor calls setupContent, which reads layoutStyle from
 * PrefsStore2 and hands off to setupAltLayoutDialog, setupLayoutDialog or setupCompactDialog. Each
 * of those inflates its layout, stores the views it finds in the public fields, and wires clicks
 * to positiveListener, negativeListener or dismiss. The listener setters and setPercent work only
 * on views that setup has already stored, so call them after construction. In the alternative
 * layout, the two buttons only move the positiveSelected state, and actionIcon fires the listener
 * that matches it.
 */
package app.pay.order;

import app.assets.secure.PrefsStore2;
import app.assets.secure.Logger;
import app.ui.widget.ViewUtils;
import app.codec.strings.util.decode.StringDecoder;
import codec.strings.StringDecoder2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xd.fsnft.vivo.R;

import java.text.DecimalFormat;

public class AdDialog extends Dialog {

    public View positiveButton;
    public TextView percentText;
    public LinearLayout bottomLayout;
    public TextView messageText;
    public View negativeButton;
    /**
     * Read from PrefsStore2 in setupContent before any layout is built, defaulting to 0. The value
     * 0 or 1 picks which block gets a BELOW rule in setupLayoutDialog and which option starts
     * selected in setupAltLayoutDialog; any other value skips both branches.
     */
    public int layoutStyle;
    public TextView priceText;
    public ImageView percentIcon;
    public TextView titleText;
    public LinearLayout rootLayout;
    public LinearLayout contentLayout;
    /**
     * Resource ids kept as fields because RelativeLayout rules in setupLayoutDialog reference
     * them. Each is 0 when getIdentifier finds no resource of that name.
     */
    public int bottomLayoutId;
    public int contentLayoutId;
    public ImageView backgroundImage;
    public ImageView actionIcon;
    public ImageView closeButton;
    /**
     * Both stay null until setPositiveListener or setNegativeListener is called; every click
     * handler checks for null, so a tap before then does nothing.
     */
    public View.OnClickListener positiveListener = null;
    public View.OnClickListener negativeListener = null;

    /**
     * Only the alternative layout changes this: its left and right options set it, and actionIcon
     * reads it to choose between the positive and negative listener.
     */
    public boolean positiveSelected = true;

    /**
     * 初始化一个默认的构造器类
     */
    public AdDialog(Context context, int priceCents, String message) {
        // All views are built here through setupContent, so the buttons exist once the constructor
        // returns and the listener setters can be used right away.
        super(context);

        setupContent(context, priceCents, message);
    }

    public final void setupLayoutDialog(Context context, int priceCents, String message, int layoutResourceId) {
        // Inflating with a null parent drops the layout params of the XML root, which is why
        // setContentView later passes explicit MATCH_PARENT params.
        RelativeLayout dialogView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(layoutResourceId, null);
        // Ids are resolved by name at runtime against this package; getIdentifier returns 0 for an
        // unknown name. rootLayoutId and backgroundLayoutId stay in locals because the ABOVE and
        // RIGHT_OF rules below refer to them.
        int rootLayoutId = getContext().getResources().getIdentifier(StringDecoder2.decryptString(new byte[]{}, 78),
                StringDecoder.decryptString(new byte[]{}, 188), getContext().getPackageName());
        int backgroundLayoutId = getContext().getResources().getIdentifier(StringDecoder2.decryptString(new byte[]{}, 97),
                StringDecoder.decryptString(new byte[]{}, 14), getContext().getPackageName());

        rootLayout = dialogView.findViewById(rootLayoutId);
        backgroundImage = dialogView.findViewById(backgroundLayoutId);
        messageText = dialogView.findViewById(getContext().getResources().getIdentifier(StringDecoder.decryptString(new byte[]{}, 52),
                StringDecoder.decryptString(new byte[]{}, 153), getContext().getPackageName()));
        priceText = dialogView.findViewById(getContext().getResources().getIdentifier(StringDecoder.decryptString(new byte[]{}, 41),
                StringDecoder2.decryptString(new byte[]{}, 188), getContext().getPackageName()));
        positiveButton = dialogView.findViewById(getContext().getResources().getIdentifier(StringDecoder2.decryptString(new byte[]{}, 53),
                StringDecoder.decryptString(new byte[]{}, 179), getContext().getPackageName()));
        negativeButton = dialogView.findViewById(getContext().getResources().getIdentifier(StringDecoder2.decryptString(new byte[]{}, 245),
                StringDecoder.decryptString(new byte[]{}, 222), getContext().getPackageName()));
        closeButton = dialogView.findViewById(getContext().getResources().getIdentifier(StringDecoder.decryptString(new byte[]{}, 127),
                StringDecoder2.decryptString(new byte[]{}, 224), getContext().getPackageName()));

        // 获取布局
        contentLayoutId = getContext().getResources().getIdentifier(StringDecoder2.decryptString(new byte[]{}, 221),
                StringDecoder.decryptString(new byte[]{}, 172), getContext().getPackageName());
        bottomLayoutId = getContext().getResources().getIdentifier(StringDecoder.decryptString(new byte[]{}, 248),
                StringDecoder.decryptString(new byte[]{}, 142), getContext().getPackageName());
        bottomLayout = dialogView.findViewById(contentLayoutId);
        contentLayout = dialogView.findViewById(bottomLayoutId);

        // Style 0 places contentLayout below the view with contentLayoutId, and style 1 places
        // bottomLayout below the view with bottomLayoutId. Both get a 10dp top gap and full width,
        // so the style changes which block is pushed down.
        if (layoutStyle == 0) {
            // 底部. 布局一
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams.addRule(RelativeLayout.BELOW, contentLayoutId);
            // 设置距离靠上一点
            relativeLayoutParams.topMargin = ViewUtils.dpToPx(context, 10f);
            contentLayout.setLayoutParams(relativeLayoutParams);
        } else if (layoutStyle == 1) {
            // 底部. 布局二
            RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            relativeLayoutParams.addRule(RelativeLayout.BELOW, bottomLayoutId);
            // 设置距离靠上一点
            relativeLayoutParams.topMargin = ViewUtils.dpToPx(context, 10f);
            bottomLayout.setLayoutParams(relativeLayoutParams);
        }

        // Zero or negative prices leave the layout's own text. For example, 1990 cents becomes
        // 19.9 before the DecimalFormat pattern and suffix are applied.
        if (priceCents > 0) {
            DecimalFormat andFormat = new DecimalFormat(StringDecoder2.decryptString(new byte[]{}, 5));
            if (priceText != null) {
                priceText.setText(andFormat.format((double) priceCents / 100) + StringDecoder.decryptString(new byte[]{}, 166));
            }
        }

        // Marquee scrolling runs only while the TextView has focus, so the view is made focusable
        // in touch mode and asked for focus. The repeat limit of -1 means it repeats without end.
        if (message.length() > 0) {
            if (messageText != null) {
                messageText.setText(message);
                messageText.setHorizontallyScrolling(true);
                messageText.setMarqueeRepeatLimit(-1);
                messageText.setClickable(true);
                messageText.setFocusableInTouchMode(true);
                messageText.requestFocus();
                // A tap asks for focus again, so the marquee restarts after another view has taken
                // focus.
                messageText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        messageText.setClickable(true);
                        messageText.setFocusableInTouchMode(true);
                        messageText.requestFocus();
                    }
                });
            }
        }

        // Unlike the compact layout, this path does not null-check the buttons, so the layout must
        // contain all three named views.
        closeButton.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AdDialog.this.dismiss();
            }
        });

        // The positive button forwards straight to the current listener field, so a listener set
        // after setup still gets the click.
        positiveButton.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (positiveListener != null) positiveListener.onClick(v);
            }
        });

        negativeButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (negativeListener != null) negativeListener.onClick(v);

            }
        });
        // 获取屏幕的宽高
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Screen pixel size decides between the landscape sizing and the portrait sizing below.
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        // 60dp serves both as the background strip height and as the offset that pulls the root
        // down. 350dp is the starting cap for the root size.
        int yMargameValue = ViewUtils.dpToPx(getContext(), 60f);
        int maxHeight = ViewUtils.dpToPx(getContext(), 350);
        Logger.logWarning(StringDecoder.decryptString(new byte[]{}, 130), StringDecoder2.decryptString(new byte[]{}, 233)
                + maxHeight + StringDecoder2.decryptString(new byte[]{}, 168)
                + screenWidth + StringDecoder2.decryptString(new byte[]{}, 174) + screenHeight);
        // Landscape: the root is sized from the height. With dpToPx giving 700 for 350dp, 120 for
        // 60dp and 20 for 10dp on a 1280x720 screen, maxHeight stays 700 (below 720), width
        // becomes 580, height 560, and bottomMargin becomes -120.
        if (screenWidth > screenHeight) {
            // 看情况最大看多高？
            if (maxHeight >= screenHeight) {
                maxHeight = screenHeight;
            }
            // 根据高度判断宽度
            int width = maxHeight - yMargameValue;
            int height = width - ViewUtils.dpToPx(getContext(), 10f);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            // A negative bottom margin on a centered view shifts it down by the 60dp, which leaves
            // room above it for the background strip.
            layoutParams.bottomMargin = yMargameValue * -1;
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            rootLayout.setLayoutParams(layoutParams);
            Logger.logWarning(StringDecoder.decryptString(new byte[]{}, 196), StringDecoder2.decryptString(new byte[]{}, 62)
                    + maxHeight);
            Logger.logWarning(StringDecoder2.decryptString(new byte[]{}, 132), StringDecoder2.decryptString(new byte[]{}, 7)
                    + yMargameValue);
            // The strip is 140dp narrower than maxHeight in total. In the example above it is 700
            // - 2*140 = 420 px wide and 120 px tall, and it sits above the root and overlaps it by
            // 34dp.
            int widthBackground = maxHeight - ViewUtils.dpToPx(getContext(), 70f) * 2;
            RelativeLayout.LayoutParams layoutParamsBackground = new RelativeLayout.LayoutParams(widthBackground, yMargameValue);
            layoutParamsBackground.bottomMargin = ViewUtils.dpToPx(getContext(), -34f);
            layoutParamsBackground.topMargin = ViewUtils.dpToPx(getContext(), 10f);
            layoutParamsBackground.addRule(RelativeLayout.ABOVE, rootLayoutId);
            layoutParamsBackground.addRule(RelativeLayout.CENTER_HORIZONTAL);
            backgroundImage.setLayoutParams(layoutParamsBackground);

            int iconWidth = ViewUtils.dpToPx(getContext(), 40f);
            RelativeLayout.LayoutParams layoutParamsCloseButton = new RelativeLayout.LayoutParams(iconWidth, iconWidth);
            // The 40dp close button sits to the right of the strip, 10dp away and 18dp down. This
            // is the only branch that repositions it; in portrait it keeps its XML placement.
            layoutParamsCloseButton.addRule(RelativeLayout.RIGHT_OF, backgroundLayoutId);
            layoutParamsCloseButton.leftMargin = ViewUtils.dpToPx(getContext(), 10f);
            layoutParamsCloseButton.topMargin = ViewUtils.dpToPx(getContext(), 18f);
            closeButton.setLayoutParams(layoutParamsCloseButton);

        } else {
            /// 根据宽度判断高度？
            int width = ViewUtils.dpToPx(getContext(), 30f);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, maxHeight);
            layoutParams.rightMargin = width;
            layoutParams.leftMargin = width;
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            rootLayout.setLayoutParams(layoutParams);

            int widthBackground = ViewUtils.dpToPx(getContext(), 70f);
            RelativeLayout.LayoutParams layoutParamsBackground = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, yMargameValue);
            layoutParamsBackground.rightMargin = widthBackground;
            layoutParamsBackground.leftMargin = widthBackground;
            // The strip is inset 70dp on each side, and its -22dp bottom margin pulls it down so
            // it overlaps the root's top edge.
            layoutParamsBackground.bottomMargin = ViewUtils.dpToPx(getContext(), -22f);
            layoutParamsBackground.addRule(RelativeLayout.ABOVE, rootLayoutId);
            layoutParamsBackground.addRule(RelativeLayout.CENTER_HORIZONTAL);
            backgroundImage.setLayoutParams(layoutParamsBackground);

        }

        // Window features must be requested before setContentView; if the order is reversed,
        // Android throws at runtime.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(dialogView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Runs after the content is set, so the full-screen, transparent-window settings apply to
        // the final window.
        applyWindowStyle();
    }

    /**
     * A null listener hides the button (GONE), and a non-null one shows it. positiveButton must
     * already exist, so this works only after a setup method has run.
     */
    public void setPositiveListener(View.OnClickListener listener) {
        int showButton;
        if (listener == null) showButton = View.GONE;
        else
            showButton = View.VISIBLE;

        positiveButton.setVisibility(showButton);
        this.positiveListener = listener;
    }

    /**
     * Looks up two layout names; getIdentifier returns 0 for a missing resource. The lookups
     * decide which builder runs.
     */
    public void setupContent(Context context, int priceCents, String message) {
        int styleId = getContext().getResources().getIdentifier(StringDecoder2.decryptString(new byte[]{}, 18),
                StringDecoder2.decryptString(new byte[]{}, 226), getContext().getPackageName());
        int alternativeStyleId = getContext().getResources().getIdentifier(StringDecoder2.decryptString(new byte[]{}, 155),
                StringDecoder.decryptString(new byte[]{}, 15), getContext().getPackageName());
        // layoutStyle must be read before a builder runs, because each builder branches on it.
        layoutStyle = PrefsStore2.getInt(StringDecoder2.decryptString(new byte[]{}, 254),
                StringDecoder.decryptString(new byte[]{}, 234), 0);

        Logger.logWarning(StringDecoder.decryptString(new byte[]{}, 247), StringDecoder2.decryptString(new byte[]{}, 168)
                + layoutStyle + StringDecoder.decryptString(new byte[]{}, 54)
                + priceCents + StringDecoder.decryptString(new byte[]{}, 167)
                + styleId + StringDecoder2.decryptString(new byte[]{}, 177)
                + alternativeStyleId);
        // The alternative layout takes priority when its resource exists. Otherwise the standard
        // layout is used, and if neither exists the compact layout is used.
        if (alternativeStyleId > 0) {
            setupAltLayoutDialog(context, priceCents, message, alternativeStyleId);
        } else if (styleId > 0) {
            setupLayoutDialog(context, priceCents, message, styleId);
        } else
            setupCompactDialog(context, priceCents, message);
    }

    /**
     * Only the compact layout assigns percentText, so in the other layouts this returns without
     * doing anything.
     */
    public void setPercent(float percent) {
        // Written as !(percent > 0f) so that NaN, zero and negative values all return early. For
        // example, 0.5 becomes 50 between the prefix and suffix strings.
        if (!(percent > 0f) || percentText == null) return;
        percentText.setText(StringDecoder.decryptString(new byte[]{}, 4) + (int) (percent * 100) + StringDecoder.decryptString(new byte[]{}, 150));
        percentText.setVisibility(View.VISIBLE);
        percentIcon.setVisibility(View.VISIBLE);
    }

    /**
     * 设置新布局
     */
    public final void setupAltLayoutDialog(Context context, int priceCents, String message, int layoutResourceId) {
        // The alternative layout shares the same fields, but it adds actionIcon and two option
        // blocks whose backgrounds show which option is selected.
        RelativeLayout dialogView = (RelativeLayout) LayoutInflater.from(getContext()).inflate(layoutResourceId, null);

        rootLayout = dialogView.findViewById(getContext().getResources().getIdentifier(StringDecoder.decryptString(new byte[]{}, 70),
                StringDecoder.decryptString(new byte[]{}, 197), getContext().getPackageName()));
        messageText = dialogView.findViewById(getContext().getResources().getIdentifier(StringDecoder.decryptString(new byte[]{}, 112),
                StringDecoder.decryptString(new byte[]{}, 233), getContext().getPackageName()));
        priceText = dialogView.findViewById(getContext().getResources().getIdentifier(StringDecoder2.decryptString(new byte[]{}, 141),
                StringDecoder.decryptString(new byte[]{}, 64), getContext().getPackageName()));
        positiveButton = dialogView.findViewById(getContext().getResources().getIdentifier(StringDecoder2.decryptString(new byte[]{}, 161),
                StringDecoder2.decryptString(new byte[]{}, 101), getContext().getPackageName()));
        negativeButton = dialogView.findViewById(getContext().getResources().getIdentifier(StringDecoder.decryptString(new byte[]{}, 11),
                StringDecoder.decryptString(new byte[]{}, 130), getContext().getPackageName()));
        closeButton = dialogView.findViewById(getContext().getResources().getIdentifier(StringDecoder.decryptString(new byte[]{}, 91),
                StringDecoder2.decryptString(new byte[]{}, 48), getContext().getPackageName()));

        actionIcon = dialogView.findViewById(getContext().getResources().getIdentifier(StringDecoder2.decryptString(new byte[]{}, 190),
                StringDecoder.decryptString(new byte[]{}, 25), getContext().getPackageName()));

        // 背景色块
        int drawableSelected= getContext().getResources().getIdentifier(StringDecoder.decryptString(new byte[]{}, 158),
                StringDecoder2.decryptString(new byte[]{}, 208), getContext().getPackageName());
        // Four more ids are resolved by name: the selected and unselected background drawables,
        // and the left and right option containers.
        int drawableUnSelected= getContext().getResources().getIdentifier(StringDecoder.decryptString(new byte[]{}, 2),
                StringDecoder.decryptString(new byte[]{}, 253), getContext().getPackageName());

        int selectLeftId= getContext().getResources().getIdentifier(StringDecoder.decryptString(new byte[]{}, 129),
                StringDecoder2.decryptString(new byte[]{}, 140), getContext().getPackageName());
        int selectRightId= getContext().getResources().getIdentifier(StringDecoder2.decryptString(new byte[]{}, 84),
                StringDecoder2.decryptString(new byte[]{}, 18), getContext().getPackageName());


        LinearLayout leftLayout = dialogView.findViewById(selectLeftId);
        LinearLayout rightLayout = dialogView.findViewById(selectRightId);

        // Style 0 preselects the left (positive) option and style 1 the right (negative) option.
        // Any other value keeps positiveSelected at true and leaves the XML backgrounds unchanged.
        if (layoutStyle == 0) {
            // 布局一
            // 默认第一个选项
            positiveSelected = true;
            // 改变左色
            leftLayout.setBackgroundResource(drawableSelected);
            rightLayout.setBackgroundResource(drawableUnSelected);
        } else if (layoutStyle == 1) {
            // 布局二
            positiveSelected = false;
            // 改变右色
            rightLayout.setBackgroundResource(drawableSelected);
            leftLayout.setBackgroundResource(drawableUnSelected);
        }

        // In this layout the decoded string comes before the formatted amount rather than after
        // it; 500 cents gives 5.0 before formatting.
        if (priceCents > 0) {
            DecimalFormat andFormat = new DecimalFormat(StringDecoder.decryptString(new byte[]{}, 121));
            if (priceText != null) {
                priceText.setText(StringDecoder.decryptString(new byte[]{}, 165) + andFormat.format((double) priceCents / 100));
            }
        }

        if (!TextUtils.isEmpty(message)) {
            if (messageText != null) {
                messageText.setText(message);
                messageText.setHorizontallyScrolling(true);
                messageText.setMarqueeRepeatLimit(-1);
                messageText.setClickable(true);
                messageText.setFocusableInTouchMode(true);
                messageText.requestFocus();
                messageText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        messageText.setClickable(true);
                        messageText.setFocusableInTouchMode(true);
                        messageText.requestFocus();
                    }
                });
            }
        }

        closeButton.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AdDialog.this.dismiss();
            }
        });

        // In this layout the buttons only record the choice and swap the two backgrounds; the
        // listener is not called until actionIcon is tapped.
        positiveButton.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                positiveSelected = true;
                leftLayout.setBackgroundResource(drawableSelected);
                rightLayout.setBackgroundResource(drawableUnSelected);
            }
        });

        negativeButton.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                positiveSelected = false;
                rightLayout.setBackgroundResource(drawableSelected);
                leftLayout.setBackgroundResource(drawableUnSelected);
            }
        });

        // Fires the listener for the current selection. If that listener is null, the tap does
        // nothing, even when the other listener is set.
        actionIcon.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Logger.logTagged(StringDecoder.decryptString(new byte[]{}, 34), StringDecoder.decryptString(new byte[]{}, 172)
                        + positiveSelected);
                if (positiveSelected) {
                    if (positiveListener == null) return;
                    positiveListener.onClick(v);

                } else {
                    if (negativeListener == null) return;
                    negativeListener.onClick(v);
                }


            }
        });

        // 获取屏幕的宽高
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;
        int yMargameValue = ViewUtils.dpToPx(getContext(), 60f);
        int maxHeight = ViewUtils.dpToPx(getContext(), 350);
        Logger.logTagged(StringDecoder.decryptString(new byte[]{}, 253), StringDecoder.decryptString(new byte[]{}, 222)
                + maxHeight + StringDecoder2.decryptString(new byte[]{}, 71)
                + screenHeight + StringDecoder.decryptString(new byte[]{}, 88)
                + screenWidth + StringDecoder2.decryptString(new byte[]{}, 224)
                + yMargameValue);
        // In landscape, two named text views drop to 12sp when both exist, to fit the shorter
        // screen.
        if (screenWidth > screenHeight) {
            String textId = StringDecoder.decryptString(new byte[]{}, 32);
            TextView textView = dialogView.findViewById(getContext().getResources().getIdentifier(textId, StringDecoder.decryptString(new byte[]{}, 24), getContext().getPackageName()));
            String diffTextId = StringDecoder2.decryptString(new byte[]{}, 194);
            TextView diffTextView = dialogView.findViewById(getContext().getResources().getIdentifier(diffTextId, StringDecoder.decryptString(new byte[]{}, 154), getContext().getPackageName()));
            if (textView != null && diffTextView != null) {
                textView.setTextSize(12f);
                diffTextView.setTextSize(12f);
                Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 51), StringDecoder2.decryptString(new byte[]{}, 185));
            }
            // 最后看高度
            int height = (int) (screenHeight * 0.7d);
            // 至少要有280dp
            int h2 = ViewUtils.dpToPx(getContext(), 280);
            if (height < h2) height = h2;
            // 宽度固定320dp
            int width = ViewUtils.dpToPx(getContext(), 320);
            Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 253), StringDecoder2.decryptString(new byte[]{}, 101)
                    + width + StringDecoder2.decryptString(new byte[]{}, 245) + height);
            // The root gets a fixed 320dp width, wraps its content in height, and is centered.
            // Portrait keeps the XML sizing.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            rootLayout.setLayoutParams(layoutParams);

        }

        // Same order as the standard layout: the no-title feature is requested, then the content
        // is set, then the window is styled.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(dialogView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        applyWindowStyle();
    }

    /**
     * Mirrors setPositiveListener: a null listener hides the negative button, and a non-null one
     * shows it and makes it the click target.
     */
    public void setNegativeListener(View.OnClickListener listener) {
        int showButton;
        if (listener == null) showButton = View.GONE;
        else
            showButton = View.VISIBLE;

        negativeButton.setVisibility(showButton);
        this.negativeListener = listener;
    }

    /**
     * getWindow can be null for a dialog not yet attached to a window, hence the check.
     */
    public final void applyWindowStyle() {
        Window window = this.getWindow();
        if (window != null) {
            // Full-screen hides the status bar. DIM_BEHIND together with setDimAmount(0.5f)
            // darkens the activity beneath to half strength.
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // Removing the decor view's default padding lets the MATCH_PARENT content reach the
            // screen edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            // A ColorDrawable with color 0 is fully transparent, so only the inflated layout is
            // visible over the dimmed backdrop.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setDimAmount(0.5f);
        }
    }

    /**
     * Unlike the other builders, this one keeps the window at wrap-content size and centered, and
     * it does not call applyWindowStyle.
     */
    public final void setupCompactDialog(Context context, int priceCents, String message) {
        String packageName = context.getPackageName();
        Window window = this.getWindow();
        // The window attributes are written back with setAttributes; changing the returned object
        // alone would not resize the window.
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.CENTER);

        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);

        int contentViewId = context.getResources().getIdentifier(StringDecoder.decryptString(new byte[]{}, 195),
                StringDecoder2.decryptString(new byte[]{}, 140), packageName);

        // Views are looked up with the dialog's findViewById after setContentView, so the content
        // must be set before any of these lookups.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(contentViewId, null);
        TextView textView = viewGroup.findViewById(R.id.txt_kfdh);
        textView.setText(StringDecoder2.decryptString(new byte[]{}, 171));
        this.setContentView(viewGroup);
        int backgroundId = context.getResources().getIdentifier(StringDecoder.decryptString(new byte[]{}, 166),
                StringDecoder.decryptString(new byte[]{}, 148), packageName);

        // Replaces the window background with a named drawable resource, which frames the
        // wrap-content layout.
        this.getWindow().setBackgroundDrawableResource(backgroundId);



        if (priceCents > 0) {
            DecimalFormat andFormat = new DecimalFormat(StringDecoder2.decryptString(new byte[]{}, 25));
            int priceTextId = context.getResources().getIdentifier(StringDecoder2.decryptString(new byte[]{}, 197),
                    StringDecoder.decryptString(new byte[]{}, 153), packageName);
            TextView priceView = findViewById(priceTextId);
            if (priceView != null) {
                priceView.setText(andFormat.format((double) priceCents / 100) + StringDecoder2.decryptString(new byte[]{}, 247));
            }
        }

        // Marquee setup comes before setText here; the focus request keeps the text scrolling.
        if (message.length() > 0) {
            int messageTextId = context.getResources().getIdentifier(StringDecoder.decryptString(new byte[]{}, 209),
                    StringDecoder.decryptString(new byte[]{}, 237), packageName);
            TextView messageView = findViewById(messageTextId);
            if (messageView != null) {
                messageView.setHorizontallyScrolling(true);
                messageView.setMarqueeRepeatLimit(-1);
                messageView.setClickable(true);
                messageView.setFocusableInTouchMode(true);
                messageView.requestFocus();
                messageView.setText(message);
            }
        }

        int percentTextId = context.getResources().getIdentifier(StringDecoder2.decryptString(new byte[]{}, 16),
                StringDecoder.decryptString(new byte[]{}, 117), packageName);
        // percentText and percentIcon are assigned only in this builder, which is what lets
        // setPercent work in the compact layout.
        percentText = findViewById(percentTextId);

        int percentIconId = context.getResources().getIdentifier(StringDecoder.decryptString(new byte[]{}, 91),
                StringDecoder.decryptString(new byte[]{}, 93), packageName);
        percentIcon = findViewById(percentIconId);

        int closeButtonId = context.getResources().getIdentifier(StringDecoder2.decryptString(new byte[]{}, 106),
                StringDecoder2.decryptString(new byte[]{}, 26), packageName);
        // This local variable shadows the closeButton field, so the field stays null in the
        // compact layout.
        ImageView closeButton = this.findViewById(closeButtonId);
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdDialog.this.dismiss();
                }
            });
        }
        int positiveButtonId = context.getResources().getIdentifier(StringDecoder2.decryptString(new byte[]{}, 100),
                StringDecoder2.decryptString(new byte[]{}, 55), packageName);
        // Stored in the field so that setPositiveListener can toggle its visibility later.
        this.positiveButton = findViewById(positiveButtonId);
        if (positiveButton != null) {
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (positiveListener != null) positiveListener.onClick(v);
                }
            });
        }

        // Both buttons start hidden. They become visible only when a non-null listener is passed
        // to setPositiveListener or setNegativeListener.
        positiveButton.setVisibility(View.GONE);
        int negativeButtonId = context.getResources().getIdentifier(StringDecoder.decryptString(new byte[]{}, 174),
                StringDecoder2.decryptString(new byte[]{}, 247), packageName);
        negativeButton = this.findViewById(negativeButtonId);
        if (negativeButton != null) {
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (negativeListener != null) negativeListener.onClick(v);
                }
            });
        }

        negativeButton.setVisibility(View.GONE);


        int titleTextId = context.getResources().getIdentifier(StringDecoder.decryptString(new byte[]{}, 228),
                StringDecoder2.decryptString(new byte[]{}, 129), packageName);
        // titleText is found only in this layout, so setTitle has an effect only here.
        titleText = this.findViewById(titleTextId);

    }

    @Override
    public void setTitle(CharSequence title) {
        // Overrides Dialog.setTitle so the text goes into the layout's own title view instead of
        // the window title bar. An empty title is ignored.
        if (title.length() > 0) {
            if (titleText != null) {
                titleText.setText(title);
            }
        }
    }
}
