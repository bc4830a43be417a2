/*
 * Builds and sizes a popup-style native ad view. initViews first calls chooseLayout to pick a
 * layout and style number from the ad parameters. It then inflates that layout, fills the title,
 * description, button and optional app-info row, and records view ids on an AdViewHolder.Builder,
 * with the close control hidden. isAdLoaded reads size and margin parameters, clamps them to the
 * screen, applies per-style sizing, sets this view's FrameLayout params and writes the final
 * values back into the ad parameters. showAd reveals the close control, at once or after a delay,
 * and destroy recycles the bitmap held in iconBitmap.
 */
package sdk.core.ad.view.popup;

import ad.manager.core.AdHost;
import ad.manager.core.AdManager;
import ad.view.AdActionType;
import ad.view.AdViewHolder;
import ad.view.NativeAdData;
import ad.view.listener.NativeAdView;
import app.selection.WeightedPicker;
import app.analytics.SdkLauncher;
import app.image.cache.ImageLoader;
import app.ad.lib.common.display.DensityUtil2;
import app.ui.toast.ViewRemover;
import app.assets.secure.IntPair;
import app.assets.secure.Logger;
import sdk.codec.strings.text.decode.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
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

import com.bumptech.glide.Glide;
import com.pelvora.RatioFrameLayout;
import com.sztz.agh.xxy.wqe.DeviceUtil;
import com.xd.fsnft.vivo.R;

public class NativePopupAdView extends NativeAdView {

    // 图像相关
    public Bitmap iconBitmap;

    // 尺寸与布局
    public int screenWidth;
    /**
     * Display size in pixels, captured in initViews; isAdLoaded clamps adWidth and the margins
     * against the height, centres against the width, and style 1 copies both into adWidth and
     * adHeight.
     */
    public int screenHeight;
    /**
     * Layout resource picked by chooseLayout; it must be set before initViews inflates rootView.
     */
    public int layoutId;
    /**
     * Style number, always 0 to 6 once chooseLayout has run, because any other value from the ad
     * parameters is replaced with 0.
     */
    public int styleType;
    /**
     * Popup size in pixels as resolved by isAdLoaded; adHeight starts equal to adWidth, so the
     * popup is square unless style 1 or 3 changes it.
     */
    public int adWidth;
    public int adHeight;
    /**
     * Offsets of the popup inside its FrameLayout parent, read from the ad parameters, then
     * recentred by the clamp or zeroed by style 1.
     */
    public int topMargin;
    public int leftMargin;
    /**
     * Set to false only when isAdLoaded rejects a top margin below the screen; this class never
     * sets it to true.
     */
    public boolean adHeightOk;

    // UI组件
    public ViewGroup rootView;
    /**
     * Made invisible in initViews and made visible by showAd; a click on it calls destroy.
     */
    public ImageView closeView;
    public TextView descText;
    /**
     * Optional in the layout; when present it is added to childViews, passed to bindDownloadButton
     * and resized by isAdLoaded.
     */
    public TextView actionButton;
    public ImageView iconView;
    public TextView titleText;
    /**
     * Registered through setDescId and passed to addSourceAndLogo after the media or logo has been
     * placed.
     */
    public LinearLayout actionRow;
    /**
     * Receives the background image, the overlay image and then the media or logo view, in that
     * order; initViews calls setMode on it with no null check, so every chosen layout must contain
     * it.
     */
    public RatioFrameLayout mediaContainer;

    // 广告信息
    public TextView adAppNameText;
    /**
     * These fields are found and filled by bindAdInfo only when the ad has a non-empty name;
     * otherwise they stay null.
     */
    public TextView adCompanyText;
    public TextView adVersionText;
    public TextView permissionText;
    public TextView privacyText;
    public TextView introduceText;


    /**
     * Only forwards to NativeAdView; the child views are created in initViews, not here.
     */
    public NativePopupAdView(@NonNull Context context, @NonNull NativeAdData adData) {
        super(context, adData);
    }


    /**
     * Returns a fixed string from StringDecoder as this view's ad type.
     */
    @Override
    public String getAdType() {
        return StringDecoder.decryptString(new byte[]{}, 22);
    }

    /**
     * Places a supplied media view over the media container. fillMediaContainer runs first and
     * adds the big bitmap, or a URL-loaded image, plus the overlay. Because the media view is
     * added after them, it draws on top; the source and logo then go into actionRow.
     */
    @Override
    public void bindMediaView(View mediaView) {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, and gravity 17 is Gravity.CENTER, so the
        // media view spans the width at its own height and is centred vertically.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        layoutParams.gravity = 17;

        fillMediaContainer(this.mediaContainer, adHolder.getBigBitmap());

        this.mediaContainer.addView(mediaView, layoutParams);

        addSourceAndLogo(this.actionRow);

    }


    /**
     * The order matters. chooseLayout must run before inflation because it sets layoutId, and the
     * screen size read next is what isAdLoaded later clamps against.
     */
    @Override
    public void initViews() {
        // 初始化布局参数
        chooseLayout();

        // Reads the current display metrics in pixels; the cast assumes the service name from
        // StringDecoder2 resolves to the window service.
        WindowManager windowManager = (WindowManager) getContext().getSystemService(StringDecoder2.decryptString(new byte[]{}, 52));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;

        // 创建布局
        this.rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(this.layoutId, null);

        // 获取UI组件引用
        this.closeView = rootView.findViewById(R.id.close_view);
        // Views are looked up in the inflated layout. The icon, title, description and button are
        // checked for null below before they are bound, so a layout may omit them.
        this.mediaContainer = rootView.findViewById(R.id.abk);
        this.descText = rootView.findViewById(R.id.ydc);
        this.actionButton = rootView.findViewById(R.id.vbx);
        this.iconView = rootView.findViewById(R.id.hd3);
        this.titleText = rootView.findViewById(R.id.title_text);
        this.actionRow = rootView.findViewById(R.id.cfj);
        // Not bound to any data; it is only added to childViews below, together with the media
        // container.
        View viewById = rootView.findViewById(R.id.xi4);

        // bindAdInfo needs rootView to be inflated; it catches its own failures, so the rest of
        // initViews runs even if the app-info row is missing.
        bindAdInfo();
        // The builder pairs view ids with roles; keeping it in this.builder lets the steps below
        // add the icon, title, description and button ids only for views that exist in the chosen
        // layout.
        AdViewHolder.Builder adViewHolder = new AdViewHolder.Builder(rootView);
        adViewHolder.setBodyId(R.id.abk);
        adViewHolder.setDescId(R.id.cfj);
        this.builder = adViewHolder;
        if (this.iconView != null) {
            adViewHolder.setIconId(this.iconView.getId());
        }
        this.mediaContainer.setMode(1);


        // childViews collects views handed to the base class: here the extra view and the media
        // container, with the action button appended later when present.
        this.childViews.add(viewById);
        this.childViews.add(this.mediaContainer);
        // 加载图标
        if (this.iconView != null && !TextUtils.isEmpty(adHolder.getIconUrl())) {
            loadImage(adHolder.getIconUrl(), new ImageLoader.LoadCallback() {
                @Override
                public void onBitmapLoaded(String imageUrl, Bitmap bitmap) {
                    if (adParam == null) {
                        Logger.logWarning(StringDecoder2.decryptString(new byte[]{}, 147), StringDecoder2.decryptString(new byte[]{}, 191));
                        return;
                    }
                    // The loaded icon is kept in logoBitmap, not iconBitmap, so the recycle step
                    // in destroy does not touch it.
                    NativePopupAdView.this.logoBitmap = bitmap;
                    iconView.setImageBitmap(NativePopupAdView.this.logoBitmap);
                }

                @Override
                public void onLoadFailed(String imageUrl, String error) {
                }
            });
        }
        // Title and button text fall back to fixed StringDecoder strings when empty, while the
        // description falls back to an empty string.
        String title = !TextUtils.isEmpty(adHolder.getTitle()) ? adHolder.getTitle() : StringDecoder.decryptString(new byte[]{}, 23);
        String desc = !TextUtils.isEmpty(adHolder.getDesc()) ? adHolder.getDesc() : "";
        String buttonText = !TextUtils.isEmpty(adHolder.getButtonText()) ? adHolder.getButtonText() : StringDecoder.decryptString(new byte[]{}, 150);

        // The title view's id is registered through setMediaId, and only when the layout contains
        // that view.
        if (this.titleText != null) {
            this.titleText.setText(title);
            this.builder.setMediaId(this.titleText.getId());
        }
        // 设置描述文本
        if (!TextUtils.isEmpty(desc) || !TextUtils.isEmpty(title)) {
            String finalDesc = desc;
            if (TextUtils.isEmpty(finalDesc)) {
                finalDesc = title;
            }
            TextView textView = this.descText;
            if (textView != null) {
                textView.setVisibility(View.VISIBLE);
                this.descText.setText(finalDesc);
                this.builder.setTitleId(this.descText.getId());
            }
        }
        // 设置按钮文本
        if (this.actionButton != null) {
            this.childViews.add(this.actionButton);
            this.actionButton.setText(buttonText);
            // Registers the button under its layout id through setAdChoicesId; it was already
            // added to childViews above.
            this.builder.setAdChoicesId(R.id.vbx);

        }
        // 设置关闭按钮可见性
        this.closeView.setVisibility(View.INVISIBLE);

        // 设置事件监听器
        setupClickListeners();

        // 设置根布局
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The root fills this view and is centred; the popup's own size and position come from the
        // layout params set later in isAdLoaded.
        params.gravity = Gravity.CENTER;
        addView(rootView, params);
    }

    /**
     * Shows a logo bitmap centred in the media container. Bitmaps under 150 px in either dimension
     * keep their natural size instead of filling the container. For example, a 120x200 logo is
     * laid out at 120x200, while a 300x300 logo gets MATCH_PARENT and FIT_CENTER scales it into
     * the container.
     */
    @Override
    public void loadLogo(Bitmap bitmap) {
        ImageView view = new ImageView(getContext());
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setImageBitmap(bitmap);
        view.setId(R.id.ln4);
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.gravity = 17;
        if(bitmapWidth < 150 || bitmapHeight < 150) {
            layoutParams.width = bitmapWidth;
            layoutParams.height = bitmapHeight;
        }
        Logger.logDebug(StringDecoder.decryptString(new byte[]{}, 250), StringDecoder.decryptString(new byte[]{}, 61) + this.styleType + StringDecoder2.decryptString(new byte[]{}, 227) + this.mediaContainer.getRatio());
        // A mutable RGB_565 copy goes into iconBitmap and becomes the background image, while the
        // centred view shows the original bitmap; destroy recycles only the copy.
        iconBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        fillMediaContainer(this.mediaContainer,iconBitmap);
        this.mediaContainer.addView(view, layoutParams);

        // Same order as bindMediaView: background and overlay first, then the foreground view,
        // then the source and logo row.
        addSourceAndLogo(this.actionRow);
    }

    /**
     * Setting any listener makes this container clickable, so taps on its empty areas are handled
     * by it even though the handler does nothing.
     */
    public final void setupClickListeners() {
        // 点击容器自身
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // 关闭按钮点击
        this.closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes through destroy, which also recycles iconBitmap.
                destroy();
            }
        });

        // 按钮点击
        if (this.actionButton != null) {
            // Only a layout that has a button gets one bound through bindDownloadButton.
            bindDownloadButton(this.actionButton);
        }
    }

    /**
     * Positions and sizes the popup from the ad parameters and returns true once the layout params
     * are applied and the results stored. A missing or non-numeric parameter makes
     * Integer.parseInt throw. Any exception, including that one, is caught, reported through
     * reportFailure and logged, and the method returns false.
     */
    @Override
    public boolean isAdLoaded() {
        try {
            // 获取屏幕尺寸
            Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 246), StringDecoder.decryptString(new byte[]{}, 81) + this.adParam.getAdId());
            // First is used as the screen width and second as the height in the percentage
            // placement below, and each also serves as a side of the square popup.
            IntPair deviceSize = DeviceUtil.getScreenSize(AdManager.getInstance().getApplication());
            int overlaySizePx = deviceSize.getFirst();
            int displayHeight = deviceSize.getSecond();
            int configWidth = Integer.parseInt(this.adParam.getParam(StringDecoder.decryptString(new byte[]{}, 191)));
            int configHeight = Integer.parseInt(this.adParam.getParam(StringDecoder.decryptString(new byte[]{}, 10)));
            // When either configured size is zero, this flag follows ViewRemover.isPortrait;
            // otherwise it is false. Later, when adWidth is zero, it selects which screen
            // dimension sizes the square popup.
            boolean showCloseBtnInside = ((configWidth == 0) || (configHeight == 0)) ? ViewRemover.isPortrait(SdkLauncher.getInstance().getContextSafe()) : false;
            // The pair from pickWeighted is read with first as y and second as x; -1 in either
            // slot means unset, which the layout listener below handles.
            Pair<Integer, Integer> mobileLocation = WeightedPicker.pickWeighted(this.adParam.getParam(StringDecoder2.decryptString(new byte[]{}, 13)));
            int y = (Integer) mobileLocation.first;
            int x = (Integer) mobileLocation.second;
            // Pixels per percent of each axis. For example, a 1080 px width gives 10.8, so a
            // position of 50 maps to 540 px.
            float widthRatio = overlaySizePx / 100.0F;
            float heightRatio = displayHeight / 100.0F;
            // 获取广告尺寸
            int width = Integer.parseInt(this.adParam.getParam(StringDecoder.decryptString(new byte[]{}, 191)));
            int height = Integer.parseInt(this.adParam.getParam(StringDecoder2.decryptString(new byte[]{}, 100)));
            this.adWidth = Integer.parseInt(this.adParam.getParam(StringDecoder.decryptString(new byte[]{}, 213)));
            this.leftMargin = Integer.parseInt(this.adParam.getParam(StringDecoder.decryptString(new byte[]{}, 106)));

            // 获取位置参数
            this.topMargin = Integer.parseInt(this.adParam.getParam(StringDecoder2.decryptString(new byte[]{}, 189)));

            // 处理广告尺寸调整
            if (this.topMargin + this.adWidth > this.screenHeight) {
                this.adWidth = this.screenHeight - this.topMargin;
                this.leftMargin = (this.screenWidth - this.adWidth) / 2;
            } else if (this.topMargin > this.screenHeight) {
                this.adParam.reportFailure(StringDecoder2.decryptString(new byte[]{}, 8), StringDecoder2.decryptString(new byte[]{}, 232), "", "");
                this.adHeightOk = false;
                return false;
            }
            // Square by default; only styles 1 and 3 below change adHeight.
            this.adHeight = this.adWidth;
            FrameLayout.LayoutParams frameLayoutParams = null;
            // A zero size leaves the popup as a square of one screen dimension. Its position is
            // then computed after each layout pass by the listener below, not from topMargin and
            // leftMargin.
            if (this.adWidth == 0 || this.adWidth == 0) {
                if (showCloseBtnInside) {
                    frameLayoutParams = new FrameLayout.LayoutParams(overlaySizePx, overlaySizePx);
                } else {
                    frameLayoutParams = new FrameLayout.LayoutParams(displayHeight, displayHeight);
                }
                // Repositions the popup once its size is known. The early return, used when the
                // size has not changed, stops the setLayoutParams call at the end, which triggers
                // a new layout pass, from repeating forever.
                getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    public int newTopMargin;
                    public int newLeftMargin;
                    public int lastHeight = 0;
                    public int lastWidth = 0;

                    @Override
                    public void onGlobalLayout() {
                        if (lastHeight == getHeight() && lastWidth == getWidth()) {
                            return;
                        }
                        int x = mobileLocation.second;
                        int y = mobileLocation.first;
                        lastHeight = getHeight();
                        lastWidth = getWidth();
                        Logger.logInfo(StringDecoder2.decryptString(new byte[]{}, 143), StringDecoder2.decryptString(new byte[]{}, 236) + adParam.getLayoutMode() + this);
                        Logger.logInfo(StringDecoder2.decryptString(new byte[]{}, 104), StringDecoder.decryptString(new byte[]{}, 175) + overlaySizePx);
                        Logger.logInfo(StringDecoder2.decryptString(new byte[]{}, 32), StringDecoder.decryptString(new byte[]{}, 255) + displayHeight);
                        Logger.logInfo(StringDecoder.decryptString(new byte[]{}, 91), StringDecoder.decryptString(new byte[]{}, 135) + y);
                        Logger.logInfo(StringDecoder2.decryptString(new byte[]{}, 162), StringDecoder2.decryptString(new byte[]{}, 66) + x);
                        Logger.logInfo(StringDecoder2.decryptString(new byte[]{}, 112), StringDecoder2.decryptString(new byte[]{}, 199) + lastWidth);
                        Logger.logInfo(StringDecoder2.decryptString(new byte[]{}, 203), StringDecoder2.decryptString(new byte[]{}, 58) + lastHeight);
                        // With both coordinates unset, the layout mode picks an anchor: centred on
                        // one axis and at 20% or 80% on the other, depending on which screen
                        // dimension is larger. For a mode matching neither string, the margins
                        // keep their previous values, which are 0 on the first pass.
                        if (-1 == x && -1 == y) {
                            if (StringDecoder2.decryptString(new byte[]{}, 174).equals(adParam.getLayoutMode())) {
                                x = displayHeight > overlaySizePx ? 50 : 20;
                                y = displayHeight > overlaySizePx ? 20 : 50;
                                // Example: on a 1080x1920 screen with a 600x600 view, x is 50 and
                                // y is 20. That gives topMargin 20*19.2-300 = 84 and leftMargin
                                // 50*10.8-300 = 240.
                                newTopMargin = (int) (y * heightRatio) - (lastHeight / 2);
                                newLeftMargin = (int) (x * widthRatio) - (lastWidth / 2);
                            } else if (StringDecoder2.decryptString(new byte[]{}, 232).equals(adParam.getLayoutMode())) {
                                x = displayHeight > overlaySizePx ? 50 : 80;
                                y = displayHeight > overlaySizePx ? 80 : 50;
                                newTopMargin = (int) (y * heightRatio) - (lastHeight / 2);
                                newLeftMargin = (int) (x * widthRatio) - (lastWidth / 2);
                            }
                        } else {
                            // Here a single unset coordinate defaults to 50. x sets the vertical
                            // position counted from the bottom, as (100-x) percent of the height,
                            // and y sets the horizontal position. Example: x=30 and y=40 on
                            // 1080x1920 with a 600x600 view give top 70*19.2-300 = 1044 and left
                            // 40*10.8-300 = 132.
                            x = x == -1 ? 50 : x;
                            y = y == -1 ? 50 : y;
                            newTopMargin = (int) ((100 - x) * heightRatio) - (lastHeight / 2);
                            newLeftMargin = (int) (y * widthRatio) - (lastWidth / 2);
                        }
                        // The margins apply only when the parent uses FrameLayout params, but
                        // setLayoutParams is called either way to request a new layout.
                        ViewGroup.LayoutParams lay = getLayoutParams();
                        if (lay instanceof FrameLayout.LayoutParams) {
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lay;
                            params.topMargin = newTopMargin;
                            params.leftMargin = newLeftMargin;
                        }
                        setLayoutParams(lay);
                    }
                });
            } else {
                // With a non-zero configured size, the popup is exactly adWidth by adHeight.
                frameLayoutParams = new FrameLayout.LayoutParams(this.adWidth, this.adHeight);
            }
            frameLayoutParams.topMargin = this.topMargin;
            frameLayoutParams.leftMargin = this.leftMargin;
            // Styles 4 to 6 size the button from the ad size. Styles 4 and 6 use 3/7 of adWidth
            // for the width and 4/9 of that for the height; adWidth 700 gives 300 by 133. Style 5
            // keeps the layout's width and uses adHeight/6 for the height.
            if (this.styleType > 3 && this.styleType < 7) {
                // 样式4-6按广告尺寸调整按钮大小与文字
                ViewGroup.LayoutParams buttonParams = this.actionButton.getLayoutParams();
                int buttonWidth = buttonParams.width;
                int buttonHeight = buttonParams.height;
                if (this.styleType == 4) {
                    buttonWidth = this.adWidth * 3 / 7;
                    buttonHeight = buttonWidth * 4 / 9;
                } else if (this.styleType == 5) {
                    buttonHeight = this.adHeight / 6;
                } else if (this.styleType == 6) {
                    try {
                        RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) this.mediaContainer.getLayoutParams();
                        containerParams.topMargin = this.adHeight / 20;
                        this.mediaContainer.setLayoutParams(containerParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    buttonWidth = this.adWidth * 3 / 7;
                    buttonHeight = buttonWidth * 4 / 9;
                }
                // The button height can only shrink: the computed value replaces the layout height
                // only when it is smaller, while the width is always replaced. The text size is
                // 2/5 of the final height, converted to dp; the button caps it at 18, the
                // description uses it uncapped and the title adds 5.
                if (buttonParams.height > buttonHeight) {
                    buttonParams.height = buttonHeight;
                }
                buttonParams.width = buttonWidth;
                float textSize = DensityUtil2.pxToDp(getContext(), buttonParams.height * 2 / 5);
                this.actionButton.setTextSize(textSize > 18.0f ? 18.0f : textSize);
                this.actionButton.setLayoutParams(buttonParams);
                this.descText.setTextSize(textSize);
                TextView titleView = this.rootView.findViewById(R.id.title_text);
                if (titleView != null) {
                    titleView.setTextSize(textSize + 5.0f);
                }
            } else {
                // Style 1 is fullscreen: MATCH_PARENT both ways with no margins. The stored size
                // becomes the screen size, so the values written back match, and the media ratio
                // is fixed at 16:9.
                switch (this.styleType) {
                    case 1:
                        frameLayoutParams.width = -1;
                        frameLayoutParams.height = -1;
                        frameLayoutParams.topMargin = 0;
                        frameLayoutParams.leftMargin = 0;
                        this.adWidth = this.screenWidth;
                        this.adHeight = this.screenHeight;
                        this.topMargin = 0;
                        this.leftMargin = 0;
                        this.mediaContainer.setRatio(1.7777778f);
                        break;
                    // Style 2 keeps the configured size and the layout as inflated.
                    case 2:
                        break;
                    case 3:
                        // Style 3 makes the popup 4:3, so a width of 720 px gives a height of 540.
                        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so text scales in pixels from a
                        // 720 px reference: a 40 px title and a 33 px description at 720 wide.
                        frameLayoutParams.height = (frameLayoutParams.width * 3) / 4;
                        this.adHeight = frameLayoutParams.height;
                        if (this.titleText != null) {
                            this.titleText.setTextSize(0, (this.adWidth * 40) / 720);
                        }
                        if (this.descText != null) {
                            this.descText.setTextSize(0, (this.adWidth * 33) / 720);
                        }
                        if (this.actionButton != null) {
                            ViewGroup.LayoutParams layoutParams2 = this.actionButton.getLayoutParams();
                            layoutParams2.width = this.adWidth / 2;
                            // The button is half the width and 110/598 of the width tall, so 720
                            // px gives 360 by 132. Its text is 40% of that height after conversion
                            // to dp.
                            layoutParams2.height = (this.adWidth * 110) / 598;
                            float textSize = DensityUtil2.pxToDp(getContext(), layoutParams2.height);
                            this.actionButton.setTextSize((textSize * 4.0f) / 10.0f);
                            this.actionButton.setLayoutParams(layoutParams2);
                        }
                        ImageView imageView3 = this.rootView.findViewById(R.id.fjf);
                        Glide.with(getContext()).load(Integer.valueOf(R.drawable.native_msg_gif_border)).into(imageView3);
                        break;
                    // Used by style 0, which chooseLayout also assigns to unknown styles. It
                    // applies the same 720 px reference scaling with a 30 px title and a square
                    // icon of 54/720 of the width, for example 54 px at 720.
                    default:
                        if (this.titleText != null) {
                            this.titleText.setTextSize(0, (this.adWidth * 30) / 720);
                        }
                        if (this.descText != null) {
                            this.descText.setTextSize(0, (this.adWidth * 33) / 720);
                        }
                        if (this.iconView != null) {
                            ViewGroup.LayoutParams layoutParams3 = this.iconView.getLayoutParams();
                            layoutParams3.width = (this.adWidth * 18 * 3) / 720;
                            layoutParams3.height = layoutParams3.width;
                            this.iconView.setLayoutParams(layoutParams3);
                        }
                        if (this.actionButton != null) {
                            ViewGroup.LayoutParams layoutParams4 = this.actionButton.getLayoutParams();
                            layoutParams4.width = this.adWidth / 2;
                            layoutParams4.height = (this.adWidth * 110) / 598;
                            float textSize2 = DensityUtil2.pxToDp(getContext(), layoutParams4.height);
                            this.actionButton.setTextSize((textSize2 * 4.0f) / 10.0f);
                            this.actionButton.setLayoutParams(layoutParams4);
                        }
                        ImageView imageView4 = this.rootView.findViewById(R.id.fjf);
                        Glide.with(getContext()).load(Integer.valueOf(R.drawable.native_msg_gif_border)).into(imageView4);
                        break;
                }
            }
            // 最终边距取自计算后的边距
            frameLayoutParams.topMargin = this.topMargin;
            frameLayoutParams.leftMargin = this.leftMargin;
            // Applies the final size and margins to this view and stores them back into the ad
            // parameters as decimal strings.
            setLayoutParams(frameLayoutParams);
            this.adParam.putParam(StringDecoder.decryptString(new byte[]{}, 94), this.adWidth + "");
            this.adParam.putParam(StringDecoder2.decryptString(new byte[]{}, 4), this.adHeight + "");
            this.adParam.putParam(StringDecoder.decryptString(new byte[]{}, 54), this.leftMargin + "");
            this.adParam.putParam(StringDecoder2.decryptString(new byte[]{}, 117), this.topMargin + "");
            return true;
        } catch (Exception e2) {
            this.adParam.reportFailure(StringDecoder.decryptString(new byte[]{}, 168), StringDecoder.decryptString(new byte[]{}, 186), "", "");
            Logger.logError(StringDecoder.decryptString(new byte[]{}, 60), StringDecoder.decryptString(new byte[]{}, 45) + this.adParam.getAdId() + StringDecoder.decryptString(new byte[]{}, 239), e2);
            return false;
        }
    }



    /**
     * Each app-info link forwards the tapped view to adHolder with its own click kind.
     */
    private void onPrivacyClick(View view) {
        adHolder.onViewClick(AdActionType.ClickArea.Kind.PRIVACY, view);
    }
    private void onPermissionClick(View view) {
        adHolder.onViewClick(AdActionType.ClickArea.Kind.PERMISSION, view);
    }
    private void onIntroduceClick(View view) {
        adHolder.onViewClick(AdActionType.ClickArea.Kind.INTRODUCE, view);
    }


    /**
     * Shows the app-info block only when the ad has a non-empty name. Every looked-up view must
     * exist in the layout; any failure, such as a missing view, is caught and logged instead of
     * aborting initViews.
     */
    public final void bindAdInfo() {
        try {
            String adName = adHolder.getAdName();
            if (!TextUtils.isEmpty(adName)) {
                // 应用信息
                RelativeLayout adInfoLayout = rootView.findViewById(R.id.mgm);
                // 获取控件
                adAppNameText = rootView.findViewById(R.id.ad_app_name);
                adCompanyText = rootView.findViewById(R.id.ad_company);
                adVersionText = rootView.findViewById(R.id.ad_app_version);
                privacyText = rootView.findViewById(R.id.ad_privacy);
                permissionText = rootView.findViewById(R.id.ad_permission);
                introduceText = rootView.findViewById(R.id.ad_introduce);

                adInfoLayout.setVisibility(View.VISIBLE);

                // 获取数据
                String company = adHolder.getAdCompany();
                String version = adHolder.getAdVersion();

                // 设置 UI
                adAppNameText.setText(adName);
                adCompanyText.setText(company);
                adVersionText.setText(version);

                Logger.logWarning(StringDecoder.decryptString(new byte[]{}, 125), StringDecoder.decryptString(new byte[]{}, 156) + adName + StringDecoder2.decryptString(new byte[]{}, 146) + company + StringDecoder2.decryptString(new byte[]{}, 116) + version);

                // The link labels are fixed decoder strings, and each link routes clicks through
                // its matching handler above.
                privacyText.setText(StringDecoder2.decryptString(new byte[]{}, 253));
                privacyText.setOnClickListener(v -> onPrivacyClick(v));
                permissionText.setText(StringDecoder2.decryptString(new byte[]{}, 86));
                permissionText.setOnClickListener(v -> onPermissionClick(v));
                introduceText.setText(StringDecoder.decryptString(new byte[]{}, 108));
                introduceText.setOnClickListener(v -> onIntroduceClick(v));
            } else {
                Logger.logWarning(StringDecoder.decryptString(new byte[]{}, 26), StringDecoder.decryptString(new byte[]{}, 21));

            }
        } catch (Throwable t) {
            t.printStackTrace();
            Logger.logDebug(StringDecoder.decryptString(new byte[]{}, 108), StringDecoder2.decryptString(new byte[]{}, 131) + t);

        }
    }

    /**
     * Adds an image and then an overlay to the container, both filling it, so the overlay draws
     * above the image. A given bitmap is shown at once, center-cropped. Without one, the URL from
     * getImageUrl is loaded into an empty view, and with no URL only a background colour is set.
     */
    public final void fillMediaContainer(RatioFrameLayout mediaContainer, Bitmap bitmap) {
        if (bitmap != null) {
            bitmap.getWidth();
            bitmap.getHeight();
            final ImageView iv = createImageView(getContext(), bitmap);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaContainer.addView(iv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView cursorView = new ImageView(getContext());
            cursorView.setScaleType(ImageView.ScaleType.FIT_XY);
            cursorView.setImageResource(R.drawable.xvc);
            mediaContainer.addView(cursorView, new FrameLayout.LayoutParams(-1, -1));
        } else {
            final String url = getImageUrl();
            if (!TextUtils.isEmpty(url)) {
                final ImageView iv = createImageView(getContext(), null);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
                lp.gravity = 17;
                mediaContainer.addView(iv, lp);
                ImageView cursorView = new ImageView(getContext());
                cursorView.setScaleType(ImageView.ScaleType.FIT_XY);
                cursorView.setImageResource(R.drawable.xvc);
                mediaContainer.addView(cursorView, new FrameLayout.LayoutParams(-1, -1));
                // The loaded bitmap is stored in iconBitmap, so destroy will recycle it. A null
                // bitmap or a failed load sets a fallback background colour instead, and results
                // arriving after adParam has become null are ignored.
                loadImage(url, new ImageLoader.LoadCallback() {
                    @Override
                    public void onBitmapLoaded(String imageUrl, Bitmap bitmap) {
                        if (adParam == null) {
                            Logger.logWarning(StringDecoder2.decryptString(new byte[]{}, 101), StringDecoder.decryptString(new byte[]{}, 160));
                            return;
                        }
                        if (bitmap == null) {
                            Logger.logDebug(StringDecoder.decryptString(new byte[]{}, 54), StringDecoder.decryptString(new byte[]{}, 160));
                            mediaContainer.setBackgroundColor(Color.parseColor(StringDecoder.decryptString(new byte[]{}, 14)));
                            return;
                        }
                        Logger.logDebug(StringDecoder.decryptString(new byte[]{}, 7), StringDecoder2.decryptString(new byte[]{}, 227));
                        NativePopupAdView.this.iconBitmap = bitmap;
                        iv.setImageBitmap(NativePopupAdView.this.iconBitmap);
                    }

                    @Override
                    public void onLoadFailed(String imageUrl, String error) {
                        if (adParam == null) {
                            Logger.logWarning(StringDecoder2.decryptString(new byte[]{}, 16), StringDecoder2.decryptString(new byte[]{}, 131));
                        } else {
                            Logger.logDebug(StringDecoder.decryptString(new byte[]{}, 142), StringDecoder.decryptString(new byte[]{}, 95) + error);
                            mediaContainer.setBackgroundColor(Color.parseColor(StringDecoder2.decryptString(new byte[]{}, 105)));
                        }
                    }
                });
            } else {
                mediaContainer.setBackgroundColor(Color.parseColor(StringDecoder2.decryptString(new byte[]{}, 132)));
            }
        }
        Logger.logDebug(StringDecoder.decryptString(new byte[]{}, 182), StringDecoder.decryptString(new byte[]{}, 95));
    }

    /**
     * Maps style numbers 0 to 6 to layouts and stores both. Any other value falls back to style 0
     * and its layout, so later style checks only see 0 to 6.
     */
    public final void chooseLayout() {
        int styleType = this.adParam.getStyleType();
        this.styleType = styleType;
        switch (styleType) {
            case 0:
                this.layoutId = R.layout.m61;
                return;
            case 1:
                this.layoutId = R.layout.nd8;
                return;
            case 2:
                this.layoutId = R.layout.br_;
                return;
            case 3:
                this.layoutId = R.layout.tre;
                return;
            case 4:
                this.layoutId = R.layout.f5m;
                return;
            case 5:
                this.layoutId = R.layout.rf6;
                return;
            case 6:
                this.layoutId = R.layout.oeq;
                return;
            default:
                this.styleType = 0;
                this.layoutId = R.layout.m61;
                return;
        }
    }


    /**
     * After the base showAd, reads a delay from the ad parameters. A positive value shows the
     * close control after that many milliseconds; zero or less shows it at once. new Handler()
     * binds to the calling thread's looper, so this must run on a thread that has one.
     */
    @Override
    public void showAd(AdHost adData, String adParams) {
        super.showAd(adData, adParams);
        int showCloseButton = getIntParam(this.adParam);
        if (showCloseButton > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeView.setVisibility(View.VISIBLE);
                }
            }, showCloseButton);
        } else {
            this.closeView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Base cleanup runs first. Then iconBitmap is recycled and cleared, and the isRecycled check
     * together with the null assignment keeps a second destroy from recycling the same bitmap
     * again.
     */
    @Override
    public void destroy() {
        // 释放资源
        Logger.logWarning(StringDecoder.decryptString(new byte[]{}, 246), StringDecoder.decryptString(new byte[]{}, 107) + this.adParam.getAdId());
        super.destroy();

        if (iconBitmap != null && !iconBitmap.isRecycled()) {
            iconBitmap.recycle();
            iconBitmap = null;
        }
    }


}
