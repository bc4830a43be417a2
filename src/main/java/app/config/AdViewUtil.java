/*
 * Stores the laid-out width of an ad view in dp, in a static field and in preferences, and checks
 * whether a type string's hex digest matches one of two configured digests.
 */
package app.config;

import ad.manager.core.AdManager;
import app.ad.lib.common.display.DensityUtil2;
import app.assets.secure.HashUtil;
import app.assets.secure.PrefsStore2;
import app.codec.strings.internal.decode.ByteArrayDecoder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

public class AdViewUtil {

    /**
     * Width in dp used until a view has been measured; it stays 320 if no layout pass has run.
     */
    public static int adWidth = 320;

    public static void measureOnLayout(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on the first callback, so each call measures and
                // persists the width once.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                adWidth = DensityUtil2.pxToDp(AdManager.getInstance().getCurrentActivity(), view.getWidth());
                PrefsStore2.putInt(ByteArrayDecoder.decryptString(new byte[]{}, 246), ByteArrayDecoder.decryptString(new byte[]{}, 231), adWidth);
            }
        });
    }

    /**
     * Public and mutable; they are compared as hex digests in isValidType.
     */
    public static String allowedTypeOne = "";
    public static String allowedTypeTwo = "";

    public static boolean isValidType(String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }

        // Only the digest is compared, so allowed types must be stored as digests, not plain text.
        String digest = HashUtil.digestToHex(type);

        if (allowedTypeTwo.equals(digest) || allowedTypeOne.equals(digest)) {
            return true;
        }

        return false ;
    }

}
