/*
 * Static helpers that build cache file paths from URLs, set up the downloader, and query, pause,
 * cancel and clean up download tasks. initDownloader sets up the download library and the
 * notifier, then pauses all tasks and removes expired ones. The task helpers call
 * DownloadManager.getInstance(), which is initialised there. encodeFileName turns a URL into a
 * Base64 file name and is shared by getCachePath and getDownloadId. Most methods swallow
 * exceptions and fall back to an empty string, false, -1, 1 or doing nothing.
 */
package com.vivo.mobilead.download;

import strings.encrypted.runtime.decrypt.impl.StringDecryptor;
import strings.encrypted.runtime.decrypt.impl.TextDecryptor;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ic.BaseLib;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;
import com.vivo.mobilead.cache2.FileCacheManager;
import com.vivo.mobilead.manager.SdkManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadUtils {

    /**
     * 获取文件缓存路径
     */
    public static String getCachePath(Context context, String url) {
        // A null context or empty URL gives an empty string instead of a path.
        if (context == null || TextUtils.isEmpty(url)) {
            return "";
        }

        String filePath = context.getCacheDir() + TextDecryptor.decryptString(new byte[]{}, 6) + encodeFileName(url);

        // Below Android N (API 24) the path moves to external storage, and if that lookup throws,
        // the cache-dir path built above is kept.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                filePath = Environment.getExternalStorageDirectory().getPath() + TextDecryptor.decryptString(new byte[]{}, 249) + StringDecryptor.decryptString(new byte[]{}, 30) + encodeFileName(url);
            } catch (Exception ignore) {
            }
        }

        return filePath;
    }

    /**
     * base64对文件名进行编码缓存
     */
    public static String encodeFileName(String url) {
        // This default is returned when encoding fails, for example when url is null and getBytes
        // throws.
        String encodeFileName = TextDecryptor.decryptString(new byte[]{}, 2);
        try {
            // NO_WRAP keeps the Base64 output on one line so no newline enters the file name, and
            // url.getBytes uses the platform default charset.
            encodeFileName = new String(Base64.encode(url.getBytes(), Base64.NO_WRAP), StringDecryptor.decryptString(new byte[]{}, 37)) + TextDecryptor.decryptString(new byte[]{}, 119);
        } catch (Exception e) {
        }

        return encodeFileName;

    }

    /**
     * 初始化下载器
     */
    public static void initDownloader(Context context) {
        try {
            // The steps run in order and one exception skips all later ones, so the download
            // manager is initialised before pauseAll and cleanExpiredDownloads query it.
            BaseLib.init(context, TextDecryptor.decryptString(new byte[]{}, 214));
            DownloadNotifier.getInstance().init(context);
            String path = context.getCacheDir() + StringDecryptor.decryptString(new byte[]{}, 74);
            com.vivo.ic.dm.DownloadConfig config = new com.vivo.ic.dm.DownloadConfig.Builder(path)
                    .setAllowDownloadInMobile(true).setAutoStartDownload(false).setConcurrentNum(1).setDetect(true).setDownloadProgressGapMs(500).setCoreSize(3).setDataReportListener(DownloadDataReporter.INSTANCE).build();
            com.vivo.ic.dm.DownloadManager.getInstance().init(config);

            pauseAll();
            // This uses the SDK manager's context, not the context passed in, to find the cache
            // directory.
            cleanExpiredDownloads(SdkManager.getInstance().getContext());
            FileCacheManager.getInstance().init(context);
        } catch (Exception e) {
        }
    }

    /**
     * 删除过期的下载
     */
    public static void cleanExpiredDownloads(Context context) {
        try {
            // With no selection, every recorded task is returned.
            List<DownloadInfo> downloadInfos = com.vivo.ic.dm.DownloadManager.getInstance().queryDownloads(null, null, null);

            if (downloadInfos != null && downloadInfos.size() > 0) {

                List<String> fileNames = new ArrayList<>();
                for (DownloadInfo downInfo : downloadInfos) {
                    // Expired means last modified more than 2 days ago: 2*24*60*60*1000 =
                    // 172,800,000 ms.
                    if (System.currentTimeMillis() - downInfo.getLastMod() > 2 * 24 * 60 * 60 * 1000L) {
                        // An expired task is cancelled and both its file and the file with the
                        // extra suffix are deleted, while the other tasks keep their names for the
                        // scan below.
                        com.vivo.ic.dm.DownloadManager.getInstance().cancel(downInfo.getId());
                        deleteFile(downInfo.getFileName() + StringDecryptor.decryptString(new byte[]{}, 76));
                        deleteFile(downInfo.getFileName());
                    } else {
                        fileNames.add(downInfo.getFileName());
                    }
                }

                // The directory scan runs only when the query returned at least one task, so
                // leftover files stay when no task is recorded.
                if (context != null) {
                    File file = new File(context.getCacheDir() + StringDecryptor.decryptString(new byte[]{}, 132));
                    File[] files = file.listFiles();
                    if (files != null) {
                        for (File cacheFile : files) {
                            String cacheFilePath = cacheFile.getAbsolutePath();
                            boolean find = false;
                            // A cache file survives only if its absolute path equals a kept name
                            // or that name plus the suffix, so the match works only when the
                            // stored names are absolute paths.
                            for (String fileName : fileNames) {
                                if (!TextUtils.isEmpty(fileName)) {
                                    if (fileName.equals(cacheFilePath)) {
                                        find = true;
                                        break;
                                    }
                                    if ((fileName + StringDecryptor.decryptString(new byte[]{}, 2)).equals(cacheFilePath)) {
                                        find = true;
                                        break;
                                    }
                                }
                            }

                            if (!find) {
                                cacheFile.delete();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 暂停所有任务
     */
    public static void pauseAll() {
        try {
            // Every recorded task is paused, and an exception partway leaves the rest as they
            // were.
            List<DownloadInfo> downloadInfos = com.vivo.ic.dm.DownloadManager.getInstance().queryDownloads(null, null, null);
            if (downloadInfos != null && downloadInfos.size() > 0) {
                for (DownloadInfo info : downloadInfos) {
                    com.vivo.ic.dm.DownloadManager.getInstance().pause(info.getId());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 删除下载任务
     */
    public static void cancelDownload(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // Every task matching the URL is cancelled and its file is deleted, with and without
            // the suffix.
            List<DownloadInfo> downloadInfos = com.vivo.ic.dm.DownloadManager.getInstance().queryDownloads(StringDecryptor.decryptString(new byte[]{}, 10), new String[]{url}, null);
            if (downloadInfos != null && downloadInfos.size() > 0) {
                for (DownloadInfo info : downloadInfos) {
                    com.vivo.ic.dm.DownloadManager.getInstance().cancel(info.getId());
                    deleteFile(info.getFileName() + StringDecryptor.decryptString(new byte[]{}, 71));
                    deleteFile(info.getFileName());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 删除文件
     */
    public static void deleteFile(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return;
        }
        try {
            File file = new File(fileName);
            // The result of delete is ignored, so a failed delete goes unnoticed.
            file.delete();
        } catch (Exception e) {
        }
    }

    /**
     * 判断文件是否已经下载完成
     */
    public static boolean isFileComplete(Context context, String url, long fileSize) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        String path = getCachePath(context, url);
        File file = new File(path);
        // sizes are compared in KB, allowing a 10 KB difference
        long fileLength = file.length() / 1024;
        // Bytes are integer-divided by 1024, so 2,050,000 bytes is 2001 KB. With fileSize 2000 the
        // strict bounds accept 1991 to 2009, so the file counts as complete.
        if (file.exists()
                && fileLength > fileSize - 10
                && fileLength < fileSize + 10) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断文件是否有效
     */
    public static boolean isFileValid(Context context, String path, long fileSize) {
        if (context == null || TextUtils.isEmpty(path)) {
            return false;
        }
        boolean valid = false;
        File file = new File(path);
        // Uses the same KB window as isFileComplete, but for a given path instead of one built
        // from the URL.
        if (file.exists()) {
            long fileLength = file.length() / 1024;
            if (fileLength > fileSize - 10
                    && fileLength < fileSize + 10) {
                valid = true;
            }
        }
        return valid;
    }

    /**
     * 查询下载状态
     */
    public static int queryDownloadStatus(String url) {
        Cursor cursor = null;

        try {
            ContentResolver resolver = SdkManager.getInstance().getContext().getContentResolver();
            cursor = resolver.query(Downloads.Impl.CONTENT_URI, new String[]{}, TextDecryptor.decryptString(new byte[]{}, 147), new String[]{url}, null);
            // Only the first column of the first row is read, and the finally block closes the
            // cursor even on this early return.
            if (null != cursor && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (Exception e) {
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }

        // 1 is returned when no row matches or the query throws, the same value mapDownloadStatus
        // gives an unknown state.
        return 1;
    }

    /**
     * 映射
     */
    public static int mapDownloadStatus(int innerState) {
        int state;
        // The tests run in this order, so a status that passes more than one takes the first
        // match, with PENDING tested before isDownloading.
        if (Downloads.Impl.isStatusSuccess(innerState)) {
            state = 4;
        } else if (Downloads.Impl.isStatusError(innerState)) {
            state = 5;
        } else if (Downloads.Impl.isStatusPause(innerState)) {
            state = 2;
        } else if (innerState == Downloads.Impl.STATUS_PENDING) {
            state = 8;
        } else if (Downloads.Impl.isDownloading(innerState)) {
            state = 3;
        } else {
            state = 1;
        }
        return state;
    }

    /**
     * 获取文件路径
     */
    public static String getFilePath(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return "";
        }
        // Unlike getCachePath, the URL is appended as given, not encoded.
        String filePath = context.getCacheDir() + StringDecryptor.decryptString(new byte[]{}, 120) + url;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                filePath = Environment.getExternalStorageDirectory().getPath() + StringDecryptor.decryptString(new byte[]{}, 90) + TextDecryptor.decryptString(new byte[]{}, 190) + url;
            } catch (Exception ignore) {
            }
        }

        return filePath;
    }

    /**
     * 获取下载任务ID
     */
    public static long getDownloadId(String url, String hint) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        try {
            List<DownloadInfo> downloadInfos = DownloadManager.getInstance().queryDownloads(null, new String[]{url}, null);
            if (downloadInfos != null && downloadInfos.size() > 0) {
                for (DownloadInfo info : downloadInfos) {
                    // The stored hint is compared with the encoded hint, with and without the
                    // suffix, and the first matching task's id wins, else -1.
                    if (encodeFileName(hint).equals(info.getHint()) || (encodeFileName(hint) + StringDecryptor.decryptString(new byte[]{}, 97)).equals(info.getHint())) {
                        return info.getId();
                    }
                }
            }
        } catch (Exception e) {
        }
        return -1;
    }
}
