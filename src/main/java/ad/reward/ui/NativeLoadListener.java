/*
 * Receives NativeAdListener events for one load request and turns the first returned
 * NativeResponse into a NativeAdData for the host. onADLoaded fills title, description, icon and
 * logo, picks a button label from the app status and a render type from the material mode and
 * image count, and then calls showNativeAd or reportFailure on the AdParam. For mode 4 it also
 * builds a NativeVideoView whose media events are forwarded to the host. It installs
 * AdCloseCallback and NativeRegisterCallback, which send close and view registration back to the
 * shared NativeAdManager. Clicks, impressions and no-fill are forwarded to the same AdParam.
 */
package ad.reward.ui;

import ad.manager.core.AdManager;
import ad.manager.core.AdParam;
import ad.view.NativeAdData;
import app.analytics.SdkLauncher;
import app.image.cache.ImageLoader;
import app.assets.secure.Logger;

import app.codec.strings.decode.cipher.ByteArrayDecoder;
import codec.strings.StringDecoder2;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;

import java.util.List;

/**
 *  原生广告事件回调
 */
public class NativeLoadListener implements NativeAdListener {

    /**
     * Manager whose maps and video view this listener and its callbacks update.
     */
    public final NativeAdManager manager;
    /**
     * Request this listener reports to; its ad id is the key in the manager's maps.
     */
    public final AdParam adParam;

    public NativeLoadListener(NativeAdManager adManager, AdParam callback) {
        this.manager = adManager;
        this.adParam = callback;
    }

    @Override
    public void onADLoaded(List<NativeResponse> list) {
        // onLoaded is reported before the list is checked, so an empty result is still reported as
        // loaded before the failure.
        adParam.onLoaded();
        if (list != null && list.size() > 0) {
            // Only the first response is used; any further responses are ignored.
            final NativeResponse vivoAdItem = list.get(0);

            final NativeAdData nativeAdData = new NativeAdData(AdManager.getInstance().getApplication(), adParam);
            // The logo is fetched asynchronously, so the bitmap may arrive after showNativeAd. On
            // failure only a log line is written and no logo is set.
            if (!TextUtils.isEmpty(vivoAdItem.getAdMarkUrl())) {
                ImageLoader.getDefault().load2(AdManager.getInstance().getApplication(), vivoAdItem.getAdMarkUrl(), new ImageLoader.LoadCallback() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        nativeAdData.setLogoBitmap(bitmap);
                    }

                    @Override
                    public void onLoadFailed(String url, String errorMessage) {
                        Log.e(StringDecoder2.decryptString(new byte[]{}, 175),
                                StringDecoder2.decryptString(new byte[]{}, 209));
                    }
                });
            }
            String iconUrl = vivoAdItem.getIconUrl();
            // A null icon url leaves the icon unset.
            if (iconUrl != null) {
                nativeAdData.setIconUrl(iconUrl);
            }

            nativeAdData.setData(vivoAdItem);
            nativeAdData.setTitle(vivoAdItem.getTitle());
            nativeAdData.setDesc(vivoAdItem.getDesc());
            // Status 0 and status 1 each get their own label; 2 and any other value share a third.
            int type = vivoAdItem.getAPPStatus();

            switch(type) {
                case 0:
                    nativeAdData.setButtonText(StringDecoder2.decryptString(new byte[]{}, 246));
                    break;
                case 1:
                    nativeAdData.setButtonText(ByteArrayDecoder.decrypt(new byte[]{}, 151));
                    break;
                case 2:
                default:
                    nativeAdData.setButtonText(StringDecoder2.decryptString(new byte[]{}, 241));
            }

            // Both callbacks are installed before any show call, so they are in place when the
            // host reacts to showNativeAd.
            adParam.setCloseListener(new AdCloseCallback(this));
            // The register callback keeps this nativeAdData, so registerView later reads the same
            // response, render type and media view.
            nativeAdData.setRegisterViewListener(new NativeRegisterCallback(this, nativeAdData));

            int materialMode = vivoAdItem.getMaterialMode();
            switch(materialMode) {
                case 1:
                    // Mode 1 needs at least one image url; with none it reports failure and
                    // returns before the data is stored in mNativeBeans.
                    if (vivoAdItem.getImgUrl() != null && vivoAdItem.getImgUrl().size() > 0) {
                        // More than one image and exactly one image select different render types.
                        if (vivoAdItem.getImgUrl().size() > 1) {
                            nativeAdData.setRenderType(StringDecoder2.decryptString(new byte[]{}, 203));
                        } else if (vivoAdItem.getImgUrl().size() == 1) {
                            nativeAdData.setRenderType(StringDecoder2.decryptString(new byte[]{}, 221));
                        }

                        nativeAdData.addImages(vivoAdItem.getImgUrl());
                        Logger.logDebug(ByteArrayDecoder.decrypt(new byte[]{}, 158),
                                ByteArrayDecoder.decrypt(new byte[]{}, 245) + this.adParam.getAdId());
                        adParam.showNativeAd(nativeAdData);
                    } else {
                        adParam.reportFailure(ByteArrayDecoder.decrypt(new byte[]{}, 247),
                                StringDecoder2.decryptString(new byte[]{}, 84), "", "");
                        return;
                    }
                    break;
                case 2:
                case 3:
                default:
                    // For one source value a render type is set first; the image checks below
                    // overwrite it when images exist.
                    if (TextUtils.equals(adParam.getSource(), StringDecoder2.decryptString(new byte[]{}, 127))) {
                        nativeAdData.setRenderType(ByteArrayDecoder.decrypt(new byte[]{}, 91));
                    }

                    // Only the first url is null-checked; the whole list, including any later
                    // nulls, goes to addImages.
                    if (vivoAdItem.getImgUrl() != null && vivoAdItem.getImgUrl().size() > 0
                            && vivoAdItem.getImgUrl().get(0) != null) {
                        if (vivoAdItem.getImgUrl().size() > 1) {
                            nativeAdData.setRenderType(ByteArrayDecoder.decrypt(new byte[]{}, 171));
                        } else if (vivoAdItem.getImgUrl().size() == 1) {
                            nativeAdData.setRenderType(StringDecoder2.decryptString(new byte[]{}, 152));
                        }

                        nativeAdData.addImages(vivoAdItem.getImgUrl());
                    } else {
                        // With no usable image the request fails, unless the source matches this
                        // value; then the ad is shown with whatever render type was set above.
                        if (!TextUtils.equals(adParam.getSource(), StringDecoder2.decryptString(new byte[]{}, 204))) {
                            Logger.logDebug(ByteArrayDecoder.decrypt(new byte[]{}, 138),
                                    ByteArrayDecoder.decrypt(new byte[]{}, 132));
                            adParam.reportFailure(StringDecoder2.decryptString(new byte[]{}, 77),
                                    ByteArrayDecoder.decrypt(new byte[]{}, 177), "", "");
                            return;
                        }
                    }

                    Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 63),
                            StringDecoder2.decryptString(new byte[]{}, 219) + this.adParam.getAdId());
                    adParam.showNativeAd(nativeAdData);
                    break;
                case 4:
                    // Mode 4 adds images when present but does not fail without them, and the
                    // render type is set either way.
                    if (vivoAdItem.getImgUrl() != null && vivoAdItem.getImgUrl().size() > 0
                            && vivoAdItem.getImgUrl().get(0) != null) {
                        nativeAdData.addImages(vivoAdItem.getImgUrl());
                    }

                    nativeAdData.setRenderType(StringDecoder2.decryptString(new byte[]{}, 156));
                    // The video view is built on the Application context.
                    // NativeAdManager.registerView later takes it as the shared tVideoView.
                    NativeVideoView mediaView = new NativeVideoView(SdkLauncher.getInstance().getApplication());
                    nativeAdData.setMediaView(mediaView);
                    // Each media event is logged and forwarded to the host's media listener if one
                    // is set when the event fires; onVideoCached only logs.
                    mediaView.setMediaListener(new MediaListener() {
                        // A video start is reported to the host as both a load and a start of
                        // play.
                        public void onVideoStart() {
                            Logger.logDebug(ByteArrayDecoder.decrypt(new byte[]{}, 108),
                                    StringDecoder2.decryptString(new byte[]{}, 230));
                            if (nativeAdData.getMediaListener() != null) {
                                nativeAdData.getMediaListener().onVideoLoad();
                                nativeAdData.getMediaListener().onVideoAdStartPlay();
                            }

                        }

                        public void onVideoPlay() {
                            Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 5),
                                    ByteArrayDecoder.decrypt(new byte[]{}, 194));
                            if (nativeAdData.getMediaListener() != null) {
                                nativeAdData.getMediaListener().onVideoAdContinuePlay();
                            }

                        }

                        public void onVideoPause() {
                            Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 31),
                                    StringDecoder2.decryptString(new byte[]{}, 181));
                            if (nativeAdData.getMediaListener() != null) {
                                nativeAdData.getMediaListener().onVideoAdPaused();
                            }

                        }

                        public void onVideoCached() {
                            Logger.logInfo(StringDecoder2.decryptString(new byte[]{}, 76),
                                    StringDecoder2.decryptString(new byte[]{}, 109));
                        }

                        public void onVideoCompletion() {
                            Logger.logInfo(StringDecoder2.decryptString(new byte[]{}, 242),
                                    ByteArrayDecoder.decrypt(new byte[]{}, 191));
                            if (nativeAdData.getMediaListener() != null) {
                                nativeAdData.getMediaListener().onVideoAdComplete();
                            }

                        }

                        // The SDK error code and message are both logged and passed on unchanged.
                        public void onVideoError(VivoAdError error) {
                            Logger.logInfo(StringDecoder2.decryptString(new byte[]{}, 240),
                                    ByteArrayDecoder.decrypt(new byte[]{}, 4) + error.getCode()
                                    + StringDecoder2.decryptString(new byte[]{}, 16) + error.getMsg());
                            if (nativeAdData.getMediaListener() != null) {
                                nativeAdData.getMediaListener().onVideoError(error.getCode(), error.getMsg());
                            }

                        }
                    });
                    Logger.logDebug(ByteArrayDecoder.decrypt(new byte[]{}, 217),
                            StringDecoder2.decryptString(new byte[]{}, 184) + adParam.getAdId());
                    // This branch has no check that can fail, so the ad is always shown here.
                    adParam.showNativeAd(nativeAdData);
            }

            // Reached after a show in each branch that did not return; failing branches leave no
            // entry for this ad id.
            this.manager.mNativeBeans.put(this.adParam.getAdId(), nativeAdData);
        } else {
            // A null or empty response list is logged and reported as a failure.
            Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 133),
                    ByteArrayDecoder.decrypt(new byte[]{}, 7));
            adParam.reportFailure(ByteArrayDecoder.decrypt(new byte[]{}, 179),
                    ByteArrayDecoder.decrypt(new byte[]{}, 177), "", "");
        }
    }

    /**
     * No-fill passes the SDK error code, as text, and its message to reportFailure.
     */
    @Override
    public void onNoAD(AdError errorMsg) {
        Logger.logTagged(ByteArrayDecoder.decrypt(new byte[]{}, 189),
                ByteArrayDecoder.decrypt(new byte[]{}, 21) + errorMsg.getErrorCode()
                + ByteArrayDecoder.decrypt(new byte[]{}, 178) + errorMsg.getErrorMsg());
        this.adParam.reportFailure(ByteArrayDecoder.decrypt(new byte[]{}, 206), "", errorMsg.getErrorCode() + "", errorMsg.getErrorMsg());
    }

    /**
     * A click is only logged and forwarded to the AdParam.
     */
    @Override
    public void onClick(NativeResponse response) {
        Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 97),
                ByteArrayDecoder.decrypt(new byte[]{}, 7));
        this.adParam.onClick();
    }

    /**
     * An impression is only logged and forwarded to the AdParam.
     */
    @Override
    public void onAdShow(NativeResponse response) {
        Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 219),
                StringDecoder2.decryptString(new byte[]{}, 193));
        this.adParam.onShow();
    }

    /**
     * An SDK close releases the shared video view but, unlike AdCloseCallback, leaves the
     * manager's maps untouched.
     */
    @Override
    public void onAdClose() {
        this.manager.closeMsg(this.adParam);
    }

}
