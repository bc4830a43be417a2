/*
 * Builds and drives the overlay on a reward-video ad: a close and countdown bar, a mute button, a
 * download action area, an app-info panel, a tip view and a retain dialog. setAd must run first,
 * because it stores the ad item and callback, picks the retain dialog variant and may build a
 * light-component web view. The init methods then create the child views, and the update, show,
 * refresh and restore methods act on the bar only after initCloseView has built it and only until
 * hideViews sets hidden. Clicks on the mute button, close bar, download dialogs and retain dialog
 * all report back through the VideoAdCallback, and retain-dialog clicks are routed by click code
 * and ad style.
 */
package com.vivo.mobilead.unified.base.view.reward;

import codec.strings.core.text.decode.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AutoOpenInfo;
import com.vivo.ad.model.InteractiveComponentInfo;
import com.vivo.ad.ui.common.GradientDrawableFactory;
import com.vivo.ad.ui.common.MuteImageView;
import com.vivo.ad.view.AdInfoLayout;
import com.vivo.ad.view.AdProgressButton;
import com.vivo.ad.view.dialog.DialogListener;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.model.AdConfig;
import com.vivo.mobilead.unified.base.callback.LightComponentsListener;
import com.vivo.mobilead.util.AdTagUtil;
import com.vivo.mobilead.util.AdViewUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DownloadReporter;
import com.vivo.mobilead.util.PackageUtil;
import com.vivo.mobilead.util.RewardTextUtil;
import com.vivo.mobilead.util.SystemInfo;

public class VideoControlView extends RelativeLayout {
    /**
     * Ad tag view, filled by AdTagUtil.addAdTag in showAdInfo and initActionView. The current
     * value is passed back into that helper each time.
     */
    public TextView adTag;
    private AdItem adItem;
    private Context context;
    private MuteImageView muteView;
    private LinearLayout actionLayout;
    private com.vivo.ad.list.DownloadView downloadView;
    private AdInfoLayout infoLayout;
    private RewardCloseView controlBar;
    private com.vivo.mobilead.unified.base.view.TipView tipView;
    /**
     * Set once by hideViews, and only when the bar exists. No method here clears it, so after
     * hideViews every bar update, show, refresh and restore call does nothing.
     */
    private boolean hidden;
    private boolean hideMute;
    /**
     * Chooses the simple countdown on the bar and scene 2 for the retain dialog. When false, the
     * full countdown and scene 1 are used.
     */
    private boolean simpleMode;

    private CommonWebView webView;
    /**
     * True only when the interactive component has status 1 and non-empty content. A web view is
     * built in setAd only in that case.
     */
    private boolean hasWebDownload;
    private LightComponentsListener lightComponentsListener;
    private com.vivo.mobilead.unified.base.callback.VideoAdCallback adCallback;
    /**
     * Created in setAd only when the ad has a video config and the context is set. showDialog uses
     * it without a null check.
     */
    private com.vivo.mobilead.unified.base.view.dialog.BaseRetainDialog<AdItem> dialogView;
    // 标记Dialog是否显示中
    private boolean dialogShowing;


    private com.vivo.mobilead.unified.base.callback.RetainClickListener retainClickListener;
    private DialogInterface.OnShowListener retainShowListener;


    /**
     * Local mute state. The mute button click toggles it and setMuteUi overwrites it, so the next
     * click flips the state the caller last set.
     */
    private boolean muted = false;
    private com.vivo.mobilead.unified.base.callback.RewardClickCallback rewardClickListener;
    /**
     * Copied from the video config in setAd. Only the value 1 makes showDialog set a reward title
     * on the retain dialog.
     */
    public int rewardMode = 0;
    /**
     * Read by showDialog when building the countdown title. It is volatile so a value written on
     * another thread is seen there.
     */
    private volatile int rewardCountSeconds = 0;
    // 用户已经点击了观看奖励
    private boolean clickRewardWatch = false;


    /**
     * Shared by the retain dialog and the download view dialogs, so every show reaches adCallback.
     * retainShowListener is called only while dialogShowing is set by showDialog, and clearing the
     * flag here limits that to one call per showDialog.
     */
    private DialogInterface.OnShowListener showListener =
            new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if (adCallback != null) {
                        adCallback.onDialogShow();
                    }
                    if (retainShowListener != null && dialogShowing) {
                        retainShowListener.onShow(dialog);
                        dialogShowing = false;
                    }
                }
            };

    /**
     * Shared dismiss listener. It forwards each dismiss of the retain dialog or a download dialog
     * to adCallback.
     */
    private DialogInterface.OnDismissListener dismissListener =
            new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (adCallback != null) {
                        adCallback.onDialogDismiss();
                    }
                }
            };

    /**
     * Read by initCloseView and initActionView to pick margins, so setLandscape must be called
     * before them.
     */
    private boolean landscape;


    /**
     * Chains to the three-argument constructor, so init runs for every construction path.
     */
    public VideoControlView(Context context) {
        this(context, null);
    }

    public VideoControlView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoControlView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Creates the tip view up front so showTip and hideTip always have a target. It also stores
     * the context that setAd checks before building a dialog.
     */
    private void init(Context context) {
        tipView = new com.vivo.mobilead.unified.base.view.TipView(context);
        new com.vivo.ad.ui.common.AvatarView(context);
        this.context = context;
    }

    /**
     * 绑定广告数据
     */
    public void bindAd(AdItem adItem, com.vivo.mobilead.unified.base.callback.VideoAdCallback adCallback) {
        // Uses no md5, shows the mute button and uses full (non-simple) mode.
        setAd(adItem, null, adCallback, false, false);
    }

    /**
     * 绑定广告数据
     *
     * @param hideMute 隐藏静音按钮
     */

    public void setAd(final AdItem adItem, final String md5, com.vivo.mobilead.unified.base.callback.VideoAdCallback adCallback, boolean hideMute, boolean simpleMode) {
        // Every argument is stored before the null check on adItem. A null item still replaces the
        // callback and the mode flags.
        this.adItem = adItem;
        this.hideMute = hideMute;
        this.simpleMode = simpleMode;
        this.adCallback = adCallback;

        if (adItem != null) {
            if (adItem.getStateInfo() != null) {
                // Marks the ad state as 1 whenever state info exists.
                adItem.getStateInfo().setState(1);
            }
            if (adItem.getVideoConfig() != null && context != null) {
                rewardMode = adItem.getVideoConfig().getRewardMode();
                // The DSP dialog is used only when the dialog type is 1 and the default flag is
                // not 1. For example, type 1 with flag 0 gives the DSP dialog, type 1 with flag 1
                // gives the default dialog, and type 2 gives the default dialog.
                if (adItem.getVideoConfig().getDialogType() != 1 || adItem.getVideoConfig().getDefaultDialogFlag() == 1) {
                    dialogView =
                            new com.vivo.mobilead.unified.base.view.DefaultRetainDialog(context);
                } else {
                    dialogView = new com.vivo.mobilead.unified.base.view.DspRetainDialog(context, rewardMode);
                }
            }
            // With no video config, dialogView keeps whatever an earlier setAd call left, and that
            // may be null.
            if (dialogView != null) {
                dialogView.setScene(simpleMode ? 2 : 1);
                dialogView.bindAd(adItem);
            }
            InteractiveComponentInfo htmlSnippet = adItem.getInteractiveComponentInfo();
            if (htmlSnippet != null) {
                hasWebDownload =
                        htmlSnippet.getStatus() == 1 && !TextUtils.isEmpty(htmlSnippet.getContent());
                if (hasWebDownload) {
                    // lightComponentsListener is read at this point, so setLightComponentsListener
                    // must be called before setAd for the web view to get it.
                    webView = AdViewUtil.createLightComponentWebView(
                            context,
                            adItem,
                            htmlSnippet.getContent(),
                            md5,
                            lightComponentsListener
                    );
                    webView.setDownloadListener(new DownloadListener() {
                        @Override
                        public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
                            // Reports the download with flag 1 when the web view has no recorded
                            // click, and with 0 when it has.
                            DownloadReporter.reportDownload(adItem, md5, !webView.isClick() ? 1 : 0);
                        }
                    });
                    webView.setWebCallBack(lightComponentsListener);
                }
            }
        }
    }

    /**
     * 隐藏操作区域
     */
    public void hideViews() {
        // 关闭按钮view隐藏
        if (controlBar != null) {
            // hidden is set only inside this check, so with no bar the later bar methods stay
            // active.
            hidden = true;
            controlBar.setVisibility(GONE);
        }
        // 静音按钮view隐藏
        if (muteView != null) {
            muteView.setVisibility(GONE);
        }
        if (actionLayout != null) {
            actionLayout.setVisibility(GONE);
        }
    }

    /**
     * 关闭dialog
     */
    public void dismissDialog() {
        // Any exception thrown by dismiss, such as one for a dialog that is no longer attached, is
        // swallowed.
        try {
            if (dialogView != null) {
                dialogView.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 显示app信息
     */
    public void showAdInfo(String r) {
        // Requires adItem with app info, and an action layout built by initActionView, because the
        // panel is placed below it further down.
        final AdAppInfo appInfo = adItem.getAppInfo();

        infoLayout = new AdInfoLayout(getContext());

        infoLayout.setClickable(false);
        LinearLayout.LayoutParams params;
        infoLayout.setId(com.vivo.mobilead.util.ViewIdUtil.generateId());
        infoLayout.setOrientation(LinearLayout.VERTICAL);

        TextView tvSize = new TextView(getContext());
        TextView tvName = new TextView(getContext());

        tvSize.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        tvSize.setEllipsize(TextUtils.TruncateAt.END);
        tvSize.setSingleLine();
        // Joins the app name, version and size. The size is in kilobytes by integer division, so
        // 5,242,880 bytes shows as 5120.
        tvSize.setText(appInfo.getAppName()
                + StringDecoder2.decryptString(new byte[]{}, 90)
                + appInfo.getVersionName()
                + StringDecoder2.decryptString(new byte[]{}, 252)
                + appInfo.getSize() / 1024L + StringDecoder2.decryptString(new byte[]{}, 23));
        tvSize.setTextColor(Color.parseColor(StringDecoder2.decryptString(new byte[]{}, 1)));
        tvSize.setShadowLayer(DensityUtils.dp2px(getContext(), 1), 0, DensityUtils.dp2px(getContext(), 1), Color.parseColor(StringDecoder2.decryptString(new byte[]{}, 232)));
        params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        infoLayout.addView(tvSize, params);

        tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        tvName.setEllipsize(TextUtils.TruncateAt.END);
        tvName.setSingleLine();
        tvName.setTextColor(Color.parseColor(StringDecoder.decryptString(new byte[]{}, 124)));
        tvName.setShadowLayer(DensityUtils.dp2px(getContext(), 1), 0, DensityUtils.dp2px(getContext(), 1), Color.parseColor(StringDecoder.decryptString(new byte[]{}, 81)));
        tvName.setText(appInfo.getDescription());
        params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        infoLayout.addView(tvName, params);

        //大按钮
        AdProgressButton button = new AdProgressButton(getContext());

        RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A negative left margin pulls the button 7dp to the left of its container's edge.
        btnParams.leftMargin = DensityUtils.dp2px(getContext(), -7);
        btnParams.topMargin = DensityUtils.dp2px(getContext(), 5);
        //按钮设置
        button.setTextColor(Color.parseColor(StringDecoder.decryptString(new byte[]{}, 112)));
        button.setTextShadow(DensityUtils.dp2px(getContext(), 1), 0, DensityUtils.dp2px(getContext(), 1), Color.parseColor(StringDecoder2.decryptString(new byte[]{}, 191)));

        RelativeLayout btnLayout = new RelativeLayout(getContext());
        btnLayout.addView(button, btnParams);


        RelativeLayout.LayoutParams btnLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        btnLayoutParams.addRule(RelativeLayout.BELOW, infoLayout.getId());
        btnLayout.setLayoutParams(btnLayoutParams);
        infoLayout.addView(btnLayout);

        //设置信息面板位置  -----  infoLayout
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        );
        // Places the info panel below the action area, 25dp from the left and 7dp down.
        p.addRule(RelativeLayout.BELOW, actionLayout.getId());
        p.leftMargin = DensityUtils.dp2px(getContext(), 25);
        p.topMargin = DensityUtils.dp2px(getContext(), 7);

        // The button is bound with the same r value that was given to this method, and it shares
        // dialogListener so its dialogs report show and dismiss.
        button.bindAd(adItem, r);
        button.setDialogListener(dialogListener);
        addView(infoLayout, p);

        // Ad style 44 gets no tag in the info panel.
        if (adItem != null && adItem.getAdStyle() != 44) {
            adTag = AdTagUtil.addAdTag(getContext(), infoLayout, adItem, adTag, adCallback);
        }
    }

    /**
     * 显示提示
     */
    public void showTip(String r) {
        if (tipView != null) {
            tipView.show(r);
        }
    }

    /**
     * 隐藏提示
     */
    public void hideTip() {
        if (tipView != null) {
            tipView.hide();
        }
    }

    /**
     * Returns a status code for the app icon: 3 for open or launch ads, 3 for an installed primary
     * package with auto-open mode 1, 2 for an installed primary package otherwise, and 2 or 4 for
     * an alternate package that is or isn't installed. 1 covers the other cases. For example, a
     * primary package that is not installed gives 1, and an alternate package that is missing
     * gives 4.
     */
    public int getIconStatus() {
        if (adItem.isOpenType() || adItem.isLaunchType()) {
            return 3;
        } else {
            AdAppInfo appInfo = adItem.getAppInfo();
            if (appInfo != null) {
                if (adItem.usesAlternatePackage()) {
                    if (PackageUtil.isInstalled(getContext(),
                            appInfo.getAlternatePackageName())) {
                        return 2;
                    } else {
                        return 4;
                    }
                } else {
                    if (PackageUtil.isInstalled(getContext(), appInfo.getPackageName())) {
                        AutoOpenInfo autoOpen = adItem.getAutoOpenInfo();
                        // A missing auto-open info counts as a mode other than 1.
                        if (autoOpen == null || 1 != autoOpen.getMode()) {
                            return 2;
                        } else {
                            return 3;
                        }
                    }
                }
            }
            // Reached when there is no app info, or when the primary package is not installed.
            return 1;
        }
    }

    /**
     * 更新倒计时或自动关闭
     */
    public void updateControlBar(int currPosition, int vailPosition) {
        // The bar starts GONE in initCloseView, so the first update here is what makes it visible.
        if (controlBar != null && !hidden) {
            if (simpleMode) {
                controlBar.updateSimpleCountdown(currPosition, vailPosition);
            } else {
                controlBar.updateCountdown(currPosition, vailPosition);
            }
            if (controlBar.getVisibility() != VISIBLE) {
                controlBar.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 更新倒计时或自动关闭
     */
    public void updateControlBar(int currPosition, int vailPosition, String pt) {
        if (controlBar != null && !hidden) {
            if (simpleMode) {
                controlBar.updateSimpleCountdown(currPosition, vailPosition);
            } else {
                // In full mode this overload hands the extra text pt to the bar along with the
                // positions. In simple mode pt is ignored.
                controlBar.updateCountdownText(currPosition, vailPosition, pt);
            }
            if (controlBar.getVisibility() != VISIBLE) {
                controlBar.setVisibility(VISIBLE);
            }
        }
    }

    public void setControlBarTexts(String first, String second, String third) {
        if (controlBar == null) {
            return;
        }
        // No-op until initCloseView has created the bar.
        controlBar.setTexts(first, second, third);
    }

    /**
     * 更新关闭按钮文案
     */
    public void updateCloseText(String pt) {
        if (controlBar != null && !hidden) {
            // Unlike the update methods, this does not make the bar visible.
            controlBar.setCloseText(pt);
        }
    }

    /**
     * 刷新倒计时或自动关闭按钮
     */
    public void refreshControlBar() {
        if (controlBar != null && !hidden) {
            if (simpleMode) {
                // In simple mode, refreshing means showing the bar again rather than calling
                // refresh on it.
                showControlBar();
            } else {
                controlBar.refresh();
                if (controlBar.getVisibility() != VISIBLE) {
                    controlBar.setVisibility(VISIBLE);
                }
            }
        }
    }

    /**
     * 显示倒计时或自动关闭按钮
     */
    public void showControlBar() {
        if (controlBar != null && !hidden) {
            controlBar.show();
            if (controlBar.getVisibility() != VISIBLE) {
                controlBar.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * UI静音状态更新
     */
    public void setMuteUi(boolean mute) {
        // The flag is stored even when the mute view does not exist yet.
        this.muted = mute;
        if (muteView != null) {
            muteView.setImageBitmap(com.vivo.mobilead.util.BitmapUtils.getBitmap(
                    getContext(),
                    mute
                            ? StringDecoder.decryptString(new byte[]{}, 157)
                            : StringDecoder.decryptString(new byte[]{}, 240)
            ));
        }
    }

    /**
     * 恢复倒计时或自动关闭按钮
     */
    public void restoreControlBar() {
        if (controlBar != null && !hidden) {
            controlBar.restore();
            if (controlBar.getVisibility() != VISIBLE) {
                controlBar.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 刷新下载区域ui
     */
    public void refreshDownloadView() {
        // actionLayout and downloadView are created together in initActionView, so a non-null
        // actionLayout stands for a built download view.
        if (actionLayout != null) {
            downloadView.refresh();
        }
    }

    public void showDefaultTip() {
        showTip(StringDecoder.decryptString(new byte[]{}, 250));
    }


    /**
     * 初始化图片静音按钮
     */
    public void initMuteView(Context context, int offHeight) {
        // With hideMute set from setAd, no mute view is ever created, and setMute, setMuteUi and
        // setMuteClickable then do nothing.
        if (hideMute) {
            return;
        }
        muteView = new MuteImageView(context);
        muteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a callback the click changes nothing, not even the icon.
                if (adCallback != null) {
                    muted = !muted;
                    muteView.setImageBitmap(com.vivo.mobilead.util.BitmapUtils.getBitmap(
                            getContext(),
                            muted
                                    ? StringDecoder2.decryptString(new byte[]{}, 127)
                                    : StringDecoder.decryptString(new byte[]{}, 93)
                    ));
                    adCallback.onMuteClick();
                }
            }
        });
        muteView.setId(com.vivo.mobilead.util.ViewIdUtil.generateId());
        //静音按钮
        int margin = DensityUtils.dip2px(getContext(), 15F);
        int size = DensityUtils.dip2px(getContext(), 27F);
        RelativeLayout.LayoutParams muteParams = new RelativeLayout.LayoutParams(size, size);
        muteParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        muteParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // offHeight lifts the button above bottom content. At density 2 with offHeight 100px, the
        // bottom margin is 100 + 30 = 130px.
        muteParams.bottomMargin = offHeight + margin;
        muteParams.leftMargin = margin;
        addView(muteView, muteParams);

    }

    /**
     * Replaces any earlier bar reference. The old bar view is not removed from this layout here.
     */
    public void initCloseView(Context context) {
        controlBar = new RewardCloseView(context);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        closeParams.rightMargin = DensityUtils.dip2px(context, 15);
        // Top margin is 16.5dp in landscape. In portrait it is 16dp on a non-wide screen with
        // material type 4, and 24dp in every other case.
        if (landscape) {
            closeParams.topMargin = DensityUtils.dip2px(context, 16.5f);
        } else {
            if (!SystemInfo.isWideScreen(getContext())) {
                if (adItem != null && adItem.getMaterialType() == 4) {
                    closeParams.topMargin = DensityUtils.dip2px(context, 16);
                } else {
                    closeParams.topMargin = DensityUtils.dip2px(context, 24);
                }
            } else {
                closeParams.topMargin = DensityUtils.dip2px(context, 24);
            }
        }

        Drawable gradientDrawable = GradientDrawableFactory.create(
                context,
                20F,
                StringDecoder.decryptString(new byte[]{}, 88),
                StringDecoder.decryptString(new byte[]{}, 48),
                0.33f
        );

        // Must run after controlBar is assigned, because setRewardCloseBg does nothing while the
        // bar is null.
        setRewardCloseBg(gradientDrawable);
        controlBar.setPadding(DensityUtils.dip2px(context, 13),
                DensityUtils.dip2px(context, 4),
                DensityUtils.dip2px(context, 13),
                DensityUtils.dip2px(context, 4));
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(controlBar, closeParams);
        controlBar.setCloseListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adCallback != null) {
                    // Closing is left entirely to the callback. The view does not hide or remove
                    // itself.
                    adCallback.onCloseClick();
                }
            }
        });
        // Kept hidden until an update, show, refresh or restore call makes it visible.
        controlBar.setVisibility(GONE);
    }

    /**
     * r is passed to the download view builder. Calling this again removes the previous action
     * layout before building a new one.
     */
    public void initActionView(String r) {

        if (actionLayout != null) {
            this.removeView(actionLayout);
        }

        actionLayout = new LinearLayout(getContext());
        actionLayout.setGravity(Gravity.CENTER);
        actionLayout.setOrientation(LinearLayout.HORIZONTAL);
        actionLayout.setBackgroundColor(Color.TRANSPARENT);
        actionLayout.setId(View.generateViewId());

        com.vivo.ad.list.DownloadView.Builder builder = new com.vivo.ad.list.DownloadView.Builder(getContext(), adItem, r);
        // The shared listeners make dialogs opened from the download view report show and dismiss
        // to adCallback.
        builder.setOnShowListener(showListener);
        builder.setOnDismissListener(dismissListener);
        builder.setDialogListener(dialogListener);
        downloadView = builder.build();
        actionLayout.addView(downloadView,
                new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
                ));


        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        );
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        if (landscape) {
            params.leftMargin = DensityUtils.dip2px(getContext(), 15);
            params.topMargin = DensityUtils.dip2px(getContext(), 20);
            // In landscape the ad tag goes on this view and uses rewardClickListener, so
            // setRewardClickExpandListener should be called first.
            adTag = AdTagUtil.addAdTag(getContext(), this, adItem, adTag, rewardClickListener);
        } else {
            // Portrait uses a 23dp left margin, and a 20dp top margin only on a non-wide screen
            // with material type 4, otherwise 27dp.
            params.leftMargin = DensityUtils.dip2px(getContext(), 23);
            if (!SystemInfo.isWideScreen(getContext())) {
                if (adItem != null && adItem.getMaterialType() == 4) {
                    params.topMargin = DensityUtils.dip2px(getContext(), 20);
                } else {
                    params.topMargin = DensityUtils.dip2px(getContext(), 27);
                }
            } else {
                params.topMargin = DensityUtils.dip2px(getContext(), 27);
            }
        }
        addView(actionLayout, params);
    }

    /**
     * Returns null when setAd built no web component or after releaseWebView.
     */
    public CommonWebView getLightInteractiveComponents() {
        return webView;
    }

    /**
     * Detaches the web view from any parent before destroying it, then drops the reference so
     * later calls do nothing.
     */
    public void releaseWebView() {
        if (webView != null) {
            ViewParent parent = webView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

    }

    public void setInteractiveRetainClickListener(com.vivo.mobilead.unified.base.callback.RetainClickListener retainClickListener) {
        this.retainClickListener = retainClickListener;
    }

    public void setRetainReportShowListener(DialogInterface.OnShowListener reportShowListener) {
        this.retainShowListener = reportShowListener;

    }

    /**
     * Used by the download view and by the app-info button, forwarding their dialog show and
     * dismiss to adCallback.
     */
    private DialogListener dialogListener =
            new DialogListener() {
                @Override
                public void onShow() {
                    if (adCallback != null) {
                        adCallback.onDialogShow();
                    }
                }

                @Override
                public void dismiss() {
                    if (adCallback != null) {
                        adCallback.onDialogDismiss();
                    }
                }
            };

    /**
     * Requires dialogView from setAd. The click callback and listeners are set again on every
     * call, so the latest adCallback and retain listener are used.
     */
    public void showDialog() {
        dialogView.setCallback(
                new com.vivo.mobilead.unified.base.view.dialog.callback.DialogClickCallback() {
                    @Override
                    public void onDialogClick(int clickCode, com.vivo.mobilead.unified.base.view.dialog.info.ClickPositionInfo adPositionInfo, com.vivo.mobilead.model.params.AdParams adParams) {
                        // 501 and 502 go straight to the app and landing-page callbacks. 503, 504
                        // and 505 go to retainClickListener for ad style 44, and to the callback
                        // otherwise.
                        switch (clickCode) {
                            case 501:
                                if (adCallback != null) {
                                    adCallback.onAppClick();
                                }
                                break;
                            case 502:
                                if (adCallback != null) {
                                    adCallback.onLandingPageClick();
                                }
                                break;
                            case 503:
                                if (adItem != null) {
                                    if (adItem != null && adItem.getAdStyle() == 44) {
                                        if (retainClickListener != null) {
                                            if (adPositionInfo != null) {
                                                // Copies the touch coordinates, click area, trigger,
                                                // scene and view size from the dialog into an
                                                // AdConfig for the listener.
                                                AdConfig adConfig = new AdConfig()
                                                        .setDownX(adPositionInfo.getDownX())
                                                        .setDownY(adPositionInfo.getDownY())
                                                        .setUpX(adPositionInfo.getUpX())
                                                        .setUpY(adPositionInfo.getUpY())
                                                        .setAdParams(adParams)
                                                        .setClickArea(adPositionInfo.getClickArea())
                                                        .setTriggerType(adPositionInfo.getTriggerType())
                                                        .setClickScene(adPositionInfo.getClickScene())
                                                        .setViewWidth(adPositionInfo.getViewWidth())
                                                        .setViewHeight(adPositionInfo.getViewHeight());
                                                retainClickListener.onRetainClick(adConfig, clickCode);

                                            }
                                        }
                                    } else if (adCallback != null && adCallback instanceof com.vivo.mobilead.unified.base.callback.RewardClickCallback) {
                                        com.vivo.mobilead.unified.base.callback.RewardClickCallback callback =
                                                (com.vivo.mobilead.unified.base.callback.RewardClickCallback) adCallback;
                                        if (adPositionInfo != null) {
                                            AdConfig adConfig = new AdConfig()
                                                    .setDownX(adPositionInfo.getDownX())
                                                    .setDownY(adPositionInfo.getDownY())
                                                    .setUpX(adPositionInfo.getUpX())
                                                    .setUpY(adPositionInfo.getUpY())
                                                    .setAdParams(adParams)
                                                    .setClickArea(adPositionInfo.getClickArea())
                                                    .setTriggerType(adPositionInfo.getTriggerType())
                                                    .setClickScene(adPositionInfo.getClickScene())
                                                    .setViewWidth(adPositionInfo.getViewWidth())
                                                    .setViewHeight(adPositionInfo.getViewHeight());
                                            callback.onActiveClick(adConfig, clickCode);
                                        }
                                    }
                                }
                                break;
                            case 504:
                                if (adItem != null) {
                                    if (adItem != null && adItem.getAdStyle() == 44) {
                                        if (retainClickListener != null) {
                                            AdConfig adConfig = new AdConfig()
                                                    .setDownX(adPositionInfo.getDownX())
                                                    .setDownY(adPositionInfo.getDownY())
                                                    .setUpX(adPositionInfo.getUpX())
                                                    .setUpY(adPositionInfo.getUpY())
                                                    .setAdParams(adParams)
                                                    .setClickArea(adPositionInfo.getClickArea())
                                                    .setTriggerType(adPositionInfo.getTriggerType())
                                                    .setClickScene(adPositionInfo.getClickScene())
                                                    .setViewWidth(adPositionInfo.getViewWidth())
                                                    .setViewHeight(adPositionInfo.getViewHeight());
                                            retainClickListener.onRetainClick(adConfig, clickCode);
                                        }

                                    } else if (adCallback != null) {
                                        adCallback.onAppClick();
                                    }
                                }
                                break;
                            case 505:
                                // Code 505 needs position info for both routes. Without it,
                                // nothing is reported.
                                if (adItem != null && adPositionInfo != null) {
                                    AdConfig adConfig = new AdConfig()
                                            .setDownX(adPositionInfo.getDownX())
                                            .setDownY(adPositionInfo.getDownY())
                                            .setUpX(adPositionInfo.getUpX())
                                            .setUpY(adPositionInfo.getUpY())
                                            .setAdParams(adParams)
                                            .setClickArea(adPositionInfo.getClickArea())
                                            .setTriggerType(adPositionInfo.getTriggerType())
                                            .setClickScene(adPositionInfo.getClickScene())
                                            .setViewWidth(adPositionInfo.getViewWidth())
                                            .setViewHeight(adPositionInfo.getViewHeight());
                                    if (adItem != null && adItem.getAdStyle() == 44) {
                                        if (retainClickListener != null) {
                                            retainClickListener.onRetainClick(adConfig, clickCode);
                                        }
                                    } else if (adCallback != null && adCallback instanceof com.vivo.mobilead.unified.base.callback.RewardClickCallback) {
                                        com.vivo.mobilead.unified.base.callback.RewardClickCallback callback =
                                                (com.vivo.mobilead.unified.base.callback.RewardClickCallback) adCallback;
                                        callback.onRewardServerClick(adConfig, clickCode);
                                    }
                                }
                                break;
                        }
                    }
                });
        dialogView.setDismissCallback(dismissListener);
        dialogView.setShowCallback(showListener);
        // In reward mode 1, an unclaimed reward with seconds left gets the countdown title with
        // the seconds filled in, for example 5. An unclaimed reward with 0 seconds gets the plain
        // title, and a claimed reward gets the plain title and is marked claimed. Other modes keep
        // the dialog's own title.
        if (rewardMode == 1) {
            if (!clickRewardWatch) {
                if (rewardCountSeconds > 0) {
                    String v = String.format(RewardTextUtil.getCountdownTitle(adItem), rewardCountSeconds);
                    dialogView.setTitle(v);
                } else {
                    dialogView.setTitle(RewardTextUtil.getTitle(adItem));
                }
            } else {
                dialogView.setTitle(RewardTextUtil.getTitle(adItem));
                dialogView.markRewardClaimed();
            }
        }
        dialogView.show();
        // Set after show so that showListener forwards this show once to retainShowListener.
        dialogShowing = true;
    }

    public void setRewardCountSecond(int countSecond) {
        // Used only by the next showDialog when it builds the countdown title.
        rewardCountSeconds = countSecond;
    }


    /**
     * Applies the same 27dp size and 15dp margins as initMuteView, with a new offHeight, to an
     * existing mute view.
     */
    public void setMute(int offHeight) {
        if (muteView == null) {
            return;
        }
        int margin = DensityUtils.dip2px(getContext(), 15F);
        int size = DensityUtils.dip2px(getContext(), 27F);
        RelativeLayout.LayoutParams muteParams = new RelativeLayout.LayoutParams(size, size);
        muteParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        muteParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        muteParams.bottomMargin = offHeight + margin;
        muteParams.leftMargin = margin;
        muteView.setLayoutParams(muteParams);
    }

    public void setCloseTextColor(String color) {
        if (controlBar == null) {
            return;
        }
        // No-op until initCloseView has created the bar.
        controlBar.setTextColor(color);

    }

    public void setRewardClickExpandListener(com.vivo.mobilead.unified.base.callback.RewardClickCallback rewardClickListener) {
        this.rewardClickListener = rewardClickListener;
    }

    /**
     * @param isLandscape true 横屏
     */
    public void setLandscape(boolean isLandscape) {
        this.landscape = isLandscape;
    }

    /**
     * Controls the mute button's clickability and the bar's close action together.
     * setCloseClickable controls only the bar.
     */
    public void setUiClickable(boolean clickable) {
        if (muteView != null) {
            muteView.setClickable(clickable);
        }
        if (controlBar != null) {
            controlBar.setCloseEnable(clickable);
        }
    }

    public void setMuteClickable(boolean clickable) {
        if (muteView != null) {
            muteView.setClickable(clickable);
        }
    }

    public boolean isControlBarShowing() {
        if (controlBar != null) {
            return controlBar.isShowing();
        }
        return false;
    }

    /**
     * Removing and re-adding the view places it after later children, so it draws on top. addView
     * without params reuses the view's existing layout params, so it keeps its position.
     */
    public void bringViewsToFront() {
        if (muteView != null) {
            ViewParent viewParent = muteView.getParent();
            if (viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(muteView);
            }
            addView(muteView);
        }

        if (controlBar != null) {
            ViewParent viewParent = controlBar.getParent();
            if (viewParent instanceof ViewGroup) {
                ((ViewGroup) viewParent).removeView(controlBar);
            }
            addView(controlBar);
        }
    }
    /**
     * Only the DSP dialog variant takes this key. With the default dialog the call has no effect.
     */
    public void setDSPLongKey(long reserved) {
        if (dialogView instanceof com.vivo.mobilead.unified.base.view.DspRetainDialog) {
            ((com.vivo.mobilead.unified.base.view.DspRetainDialog) dialogView).setDspLongKey(reserved);
        }
    }

    public void setConfigVerify(boolean configVerify) {
    }

    public void setClickRewardWatch(boolean clickRewardWatch) {
        // Read by showDialog to choose between the countdown title and the claimed state.
        this.clickRewardWatch = clickRewardWatch;
    }

    public void setLightComponentsListener(LightComponentsListener lightComponentsListener) {
        // Must be set before setAd, which passes it to the web view it creates.
        this.lightComponentsListener = lightComponentsListener;
    }

    public void setRewardCloseBg(Drawable drawable) {
        // No-op until initCloseView has created the bar. initCloseView calls this itself with a
        // gradient.
        if (controlBar != null) {
            controlBar.setBackground(drawable);
        }
    }

    public void setCloseClickable(boolean align) {
        if (controlBar != null) {
            controlBar.setCloseEnable(align);
        }

    }

}
