/*
 * Holds a boxed delay of 2500 and four string keys, next to static entry points that take an
 * Activity and a flag telling whether the call comes from creation.
 */
package app.floating;

import android.app.Activity;

import codec.strings.ByteArrayDecoder;
import codec.strings.StringDecoder2;

public class FloatViewManager {
    private static final Long SHOW_DELAY = 2500L;
    /**
     * Each key is decoded once, when the class is initialized, by one of two decoder classes with
     * its own numeric argument.
     */
    private static final String KEY_EMAIL = ByteArrayDecoder.decryptString(new byte[]{}, 193);
    private static final String KEY_QQ = StringDecoder2.decryptString(new byte[]{}, 119);
    private static final String KEY_SHOW_PRIVACY = StringDecoder2.decryptString(new byte[]{}, 7);
    private static final String KEY_SHOW_MORE = StringDecoder2.decryptString(new byte[]{}, 132);

    private static void showFeedbackFloatIcon(final Activity activity) {
    }

    private static void showPrivacyIcon(final Activity activity) {
    }

    private static void showMoreGameFloatIcon(final Activity activity) {
    }

    public static void showFloatViews(final Activity activity, boolean isOnCreate) {
    }
}
