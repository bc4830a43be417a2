/*
 * Stores ad request records in a SQLite table through one lazily created shared instance. After
 * init creates the helper and a background HandlerThread, insert, delete and update post their
 * work to that thread, while queryAll reads on the caller's own thread. Every operation wraps its
 * work in openDatabase and releaseDatabase. These share a reference count, so one SQLiteDatabase
 * is opened on first use and closed when the last user releases it. init must run first: before
 * it, insert, delete and update return without doing anything, and openDatabase returns null.
 */
package com.vivo.mobilead.cache;

import codec.strings.internal.runtime.impl.Log2;
import codec.strings.StringDecoder2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CacheDatabase {
    /**
     * Declared volatile so that the double-checked locking in getInstance never hands another
     * thread a partly constructed object.
     */
    private static volatile CacheDatabase instance;

    private CacheDbHelper helper;
    /**
     * Counts openDatabase calls not yet matched by releaseDatabase; it changes only inside the two
     * synchronized methods, together with database.
     */
    private AtomicInteger refCount = new AtomicInteger();
    /**
     * The shared connection. It is opened when refCount goes from 0 to 1 and set back to null when
     * the count returns to 0.
     */
    private SQLiteDatabase database;
    private HandlerThread handlerThread;
    /**
     * Bound to handlerThread's looper, so posted writes run one at a time, in the order they were
     * posted.
     */
    private Handler databaseHandler;

    /**
     * 获取实例
     * @return CacheDatabase
     */
    public static CacheDatabase getInstance() {
        // The unlocked check avoids taking the lock once the instance exists; the second check
        // inside the lock stops two racing threads from both constructing one.
        if (instance == null) {
            synchronized (CacheDatabase.class) {
                if (instance == null) {
                    instance = new CacheDatabase();
                }
            }
        }
        return instance;
    }

    /**
     * 打开数据库，引用计数加一
     * @return SQLiteDatabase
     */
    private synchronized SQLiteDatabase openDatabase() {
        // helper is assigned only in init, so null means init has not run; the count is left
        // untouched and callers receive null.
        if (helper == null) {
            LogUtil.info(StringDecoder2.decode(new byte[]{}, 129), Log2.decode(new byte[]{}, 235));
            return null;
        }
        // Only the move from 0 to 1 opens the database. For example, a second concurrent caller
        // raises the count to 2 and gets the connection that is already open.
        if (refCount.incrementAndGet() == 1) {
            // 第一次使用时打开数据库
            database = helper.getWritableDatabase();
        }
        return database;
    }

    /**
     * 释放数据库
     */
    private synchronized void releaseDatabase() {
        if (helper == null) {
            LogUtil.info(Log2.decode(new byte[]{}, 25), StringDecoder2.decode(new byte[]{}, 43));
            return;
        }

        // With no open connection there is nothing to release, so the count is not decremented.
        if (database == null) {
            LogUtil.info(Log2.decode(new byte[]{}, 45), Log2.decode(new byte[]{}, 33));
            return;
        }

        try {
            // The connection is closed only when the last holder releases it; any exception from
            // closing is swallowed so callers never see it.
            if (refCount.decrementAndGet() == 0) {
                database.close();
                database = null;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 初始化
     * @param context 上下文
     */
    public synchronized void init(Context context) {
        // The application context is kept rather than the caller's, so the helper does not hold on
        // to a shorter-lived context.
        helper = new CacheDbHelper(context.getApplicationContext());
        handlerThread = new HandlerThread(StringDecoder2.decode(new byte[]{}, 131));
        handlerThread.start();
        databaseHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * 查询请求条目
     * @return 请求集合
     */
    public List<AdRequestInfo> queryAll() {
        // A fresh list is returned each call; it is empty when no rows match or the query fails.
        List<AdRequestInfo> list = new ArrayList<>();

        Cursor cursor = null;
        try {
            // The inner catch logs any Exception and falls through to the normal cleanup below.
            // Only Errors reach the outer catch, which closes the cursor and releases the database
            // before rethrowing.
            try {
                cursor = queryEntries(openDatabase());
                if (cursor != null) {
                    while (cursor.moveToNext()) {

                        int retryCount = cursor.getInt(cursor.getColumnIndexOrThrow(Log2.decode(new byte[]{}, 70)));
                        // A negative stored value becomes 5 and then 6 after the increment; a
                        // stored 2 becomes 3. The raised count exists only in the returned
                        // objects, because this method writes nothing back.
                        if (retryCount < 0) {
                            retryCount = 5;
                        }
                        // 重试次数+1
                        ++retryCount;

                        long time = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder2.decode(new byte[]{}, 228)));
                        String appId = cursor.getString(cursor.getColumnIndexOrThrow(Log2.decode(new byte[]{}, 12)));
                        String url = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder2.decode(new byte[]{}, 188)));
                        long rowId = cursor.getLong(cursor.getColumnIndexOrThrow(Log2.decode(new byte[]{}, 39)));
                        int version = cursor.getInt(cursor.getColumnIndexOrThrow(Log2.decode(new byte[]{}, 45)));
                        String source = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder2.decode(new byte[]{}, 134)));
                        String title = cursor.getString(cursor.getColumnIndexOrThrow(Log2.decode(new byte[]{}, 183)));
                        String token = cursor.getString(cursor.getColumnIndexOrThrow(Log2.decode(new byte[]{}, 246)));
                        int type = cursor.getInt(cursor.getColumnIndexOrThrow(Log2.decode(new byte[]{}, 98)));
                        int errorCode = cursor.getInt(cursor.getColumnIndexOrThrow(Log2.decode(new byte[]{}, 230)));

                        // The table's row id is carried in the object so that delete and update
                        // can address this exact row later.
                        AdRequestInfo info = new AdRequestInfo(url, appId, time, version, retryCount, rowId);
                        info.setSource(source);
                        info.setTitle(title);
                        info.setToken(token);
                        info.setType(type);
                        info.setErrorCode(errorCode);
                        list.add(info);
                    }
                } else {
                    LogUtil.error(StringDecoder2.decode(new byte[]{}, 74), Log2.decode(new byte[]{}, 188));
                }
            } catch (Exception e) {
                LogUtil.error(StringDecoder2.decode(new byte[]{}, 8), Log2.decode(new byte[]{}, 165), e);
            }
        } catch (Throwable t) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    LogUtil.error(StringDecoder2.decode(new byte[]{}, 50), Log2.decode(new byte[]{}, 197), e);
                }
            }
            // This matches the openDatabase call made in queryEntries' argument, so the reference
            // count stays balanced when an Error propagates.
            releaseDatabase();
            throw t;
        }
        try {
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            LogUtil.error(StringDecoder2.decode(new byte[]{}, 114), StringDecoder2.decode(new byte[]{}, 215), e);
        }
        // This is the normal-path release, balancing the single openDatabase above.
        releaseDatabase();

        LogUtil.debug(Log2.decode(new byte[]{}, 225), Log2.decode(new byte[]{}, 82) + list.size());
        return list;
    }

    /**
     * 插入一条AdRequestInfo
     * @param info 请求数据
     */
    public void insert(final AdRequestInfo info) {
        // databaseHandler is null until init runs, so the record is dropped rather than queued.
        if (databaseHandler == null) {
            return;
        }

        // The write runs on the handler thread, so the caller is not blocked by disk I/O.
        databaseHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                LogUtil.info(StringDecoder2.decode(new byte[]{}, 138), Log2.decode(new byte[]{}, 203) + System.currentTimeMillis());
                // The return comes before the try, so no database was opened and no release is
                // owed.
                if (info == null) {
                    return;
                }

                try {
                    LogUtil.info(StringDecoder2.decode(new byte[]{}, 186), Log2.decode(new byte[]{}, 52) + info.getUrl()
                            + StringDecoder2.decode(new byte[]{}, 107) + info.getAppId()
                            + StringDecoder2.decode(new byte[]{}, 254) + info.getToken());
                    SQLiteDatabase db = openDatabase();
                    // SQLiteDatabase.insert returns -1 instead of throwing on failure, so the row
                    // id stored back into info can be -1.
                    long rowId = db.insert(Log2.decode(new byte[]{}, 174), null, toContentValues(info));
                    info.setRowId(rowId);
                    LogUtil.info(Log2.decode(new byte[]{}, 154), StringDecoder2.decode(new byte[]{}, 251) + System.currentTimeMillis());
                } catch (Exception e) {
                    LogUtil.error(Log2.decode(new byte[]{}, 182), Log2.decode(new byte[]{}, 200) + e);
                } finally {
                    // The finally releases the database even when the insert throws, keeping the
                    // reference count balanced.
                    releaseDatabase();
                }
            }
        });
    }

    /**
     * 删除一条请求记录
     * @param info 请求数据
     */
    public void delete(final AdRequestInfo info) {
        if (databaseHandler == null) {
            return;
        }

        databaseHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (info == null) {
                    return;
                }

                try {
                    LogUtil.debug(StringDecoder2.decode(new byte[]{}, 226), StringDecoder2.decode(new byte[]{}, 163) + info.getUrl()
                            + StringDecoder2.decode(new byte[]{}, 0) + info.getAppId()
                            + Log2.decode(new byte[]{}, 50) + info.getRowId()
                            + StringDecoder2.decode(new byte[]{}, 199) + info.getRetryCount());
                    SQLiteDatabase db = openDatabase();
                    ContentValues valueUsed = new ContentValues();
                    valueUsed.put(Log2.decode(new byte[]{}, 226), 2);
                    // The where clause appends the row id directly, with no bind arguments. delete
                    // returns the number of rows removed, so a value above zero means the row
                    // existed.
                    int used = db.delete(StringDecoder2.decode(new byte[]{}, 68),
                            Log2.decode(new byte[]{}, 5) + info.getRowId(),
                            null);
                    LogUtil.debug(Log2.decode(new byte[]{}, 99), StringDecoder2.decode(new byte[]{}, 53) + info.getRowId()
                            + Log2.decode(new byte[]{}, 240) + (used > 0));
                } catch (Exception e) {
                    LogUtil.error(StringDecoder2.decode(new byte[]{}, 50), Log2.decode(new byte[]{}, 51) + e);
                } finally {
                    releaseDatabase();
                }
            }
        });
    }

    /**
     * 更新请求记录
     * @param info 请求数据
     */
    public void update(final AdRequestInfo info) {
        if (databaseHandler == null) {
            return;
        }

        databaseHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (info == null) {
                    return;
                }

                try {
                    LogUtil.debug(Log2.decode(new byte[]{}, 169), StringDecoder2.decode(new byte[]{}, 218) + info.getUrl()
                            + StringDecoder2.decode(new byte[]{}, 67) + info.getAppId()
                            + Log2.decode(new byte[]{}, 151) + info.getRowId()
                            + Log2.decode(new byte[]{}, 230) + info.getRetryCount());
                    SQLiteDatabase db = openDatabase();
                    ContentValues values = new ContentValues();
                    // Only the retry count is written; every other stored field keeps its current
                    // value.
                    values.put(Log2.decode(new byte[]{}, 24), info.getRetryCount());
                    // update returns the number of matching rows changed, and the row is chosen by
                    // the same concatenated row id as in delete.
                    int rowCount = db.update(StringDecoder2.decode(new byte[]{}, 66), values, Log2.decode(new byte[]{}, 99) + info.getRowId(), null);
                    LogUtil.debug(Log2.decode(new byte[]{}, 87), StringDecoder2.decode(new byte[]{}, 162) + info.getRowId()
                            + StringDecoder2.decode(new byte[]{}, 77) + (rowCount > 0));
                } catch (Exception e) {
                    LogUtil.error(Log2.decode(new byte[]{}, 241), StringDecoder2.decode(new byte[]{}, 172) + e);
                } finally {
                    releaseDatabase();
                }
            }
        });
    }

    /**
     * 将AdRequestInfo转换为ContentValues
     * @param info 请求数据
     * @return ContentValues
     */
    private ContentValues toContentValues(AdRequestInfo info) {
        ContentValues values = new ContentValues();
        values.put(StringDecoder2.decode(new byte[]{}, 66), info.getUrl());
        values.put(Log2.decode(new byte[]{}, 227), info.getVersion());
        values.put(Log2.decode(new byte[]{}, 145), info.getTime());
        values.put(Log2.decode(new byte[]{}, 10), info.getRetryCount());
        values.put(StringDecoder2.decode(new byte[]{}, 32), info.getAppId());
        values.put(StringDecoder2.decode(new byte[]{}, 37), info.getSource());
        values.put(Log2.decode(new byte[]{}, 18), info.getTitle());
        values.put(Log2.decode(new byte[]{}, 184), info.getType());
        values.put(StringDecoder2.decode(new byte[]{}, 116), info.getErrorCode());

        // A null or empty token is left out, so the inserted row takes whatever default that
        // column has instead of an empty string.
        if (!TextUtils.isEmpty(info.getToken())) {
            values.put(StringDecoder2.decode(new byte[]{}, 68), info.getToken());
        }

        return values;
    }

    /**
     * 查询请求条目
     * @param db 数据库
     * @return 游标
     */
    private Cursor queryEntries(SQLiteDatabase db) {
        // The selection is built from three fixed pieces, and no selection arguments are bound.
        StringBuffer sb = new StringBuffer();
        sb.append(StringDecoder2.decode(new byte[]{}, 117));
        sb.append(Log2.decode(new byte[]{}, 54));
        sb.append(Log2.decode(new byte[]{}, 106));
        String selection = sb.toString();

        // A null projection returns every column, which queryAll reads by name through
        // getColumnIndexOrThrow. The caller owns the returned cursor and must close it.
        return db.query(
                Log2.decode(new byte[]{}, 125),
                null,
                selection,
                null,
                null,
                null,
                null);
    }
}
