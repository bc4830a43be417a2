/*
 * Reads a device id by querying a content provider at a fixed decoded URI and taking one named
 * column from the first row of the cursor. If there is no resolver or no cursor, it returns an
 * empty string.
 */
package com.vivo.mobilead.antifraud.deviceid;

import codec.strings.StringDecryptor;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class ContentProviderIdProvider extends BaseIdReader {
    private Context context;

    public ContentProviderIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String getId() {
        Uri uri = Uri.parse(StringDecryptor.decryptString(new byte[]{}, 16));
        ContentResolver contentResolver = this.context.getContentResolver();
        String id = "";
        // A missing resolver gives the same "" as an empty result, so callers cannot tell the two
        // apart.
        if (contentResolver == null) {
            return id;
        }
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToNext();
            id = cursor.getString(cursor.getColumnIndex(StringDecryptor.decryptString(new byte[]{}, 46)));
            cursor.close();
        }
        return id;
    }
}
