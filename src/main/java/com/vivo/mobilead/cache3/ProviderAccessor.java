/*
 * Builds a content URI from a numeric selector and then writes to or reads from a content provider
 * through the context's ContentResolver. insertValues bulk-inserts rows, and queryStringValue
 * reads one string column from the first row of a query. Both return a default value (false or
 * null) when the selector matches no case or the resolver call throws; the error is logged rather
 * than passed to the caller.
 */
package com.vivo.mobilead.cache3;

import codec.strings.Log2;
import codec.strings.StringDecoder2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class ProviderAccessor {
    /**
     * Supplied at construction; every resolver call goes through this context.
     */
    private Context context;

    public ProviderAccessor(Context context) {
        this.context = context;
    }

    /**
     * Only selectors 7 and 6 produce a URI, each a decoded prefix with the authority appended; any
     * other value returns false without calling the resolver. The result is true only when
     * bulkInsert reports a nonzero row count, so an empty values array gives false.
     */
    public boolean insertValues(int who, String authority, ContentValues[] values) {
        Uri uri = null;
        switch (who) {
            case 7:
                uri = Uri.parse(Log2.decryptString(new byte[]{}, 195) + authority);
                break;
            case 6:
                uri = Uri.parse(Log2.decryptString(new byte[]{}, 198) + authority);
                break;
            default:
                break;
        }
        if(uri == null) {
            return false;
        }
        try {
            int count = context.getContentResolver().bulkInsert(uri, values);
            DebugLog.logInfo(Log2.decryptString(new byte[]{}, 57),
                    Log2.decryptString(new byte[]{}, 67) + count);
            return count != 0;
        } catch (Exception e) {
            // Any exception from the resolver is logged here and the method falls through to
            // return false.
            DebugLog.logError(Log2.decryptString(new byte[]{}, 231),
                    Log2.decryptString(new byte[]{}, 133));
        }
        return false;
    }

    /**
     * Selectors 0, 5 and 3 use a fixed decoded URI and ignore property, while 1, 2 and 4 append
     * property to a decoded prefix; any other selector returns null with no query made.
     */
    public String queryStringValue(int who, String property) {
        Cursor cursor = null;
        String value = null;
        Uri uri = null;
        switch (who) {
            case 0:
                uri = Uri.parse(StringDecoder2.decryptString(new byte[]{}, 97));
                break;
            case 5:
                uri = Uri.parse(StringDecoder2.decryptString(new byte[]{}, 29));
                break;
            case 3:
                uri = Uri.parse(StringDecoder2.decryptString(new byte[]{}, 151));
                break;
            case 2:
                uri = Uri.parse(Log2.decryptString(new byte[]{}, 247) + property);
                break;
            case 1:
                uri = Uri.parse(Log2.decryptString(new byte[]{}, 213) + property);
                break;
            case 4:
                uri = Uri.parse(Log2.decryptString(new byte[]{}, 228) + property);
                break;
            default:
                break;
        }
        if(uri == null) {
            return null;
        }
        try {
            cursor = context.getContentResolver().query(uri,
                    null,
                    null,
                    null,
                    null);
            if(cursor != null) {
                // Only the first row is read, and the column is looked up by a decoded name; an
                // empty cursor leaves value null.
                if(cursor.moveToNext()) {
                    value = cursor.getString(cursor.getColumnIndex(StringDecoder2.decryptString(new byte[]{}, 112)));
                }
            } else {
                DebugLog.logInfo(Log2.decryptString(new byte[]{}, 206),
                        StringDecoder2.decryptString(new byte[]{}, 8));
            }
        } catch (Exception e) {
            DebugLog.logError(StringDecoder2.decryptString(new byte[]{}, 104),
                    StringDecoder2.decryptString(new byte[]{}, 31));
        } finally {
            // Runs on every path, including after an exception, so the cursor is always released
            // once it has been opened.
            if(cursor != null) {
                cursor.close();
            }
        }
        return value;
    }
}
