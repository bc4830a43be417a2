/*
 * Opens the SQLite database for this cache, using the application context and schema version 4
 * when built through the one-argument constructor. onCreate builds one table from SQL pieces
 * joined in buildCreateSql. Every version change in either direction drops that table and creates
 * it again, so all stored rows are lost. Errors are caught and logged, never thrown to the caller.
 */
package com.vivo.mobilead.cache;

import shield.strings.codec.core.decode.StringDecryptor;
import shield.strings.codec.core.decode.StringDecoder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.util.LogUtil;

public class CacheDbHelper extends SQLiteOpenHelper {

    public CacheDbHelper(Context cxt) {
        // Taking the application context means the helper does not hold on to an activity context.
        this(cxt.getApplicationContext(), StringDecoder.decode(new byte[]{}, 142));
    }

    public CacheDbHelper(Context cxt, String dbname) {
        // Raising this version number makes the next open call onUpgrade, which wipes the table.
        this(cxt, dbname, 4);
    }

    public CacheDbHelper(Context cxt, String dbname, int factory) {
        this(cxt, dbname, null, factory);
    }

    public CacheDbHelper(Context cxt, String dbname, SQLiteDatabase.CursorFactory factory, int version) {
        super(cxt, dbname, factory, version);
    }


    //创建数据表
    private void createTable(SQLiteDatabase db) {
        // A failed CREATE is logged and swallowed, so onCreate finishes and the database opens
        // without the table.
        try {
            String TABLE_NAME = StringDecryptor.decryptString(new byte[]{}, 94);
            String sql = buildCreateSql(TABLE_NAME);
            //执行一条没有返回值的SQL语句
            db.execSQL(sql);
        } catch (Exception e) {
            String mess = StringDecryptor.decryptString(new byte[]{}, 221) + e.getMessage();
            LogUtil.error(StringDecoder.decode(new byte[]{}, 248), mess);
        }

    }

    private void dropTable(SQLiteDatabase db) {
        try {
            // Gets its table name from a separate call from the one in createTable; both must name
            // the same table for drop and create to match.
            String TABLE_NAME = StringDecoder.decode(new byte[]{}, 133);
            String sql = buildDropSql(TABLE_NAME);

            db.execSQL(sql);
        } catch (Exception e) {
            String mess = StringDecoder.decode(new byte[]{}, 243) + e.getMessage();
            LogUtil.error(StringDecoder.decode(new byte[]{}, 217), mess);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // createTable already catches its own exceptions, so this catch only adds a second
            // layer.
            createTable(db);
        } catch (Exception e) {
            String mess = StringDecoder.decode(new byte[]{}, 127) + e;
            LogUtil.error(StringDecryptor.decryptString(new byte[]{}, 234), mess);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper calls onUpgrade only when the new version is higher, so this check
        // always passes here.
        if (newVersion > oldVersion) {
            // Drop comes before create so the new schema does not collide with the old table.
            dropTable(db);
            onCreate(db);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion < oldVersion) {
            dropTable(db);
            onCreate(db);
        }
    }

    private String buildCreateSql(String TABLE_NAME) {
        // Joins the fixed parts around TABLE_NAME in this order; changing the order or a part
        // changes the schema.
        String sql = StringDecryptor.decryptString(new byte[]{}, 182)
                + TABLE_NAME + StringDecoder.decode(new byte[]{}, 32)
                + StringDecryptor.decryptString(new byte[]{}, 245)
                + StringDecryptor.decryptString(new byte[]{}, 131)
                + StringDecryptor.decryptString(new byte[]{}, 249)
                + StringDecoder.decode(new byte[]{}, 185)
                + StringDecryptor.decryptString(new byte[]{}, 78)
                + StringDecryptor.decryptString(new byte[]{}, 49)
                + StringDecryptor.decryptString(new byte[]{}, 154)
                + StringDecoder.decode(new byte[]{}, 19)
                + StringDecoder.decode(new byte[]{}, 212)
                + StringDecoder.decode(new byte[]{}, 91)
                + StringDecryptor.decryptString(new byte[]{}, 78)
                + StringDecryptor.decryptString(new byte[]{}, 192)
                + StringDecryptor.decryptString(new byte[]{}, 109)
                + StringDecoder.decode(new byte[]{}, 185)
                + StringDecryptor.decryptString(new byte[]{}, 118)
                + StringDecryptor.decryptString(new byte[]{}, 117)
                + StringDecoder.decode(new byte[]{}, 168)
                + StringDecoder.decode(new byte[]{}, 170)
                + StringDecoder.decode(new byte[]{}, 132)
                + StringDecoder.decode(new byte[]{}, 126)
                + StringDecoder.decode(new byte[]{}, 61)
                + StringDecryptor.decryptString(new byte[]{}, 246);

        return sql;
    }

    private String buildDropSql(String TABLE_NAME) {
        return StringDecoder.decode(new byte[]{}, 115)
                + TABLE_NAME;
    }
}
