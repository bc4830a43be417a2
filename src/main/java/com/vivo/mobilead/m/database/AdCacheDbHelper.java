/*
 * Stores cache entries in a SQLite table, one row per string key holding the key, a size, a text
 * value and an access time. CacheEntry objects become column values through toValues and are read
 * back through readEntry. save and refresh both look the key up first with queryEntry, then choose
 * between an update and an insert. save keeps the stored access time, while refresh is the only
 * path that changes it. release closes the helper's open database.
 */
package com.vivo.mobilead.m.database;

import strings.protect.runtime.codec.impl.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.cache.CacheEntry;
import com.vivo.mobilead.cache.CacheUtil;

import java.util.Objects;

public class AdCacheDbHelper extends SQLiteOpenHelper implements CacheStore {

    /**
     * Projection handed to every query made by queryEntry.
     */
    private static final String[] emptyColumns = {};

    /**
     * The body is empty, so a change of the version passed to the constructor leaves the existing
     * schema as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

    /**
     * SQLiteOpenHelper calls this once, when the database file is first created; it runs a single
     * SQL statement.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        Objects.requireNonNull(sqLiteDatabase);
        sqLiteDatabase.execSQL(StringDecoder2.decryptString(new byte[]{}, 58));
    }

    /**
     * Passes a null cursor factory, so default cursors are used, and schema version 1.
     */
    public AdCacheDbHelper(Context context) {
        super(context, StringDecoder.decryptString(new byte[]{}, 87), null, 1);
        CacheUtil.checkNotNull(context);
    }

    /**
     * Maps the four entry fields to columns; readEntry must read the same four columns back, or
     * save and queryEntry stop matching.
     */
    private ContentValues toValues(CacheEntry entry) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(StringDecoder2.decryptString(new byte[]{}, 93), entry.key);
        contentValues.put(StringDecoder.decryptString(new byte[]{}, 142), entry.size);
        contentValues.put(StringDecoder2.decryptString(new byte[]{}, 35), entry.value);
        contentValues.put(StringDecoder.decryptString(new byte[]{}, 220), entry.accessTime);
        return contentValues;
    }

    /**
     * getColumnIndexOrThrow throws IllegalArgumentException if a column is missing; queryEntry
     * catches that and returns null.
     */
    private CacheEntry readEntry(Cursor cursor) {
        CacheEntry cacheEntry = new CacheEntry(
                cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder2.decryptString(new byte[]{}, 208))),
                cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder2.decryptString(new byte[]{}, 216))),
                cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decryptString(new byte[]{}, 78))),
                cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder2.decryptString(new byte[]{}, 72)))
        );
        return cacheEntry;
    }

    @Override
    public CacheEntry queryEntry(String key) {
        // Throws before the try block, so a null key surfaces as a NullPointerException rather
        // than a null result.
        Objects.requireNonNull(key);
        SQLiteDatabase readableDatabase = null;
        Cursor cursor = null;
        CacheEntry cacheEntry = null;
        try {
            readableDatabase = getReadableDatabase();
            cursor = readableDatabase.query(StringDecoder2.decryptString(new byte[]{}, 2),
                    emptyColumns, StringDecoder.decryptString(new byte[]{}, 176),
                    new String[]{key}, null, null, null);
            // Only the first matching row is read; any further rows for the same key are ignored.
            if (null != cursor && cursor.moveToFirst()) {
                cacheEntry = readEntry(cursor);
            }

        } catch (Exception e) {

            String tag = StringDecoder.decryptString(new byte[]{}, 70) + e.getMessage();
            // Any database or cursor failure is reported as a miss, the same as an absent key.
            return null;

        } finally {
            // Runs on both the normal and the early-return path, so the cursor is closed either
            // way.
            if (cursor != null) {
                cursor.close();
            }
        }
        return cacheEntry;
    }

    @Override
    public void save(final String key, final CacheEntry entry) {
        // Unlike queryEntry and refresh, database exceptions thrown here are not caught and reach
        // the caller.
        CacheUtil.checkNotNull(key, entry);

        final CacheEntry existingEntry = queryEntry(key);
        ContentValues contentValues;
        if (null != existingEntry) {
            // Mutates the caller's entry so that saving new content keeps the stored access time;
            // only refresh advances it.
            entry.accessTime = existingEntry.accessTime;
            contentValues = toValues(entry);
            SQLiteDatabase writableDatabase = getWritableDatabase();
            String[] selectionArgs = {key};
            writableDatabase.update(StringDecoder2.decryptString(new byte[]{}, 173), contentValues,
                    StringDecoder.decryptString(new byte[]{}, 172), selectionArgs);
        } else {
            contentValues = toValues(entry);
            SQLiteDatabase writableDatabase = getWritableDatabase();
            writableDatabase.insert(StringDecoder.decryptString(new byte[]{}, 121),
                    null, contentValues);
        }
    }

    /**
     * Records an access at the given time and returns the previously stored entry, or null if
     * there was none.
     */
    @Override
    public CacheEntry refresh(final String key, long time) {
        CacheEntry existingEntry = queryEntry(key);
        ContentValues contentValues;
        SQLiteDatabase writableDatabase;

        try {
            // A missing key gets a placeholder row with size 0, an empty value and the given time,
            // and null is returned.
            if (null == existingEntry) {
                CacheEntry cacheEntry = new CacheEntry(key, 0L, "", time);
                ContentValues newValues = toValues(cacheEntry);
                SQLiteDatabase wdb = getWritableDatabase();
                wdb.insert(StringDecoder2.decryptString(new byte[]{}, 183), null, newValues);
                return existingEntry;
            }
            // The returned object carries the new time even if the update below fails, because
            // those failures are swallowed.
            existingEntry.accessTime = time;
            contentValues = toValues(existingEntry);
            writableDatabase = getWritableDatabase();
        } catch (Exception e) {
            String tag = e.getMessage();
            return existingEntry;
        }
        String tableName = StringDecoder2.decryptString(new byte[]{}, 18);
        String whereClause = StringDecoder2.decryptString(new byte[]{}, 173);
        try {
            String[] strArr = {key};
            writableDatabase.update(tableName, contentValues, whereClause, strArr);
        } catch (Exception e) {
            String tag = e.getMessage();
        }
        return existingEntry;
    }

    @Override
    public void release() {
        close();
    }


}
