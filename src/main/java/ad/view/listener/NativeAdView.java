/*
 * Turns a native ad held in adHolder into Android views and shows it, using the adHolder, adParam,
 * builder, loaded and childViews fields it does not declare itself. fillAd picks the content in
 * order: a media view, then a cached big bitmap, then an image fetched by URL. The asynchronous
 * image callback stores the bitmap, sets loaded, binds a view holder built from builder and calls
 * showAd. The media-view and cached-bitmap paths only set loaded, so renderAd must run afterwards
 * to bind and show. showAd records and reports the show, then attaches this view to the given host
 * or, when none is given, through the AdManager singleton.
 */
package ad.view.listener;

import app.assets.secure.Logger;
import ad.manager.core.AdHost;
import ad.manager.core.AdManager;
import ad.manager.core.AdParam;
import ad.view.AdActionType;
import ad.view.AdViewHolder;
import ad.view.NativeAdData;
import app.image.cache.ImageLoader;
import app.ui.widget.ViewUtils;
import sdk.codec.strings.crypt.decode.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xd.fsnft.vivo.R;

import java.util.List;

/**
 * Abstract: bindMediaView, loadLogo and getAdType are called here but not defined in this class.
 */
public abstract class NativeAdView extends BaseAdView {

    public NativeAdView(@NonNull Context context, NativeAdData nativeAdData) {
        this(context, null, nativeAdData);
    }

    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, NativeAdData nativeAdData) {
        this(context, attrs, 0, nativeAdData);
    }

    /**
     * A null host is passed to fillAd, so if the image path completes, showAd attaches the view
     * through AdManager rather than a host.
     */
    public NativeAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, NativeAdData nativeAdData) {
        super(context, attrs, defStyleAttr, nativeAdData);
        if (isAdLoaded()) {
            fillAd(null);
        }
    }

    /**
     * Appends an optional source label and then a logo, 15dp tall and placed 10dp after the label,
     * to the container; nothing is added when adHolder is null.
     */
    public void addSourceAndLogo(LinearLayout container) {
        if (adHolder == null) return;
        int logoHeight, logoWidth;
        // 添加广告来源标签（如果存在）
        if (!TextUtils.isEmpty(adHolder.getAdSource())) {
            TextView sourceView = new TextView(getContext());
            sourceView.setId(R.id.tv_source);
            sourceView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 231)));
            sourceView.setText(adHolder.getAdSource());
            sourceView.setPadding(ViewUtils.dpToPx(getContext(), 5f), 0, ViewUtils.dpToPx(getContext(), 5f), 0);
            sourceView.setGravity(Gravity.CENTER);
            sourceView.setTextColor(Color.WHITE);
            sourceView.setTextSize(10.f);
            sourceView.setText(adHolder.getAdSource());
            LinearLayout.LayoutParams sourceParam = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            container.addView(sourceView, sourceParam);
        }
        logoHeight = ViewUtils.dpToPx(getContext(), 15f);
        // 添加广告Logo
        ImageView logoView = new ImageView(getContext());
        if (adHolder.getAdLogo() != null) {
            Bitmap logo = adHolder.getAdLogo();
            // Width keeps the bitmap's aspect ratio at the fixed height; multiplying before the
            // integer division keeps precision, e.g. a 60x20 bitmap with logoHeight 45px gives
            // 60*45/20 = 135px.
            logoWidth = logo.getWidth() * logoHeight / logo.getHeight();
            logoView.setImageBitmap(logo);
        } else {
            // Without an ad-supplied logo, a bundled drawable is used at a fixed 30dp width.
            logoWidth = ViewUtils.dpToPx(getContext(), 30f);
            logoView.setImageResource(R.drawable.mqd);
        }
        logoView.setId(R.id.j47);
        LinearLayout.LayoutParams logoParam = new LinearLayout.LayoutParams(
                logoWidth,
                ViewUtils.dpToPx(getContext(), 15f));
        logoParam.leftMargin = ViewUtils.dpToPx(getContext(), 10f);
        container.addView(logoView, logoParam);
    }

    /**
     * Replaces the download listener on adHolder so the given TextView shows download state;
     * adHolder must be non-null here, while a null textView makes each callback do nothing.
     */
    public void bindDownloadButton(TextView textView) {
        this.adHolder.setDownloadListener(new AdActionType.DownloadListener() {
            @Override
            public void downloadActive(int progress) {
                if (textView != null) {
                    // Progress is shown as a number between two fixed strings on every progress
                    // callback.
                    textView.setText(StringDecoder2.decode(new byte[]{}, 78) + progress
                            + StringDecoder2.decode(new byte[]{}, 195));
                }
            }

            @Override
            public void downloadFailed(int lastProgress, String fileName) {
                // On failure the original button text is restored only when it is non-empty;
                // otherwise the last progress text stays.
                if (textView != null && !TextUtils.isEmpty(adHolder.getButtonText())) {
                    textView.setText(adHolder.getButtonText());
                }
            }

            @Override
            public void downloadFinished() {
                if (textView != null) {
                    textView.setText(StringDecoder.decode(new byte[]{}, 77));
                }
            }

            @Override
            public void appInstalled() {
                if (textView != null) {
                    textView.setText(StringDecoder2.decode(new byte[]{}, 39));
                }
            }
        });
    }

    /**
     * Builds a centre-cropped, tagged ImageView; a null bitmap gives a plain coloured placeholder
     * instead of an image.
     */
    public ImageView createImageView(Context context, Bitmap bitmap) {
        ImageView img = new ImageView(context);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img.setTag(StringDecoder.decode(new byte[]{}, 64));
        if (bitmap != null) {
            img.setImageBitmap(bitmap);
        } else {
            img.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 82)));
        }
        return img;
    }

    @Override
    public void bindViewHolder(AdViewHolder viewHolder) {
        // Both registerView overloads are tried, each in its own try: if the ad view's params are
        // not FrameLayout.LayoutParams, the cast throws, the error is logged, and the ViewGroup
        // overload still runs.
        try {
            adHolder.registerView(viewHolder, childViews, (FrameLayout.LayoutParams) viewHolder.getAdView().getLayoutParams());
        } catch (Exception e) {
            Logger.logException(StringDecoder.decode(new byte[]{}, 21), StringDecoder.decode(new byte[]{}, 15), e);
        }
        // Failures here are logged and swallowed, so callers such as renderAd go on to showAd even
        // when registration fails.
        try {
            adHolder.registerView((ViewGroup) viewHolder.getAdView(), childViews, viewHolder.getAdView().getLayoutParams());
        } catch (Exception e) {
            Logger.logException(StringDecoder.decode(new byte[]{}, 116), StringDecoder2.decode(new byte[]{}, 176), e);
        }
    }


    public void loadImage(String imageUrl, ImageLoader.LoadCallback callback) {
        ImageLoader.getDefault().loadImage(getContext(), imageUrl, callback);
    }

    @Override
    public void renderAd(AdHost adContainer) {
        // Does nothing until loaded is true; builder is optional, so an ad can be shown without
        // binding a view holder.
        if (loaded) {
            if (builder != null) {
                AdViewHolder theAdViewHolder = builder.build();
                bindViewHolder(theAdViewHolder);
            }
            showAd(adContainer, getAdType());
        }
    }

    @Override
    public void fillAd(AdHost adContainer) {
        String imgUrl;
        View mediaView = adHolder.getMediaView();
        if (mediaView != null) {
            // A View can have only one parent, so the media view is detached from any current
            // parent before bindMediaView adds it elsewhere.
            if (mediaView.getParent() != null) {
                ((ViewGroup) (mediaView.getParent())).removeView(mediaView);
            }
            loaded = true;
            bindMediaView(mediaView);
        } else {
            imgUrl = getImageUrl();
            // A bitmap cached by an earlier image load takes this branch, so a second fillAd skips
            // the network fetch.
            if (adHolder.getBigBitmap() != null) {
                loaded = true;
                loadLogo(adHolder.getBigBitmap());
            } else if (TextUtils.isEmpty(imgUrl)) {
                // Ads with an id report through reportFailure; an id of -1 sends a LOAD_FAILED
                // event instead, and loaded stays false.
                if (adParam.getAdId() != -1) {
                    adParam.reportFailure(StringDecoder2.decode(new byte[]{}, 157),
                            StringDecoder.decode(new byte[]{}, 250), "", "");
                } else {
                    AdParam.sendEvent(adParam.getParam(StringDecoder.decode(new byte[]{}, 170)),
                            AdParam.ReportType.LOAD_FAILED, adParam.getExtras());
                }
                return;
            } else {
                // The result arrives later; only this branch shows the ad by itself.
                loadImage(imgUrl, new ImageLoader.LoadCallback() {
                    @Override
                    public void onBitmapLoaded(String imageUrl, Bitmap bitmap) {
                        // The callback may run after adParam has been cleared, so it logs and
                        // returns without touching the views.
                        if (adParam == null) {
                            Logger.log(StringDecoder.decode(new byte[]{}, 173), StringDecoder.decode(new byte[]{}, 117));
                            return;
                        }
                        // Null and recycled bitmaps are each reported as failures and leave loaded
                        // false, so renderAd will still skip the ad.
                        if (bitmap == null) {
                            adParam.reportFailure(StringDecoder.decode(new byte[]{}, 126),
                                    StringDecoder.decode(new byte[]{}, 122), "", "");
                            return;
                        }
                        if (bitmap.isRecycled()) {
                            adParam.reportFailure(StringDecoder2.decode(new byte[]{}, 21),
                                    StringDecoder2.decode(new byte[]{}, 167), "", "");
                            return;
                        }
                        // Caching the bitmap on adHolder lets later fillAd calls take the
                        // cached-bitmap branch.
                        adHolder.setBigBitmap(bitmap);
                        loaded = true;
                        loadLogo(bitmap);
                        if (builder != null) {
                            AdViewHolder theAdViewHolder = builder.build();
                            bindViewHolder(theAdViewHolder);
                        }
                        showAd(adContainer, getAdType());
                    }

                    @Override
                    public void onLoadFailed(String imageUrl, String error) {
                        if (adParam == null) {
                            Logger.log(StringDecoder2.decode(new byte[]{}, 195), StringDecoder2.decode(new byte[]{}, 222));
                            return;
                        }
                        if (adParam.getAdId() != -1) {
                            adParam.reportFailure(StringDecoder.decode(new byte[]{}, 123), error, "", "");
                        } else {
                            AdParam.sendEvent(adParam.getParam(StringDecoder.decode(new byte[]{}, 209)),
                                    AdParam.ReportType.LOAD_FAILED, adParam.getExtras());
                        }
                    }
                });
            }
        }

        //真正显示广告在回调里
    }

    @Override
    public void showAd(AdHost adHost, String vendor) {
        // onShow and recordShow always run when adParam exists; the external show report is gated
        // separately below.
        if (adParam != null) {
            adParam.onShow();
            adParam.recordShow();
            if(adParam.getAdId() != -1){
                // reportShow is sent only when none of the four parameters equals its fixed value,
                // ignoring case; if any one matches, the report is skipped.
                if (!StringDecoder2.decode(new byte[]{}, 176).equalsIgnoreCase(adParam.getParam(StringDecoder2.decode(new byte[]{}, 119)))
                        && !StringDecoder.decode(new byte[]{}, 147).equalsIgnoreCase(adParam.getParam(StringDecoder2.decode(new byte[]{}, 219)))
                        && !StringDecoder2.decode(new byte[]{}, 56).equalsIgnoreCase(adParam.getParam(StringDecoder2.decode(new byte[]{}, 73)))
                        && !StringDecoder2.decode(new byte[]{}, 19).equalsIgnoreCase(adParam.getParam(StringDecoder.decode(new byte[]{}, 54)))) {
                    adParam.reportShow();
                }
            }else{
                // Ads with id -1 report through the static sendEvent with SHOWN instead of
                // reportShow.
                AdParam.sendEvent(adParam.getParam(StringDecoder.decode(new byte[]{}, 243)),
                        AdParam.ReportType.SHOWN, adParam.getExtras());
            }
        }
        try {
            // With no host the view goes to the AdManager singleton; exceptions from attaching are
            // logged and not rethrown.
            if (adHost != null) {
                adHost.addADView(this, vendor);
            } else {
                AdManager.getInstance().attachAdView(this, vendor);
            }

        } catch (Exception e) {
            Logger.logException(StringDecoder2.decode(new byte[]{}, 239), StringDecoder2.decode(new byte[]{}, 184), e);
        }
    }

    /**
     * Negative values fall back to 1000, while 0 and positive values are kept, e.g. -1 gives 1000
     * and 0 stays 0.
     */
    public int getIntParam(AdParam param) {
        int timeout = param.getInt(StringDecoder2.decode(new byte[]{}, 150));
        timeout = timeout >= 0 ? timeout : 1000;
        return timeout;
    }

    public String getImageUrl() {
        if (adHolder != null) {
            List<String> imageUrls = adHolder.getImageList();
            // Returns the first non-empty URL in the image list, skipping null and empty entries.
            if (imageUrls != null && imageUrls.size() > 0) {
                for (String u : imageUrls) {
                    if (!TextUtils.isEmpty(u)) {
                        return u;
                    }
                }
            }
            // With no usable image URL the icon URL is returned, which may itself be empty and
            // then makes fillAd report a failure.
            return adHolder.getIconUrl();
        }
        return null;
    }

}
