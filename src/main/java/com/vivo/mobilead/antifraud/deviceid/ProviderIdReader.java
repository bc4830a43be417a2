/*
 * Queries a content provider for a device identifier and reads it from one named column of the
 * first row. A null cursor, a missing column or any thrown error gives an empty string.
 */
package com.vivo.mobilead.antifraud.deviceid;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class ProviderIdReader extends BaseIdReader {
    private Context context;

    public ProviderIdReader(Context context) {
        super();
        this.context = context;
    }

    @Override
    public final String readId() {
        String id = "";
        try {
            Uri uri = Uri.parse(StringDecoder2.decryptString(new byte[]{}, 176));
            Cursor cursor = this.context.getContentResolver().query(uri, null, null, new String[0], null);
            if(cursor != null) {
                // The result of moveToFirst is not checked: an empty cursor makes getString throw,
                // and the catch turns that into an empty string.
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(StringDecoder.decryptString(new byte[]{}, 52));
                id = columnIndex >= 0 ? cursor.getString(columnIndex) : "";
                cursor.close();
            }

            return id;
        }
        catch(Throwable e) {
            return "";
        }
    }
}
