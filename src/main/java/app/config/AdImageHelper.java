/*
 * Resolves the ad instance for a request and tries to give it a large image whose width and height
 * are written into an extras map, reporting a failure on the request otherwise. When the instance
 * has an image list, the first URL is loaded asynchronously and the result becomes the big bitmap.
 * Otherwise an existing big bitmap is measured at once, an icon URL, media view or matching render
 * type is accepted unchanged, and any other case is reported. Sizes go into the extras of the
 * AdParam obtained from the instance, not necessarily the param passed in.
 */
package app.config;

import ad.manager.core.AdManager;
import ad.manager.core.AdParam;
import ad.view.AdActionType;
import app.image.cache.ImageLoader;
import app.assets.secure.Logger;
import app.codec.strings.internal.decode.ByteArrayDecoder;
import codec.strings.StringDecoder2;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.HashMap;

public class AdImageHelper {



    /**
     * A null param returns silently, since failures can only be reported through it.
     */
    public static void fillAdImages(final AdParam param) {
        if (param == null) {
            return;
        }

        final AdActionType adAction = AdManager.getInstance().fetchAdInstance(param);

        // No instance was found for this param, so a failure is reported and nothing is loaded.
        if (adAction == null) {
            param.reportFailure(ByteArrayDecoder.decryptString(new byte[]{}, 243), StringDecoder2.decryptString(new byte[]{}, 8), "", "");
            return;
        }

        // Only the first URL is loaded, and the method returns right after starting the load, so
        // the size entries are written later by the callback.
        if (adAction.getImageList() != null && adAction.getImageList().size() > 0) {
            String url = adAction.getImageList().get(0);
            ImageLoader.getDefault().loadImage(AdManager.getInstance().getApplication(), url, new ImageLoader.LoadCallback() {
                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    // The loaded bitmap is kept only if no big bitmap was set meanwhile; a null or
                    // late bitmap changes nothing and reports no failure.
                    if (bitmap != null && adAction.getBigBitmap() == null) {
                        adAction.setBigBitmap(bitmap);

                        AdParam adParam = adAction.getADParam();

                        if (adParam != null) {
                            HashMap<String, String> infoMap = adParam.getExtras();
                            if (infoMap != null) {
                                String width = String.valueOf(bitmap.getWidth());
                                infoMap.put(ByteArrayDecoder.decryptString(new byte[]{}, 229), width);
                                String height = String.valueOf(bitmap.getHeight());
                                infoMap.put(ByteArrayDecoder.decryptString(new byte[]{}, 44), height);

                                Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 214), ByteArrayDecoder.decryptString(new byte[]{}, 182) + param.getAdName() + ByteArrayDecoder.decryptString(new byte[]{}, 207) + param.getExtras());
                                Logger.logDebug(ByteArrayDecoder.decryptString(new byte[]{}, 55), ByteArrayDecoder.decryptString(new byte[]{}, 187) + bitmap.getWidth() +
                                        ByteArrayDecoder.decryptString(new byte[]{}, 132) + bitmap.getHeight());
                            }
                        }
                    }
                }

                @Override
                public void onLoadFailed(String url, String failMsg) {
                    // A failed load is reported on the original param, with the URL and failure
                    // message in the text.
                    param.reportFailure(ByteArrayDecoder.decryptString(new byte[]{}, 219), StringDecoder2.decryptString(new byte[]{}, 213) + url + StringDecoder2.decryptString(new byte[]{}, 158) + failMsg, "", "");
                }
            });
            return;
        }

        // Without an image list, an already present big bitmap is measured synchronously instead.
        if (adAction.getBigBitmap() != null) {
            AdParam adParam = adAction.getADParam();

            if (adParam != null) {
                HashMap<String, String> infoMap = adParam.getExtras();
                if (infoMap != null) {
                    String width = String.valueOf(adAction.getBigBitmap().getWidth());

                    infoMap.put(ByteArrayDecoder.decryptString(new byte[]{}, 54), width);
                    String height = String.valueOf(adAction.getBigBitmap().getHeight());
                    infoMap.put(ByteArrayDecoder.decryptString(new byte[]{}, 19), height);
                }
            }

        } else if (!TextUtils.isEmpty(adAction.getIconUrl())
                || adAction.getMediaView() != null
                || TextUtils.equals(adAction.getRenderType(), ByteArrayDecoder.decryptString(new byte[]{}, 13))) {

        } else {
            // Reached only with no image list, no big bitmap, no icon URL, no media view and a
            // non-matching render type; the empty branch above accepts those other cases
            // unchanged.
            param.reportFailure(StringDecoder2.decryptString(new byte[]{}, 66), ByteArrayDecoder.decryptString(new byte[]{}, 152), "", "");
        }
    }
}
