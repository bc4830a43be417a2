/*
 * Classifies URLs by scheme and by host. The scheme test compares against two decoded names
 * ignoring case, and the host test looks up the parsed host in a caller-supplied collection.
 */
package app.foreground.monitor;

import app.assets.secure.Logger;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Collection;

import app.security.strings.codec.impl.StringDecoder;
import codec.strings.StringDecoder2;

public class UriUtils {
    public static boolean isHttpUrl(String url) {
        return isHttpUri(Uri.parse(url));
    }

    public static boolean isNonHttpUrl(String url) {
        // Null or empty input gives false, so this is not the plain negation of isHttpUrl.
        return !TextUtils.isEmpty(url) && !isHttpUrl(url);
    }

    public static boolean isHttpUri(Uri uri) {
        // False for a null Uri or one without a scheme; true only when the scheme equals one of
        // the two decoded names, ignoring case.
        return (uri == null || uri.getScheme() == null || (!uri.getScheme().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 38)) && !uri.getScheme().equalsIgnoreCase(StringDecoder2.decryptString(new byte[]{}, 161)))) ? false : true;
    }

    public static boolean hostInList(String url, Collection<String> hostList) {
        try {
            // The parsed host must appear in the collection exactly, since Collection.contains
            // compares by equals and is case-sensitive for strings.
            if (!TextUtils.isEmpty(url) && hostList != null && hostList.size() > 0 && hostList.contains(Uri.parse(url).getHost())) {
                return true;
            }
            return false;
        } catch (Throwable e) {
            Logger.logException(e.getMessage(), e);
            return false;
        }
    }
}
