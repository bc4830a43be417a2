/*
 * Fills a virtual-view ad template with one ad's data and switches its parts between a bottom-bar
 * layout and a blurred-background layout. bindViews resolves the template's named child views into
 * typed fields. bindAdInfo stores the ad and its reporting context and, when the ad has no
 * background URL, may start producing a blurred image. updateContent, the show methods and the
 * bottom-bar forwarders then act only on the views that were found, skipping a missing one without
 * error. blurBitmap is the shared hand-off: blurBackground fills it through a callback, and
 * showBlurBackground reads it, falling back to the disk cache and then a bundled asset.
 */
package com.vivo.mobilead.unified.base.view.floating;

import guard.strings.codec.runtime.impl.StringDecoder;
import codec.strings.StringDecoder2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdMediaInfo;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.cache4.DiskCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.template.widget.AdBottomView;
import com.vivo.mobilead.unified.base.template.view.DownloadButtonView;
import com.vivo.mobilead.unified.base.template.view.ProgressView;
import com.vivo.mobilead.unified.base.view.reward.RewardVideoAdView;
import com.vivo.mobilead.util.BlurUtil;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.AssetUtil;
import com.vivo.mobilead.util.SystemInfo;
import com.vivo.mobilead.util.prefetch.PrefetchManager;
import com.vivo.mobilead.util.image.prefetch.callback.ImageLoadListener;

public class TemplateAdController {
    private Context context;

    /**
     * Set only by bindAdInfo; updateContent returns early while it is null, but showBlurBackground
     * and loadBlurIfEmpty dereference it directly, so bindAdInfo must run first.
     */
    private AdItem adModel;


    private ViewBase imageContainer;
    private ViewBase backgroundView;
    private AdBottomView bottomView;
    private NativeText titleText;
    private NativeImage coverImage;
    private DownloadButtonView downloadButton;
    private ProgressView ratingProgressView;
    private NativeText scoreText;
    private ViewBase iconView;
    private NativeText labelText;
    private NativeImage logoImage;

    /**
     * sourceId, backUrlInfo, sceneType and position are only stored here and handed unchanged to
     * the bottom view by bindBottomView.
     */
    private String sourceId;

    private int sceneType;

    private int position;

    private BackUrlInfo backUrlInfo;

    /**
     * Blurred copy stored by blurBackground's callback; showBlurBackground checks that it is not
     * recycled before using it, and otherwise falls back.
     */
    private Bitmap blurBitmap;

    /**
     * Public field, assigned in bindViews only when the named view is a NativeText.
     */
    public NativeText clickText;

    public TemplateAdController(Context context) {
        this.context = context;
    }

    /**
     * Loads the logo asset with the context passed in, not the one from the constructor. With app
     * info it fills rating, score, label and logo; without it, it sets visibility 2 on those views
     * and on the icon.
     */
    public void updateContent(Context context) {
        if (adModel == null) {
            return;
        }
        AdAppInfo info = adModel.getAppInfo();
        if (info != null) {
            float defaultRate = 4.0f;
            float rate;
            if (info != null) {
                rate = info.getScore();
                // Clamps the score into 4.0 to 5.0: 3.2 becomes 4.0, 5.6 becomes 5.0 and 4.5 stays
                // 4.5, and the same clamped value drives both the progress view and the score
                // text.
                rate = rate < 4.0f ? 4.0f : rate;
                rate = rate > 5.0f ? 5.0f : rate;
            } else {
                rate = defaultRate;
            }

            if (ratingProgressView != null) {
                ratingProgressView.setScore(rate);
            }
            // Score, label and logo are filled only when the template left them empty, so
            // template-supplied content takes precedence.
            if (scoreText != null && com.vivo.advv.TextUtils.isEmpty(scoreText.getText())) {
                scoreText.setText(String.valueOf(rate));
            }
            if (labelText != null && com.vivo.advv.TextUtils.isEmpty(labelText.getText())) {
                String label = info.getLabel();
                // An empty or null label leaves the label text empty rather than writing only the
                // suffix.
                if (!com.vivo.advv.TextUtils.isEmpty(label)) {
                    labelText.setText(label + StringDecoder.decode(new byte[]{}, 228));
                }
            }
            if (logoImage != null && com.vivo.advv.TextUtils.isEmpty(logoImage.getSrc())) {
                Drawable logo = AssetUtil.loadDrawable(context, StringDecoder2.decryptString(new byte[]{}, 199));
                logoImage.setImageDrawable(logo, true);
            }

        } else {
            if (ratingProgressView != null) {
                ratingProgressView.setVisibility(2);
            }

            if (scoreText != null) {
                scoreText.setVisibility(2);
            }

            if (iconView != null) {
                iconView.setVisibility(2);
            }

            if (labelText != null) {
                labelText.setVisibility(2);
            }

            if (logoImage != null) {
                logoImage.setVisibility(2);
            }
        }
    }

    /**
     * adItem must be non-null, since it is dereferenced here and in loadBlurIfEmpty. Calling again
     * replaces all stored context and may start another blur.
     */
    public void bindAdInfo(AdItem adItem, String source, BackUrlInfo backUrlInfo, int sceneType, int position) {
        adModel = adItem;
        this.adModel = adItem;
        this.backUrlInfo = backUrlInfo;
        sourceId = source;
        adItem.getMaterialId();
        this.sceneType = sceneType;
        this.position = position;
        loadBlurIfEmpty();
    }

    /**
     * A field is overwritten only when a view with the expected name and type is found, so a root
     * lacking a view leaves any reference from an earlier call in place; iconView is the exception
     * and is always overwritten, possibly with null. Title, cover and choices are searched inside
     * the content child rather than the whole root.
     */
    public void bindViews(final RewardVideoAdView rewardVideoAdView, ViewBase rootView) {
        if (rootView == null) {
            return;
        }
        imageContainer = rootView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 233));
        backgroundView = rootView.findViewBaseByName(StringDecoder2.decryptString(new byte[]{}, 198));
        // Both container and background get visibility 0 at bind time, a value distinct from the 1
        // and 2 that the show and hide methods later apply.
        if (imageContainer != null) {
            imageContainer.setVisibility(0);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(0);
        }

        ViewBase bottomTemp = rootView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 49));
        if (bottomTemp instanceof AdBottomView) {
            bottomView = (AdBottomView) bottomTemp;
        }

        ViewBase contentView = rootView.findViewBaseByName(StringDecoder2.decryptString(new byte[]{}, 49));
        if (contentView != null) {
            ViewBase titleTemp = contentView.findViewBaseByName(StringDecoder2.decryptString(new byte[]{}, 36));
            if (titleTemp instanceof NativeText) {
                titleText = (NativeText) titleTemp;
            }
            ViewBase coverTemp = contentView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 243));
            if (coverTemp instanceof NativeImage) {
                coverImage = (NativeImage) coverTemp;
            }
            ViewBase choicesView = contentView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 72));
            if (choicesView != null) {
                choicesView.setVisibility(2);
            }
        }

        ViewBase textTemp = rootView.findViewBaseByName(StringDecoder2.decryptString(new byte[]{}, 25));
        if (textTemp instanceof NativeText) {
            final NativeText text = (NativeText) textTemp;
            clickText = text;
            View clickTextView = text.getNativeView();
            if (clickTextView != null) {
                clickTextView.setOnTouchListener(new View.OnTouchListener() {
                    @Override public boolean onTouch(View v, MotionEvent event) {
                        // Recomputed on every event, so changes to the text's clickability after
                        // binding take effect at once.
                        boolean isConsumed = text.isClickable() || text.isClick2();
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            // Returning true on down keeps the following up event coming to this
                            // listener; when the text is not clickable, the gesture falls through
                            // to the view's own handling.
                            return isConsumed;
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            // A consumed up event calls onCloseClick on the reward view, if one
                            // was given, and returns true even when it is null; all other actions
                            // return false.
                            if (isConsumed) {
                                if (rewardVideoAdView != null) {
                                    rewardVideoAdView.onCloseClick();
                                }
                                return true;
                            }
                        }
                        return false;
                    }
                });
            }
            // Default text is written only when the template supplied none.
            if (com.vivo.advv.TextUtils.isEmpty(text.getText())) {
                text.setText(StringDecoder2.decryptString(new byte[]{}, 156));
            }
        }

        ViewBase downloadTemp = rootView.findViewBaseByName(StringDecoder2.decryptString(new byte[]{}, 114));
        if (downloadTemp instanceof DownloadButtonView) {
            downloadButton = (DownloadButtonView) downloadTemp;
        }

        ViewBase progressViewTemp = rootView.findViewBaseByName(StringDecoder2.decryptString(new byte[]{}, 146));
        if (progressViewTemp instanceof ProgressView) {
            ratingProgressView = (ProgressView) progressViewTemp;
        }

        ViewBase scoreTextTemp = rootView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 131));
        if (scoreTextTemp instanceof NativeText) {
            scoreText = (NativeText) scoreTextTemp;
        }

        ViewBase labelTextTemp = rootView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 185));
        if (labelTextTemp instanceof NativeText) {
            labelText = (NativeText) labelTextTemp;
        }

        ViewBase logoImageTemp = rootView.findViewBaseByName(StringDecoder2.decryptString(new byte[]{}, 23));
        if (logoImageTemp instanceof NativeImage) {
            logoImage = (NativeImage) logoImageTemp;
        }

        iconView = rootView.findViewBaseByName(StringDecoder.decode(new byte[]{}, 189));
    }

    private void loadBlurIfEmpty() {
        // A blur is prepared only when the ad has no background URL; otherwise blurBitmap stays as
        // it was.
        if (TextUtils.isEmpty(adModel.getBackgroundUrl())) {
            loadBlurImage(adModel);
        }
    }

    public void hideBackground() {
        if (imageContainer != null) {
            imageContainer.setVisibility(2);
        }
    }

    /**
     * This and the following bottom-bar methods forward to AdBottomView only when bindViews found
     * one; with none they do nothing.
     */
    public void destroyBottom() {
        if (bottomView != null) {
            bottomView.destroy();
        }
    }

    public void hideBottom() {
        if (bottomView != null) {
            bottomView.hideBar();
        }
    }

    public void resetBottom() {
        if (bottomView != null) {
            bottomView.resetBar();
        }
    }

    public void setBottomEnabled(boolean enable) {
        if (bottomView != null) {
            bottomView.setBarEnabled(enable);
        }
    }

    public void setBottomProgress(int progress) {
        if (bottomView != null) {
            bottomView.setBarProgress(progress);
        }
    }

    public void setBottomSelected(boolean select) {
        if (bottomView != null) {
            bottomView.setBarSelected(select);
        }
    }

    public void setBottomShown(boolean shown) {
        if (bottomView != null) {
            bottomView.setBarShown(shown);
        }
    }

    /**
     * The string is used only as title text, and only when non-empty. The cover image comes solely
     * from the bitmap, and a null bitmap sets visibility 2 on the cover instead.
     */
    public void setCover(String url, Bitmap bitmap) {
        if (bitmap != null) {
            if (coverImage != null) {
                coverImage.setBitmap(bitmap);
            }
        } else {
            if (coverImage != null) {
                coverImage.setVisibility(2);
            }
        }

        if (titleText != null && !TextUtils.isEmpty(url)) {
            titleText.setText(url);
        }
    }

    public void bindDownloadButton() {
        if (downloadButton != null) {
            // Binds whatever adModel holds, which is null if bindAdInfo has not run.
            downloadButton.bind(adModel);
        }
    }

    public void setBottomListener(WebCallback callback) {
        if (bottomView != null) {
            bottomView.setBarCallback(callback);
        }
    }

    public boolean isClickTextVisible() {
        // Compares against 1, the value that showClickView and showClickText set.
        return clickText != null && clickText.getVisibility() == 1;
    }

    public boolean isBackgroundVisible() {
        return imageContainer != null && imageContainer.getVisibility() == 1;
    }

    public void bindBottomView() {
        if (bottomView != null) {
            bottomView.bindAdData(adModel, sourceId, backUrlInfo, sceneType, position);
        }
    }

    public void showClickView() {
        if (clickText != null) {
            clickText.setVisibility(1);
        }
    }

    public void showBottomView() {
        // Visibility here is the inverse of showBlurBackground: container and bottom view get 1,
        // and the background view gets 2.
        if (imageContainer != null) {
            imageContainer.setVisibility(1);
        }

        if (backgroundView != null) {
            backgroundView.setVisibility(2);
        }

        if (bottomView != null) {
            bottomView.setVisibility(1);
            // Bar state is reset to 0 before startBar, so each showing starts from the same state.
            bottomView.setBarState(0);
            bottomView.startBar();
        }
    }

    public void showClickText() {
        if (clickText != null) {
            clickText.setVisibility(1);
        }
    }

    public void showBlurBackground() {
        if (imageContainer != null) {
            imageContainer.setVisibility(1);
        }

        if (backgroundView != null) {
            backgroundView.setVisibility(1);
        }

        if (bottomView != null) {
            bottomView.setVisibility(2);
        }

        // The bitmap comes from the stored blur if it is still usable, else from the disk cache
        // entry for the image URL, else from a bundled asset. An empty or missing URL skips the
        // cache, and if all three fail the background view is left unchanged.
        AdMediaInfo material = adModel.getMediaInfo();
        String url = material == null ? "" : material.getImageUrl();

        Bitmap bitmap = null;

        if (blurBitmap != null && !blurBitmap.isRecycled()) {
            bitmap = blurBitmap;
        } else {
            if (!TextUtils.isEmpty(url)) {
                bitmap = DiskCache.getInstance().getBitmap(url);
            }

            if (bitmap == null) {
                bitmap = AssetUtil.loadBitmap(context, StringDecoder2.decryptString(new byte[]{}, 67));
            }
        }

        Paint blurPaint = null;
        if (bitmap != null) {
            // On a portrait screen, a wider-than-tall bitmap such as 1080x720 is set directly as
            // the background image, while 720x1080 or a square one becomes a repeating shader.
            // Landscape mirrors this, so a square bitmap always goes to the shader.
            if (SystemInfo.isPortrait(context)) {
                //横图
                if (bitmap.getHeight() < bitmap.getWidth()) {
                    blurPaint = null;
                } else {
                    blurPaint = new Paint();
                    BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    blurPaint.setShader(shader);
                }
            } else {
                //竖图
                if (bitmap.getHeight() > bitmap.getWidth()) {
                    blurPaint = null;
                } else {
                    blurPaint = new Paint();
                    BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    blurPaint.setShader(shader);
                }
            }

            if (backgroundView != null) {
                if (blurPaint != null) {
                    backgroundView.setShaderPaint(blurPaint);
                } else {
                    backgroundView.setBackgroundImg(bitmap);
                }
            }
        }
    }

    private void loadBlurImage(final AdItem adItem) {
        // Only creative types 2, 8 and 12 get a blurred background; other types, and ads without
        // media info, return without touching blurBitmap.
        int creativeType = adItem.getCreativeType();
        AdMediaInfo material = adItem.getMediaInfo();
        if (material == null) {
            return;
        }
        String url = material.getImageUrl();
        if (creativeType == 2 || creativeType == 8 || creativeType == 12) {

            // Prefetched images arrive later through the listener; otherwise the disk cache is
            // read synchronously, and a null result is ignored by blurBackground.
            if (adItem.isPrefetchImage()) {
                PrefetchManager.getInstance().load(url, new ImageLoadListener() {
                    @Override
                    public void onImageLoaded(String url, Bitmap bitmap) {
                        blurBackground(bitmap);
                    }
                });
            } else {
                Bitmap bitmap = DiskCache.getInstance().getBitmap(url);
                blurBackground(bitmap);
            }
        }
    }

    private void blurBackground(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        if (adModel.getAppInfo() == null) {
            return;
        }
        if (adModel.getAppInfo().getBackgroundStyle() == 0) {
            return;
        }

        boolean isNeedBlur = false;

        // A blur is made only when the bitmap's orientation matches the screen, with a square
        // counting as either: in portrait, 720x1080 qualifies and 1080x720 does not. With
        // showBlurBackground's test, the blurred bitmap therefore goes to the shader path as long
        // as the orientation is unchanged.
        if (SystemInfo.isPortrait(context)) {

            if (bitmap.getWidth() <= bitmap.getHeight()) {
                isNeedBlur = true;
            } else {
                isNeedBlur = false;
            }
        } else {
            if (bitmap.getWidth() >= bitmap.getHeight()) {
                isNeedBlur = true;
            } else {
                isNeedBlur = false;
            }
        }
        if (isNeedBlur) {
            BlurUtil.blur(bitmap, 1f, 20, new BlurUtil.BlurCallback() {
                @Override public void onSuccess(Bitmap input) {
                    // A result arriving while the activity is finishing is dropped; until one is
                    // stored, showBlurBackground uses its fallbacks.
                    if (!isFinishing(context) && input != null && !input.isRecycled()) {
                        blurBitmap = input;
                    }
                }

                @Override public void onFailed() {
                    LogUtil.log(StringDecoder.decode(new byte[]{}, 67), StringDecoder2.decryptString(new byte[]{}, 43));
                }
            });

        }
    }

    private boolean isFinishing(Context context) {
        // A context that is not an activity is treated as not finishing, so blur results for it
        // are kept whenever they are valid.
        if (context instanceof Activity) {
            return ((Activity) context).isFinishing();
        }
        return false;
    }
}
