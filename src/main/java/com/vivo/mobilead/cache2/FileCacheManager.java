/*
 * Keeps an index of downloaded ad asset files as an append-only log in the app cache directory,
 * mirrored in an in-memory LinkedHashMap keyed by the hash of each file's URL. init replays the
 * log into the map, ensures the cache directory exists, then evicts. addToCache evicts, moves a
 * finished temp file to its final path and appends a new record, while isCached checks the map and
 * then asks DownloadUtils about the file. Eviction first drops records older than maxAge (default
 * 259,200,000 ms) and then deletes files in map insertion order until the summed length is at most
 * maxSize (default 3,072,000 bytes) or one record is left. init and addToCache run under one
 * static lock.
 */
package com.vivo.mobilead.cache2;

import guard.strings.codec.core.StringDecoder;
import guard.strings.codec.core.extra.StringCipher;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.ic.dm.GlobalConfigManager;
import com.vivo.mobilead.download.DownloadUtils;
import com.vivo.mobilead.unified.base.annotation.NonNull;
import com.vivo.mobilead.util.DeviceUtil2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 广告素材缓存管理类
 */
public class FileCacheManager {
    /** 实例 */
    private static FileCacheManager instance = new FileCacheManager();
    /** 缓存总大小上限 */
    private long maxSize = 1024 * 1000 * 3;
    /** 每个缓存文件最大生命时长 */
    private long maxAge = 3 * 24 * 60 * 60 * 1000;
 	/** 缓存文件总大小 */
    private long totalSize;
    /** 同步锁 */
    private static final byte[] lock = new byte[0];
    /** 缓存索引 */
    private final LinkedHashMap<String, CacheEntry> entries = new LinkedHashMap<>();

    private FileCacheManager() {
        Collections.synchronizedMap(entries);
    }

    /**
     * Returns the instance built when the class loads, so callers need no null check or lazy
     * setup.
     */
    public static FileCacheManager getInstance() {
        return instance;
    }

    /**
     * 初始化缓存索引
     *
     * @param context    Context管理类
     */
    public void init(Context context) {
        // 设置允许同时下载的线程池大小
        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(10);
        // 加载缓存文件
        synchronized (lock) {
            // The log must be replayed before eviction, because evictEntries works only on records
            // already in the map.
            loadIndex(context, entries);
            // The result is ignored; File.mkdirs also returns false when the directory already
            // exists.
            createCacheDir(context);
            // 删除过期或者磁盘占用超出最大值时清理
            evictEntries(context);
        }
    }

    /**
     * 更新内存和磁盘上的缓存索引记录
     *
     * @param entry       缓存键值对
     * @param status      状态
     * @param key         缓存key
     * @param context     Context管理类
     */
    private void putEntry(CacheEntry entry, String status, String key, Context context) {
        // The status is set before writing so the appended log line carries it; for an existing
        // key LinkedHashMap.put keeps the key's original position, so a replaced record keeps its
        // place in eviction order.
        entry.status = status;

        // 将缓存加入到索引
        entries.put(key, entry);
        // 将该缓存写入到索引日志中
        writeEntry(context, entry);
    }

    /**
     * Uses the app cache dir on Android N and later, or external storage below N; returns false
     * for a null context, an unreadable external path, or when mkdirs creates nothing.
     */
    private boolean createCacheDir(Context context) {
        if (context == null) {
            return false;
        }
        String cacheDirPath = context.getCacheDir() + StringDecoder.decode(new byte[]{}, 34);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Reset first so that if getExternalStorageDirectory throws, the empty path makes the
            // method return false instead of falling back to the cache dir.
            cacheDirPath = "";
            try {
                String path = Environment.getExternalStorageDirectory().getPath();
                cacheDirPath = path + StringDecoder.decode(new byte[]{}, 66) + StringDecoder.decode(new byte[]{}, 240);
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(cacheDirPath)) {
            return false;
        }
        File dir = new File(cacheDirPath);
        try {
            return dir.mkdirs();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The log stays under the app cache directory on every API level, unlike cached files below N;
     * the context must not be null.
     */
    private String getIndexPath(@NonNull Context context) {
        return context.getCacheDir() + StringCipher.decode(new byte[]{}, 91) + StringDecoder.decode(new byte[]{}, 58);
    }

    /**
     * True if the log exists or was just created; false for a null context or when creation fails
     * or throws.
     */
    private boolean ensureIndexFile(Context context) {
        if (context == null) {
            return false;
        }
        String indexFilePath = getIndexPath(context);
        File indexFile = new File(indexFilePath);
        if (indexFile.exists()) {
            return true;
        }
        try {
            return indexFile.createNewFile();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 从日志文件中读取缓存索引
     *
     * @param context Context上下文
     */
    private void loadIndex(Context context, LinkedHashMap<String, CacheEntry> entries) {
        if (context == null) {
            return;
        }
        if (entries == null) {
            return;
        }
        // Lines are replayed in order, so the last line for a key decides its state: two status
        // values remove the key, and any other status puts the parsed record, replacing an earlier
        // one.
        String indexPath = getIndexPath(context);
        File indexFile = new File(indexPath);
        if (!indexFile.exists()) {
            // A missing log only gets an empty file; the map is left as it was.
            ensureIndexFile(context);
            return;
        }
        FileReader reader = null;
        try {
            reader = new FileReader(indexFile);
            BufferedReader bufferedReader = new BufferedReader(reader);
            int count = 0;
            CacheEntry cacheEntry = null;
            while (true) {
                String line = bufferedReader.readLine();
                // readLine returns null at end of file and TextUtils.isEmpty(null) is true, so
                // both the end and any blank line stop the replay; lines after a blank line are
                // never read.
                if (TextUtils.isEmpty(line)) {
                    // 日志超过500条时重建日志文件
                    if (count > 500 && entries.size() > 0) {
                        // 先删除文件
                        if (indexFile.delete()) {
                            // 然后重新创建空文件
                            if (ensureIndexFile(context)) {
                                // Compaction runs only after the full replay: with, say, 600 lines
                                // for 40 live keys, the log is deleted and rewritten with one line
                                // per key still in the map, each under the same status.
                                for (String key : entries.keySet()) {
                                    // 将所有索引记录，更新
                                    CacheEntry entry = entries.get(key);
                                    if (entry == null) {
                                        continue;
                                    }
                                    entry.status = StringDecoder.decode(new byte[]{}, 201);
                                    writeEntry(context, entry);
                                }
                            }
                        }
                    }

                    // 表示索引结束
                    break;
                }
                // The count includes lines that fail to parse, so it measures log length rather
                // than live records.
                count++;
                cacheEntry = parseEntry(line);
                // Records with a missing field or a zero length or time are skipped instead of
                // ending the replay.
                if (!isValidEntry(cacheEntry)) {
                    continue;
                }
                // 按状态从内存缓存集合中移除或加入
                if (StringDecoder.decode(new byte[]{}, 183).equals(cacheEntry.status)) {
                    entries.remove(cacheEntry.key);
                } else if (StringDecoder.decode(new byte[]{}, 171).equals(cacheEntry.status)) {
                    entries.remove(cacheEntry.key);
                } else {
                    entries.put(cacheEntry.key, cacheEntry);
                }
            }
        } catch (Exception e) {
        } finally {
            // An exception during replay leaves the map holding whatever lines were already
            // applied.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 写入一条索引
     */
    private void writeEntry(Context context, CacheEntry entry) {
        if (context == null) {
            return;
        }
        if (entry == null) {
            return;
        }
        String indexFilePath = getIndexPath(context);
        File indexFile = new File(indexFilePath);
        // ensureIndexFile recreates a deleted log, so writes do not depend on init having run; a
        // null context or failed creation drops the record silently.
        if (!ensureIndexFile(context)) {
            return;
        }

        // 按 缓存状态、缓存名、缓存键、缓存大小、缓存时间戳 的顺序存储缓存信息
        StringBuilder sb = new StringBuilder();
        // Field order must stay status, file name, key, length, update time, because parseEntry
        // assigns fields by index 0 to 4.
        sb.append(entry.status).append(StringCipher.decode(new byte[]{}, 245))
                .append(entry.fileName).append(StringDecoder.decode(new byte[]{}, 156))
                .append(entry.key).append(StringCipher.decode(new byte[]{}, 226))
                .append(entry.length).append(StringDecoder.decode(new byte[]{}, 187))
                .append(entry.updateTime);
        FileWriter writer = null;
        try {
            // Append mode keeps every earlier line; the log only shrinks through the compaction in
            // loadIndex.
            writer = new FileWriter(indexFile, true);
            writer.write(sb.toString() + StringDecoder.decode(new byte[]{}, 11));
        } catch (Exception e) {
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 清除过期或者磁盘占用超出最大值的缓存
     *
     * @param context Context管理类
     */
    private void evictEntries(Context context) {
        // totalSize is rebuilt from zero on each call: phase one sums unexpired lengths and both
        // exits reset it to 0.
        if (entries == null || entries.size() == 0) {
            return;
        }
        // 1.清除过期文件
        Iterator<String> keyIterator = entries.keySet().iterator();
        while (keyIterator.hasNext()) {
            String key = keyIterator.next();
            CacheEntry entry = entries.get(key);

            if (entry == null) {
                continue;
            }
            // 判断该缓存文件是否已经过期
            if (System.currentTimeMillis() - entry.updateTime > maxAge) {
                // 删除缓存文件
                boolean flag = deleteFile(context, entry.fileName);
                // An expired record whose file cannot be deleted stays in the map and is not added
                // to totalSize; removal goes through the iterator so the ongoing iteration stays
                // valid.
                if (flag) {
                    entry.status = StringDecoder.decode(new byte[]{}, 222);
                    entry.updateTime = System.currentTimeMillis();
                    writeEntry(context, entry);
                    keyIterator.remove();
                }
            } else {
                // Example: records of 2,000,000 and 1,500,000 bytes give 3,500,000, above the
                // default 3,072,000, so phase two runs.
                totalSize += entry.length;
            }
        }

        // 2.清除磁盘占用大小超出最大值的文件
        int size = entries.size();
        // With one record or none nothing is evicted for size, so a single file larger than
        // maxSize is kept.
        if (totalSize <= maxSize || size <= 1) {
            totalSize = 0;
            return;
        }
        // Iterates in insertion order, so the earliest-added keys go first; if the 2,000,000-byte
        // record came first, deleting it leaves 1,500,000 and the loop stops.
        Iterator<Map.Entry<String, CacheEntry>> iterator = entries.entrySet().iterator();
        while (iterator.hasNext()) {
            CacheEntry cacheEntry = iterator.next().getValue();

            if (cacheEntry == null) {
                continue;
            }
            // 删除缓存文件
            boolean flag = deleteFile(context, cacheEntry.fileName);
            // A file that cannot be deleted keeps its record, and its length still counts toward
            // totalSize.
            if (!flag) {
                continue;
            }
            iterator.remove();
            size--;
            totalSize -= cacheEntry.length;
            cacheEntry.updateTime = System.currentTimeMillis();
            cacheEntry.status = StringDecoder.decode(new byte[]{}, 64);
            // 持久化索引
            writeEntry(context, cacheEntry);
            // 总大小不再超出最大值或只剩一个缓存时停止
            if (totalSize <= maxSize || size == 1) {
                break;
            }
        }
        totalSize = 0;
    }


    /**
     * 保存一份缓存文件
     *
     * @param context     Context上下文对象
     * @param url       文件本地端地址
     * @param fileLength 文件大小
     * @return true-缓存成功 false-缓存失败
     */
    public boolean addToCache(Context context, String url, long fileLength) {
        // Rejects a null context, empty URL or non-positive length before taking the lock; the new
        // record's time is taken before any wait for the lock.
        if (context == null) {
            return false;
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (fileLength <= 0) {
            return false;
        }

        String fileName = DownloadUtils.encodeFileName(url);

        // Map key and file name are both derived from the same URL, the key by DeviceUtil2.hashKey
        // and the name by DownloadUtils.encodeFileName.
        String keyStr = DeviceUtil2.hashKey(url);

        // 创建新的缓存记录
        CacheEntry cacheEntry = createEntry(
                fileName,
                keyStr,
                fileLength);
        // 保证线程调度过程中缓存文件不乱序
        synchronized (lock) {
            // 再次判断缓存总大小
            evictEntries(context);

            // 检查该索引中是否已经添加过该缓存
            CacheEntry ce = entries.get(keyStr);
            // For an existing key, lengths within 10 bytes count as the same file, so only the
            // record is replaced and no temp file is moved.
            if (ce != null) {
                // 若新缓存大小与旧缓存大小不等，则更新
                if (!isApproxEqual(ce.length, fileLength)) {
                    // 标记旧的缓存记录并删除旧文件
                    ce.status = StringCipher.decode(new byte[]{}, 74);
                    // The old record is logged before the rename, so if commitTempFile fails the
                    // method returns false with the old record still in the map but its status
                    // changed.
                    ce.updateTime = System.currentTimeMillis();
                    deleteFile(context, fileName);
                    writeEntry(context, ce);
                    // 将temp文件重命名
                    if (!commitTempFile(context, url)) {
                        return false;
                    }

                    // 替换为新的缓存记录
                    putEntry(cacheEntry, StringCipher.decode(new byte[]{}, 143), keyStr, context);
                } else {
                    // 替换为新的缓存记录
                    putEntry(cacheEntry, StringCipher.decode(new byte[]{}, 146), keyStr, context);
                }
            } else {
                // 将temp文件重命名
                if (!commitTempFile(context, url)) {
                    // For a new key, a missing temp file or failed rename leaves map and log
                    // unchanged.
                    return false;
                }
                // 替换新缓存记录
                putEntry(cacheEntry, StringCipher.decode(new byte[]{}, 177), keyStr, context);
            }
            // True means a record was stored; in the same-size branch this holds even when no temp
            // file existed.
            return true;
        }
    }

    /**
     * Renames the temp file under the app cache dir to the path from getFilePath; returns false
     * when the temp file is missing, renameTo fails or a step throws.
     */
    private boolean commitTempFile(Context context, String url) {
        try {
            File tempFile = new File(getTempFilePath(context, url));
            File renameFile = new File(getFilePath(context, url));
            if (tempFile.exists()) {
                return tempFile.renameTo(renameFile);
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 校验缓存文件，校验失败时删除该文件
     *
     * @param context 上下文
     * @param url     缓存文件名
     * @param size    缓存文件大小
     * @return 返回校验结果
     */
    public boolean reserveSpace(Context context, String url, long size) {
        // Returns whether DownloadUtils.isFileValid accepts the file for this URL and size,
        // deleting it through DownloadUtils when it does not.
        if (!DownloadUtils.isFileValid(context, url, size)) {
            // 移除缓存文件
            DownloadUtils.deleteFile(url);
            return false;
        }
        return true;
    }

    public boolean isCached(Context context, String url, long urlLength) {
        String keyStr = DeviceUtil2.hashKey(url);
        // Reads the map without the lock; a missing record or a length off by 10 or more returns
        // false before the file itself is checked.
        CacheEntry ce = entries.get(keyStr);
        if (ce == null || !isApproxEqual(ce.length, urlLength)) {
            return false;
        }
        return DownloadUtils.isFileComplete(context, url, urlLength);
    }

    private boolean isApproxEqual(long size, long length) {
        // Strict bounds: for length 1,000, sizes 991 to 1,009 match while 990 and 1,010 do not.
        return size > length - 10 && size < length + 10;
    }

    /**
     * 创建缓存条目
     *
     * @param name       缓存名称
     * @param alias      缓存别名
     * @param fileLength 文件大小
     * @return 返回创建结果
     */
    private CacheEntry createEntry(String name, String alias, long fileLength) {
        // Status is left unset here; putEntry fills it in before the record is stored or logged.
        CacheEntry entry = new CacheEntry();
        entry.fileName = name;
        entry.key = alias;
        entry.length = fileLength;
        entry.updateTime = System.currentTimeMillis();
        return entry;
    }

    private boolean deleteFile(Context context, String fileName) {
        // Resolves the path through DownloadUtils.getFilePath from the encoded name; File.delete
        // also returns false when the file does not exist.
        String filePath = DownloadUtils.getFilePath(context, fileName);
        File file = new File(filePath);
        try {
            return file.delete();
        } catch (Exception e) {
            return false;
        }
    }

    private boolean isValidEntry(CacheEntry entry) {
        if (entry == null) {
            return false;
        }
        // A zero length or time also rejects fields parseEntry could not parse, since a failed
        // Long.parseLong leaves the default 0.
        return !TextUtils.isEmpty(entry.status)
                && !TextUtils.isEmpty(entry.fileName)
                && !TextUtils.isEmpty(entry.key)
                && entry.length > 0
                && entry.updateTime > 0;
    }

    /**
     * 解析缓存索引实体
     *
     * @param line 每行的缓存记录
     * @return 返回缓存实例
     */
    private CacheEntry parseEntry(String line) {
        CacheEntry entry = null;
        // String.split never returns null, so an entry is always created; fields past index 4 are
        // ignored and empty fields stay null or 0.
        String[] records = line.split(StringCipher.decode(new byte[]{}, 78));
        if (records != null) {
            entry = new CacheEntry();
            for (int i = 0; i < records.length; i++) {
                String v = records[i];
                if (TextUtils.isEmpty(v)) {
                    continue;
                }
                switch (i) {
                    case 0:
                        entry.status = v;
                        break;
                    case 1:
                        entry.fileName = v;
                        break;
                    case 2:
                        entry.key = v;
                        break;
                    case 3:
                        try {
                            entry.length = Long.parseLong(v);
                        } catch (Exception e) {
                        }
                        break;
                    case 4:
                        try {
                            entry.updateTime = Long.parseLong(v);
                        } catch (Exception e) {
                        }
                        break;
                }
            }
        }
        return entry;
    }

    /**
     * 获取缓存文件绝对路径，安卓7.0之前存放在SD卡，之后存放在应用目录下
     *
     * @param context     Context上下文
     * @param url         文件地址
     * @return 返回该缓存文件的系统地址
     */
    private String getFilePath(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return "";
        }
        String fileName = DownloadUtils.encodeFileName(url);
        String localPath = context.getCacheDir() + StringCipher.decode(new byte[]{}, 136) + fileName;
        // Below N the external storage path replaces the app cache path; if reading it throws, the
        // cache-dir path built first is kept.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                String path = Environment.getExternalStorageDirectory().getPath();
                localPath = path + StringCipher.decode(new byte[]{}, 5) + StringDecoder.decode(new byte[]{}, 223) + fileName;
            } catch (Exception e) {
            }
        }
        return localPath;
    }


    /**
     * 获取缓存文件对应临时文件的绝对路径，存放在应用缓存目录下
     *
     * @param context     Context上下文
     * @param url         文件地址
     * @return 返回该缓存文件对应临时文件的系统地址
     */
    private String getTempFilePath(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return "";
        }
        String fileName = DownloadUtils.encodeFileName(url);
        // Unlike getFilePath, the temp path is under the app cache dir on every API level.
        return context.getCacheDir() + StringCipher.decode(new byte[]{}, 222) + fileName;
    }

    public void setMaxSizeKb(int max) {
        if (max < 0) {
            // 负数时取1KB
            maxSize = 1024;
        } else {
            // Stored in bytes: 3,000 gives 3,072,000, the default; a negative value becomes 1,024,
            // while 0 stays 0, so size eviction runs whenever more than one record exists and
            // their total is nonzero.
            maxSize = max * 1024L;
        }
    }

    public void setMaxAgeMinutes(int minutes) {
        // Minutes become milliseconds, e.g. 30 gives 1,800,000; zero or negative falls back to
        // 60,000 ms, and the value applies from the next evictEntries call.
        if (minutes <= 0) {
            maxAge = 1000 * 60;
        } else {
            maxAge = minutes * 60 * 1000L;
        }
    }


    public void setConcurrentDownloads(int thread) {
        // Clamps to 1 through 50, so 0 becomes 1 and 80 becomes 50; init sets 10 each time it
        // runs, replacing an earlier value.
        if (thread < 1) {
            thread = 1;
        }
        if (thread > 50) {
            thread = 50;
        }
        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(thread);
    }

}
