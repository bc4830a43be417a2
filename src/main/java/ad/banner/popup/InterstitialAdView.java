/*
 * Builds a full-screen interstitial native ad view. initViews inflates one of two layouts by
 * screen orientation, fills the title, description and action button from adHolder, and arms a
 * four-second CountDownTimer. showAd starts that timer, and its ticks show a countdown on the
 * close label. The timer's end, or a tap on the close label, calls destroy. Either loadLogo with a
 * bitmap or bindMediaView with a media view then fills imageContainer, and each adds buttonRow at
 * its bottom-right corner. bindAppInfo shows the host app's own name, version and icon.
 */
package ad.banner.popup;

import adsdk.common.util.text.codec.StringDecoder;
import codec.strings.StringDecoder2;
import ad.manager.core.AdHost;
import ad.manager.core.AdParam;
import ad.view.AdViewHolder;
import ad.view.NativeAdData;
import ad.view.listener.NativeAdView;
import app.remoteconfig.SplashScreen;
import app.image.cache.ImageLoader;
import app.assets.secure.Logger;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvatia.pulse.PulseLoadingView;
import com.pelvora.RatioFrameLayout;
import com.xd.fsnft.vivo.R;

public class InterstitialAdView extends NativeAdView {
    /**
     * Created in initViews, started only in showAd and cancelled in destroy; it stays null if
     * showAd runs before initViews.
     */
    public CountDownTimer countDownTimer;
    /**
     * Hidden until the first timer tick; it shows the countdown and closes the ad when tapped.
     */
    public TextView closeView;
    /**
     * Holds the ad image or media view with buttonRow laid over it; loadLogo and bindMediaView set
     * its aspect ratio.
     */
    public RatioFrameLayout imageContainer;
    /**
     * Created in code rather than inflated; addSourceAndLogo fills it, and it is placed inside
     * imageContainer.
     */
    public LinearLayout buttonRow;
    /**
     * Root of the inflated layout; bindAppInfo and initViews look up child views through it.
     */
    public ViewGroup contentView;

    public InterstitialAdView(Context context, NativeAdData adData) {
        super(context, adData);
    }

    @Override
    public String getAdType() {
        return StringDecoder.decryptString(new byte[]{}, 40);
    }

    @Override
    public void initViews() {
        // Mode 0 selects the primary layout and sets imageContainer to mode 0; any other value
        // selects the secondary layout and mode 1.
        int mode = SplashScreen.getInstance().getScreenOrientation();
        if (0 == mode) {
            contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.interstitial_ad_primary, null);
        } else {
            contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.interstitial_ad_secondary, null);
        }


        final TextView titleView = contentView.findViewById(R.id.title_text);
        closeView = contentView.findViewById(R.id.close_view);
        imageContainer =  contentView.findViewById(R.id.image_container);
        final TextView descView = contentView.findViewById(R.id.desc_text);
        final PulseLoadingView pulseLoadingView = contentView.findViewById(R.id.action_button);
        // Gives the button's inner label a fixed id so the builder below can refer to it as the
        // action view.
        pulseLoadingView.getLabel().setId(R.id.action_label);
        buttonRow = new LinearLayout(getContext());
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setId(R.id.button_row);

        // The holder's ids must match views inside contentView; button_row is assigned to
        // buttonRow just above.
        AdViewHolder.Builder builder = new AdViewHolder.Builder(contentView);
        builder.setActionId(R.id.action_label);
        builder.setTitleId(R.id.title_text);
        builder.setDescId(R.id.desc_text);
        builder.setMediaId(R.id.image_container);
        builder.setButtonRowId(R.id.button_row);
        this.builder = builder;


        if (0 == mode) {
            imageContainer.setMode(0);
        } else {
            imageContainer.setMode(1);
        }

        // Ticks every 100 ms over 4000 ms, and onFinish closes the ad on its own.
        countDownTimer = new CountDownTimer(4000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, rounded down: 2350 ms gives 2, so the label shows 3. Over
                // the run the label counts 4, 3, 2, 1.
                long finishiTiem = millisUntilFinished / 1000;
                // A tick with exactly 4000 ms left gives 4, which this check skips, so the label
                // stays hidden until the count falls below four seconds.
                if (closeView != null && finishiTiem < 4) {
                    closeView.setVisibility(View.VISIBLE);
                    closeView.setText(StringDecoder2.decryptString(new byte[]{}, 188) + (finishiTiem +1) + StringDecoder.decryptString(new byte[]{}, 38));
                }
            }

            @Override
            public void onFinish() {
                destroy();
            }
        };

        // The cast requires ad_panel's parent to be a FrameLayout; white background, zero padding
        // and zero margins override the values from the layout.
        View view = contentView.findViewById(R.id.ad_panel);
        view.setBackgroundColor(Color.WHITE);
        view.setPadding(0, 0, 0, 0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        view.setLayoutParams(params);
        childViews.add(view);

        // Without ad data the method stops here, so texts stay unset and contentView is never
        // added to this view.
        if (adHolder == null) {
            return ;
        }

        if (null != pulseLoadingView) {
            pulseLoadingView.setCenterColor(Color.parseColor(StringDecoder2.decryptString(new byte[]{}, 242)));
            pulseLoadingView.setPulseColor(Color.parseColor(StringDecoder2.decryptString(new byte[]{}, 69)));
        }

        // The description defaults to empty, while the title and button text start from fixed
        // defaults that ad data replaces when it is not empty.
        String desc = "";
        if (!TextUtils.isEmpty(adHolder.getDesc())) {
            desc = adHolder.getDesc();
        }

        String title = StringDecoder.decryptString(new byte[]{}, 203);
        if (!TextUtils.isEmpty(adHolder.getTitle())) {
            title = adHolder.getTitle();
        }

        String buttonText = StringDecoder.decryptString(new byte[]{}, 76);
        if (!TextUtils.isEmpty(adHolder.getButtonText())) {
            buttonText = adHolder.getButtonText();
        }

        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }

        // When only the title exists, it is also used as the description, so descView is not left
        // blank.
        if (!TextUtils.isEmpty(desc) || !TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(desc)) {
                desc = title;
            }
            descView.setVisibility(VISIBLE);
            descView.setText(desc);
        }


        childViews.add(imageContainer);
        childViews.add(pulseLoadingView);
        pulseLoadingView.getLabel().setText(buttonText);

        // 应用信息初始化
        bindAppInfo();
        // 绑定点击事件
        bindClickListeners(pulseLoadingView);
        Logger.logDebug(StringDecoder.decryptString(new byte[]{}, 24), StringDecoder2.decryptString(new byte[]{}, 164));
        // contentView fills this view entirely.
        FrameLayout.LayoutParams templayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        addView(contentView, templayoutParams);

    }


    @Override
    public void loadLogo(final Bitmap icon) {
        // A missing bitmap adds nothing to imageContainer. It records an empty parameter when an
        // ad id is set, or calls showFallback when the id is -1. It then marks the view not
        // loaded.
        if (icon == null) {
            Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 177), StringDecoder.decryptString(new byte[]{}, 144));
            if (adParam.getAdId() != -1) {
                adParam.putParam(StringDecoder.decryptString(new byte[]{}, 120), "");
            } else {
                AdParam.showFallback(adParam.getParam(StringDecoder2.decryptString(new byte[]{}, 183)), AdParam.SizeMode.DEFAULT, adParam.getTimeout());
            }
            loaded = false;
            return;
        }

        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(icon);
        imageView.setId(R.id.ad_image);

        int width = icon.getWidth();
        int height = icon.getHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        // Icons under 150 px on either side keep their pixel size instead of stretching. A 100x120
        // icon is drawn at 100x120.
        if (width < 150 || height < 150) {
            layoutParams.width = width;
            layoutParams.height = height;
        }

        // Only landscape bitmaps change the container ratio: a 300x200 bitmap gives 1.5. Portrait
        // or square bitmaps keep the existing ratio.
        if (width > height) {
            imageContainer.setRatio(width*1.0f/height);
        }

        imageContainer.addView(imageView, layoutParams);
        FrameLayout.LayoutParams templayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        templayoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        // buttonRow is added after the image so it draws on top. It must have no parent yet, since
        // ViewGroup.addView throws for a child that already has one.
        imageContainer.addView(buttonRow, templayoutParams);
        addSourceAndLogo(buttonRow);
    }

    @Override
    public void bindMediaView(View mediaView) {

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // Media ads always use a fixed 4:3 ratio, whatever the media's size.
        imageContainer.setRatio(1.3333334f);
        Logger.logDebug(StringDecoder.decryptString(new byte[]{}, 13), StringDecoder2.decryptString(new byte[]{}, 195) + (4.0f/3.0f));
        // The background goes in first so the media view, added next, draws above it.
        fillBackground(imageContainer,null);
        imageContainer.addView(mediaView, layoutParams);

        FrameLayout.LayoutParams btnParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        btnParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        imageContainer.addView(buttonRow, btnParams);
        addSourceAndLogo(buttonRow);
    }

    /**
     * Adds an image and a mask above it to the frame. A given bitmap is shown at once. With a null
     * bitmap, an image view is added empty and filled when the URL loads. If the URL is empty,
     * nothing is added.
     */
    public final void fillBackground(RatioFrameLayout frameLayout, Bitmap icon) {
        if (icon != null) {
            frameLayout.addView(createImageView(getContext(), icon), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ImageView bgView = new ImageView(getContext());
            bgView.setScaleType(ImageView.ScaleType.FIT_XY);
            bgView.setImageResource(R.drawable.image_mask);
            frameLayout.addView(bgView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            final String iconUrl = getImageUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                final ImageView iconView = createImageView(getContext(), null);
                frameLayout.addView(iconView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                ImageView bgView = new ImageView(getContext());
                bgView.setScaleType(ImageView.ScaleType.FIT_XY);
                bgView.setImageResource(R.drawable.image_mask);
                frameLayout.addView(bgView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                loadImage(iconUrl, new ImageLoader.LoadCallback() {
                    @Override
                    public void onBitmapLoaded(String imgUrl, Bitmap icon) {
                        // A late callback after adParam is cleared leaves the placeholder empty.
                        if(adParam == null){
                           Logger.logWarning(StringDecoder.decryptString(new byte[]{}, 76),StringDecoder2.decryptString(new byte[]{}, 55));
                           return;
                        }
                        if(icon  == null){
                            Logger.logDebug(StringDecoder.decryptString(new byte[]{}, 226),StringDecoder2.decryptString(new byte[]{}, 36));
                            return;
                        }
                        Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 206), StringDecoder2.decryptString(new byte[]{}, 180));
                        iconView.setImageBitmap(icon);
                    }

                    @Override
                    public void onLoadFailed(String imgUrl, String message) {
                        Logger.logDebug(StringDecoder.decryptString(new byte[]{}, 107),StringDecoder.decryptString(new byte[]{}, 137) + message);
                    }
                });
            }
        }
        Logger.logDebug(StringDecoder.decryptString(new byte[]{}, 52), StringDecoder.decryptString(new byte[]{}, 76));
    }

    public final void bindClickListeners(PulseLoadingView pulseLoadingView) {
        // 拦截广告区域的点击，不做处理
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // 关闭
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                destroy();
            }
        });

        // Only the label inside the pulse button is bound as the download or action target.
        bindDownloadButton(pulseLoadingView.getLabel());
    }

    @Override
    public boolean isAdLoaded() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        this.setLayoutParams(layoutParams);
        return true;
    }


    @Override
    public void showAd(AdHost adHost, String description) {
        // The parent shows the ad first, so the countdown starts only once the ad is on screen.
        super.showAd(adHost, description);
        if (countDownTimer != null) {
            countDownTimer.start();
        }
    }

    @Override
    public void destroy() {
        // 关闭后取消定时器
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.destroy();
    }

    /**
     * 绑定应用信息
     */
    public final void bindAppInfo() {
        TextView nameTxt = contentView.findViewById(R.id.app_name);
        TextView versionTxt = contentView.findViewById(R.id.app_version);
        ImageView iconImg = contentView.findViewById(R.id.app_icon);
        try {
            PackageManager packageManager = getContext().getPackageManager();
            // Looks up the package of the context itself, so the name, version and icon are the
            // host app's. A NameNotFoundException leaves the three views unchanged.
            PackageInfo packageInfo = packageManager.getPackageInfo(getContext().getPackageName(), 0);
            int nameId = packageInfo.applicationInfo.labelRes;
            nameTxt.setText(getContext().getResources().getString(nameId));
            versionTxt.setText(packageInfo.versionName);
            iconImg.setImageDrawable(packageInfo.applicationInfo.loadIcon(packageManager));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
