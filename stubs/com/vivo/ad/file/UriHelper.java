// Stand-in for the vendor ad SDK's com.vivo.ad.file.UriHelper (not in the sources): a content URI for a file, through androidx's
// FileProvider under the given authority.
package com.vivo.ad.file;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class UriHelper {

    public static Uri getUriForFile(Context context, String authority, File file) {
        return FileProvider.getUriForFile(context, authority, file);
    }
}
