package app.assets.secure;

import android.content.Context;

/**
 * Values the app's manifest carries as application meta-data.
 */
public final class MetaValues {
    // Meta-data key of the app's channel, a string of digits.
    public static final String CHANNEL_KEY = "CHANNEL";

    // The channel from the manifest meta-data, "" when there is none.
    public static String getChannel(Context context) {
        return DeviceInfo.getMetaData(context, CHANNEL_KEY);
    }
}
