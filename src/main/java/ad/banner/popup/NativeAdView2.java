/*
 * Builds and shows a native ad inside a FrameLayout, picking one of two layouts from the platform
 * style type. initViews stores the style in adStyle: styles 9, 10 and 11 get a media layout with
 * the holder's media view and a top-left close button, and every other style inflates a
 * text-and-image layout with title, description, action button and optional app info. bindAd then
 * calls isAdLoaded, which sizes this view by style and decides whether renderAd or the
 * bind-and-showAd path runs. Ad images come from a given bitmap or from a URL loaded
 * asynchronously, and destroy recycles the cached bitmap.
 */
package ad.banner.popup;

import adsdk.common.text.codec.strings.ByteArrayDecoder;
import codec.strings.StringDecoder2;
import ad.manager.core.AdHost;
import ad.manager.core.AdParam;
import ad.view.AdActionType;
import ad.view.AdViewHolder;
import ad.view.NativeAdData;
import ad.view.listener.NativeAdView;
import app.ui.widget.ViewUtils;
import app.image.cache.ImageLoader;
import app.assets.secure.Logger;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvora.RatioFrameLayout;
import com.xd.fsnft.vivo.R;

public class NativeAdView2 extends NativeAdView{

    /**
     * The app-info text views are looked up only in bindAdInfo, and only when the holder has a
     * non-empty app name; otherwise they stay null.
     */
    public TextView appNameText;

    public TextView privacyText;

    public TextView companyText;

    public TextView permissionText;

    public TextView introduceText;

    public TextView versionText;

    public NativeAdView2(Context context, NativeAdData data) {
        super(context, data);
        StringDecoder2.decryptString(new byte[]{}, 26);
    }

    @Override
    public String getAdType() {
        // The decoded value is what bindAd passes as the id argument to showAd.
        return ByteArrayDecoder.decode(new byte[]{}, 217);
    }

    /**
     * 绑定广告视频视图
     */
    @Override
    public void bindMediaView(View video) {
            // A fixed 1.6 is used here, where loadLogo instead derives the ratio from the bitmap's
            // width divided by its height.
            adContainer.setRatio(1.6f);
            // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT, so the video fills the
            // container's width and keeps its own height, centred, with a 4dp right margin.
            FrameLayout.LayoutParams marginLayoutParams = new LayoutParams(-1, -2);
            marginLayoutParams.rightMargin = ViewUtils.dpToPx(getContext(), 4.0F);
            marginLayoutParams.gravity = Gravity.CENTER;
            // 设置大图
            setupAdImage(adContainer, adHolder.getBigBitmap());
            adContainer.addView(video, marginLayoutParams);
            Logger.logTagged(ByteArrayDecoder.decode(new byte[]{}, 87), StringDecoder2.decryptString(new byte[]{}, 25));
            addSourceAndLogo(contentLayout);
    }

    @Override
    public void initViews() {
//平台设置的样式类型
        int type = adParam.getStyleType();
        // adStyle must be set before initViews2 runs, because initViews2 picks the action button
        // by checking for style 4, and isAdLoaded later switches on it.
        adStyle = type;

//        样式 9、10、11 使用媒体布局，其余样式使用图文布局
        if(type != 9 && type != 10 && type != 11) {
            // Only this branch finds titleText and descText, so isAdLoaded avoids touching them
            // for styles 9 to 11.
            initViews2();
            bindAdInfo();
        }else {
            setupMediaLayout();
        }

        childViews.add(this);
        // Runs after both layout paths so closeButton and actionText already exist. The media
        // layout never assigns actionText, so the download button is skipped there.
        bindClickListeners();
    }


    /**
     * Builds the layout for styles 9 to 11 in code, with no inflated XML.
     */
    public final void setupMediaLayout() {
        rootLayout = new FrameLayout(getContext());
        addView(rootLayout, new LayoutParams(-1, -1));
        AdViewHolder.Builder builder1 = new AdViewHolder.Builder(rootLayout);
        // The body id is registered even when no media view exists, in which case no child carries
        // that id.
        builder1.setBodyId(R.id.abk);
        builder = builder1;
        int closeBtnDpWidth = 18;
        // 18dp converted to pixels. It is both the close button's size and, halved, the media
        // wrapper's offset.
        int btnSize = ViewUtils.dpToPx(getContext(), closeBtnDpWidth);
        if(adHolder.getMediaView()!=null){
            View mediaView= adHolder.getMediaView();
            try {
                // A view may have only one parent, and adding it while still attached elsewhere
                // makes addView throw, so it is detached first. Failures are only printed so the
                // layout still gets its close button.
                if (mediaView.getParent() !=null){
                    ViewGroup parent = (ViewGroup) mediaView.getParent();
                    parent.removeView(mediaView);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
            FrameLayout adLogoWrapper=new FrameLayout(getContext());
            adLogoWrapper.setId(R.id.abk);

            FrameLayout.LayoutParams _8DpLp=new LayoutParams(-1,-1);
            _8DpLp.gravity=Gravity.LEFT|Gravity.TOP;
            // Offsetting the wrapper by half the button size lets the 18dp close button at the
            // top-left overlap the media's corner by half its width and height.
            _8DpLp.leftMargin=_8DpLp.topMargin=btnSize/2;//设置上和左边距
            adLogoWrapper.addView(mediaView);
            rootLayout.addView(adLogoWrapper,_8DpLp);

        }

        //添加左上角关闭按钮
        closeButton = new ImageView(getContext());
        closeButton.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams closeBtnLp = new LayoutParams(btnSize,btnSize);
        closeBtnLp.gravity = Gravity.TOP|Gravity.LEFT;
        // Added last, so the close button draws above the media wrapper.
        rootLayout.addView(closeButton, closeBtnLp);
    }

    /**
     * 绑定广告视图与视图容器
     *
     * @param adHost
     */
    @Override
    public void bindAd(AdHost adHost) {
//        已添加到父容器时不再重复添加
        if (getParent() != null) {
            // A view that already has a parent is not added again; the attempt is logged and
            // reported as a failure through adParam, and nothing is shown.
            Logger.logWarning(StringDecoder2.decryptString(new byte[]{}, 81), ByteArrayDecoder.decode(new byte[]{}, 235) + this);
            adParam.reportFailure(StringDecoder2.decryptString(new byte[]{}, 85), StringDecoder2.decryptString(new byte[]{}, 93), "", "");
            return;
        }

        // isAdLoaded also sets this view's height and layout params as a side effect. It returns
        // true for styles 1 to 4 and unknown styles, which go to renderAd, and false for 9 to 11,
        // which bind the holder and show the ad here.
        if (isAdLoaded()) {
            renderAd(adHost);
        } else {
            loaded = true;

            // builder is set by whichever layout method ran in initViews, so it is normally
            // present here.
            if (builder != null) bindViewHolder(builder.build());
            showAd(adHost, getAdType());
        }
    }

    /**
     * 加载图片
     *
     * @param bitmap
     */
    @Override
    public void loadLogo(Bitmap bitmap) {
//        创建一个图片布局
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP); // 控制显示缩放效果的类型
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.ln4);
        // 宽高比
        float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
        adContainer.setRatio(ratio);

        FrameLayout.LayoutParams lp = new LayoutParams(-1, -1);//w h
        lp.gravity = Gravity.CENTER;
        // The mutable RGB_565 copy becomes cachedBitmap and the background, while the original
        // bitmap is shown in the ImageView added above it. destroy recycles only the copy.
        Bitmap copyBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);

        cachedBitmap = copyBitmap;
        setupAdImage(adContainer, copyBitmap); // 设置背景图
        adContainer.addView(imageView, lp);

        // Counts the image, overlay and logo views added so far; the count is only logged.
        int currentChildNum = adContainer.getChildCount();

        Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 126), StringDecoder2.decryptString(new byte[]{}, 21) + currentChildNum);
        addSourceAndLogo(contentLayout);
    }

    /**
     * 绑定点击监听器
     */
    public final void bindClickListeners() {
        if (closeButton != null) {
            // Closing the ad goes straight to destroy, which also recycles the cached bitmap.
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //  关闭广告
                    destroy();
                }
            });
        }

        // Setting a listener makes this view clickable, so taps on its empty areas are consumed
        // here instead of reaching views behind it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //  拦截广告容器的点击
            }
        });

        // Null for the media layout, where no action button is looked up.
        if (actionText != null) {
            bindDownloadButton(actionText);
        }
    }

    /**
     * 设置广告图对应的背景等配置
     *
     * @param adContainer
     * @param bitmap
     */
    public final void setupAdImage(RatioFrameLayout adContainer, Bitmap bitmap) {
          // With a bitmap, the image is shown at once; without one, an empty ImageView is placed
          // and filled when the URL load finishes, or a background colour is used if there is no
          // URL.
          if(bitmap!=null){
              Logger.logTagged(ByteArrayDecoder.decode(new byte[]{}, 203), StringDecoder2.decryptString(new byte[]{}, 153));
              bitmap.getWidth();
              bitmap.getHeight();
              // Centre-cropped to fill the container. The xvc drawable is then stretched over it
              // as an overlay.
              ImageView imageView = createImageView(getContext(), bitmap);
              imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
              // 添加 ImageView 到容器
              FrameLayout.LayoutParams adLp = new LayoutParams(-1, -1);
              adContainer.addView(imageView, adLp);
              ImageView icon=new ImageView(getContext());
              icon.setScaleType(ImageView.ScaleType.FIT_XY);
              icon.setImageResource(R.drawable.xvc);
              adContainer.addView(icon,new LayoutParams(-1, -1));
          }else {
              String url = getImageUrl();
              if (!TextUtils.isEmpty(url)) {

                  Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 118), StringDecoder2.decryptString(new byte[]{}, 204));
                  // 先创建好ImageView，图片加载完成后再设置图片
                  ImageView imageView = createImageView(getContext(), null);
                  // 添加 ImageView 到容器
                  FrameLayout.LayoutParams params = new LayoutParams(-1, -1);
                  params.gravity = Gravity.CENTER;
                  adContainer.addView(imageView, params);
                  ImageView icon=new ImageView(getContext());
                  icon.setScaleType(ImageView.ScaleType.FIT_XY);
                  icon.setImageResource(R.drawable.xvc);
                  adContainer.addView(icon,new LayoutParams(-1, -1));

                  loadImage(url, new ImageLoader.LoadCallback() {
                      // 图片加载成功时调用
                      @Override
                      public void onBitmapLoaded(String oUrl, Bitmap bitmap) {
                          // A null adParam makes the callback touch no views, which covers loads
                          // that finish after the ad's params are gone.
                          if (getController(NativeAdView2.this) == null) {
                              Logger.logWarning(StringDecoder2.decryptString(new byte[]{}, 19), StringDecoder2.decryptString(new byte[]{}, 122));
                              return;
                          }

                          if (bitmap == null) {
                              Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 197), ByteArrayDecoder.decode(new byte[]{}, 160));
                              adContainer.setBackgroundColor(Color.parseColor(ByteArrayDecoder.decode(new byte[]{}, 230)));
                          } else {
                              Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 0), ByteArrayDecoder.decode(new byte[]{}, 14));
                              // Storing the loaded bitmap in cachedBitmap means destroy will
                              // recycle it along with any copy made by loadLogo.
                              setCachedBitmap(NativeAdView2.this, bitmap);
                              imageView.setImageBitmap(getCachedBitmap(NativeAdView2.this));
                          }
                      }

                      // 图片加载失败时调用
                      @Override
                      public void onLoadFailed(String oUrl, String errMsg) {
                          // Same guard as onBitmapLoaded, through an accessor that returns the
                          // same field.
                          if (getAdController(NativeAdView2.this) == null) {
                              Logger.logWarning(StringDecoder2.decryptString(new byte[]{}, 104), StringDecoder2.decryptString(new byte[]{}, 99));
                              return;
                          }
                          Logger.logDebug(ByteArrayDecoder.decode(new byte[]{}, 239), ByteArrayDecoder.decode(new byte[]{}, 188) + errMsg);
                          // 图片加载失败时显示默认背景色
                          adContainer.setBackgroundColor(Color.parseColor(StringDecoder2.decryptString(new byte[]{}, 179)));
                      }
                  });
              } else {
                  Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 84), ByteArrayDecoder.decode(new byte[]{}, 236));
                  // 没有图片地址，显示默认背景色
                  adContainer.setBackgroundColor(Color.parseColor(ByteArrayDecoder.decode(new byte[]{}, 220)));

              }
          }

          Logger.logDebug(ByteArrayDecoder.decode(new byte[]{}, 170), ByteArrayDecoder.decode(new byte[]{}, 190));

    }
//    缓存的广告图
    public Bitmap cachedBitmap;

    /**
     * getController and getAdController both just return adParam; the image-load callbacks use
     * them to check it for null.
     */
    public static AdParam getController(NativeAdView2 adView2) {
        return adView2.adParam;

    }
    public static AdParam getAdController(NativeAdView2 nativeAdView2){
        return nativeAdView2.adParam;
    }
//    获取NativeAdView2中缓存的图片
    public static Bitmap getCachedBitmap(NativeAdView2 nativeAdView2) {
        return nativeAdView2.cachedBitmap;
    }

    /**
     * Returns the bitmap it was given, so a caller can store and use it in one expression.
     */
    public static Bitmap setCachedBitmap(NativeAdView2 nativeAdView2, Bitmap bitmap) {
        nativeAdView2.cachedBitmap = bitmap;
        return bitmap;
    }

//保存NativeAdView2当前的样式
public int adStyle;
    /**
     * Chooses a height in dp and the text line counts from adStyle, applies the height as a
     * MATCH_PARENT-wide layout, and returns whether the ad counts as ready. For example style 3
     * gives 120dp and three description lines, style 10 gives 80dp and false, and an unknown style
     * such as 7 gives 50dp with single-line title and description.
     */
    @Override
    public boolean isAdLoaded() {

        int h = 100;
        boolean isReady = false;
        switch (adStyle) {
            case 1:
                descText.setLines(2);
                isReady = true;
                h = 80;
                break;
            case 2:
                descText.setLines(2);
                isReady = true;
                break;
            case 3:
                descText.setLines(3);
                h = 120;
                isReady = true;
                break;
            case 4:
                descText.setLines(3);
                h = 150;
                isReady = true;
                break;
            case 9:
                h = 50;
                break;
            case 10:
                h = 80;
                break;
            // Style 11 keeps the 100dp default and returns false.
            case 11:

                break;
            default:
                titleText.setLines(1);
                descText.setLines(1);
                h = 50;
                isReady = true;
                break;
        }
        // height holds the pixel value, which is also the layout height set on this view.
        height = ViewUtils.dpToPx(this.getContext(), h);
        this.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
        return isReady;
    }

    @Override
    public void showAd(AdHost adHost, String id) {

        super.showAd(adHost, id);
        // The media layout has no action button, so it gets no animation.
        if (actionText == null) return;
//        按钮缩放动画
        AnimatorSet animatorSet = new AnimatorSet();
        // Both animators go from 1.0 to 0.8 and back to 1.0 over 1000 ms per cycle. A repeat count
        // of -1 is ValueAnimator.INFINITE, so they loop until cancelled, and the set is kept in
        // animator.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(actionText, ByteArrayDecoder.decode(new byte[]{}, 55), 1.0f, 0.8f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(actionText, StringDecoder2.decryptString(new byte[]{}, 105), 1.0f, 0.8f, 1.0f);
        scaleX.setRepeatCount(-1);
        scaleY.setRepeatCount(-1);
        animatorSet.setDuration(1000);
        animatorSet.play(scaleX).with(scaleY);
        animator = animatorSet;
        animatorSet.start();
    }

    /**
     * 销毁
     */
    @Override
    public void destroy() {
        super.destroy();
//        回收缓存的图片
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }


    private void onPrivacyClick(View view) {
        // Each handler only tells adHolder which info area was tapped, so the holder decides what
        // the tap does.
        adHolder.onViewClick(AdActionType.ClickArea.Kind.PRIVACY, view);

    }
    private void onPermissionClick(View view) {
        adHolder.onViewClick(AdActionType.ClickArea.Kind.PERMISSION, view);

    }
    private void onIntroduceClick(View view) {
        adHolder.onViewClick(AdActionType.ClickArea.Kind.INTRODUCE, view);

    }

//    用于展示原生广告图的容器布局
    public RatioFrameLayout adContainer;
    public int height;
    public ViewGroup rootLayout;
    /**
     * The inflated layout assigns titleText and descText, but the media layout leaves them null.
     */
    public TextView titleText, descText, actionText;
    public ImageView closeButton;
    public LinearLayout contentLayout;

    public final void initViews2() {
        // Inflating with a null root drops the XML root's layout params, so MATCH_PARENT is set
        // explicitly when adding.
        rootLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.hes, null);
        addView(rootLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

//        查找标题文字控件
        titleText = findViewById(R.id.mix_tv_tittle);
//        找广告描述文字控件
        descText = findViewById(R.id.mix_tv_desc);
        closeButton = findViewById(R.id.mix_img_close);
        // Makes the close button draw above its siblings in the inflated layout.
        closeButton.bringToFront();
        contentLayout = findViewById(R.id.cfj);
//        广告容器
        adContainer = findViewById(R.id.abk);

        View titleLayout = findViewById(R.id.mix_title_layout);

        AdViewHolder.Builder builder1 = new AdViewHolder.Builder(rootLayout);
        builder1.setBodyId(R.id.abk);
        builder1.setDescId(R.id.cfj);
        builder = builder1;
        // Decoded default button text, used unless the holder supplies its own.
        String xd = ByteArrayDecoder.decode(new byte[]{}, 183);

        if (!TextUtils.isEmpty(adHolder.getButtonText())) {
            xd = adHolder.getButtonText();
        }
//          标题
        if (!TextUtils.isEmpty(adHolder.getTitle())) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(adHolder.getTitle());
        } else {
            titleText.setVisibility(View.GONE);
        }

//        描述
        if (!TextUtils.isEmpty(adHolder.getDesc())) {
            descText.setVisibility(View.VISIBLE);
            descText.setText(adHolder.getDesc());
        } else {
            descText.setVisibility(View.GONE);
        }

//        没有标题时显示默认标题
        if (TextUtils.isEmpty(adHolder.getTitle())) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(ByteArrayDecoder.decode(new byte[]{}, 189));
        }
//        广告按钮
        ViewGroup.LayoutParams lp = titleLayout.getLayoutParams();
        // Style 4 uses a separate button and stretches the title layout to full width; every other
        // style uses the vbx button with a wrap-content title layout.
        if (adStyle == 4) {
            actionText = findViewById(R.id.mix_tv_btn1);
            builder.setAdChoicesId(R.id.mix_tv_btn1);
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;//标题背景拉平
        } else {
            actionText = findViewById(R.id.vbx);
            builder.setAdChoicesId(R.id.vbx);
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        actionText.setVisibility(View.VISIBLE);
        actionText.setText(xd);
        titleLayout.setLayoutParams(lp);

        String theme = adParam.getTheme();
        if (!TextUtils.isEmpty(theme) && ByteArrayDecoder.decode(new byte[]{}, 48).equals(theme)) {
//            关闭按钮靠右
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, closeButton.getId());
        }


    }


    /**
     * Fills the app-info block only when the holder has an app name. Any exception, for example
     * from a view id missing in the layout, is caught and logged, so a broken info block does not
     * stop the ad.
     */
    public final void bindAdInfo() {
        try {
            String appName = adHolder.getAdName();
            if (!TextUtils.isEmpty(appName)) {

                RelativeLayout initAppInfo = findViewById(R.id.mgm);
                appNameText = findViewById(R.id.ad_app_name);
                companyText = findViewById(R.id.ad_company);
                versionText = findViewById(R.id.ad_app_version);

                privacyText = findViewById(R.id.ad_privacy);
                permissionText = findViewById(R.id.ad_permission);
                introduceText = findViewById(R.id.ad_introduce);

                // The block is made visible only in this branch; otherwise it keeps whatever
                // visibility the layout gives it.
                initAppInfo.setVisibility(View.VISIBLE);
//                开发者信息
                String companyy = adHolder.getAdCompany();
                String appVersion = adHolder.getAdVersion();


                appNameText.setText(appName);
                companyText.setText(companyy);
                versionText.setText(appVersion);

                Logger.logWarning(ByteArrayDecoder.decode(new byte[]{}, 96), ByteArrayDecoder.decode(new byte[]{}, 162) + appName + StringDecoder2.decryptString(new byte[]{}, 232) + companyy + ByteArrayDecoder.decode(new byte[]{}, 243) + appVersion);

//                隐私
                privacyText.setText(ByteArrayDecoder.decode(new byte[]{}, 157));
                // Each info link sends its tap to the matching private handler, which reports the
                // click area to adHolder.
                privacyText.setOnClickListener(e -> {
                    onPrivacyClick(e);


                });

//                权限
                permissionText.setText(ByteArrayDecoder.decode(new byte[]{}, 83));
                permissionText.setOnClickListener(e -> {
                    onPermissionClick(e);


                });
//           介绍
                introduceText.setText(ByteArrayDecoder.decode(new byte[]{}, 136));
                introduceText.setOnClickListener(e -> {
                    onIntroduceClick(e);

                });
            } else {
                // No app name means the info block is not filled; the case is only logged.
                Logger.logWarning(StringDecoder2.decryptString(new byte[]{}, 107), StringDecoder2.decryptString(new byte[]{}, 39));

            }

        } catch (Throwable th) {
            th.printStackTrace();
            Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 17), ByteArrayDecoder.decode(new byte[]{}, 201) + th);
        }

    }

}
