/*
 * Keeps downloaded content on disk for the whole process behind a singleton, using three
 * DiskLruCache stores and one plain directory of unpacked files whose paths are held in an
 * in-memory LruCache. Every caller key is first turned into a hex digest by hashKey, and that
 * digest is the name used on disk and in the index. init must run once with a Context before other
 * calls; until then the cache fields are null and most readers return null, false, -1, 1 or "".
 * Writes go through writeEntry, which copies a stream into an editor and commits it. Reads open a
 * snapshot, read or decode value index 0, then close it. The image helpers decode bounds alone to
 * get sizes and sample factors before any full decode.
 */
package com.vivo.mobilead.cache4;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.vivo.mobilead.unified.base.callback.LoadCallback;
import com.vivo.mobilead.util.IOUtils;
import com.vivo.mobilead.util.LoadTask;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.TaskSubmitter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class DiskCache {
    /**
     * Log tag shared by every warning in this class and also returned by getTag.
     */
    private static final String TAG = StringDecoder.decode(new byte[]{}, 190);

    /**
     * Opened by init as type 1 with a 20 MiB byte limit; stays null if its directory cannot be
     * created or opening fails.
     */
    private DiskLruCache mainCache;
    /**
     * Opened by init as type 2 with a 10 MiB limit; read through hasSecondary and
     * getSecondaryPath.
     */
    private DiskLruCache secondaryCache;
    /**
     * Opened by init as type 3 with a 10 MiB limit; read through hasTertiary and getTertiaryPath.
     */
    private DiskLruCache tertiaryCache;

    /**
     * Maps digest names to absolute paths under cacheDir. sizeOf is not overridden, so each entry
     * counts as 1 and the capacity of 50 set in init is an entry count, not bytes.
     */
    private LruCache<String, String> pathIndex;
    /**
     * Directory of type 4; putFile and getPath build paths as this directory plus the digest name.
     */
    private File cacheDir;

    public static String getTag() {
        return TAG;
    }

    public static DiskCache getInstance() {
        return InstanceHolder.getInstance();
    }

    public boolean putTertiary(String key, InputStream inputStream) {
        return writeEntry(tertiaryCache, key, inputStream);
    }

    /**
     * The stream is written only when the digest is not already indexed, and the path is recorded
     * only when FileUtils2.unzip reports success, so a failed write leaves no index entry. Any
     * exception yields false.
     */
    public boolean putFile(String key, InputStream inputStream) {
        try {
            String hashKey = hashKey(key);
            // A key that is already indexed returns true without reading inputStream, and the
            // caller still owns the stream.
            if (!TextUtils.isEmpty(pathIndex.get(hashKey))) {
                return true;
            }

            String absolutePath = cacheDir.getAbsolutePath().concat(File.separator).concat(hashKey);
            boolean result = FileUtils2.unzip(absolutePath, inputStream);
            if (result) {
                pathIndex.put(hashKey, absolutePath);
            } else {
                return false;
            }
            return true;
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Looks up value index 0 of the digest in mainCache. Any exception, including one from a cache
     * that was never opened, is logged and null is returned.
     */
    public File getFile(String key) {
        DiskLruCache.Snapshot snapShot = null;
        try {
            String hashKey = hashKey(key);
            return mainCache.getFile(hashKey, 0);
        } catch (Exception e) {
            LogUtil.warn(TAG, StringDecoder2.decryptString(new byte[]{}, 174) + e.getMessage());
        } finally {
            DiskLruCache.closeSnapshot(snapShot);
        }

        return null;
    }

    /**
     * Checks the in-memory index first, then the disk. A file found on disk is put back into the
     * index, which can evict and delete another file once 50 entries are held. Returns "" when
     * neither source has the digest.
     */
    public String getPath(String key) {
        String hashKey = hashKey(key);
        String path = pathIndex.get(hashKey);
        if (!TextUtils.isEmpty(path)) {
          return path;
        }

        String absolutePath = cacheDir.getAbsolutePath().concat(File.separator).concat(hashKey);
        File file = new File(absolutePath);
        if (file.exists()) {
            String filePath = file.getAbsolutePath();
            pathIndex.put(hashKey, filePath);
            return filePath;
        }

        return "";
    }

    /**
     * Returns "" for an empty key. Otherwise it digests the key's bytes in the platform default
     * charset and hex-encodes the result. If the digest fails, it falls back to the decimal
     * String.hashCode, which can be negative, such as "-1234".
     */
    public String hashKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }

        String hashKey;
        try {
            MessageDigest md = MessageDigest.getInstance(StringDecoder2.decryptString(new byte[]{}, 239));
            md.update(key.getBytes());
            hashKey = toHex(md.digest());
        } catch (NoSuchAlgorithmException e) {
            hashKey = String.valueOf(key.hashCode());
        } catch (Exception e) {
            hashKey = String.valueOf(key.hashCode());
        }

        return hashKey;
    }

    public boolean hasSecondary(String key) {
        return hasEntry(secondaryCache, key);
    }

    public boolean hasMain(String key) {
        return hasEntry(mainCache, key);
    }

    public boolean hasTertiary(String key) {
        return hasEntry(tertiaryCache, key);
    }

    /**
     * Private, so InstanceHolder holds the only instance.
     */
    private DiskCache() {
    }

    /**
     * Opens the three stores and the file index in a fixed order. A later call opens them again
     * and replaces the fields. The last argument of the fourth call is the index's entry count,
     * not a byte size.
     */
    public void init(Context context) {
        openCache(1, context, StringDecoder2.decryptString(new byte[]{}, 127), 1, 1, 20 * 1024 * 1024);
        openCache(2, context, StringDecoder2.decryptString(new byte[]{}, 173), 1, 1, 10 * 1024 * 1024);
        openCache(3, context, StringDecoder.decode(new byte[]{}, 232), 1, 1, 10 * 1024 * 1024);
        openCache(4, context, StringDecoder2.decryptString(new byte[]{}, 54), 1, 1, 50);
    }

    public boolean putMain(String key, InputStream inputStream) {
        return writeEntry(mainCache, key, inputStream);
    }

    /**
     * Reads value 0 in chunks as long as the recorded entry length, collecting them in a byte
     * stream. For a recorded length of 1000, each read fetches at most 1000 bytes. A length of 0
     * makes read return 0 at once, so an empty array comes back. Any exception, including a
     * missing entry, is logged and null is returned.
     */
    public byte[] getBytes(String key) {
        DiskLruCache.Snapshot snapShot = null;
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        try {
            String hashKey = hashKey(key);
            snapShot = mainCache.get(hashKey);
            is = snapShot.getInputStream(0);
            if (is != null) {
                baos = new ByteArrayOutputStream();
                // The entry length is a long and is cast to int here to size the buffer.
                int length = ((int) snapShot.getLength(0));
                byte[] buffer = new byte[length];
                is.mark(length);
                int count;
                while ((count = is.read(buffer, 0, length)) > 0) {
                    baos.write(buffer, 0, count);
                }
                baos.flush();
                return baos.toByteArray();
            }
        } catch (Exception e) {
            LogUtil.warn(TAG, StringDecoder.decode(new byte[]{}, 167) + e.getMessage());
        } finally {
            // The snapshot is closed first, then the copy buffer, then the input stream; each
            // close failure is only logged.
            DiskLruCache.closeSnapshot(snapShot);
            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception e) {
                    LogUtil.warn(TAG, StringDecoder.decode(new byte[]{}, 230) + e.getMessage());
                }
            }

            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    LogUtil.warn(TAG, StringDecoder.decode(new byte[]{}, 4) + e.getMessage());
                }
            }
        }

        return null;
    }

    /**
     * 异步load数据
     *
     * @param key      缓存数据的key
     * @param type     传给加载任务的类型
     * @param callback 结果回调
     */
    public void loadStreamAsync(String key, int type, LoadCallback callback) {
        // An empty key or an unopened main cache is answered at once on the caller's thread with a
        // null result, and no task is queued.
        if (TextUtils.isEmpty(key) || mainCache == null) {
            if (callback != null) {
                callback.onResult(key, null);
            }
            return;
        }

        // The key, type and callback go unchanged to LoadTask, which TaskSubmitter runs.
        TaskSubmitter.submit(new LoadTask(key, type, callback));
    }

    /**
     * The directory name is appended straight to the app cache path with no separator added. mkdir
     * creates only one level, and if the directory still does not exist the matching field is left
     * unchanged.
     */
    private void openCache(int type, Context context, String cacheDir, final int appVersion, final int valueCount, long size) {
        String dir = context.getCacheDir().getAbsolutePath() + cacheDir;
        File directory = new File(dir);
        if (!directory.exists()) {
            directory.mkdir();
        }

        if (!directory.exists()) {
            return;
        }

        try {
            if (type == 1) {
                mainCache = DiskLruCache.open(directory, appVersion, valueCount, size);
            } else if (type == 2) {
                secondaryCache = DiskLruCache.open(directory, appVersion, valueCount, size);
            } else if (type == 3) {
                tertiaryCache = DiskLruCache.open(directory, appVersion, valueCount, size);
            } else if (type == 4) {
                this.cacheDir = directory;
                // entryRemoved runs on eviction and also when put or remove replaces an entry. The
                // file is deleted only on eviction, so re-putting a key with the same path keeps
                // the file.
                pathIndex = new LruCache<String, String>((int) size) {
                    @Override
                    public void entryRemoved(boolean evicted, String key, String oldValue, String newValue) {
                        LogUtil.warn(TAG, "" + key + StringDecoder.decode(new byte[]{}, 232) + oldValue + StringDecoder.decode(new byte[]{}, 127) + newValue);
                        if (evicted) {
                            FileUtils2.deleteFileAsync(oldValue);
                        }
                    }
                };
                // Seeds the index with every file already in the directory. If there are more than
                // 50, those listed first are evicted and their files deleted; listFiles gives no
                // fixed order.
                for (File file : directory.listFiles()) {
                    pathIndex.put(file.getName(), file.getAbsolutePath());
                }
            }
        } catch (IOException e) {
            LogUtil.warn(TAG, StringDecoder2.decryptString(new byte[]{}, 32) + e.getMessage());
        } catch (Exception e) {
            LogUtil.warn(TAG, StringDecoder2.decryptString(new byte[]{}, 160) + e.getMessage());
        }
    }

    /**
     * inJustDecodeBounds reads only the header, so no pixel memory is allocated. On a decode error
     * BitmapFactory leaves outWidth and outHeight at -1, which is returned as {-1, -1}.
     */
    public int[] getImageSize(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        if (mainCache == null) {
            LogUtil.warn(TAG, StringDecoder2.decryptString(new byte[]{}, 218));
            return null;
        }

        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        try {
            String hashKey = hashKey(key);
            snapshot = mainCache.get(hashKey);
            if (snapshot == null) {
                return null;
            }

            inputStream = snapshot.getInputStream(0);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            return new int[]{options.outWidth, options.outHeight};
        } catch (Exception e) {
            LogUtil.warn(TAG, StringDecoder2.decryptString(new byte[]{}, 240) + e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.warn(TAG, StringDecoder.decode(new byte[]{}, 152) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.warn(TAG, StringDecoder.decode(new byte[]{}, 50) + e.getMessage());
                }
            }
        }

        return null;
    }

    /**
     * @return -1：失败; 否则为输入流可读取的字节数
     */
    public int getAvailableSize(String key) {
        if (TextUtils.isEmpty(key)) {
            return -1;
        }

        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        try {
            if (mainCache == null) {
                return -1;
            }

            snapshot = mainCache.get(hashKey(key));
            if (snapshot == null) {
                return -1;
            }

            inputStream = snapshot.getInputStream(0);
            if (inputStream == null) {
                return -1;
            }

            return inputStream.available();
        } catch (Exception e) {
            LogUtil.error(TAG, StringDecoder2.decryptString(new byte[]{}, 12) + e.getMessage());
        } finally {
            try {
                IOUtils.closeQuietly(inputStream, snapshot);
            } catch (Exception e) {
                LogUtil.error(TAG, StringDecoder2.decryptString(new byte[]{}, 253) + e.getMessage());
            }
        }

        return -1;
    }

    public boolean putSecondary(String key, InputStream inputStream) {
        return writeEntry(secondaryCache, key, inputStream);
    }


    /**
     * Returns true only after commit succeeds. The copy goes one byte at a time through 8 KiB
     * buffers on both sides. The finally block closes the wrapper around inputStream, and closing
     * a BufferedInputStream also closes the caller's stream.
     */
    public boolean writeEntry(DiskLruCache cache, String key, InputStream inputStream) {
        boolean result = false;
        DiskLruCache.Editor editor = null;
        OutputStream out = null;
        BufferedInputStream in = null;
        if (cache == null) {
            LogUtil.warn(TAG, StringDecoder2.decryptString(new byte[]{}, 10));
            return false;
        }

        try {
            String hashKey = hashKey(key);
            editor = cache.edit(hashKey);
            // A null editor means the entry cannot be edited now; the cache is flushed and false
            // returned without reading the stream.
            if (editor == null) {
                cache.flush();
                return false;
            }

            OutputStream editorOut = editor.newOutputStream(0);
            out = new BufferedOutputStream(editorOut, 8192);
            in = new BufferedInputStream(inputStream, 8192);
            int b;
            while ((b = in.read()) != -1) {
                out.write(b);
            }
            out.flush();

            // Commit comes before setting result and before flush, so a failure in either leaves
            // result false.
            editor.commit();
            result = true;
            cache.flush();
        } catch (IOException e) {
            LogUtil.warn(TAG, StringDecoder2.decryptString(new byte[]{}, 122) + e.getMessage());
            // Only IOException aborts the editor; other exceptions are logged and leave the editor
            // as it is.
            if (editor != null) {
                try {
                    editor.abort();
                } catch (Exception e1) {
                    LogUtil.warn(TAG, StringDecoder2.decryptString(new byte[]{}, 9) + e.getMessage());
                }
            }
        } catch (Exception e) {
            LogUtil.warn(TAG, StringDecoder2.decryptString(new byte[]{}, 221) + e.getMessage());
        } finally {
            try {
                IOUtils.closeQuietly(out);
                IOUtils.closeQuietly(in);
            } catch (Exception e) {
                LogUtil.warn(TAG, StringDecoder2.decryptString(new byte[]{}, 56) + e.getMessage());
            }

        }

        return result;
    }

    /**
     * Builds a path only when the tertiary store holds the key. The path is the app cache
     * directory, two decoded segments, the digest and a decoded suffix. Otherwise "" is returned.
     */
    public String getTertiaryPath(Context context, String key) {
        if (hasTertiary(key)) {
            try {
                return context.getCacheDir().getAbsolutePath() + StringDecoder2.decryptString(new byte[]{}, 31) + StringDecoder2.decryptString(new byte[]{}, 229) + hashKey(key) + StringDecoder.decode(new byte[]{}, 255);
            } catch (Exception e) {
                LogUtil.warn(TAG, StringDecoder.decode(new byte[]{}, 20) + e.getMessage());
            }
        }

        return "";
    }

    /**
     * Returns true only when the cache yields a non-null snapshot for the digest. The snapshot is
     * closed at once, so this check reads no data. An empty key, an empty digest, a null cache or
     * any exception gives false.
     */
    public boolean hasEntry(DiskLruCache cache, String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        if (cache == null) {
            LogUtil.warn(TAG, StringDecoder.decode(new byte[]{}, 113));
            return false;
        }
        DiskLruCache.Snapshot snapshot = null;
        try {
            String hashKey = hashKey(key);
            if (TextUtils.isEmpty(hashKey)) {
                return false;
            }

            snapshot = cache.get(hashKey);
            if (snapshot != null) {
                return true;
            }
        } catch (IOException e) {
            LogUtil.warn(TAG, StringDecoder.decode(new byte[]{}, 32) + e.getMessage());
        } catch (Exception e) {
            LogUtil.warn(TAG, StringDecoder2.decryptString(new byte[]{}, 67) + e.getMessage());
        } finally {
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.warn(TAG, StringDecoder.decode(new byte[]{}, 39) + e.getMessage());
                }
            }
        }

        return false;
    }

    /**
     * Returns null for a null or empty list. Otherwise it returns a new list of the URLs missing
     * from the main cache, in input order with duplicates kept: [a, b, a] with only b stored gives
     * [a, a].
     */
    public ArrayList<String> filterMissing(ArrayList<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return null;
        }

        ArrayList<String> list = new ArrayList<>();
        for (String url : urls) {
            if (!hasMain(url)) {
                list.add(url);
            }
        }

        return list;
    }

    /**
     * Fully decodes value 0. It returns null for an empty key, an unopened cache, a missing entry
     * or data BitmapFactory cannot decode.
     */
    public Bitmap getBitmap(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        if (mainCache == null) {
            LogUtil.warn(TAG, StringDecoder2.decryptString(new byte[]{}, 248));
            return null;
        }

        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            String hashKey = hashKey(key);
            snapshot = mainCache.get(hashKey);
            if (snapshot == null) {
                return null;
            }

            inputStream = snapshot.getInputStream(0);
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (Exception e) {
            LogUtil.warn(TAG, StringDecoder.decode(new byte[]{}, 42) + e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.warn(TAG, StringDecoder.decode(new byte[]{}, 145) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.warn(TAG, StringDecoder.decode(new byte[]{}, 161) + e.getMessage());
                }
            }
        }

        return bitmap;
    }

    /**
     * Takes the floor of the image size divided by the target size on each side and returns the
     * smaller factor if it is above 1, else 1. Example: a 1000x800 image with a 300x300 target
     * gives w=3 and h=2, so 2. A zero target on one side makes that side 1, so the result is 1.
     * Failed bounds (-1) also give 1.
     */
    public int getSampleSize(String key, float width, float height) {

        if (TextUtils.isEmpty(key) || (width == 0 && height == 0)) {
            return 1;
        }

        if (mainCache == null) {
            LogUtil.warn(TAG, StringDecoder.decode(new byte[]{}, 209));
            return 1;
        }

        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        try {
            String hashKey = hashKey(key);
            snapshot = mainCache.get(hashKey);
            if (snapshot != null) {
                inputStream = snapshot.getInputStream(0);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, options);
                int w = 1;
                if (width != 0) {
                    w = (int) Math.floor((float) options.outWidth / width);
                }
                int h = 1;
                if (height != 0) {
                    h = (int) Math.floor((float) options.outHeight / height);
                }
                int sample = Math.min(w, h);
                if (sample > 1) {
                    return sample;
                }
            }

        } catch (Exception e) {
            LogUtil.warn(DiskCache.TAG, StringDecoder.decode(new byte[]{}, 231) + e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.warn(TAG, StringDecoder2.decryptString(new byte[]{}, 222) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.warn(TAG, StringDecoder2.decryptString(new byte[]{}, 255) + e.getMessage());
                }
            }
        }

        return 1;
    }

    /**
     * A sampleSize above 1 is passed as inSampleSize, which BitmapFactory rounds down to a power
     * of two, so 3 decodes like 2. Any value of 1 or below decodes at full size.
     */
    public Bitmap getSampledBitmap(String key, int sampleSize) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        if (mainCache == null) {
            LogUtil.warn(TAG, StringDecoder.decode(new byte[]{}, 146));
            return null;
        }

        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            String hashKey = hashKey(key);
            snapshot = mainCache.get(hashKey);
            if (snapshot != null) {
                if (sampleSize > 1) {
                    inputStream = snapshot.getInputStream(0);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = sampleSize;
                    bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                } else {
                    inputStream = snapshot.getInputStream(0);
                    bitmap = BitmapFactory.decodeStream(inputStream);
                }
            }


        } catch (Exception e) {
            LogUtil.warn(DiskCache.TAG, StringDecoder2.decryptString(new byte[]{}, 185) + e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.warn(DiskCache.TAG, StringDecoder2.decryptString(new byte[]{}, 217) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception e) {
                    LogUtil.warn(DiskCache.TAG, StringDecoder2.decryptString(new byte[]{}, 30) + e.getMessage());
                }
            }
        }

        return bitmap;
    }

    /**
     * Only when callback is non-null does an empty key or unopened cache get an immediate null
     * result. With a null callback the task is queued in every case.
     */
    public void loadBitmapAsync(String key, int afterResultOpt, LoadCallback callback) {
        if ((TextUtils.isEmpty(key) || mainCache == null) && callback != null) {
            callback.onResult(key, null);
            return;
        }

        TaskSubmitter.submit(new LoadTask(key, afterResultOpt, callback));
    }

    /**
     * Writes two lowercase hex digits per byte, so a 16-byte digest becomes 32 characters. A null
     * array gives "".
     */
    private String toHex(byte[] bytes) {
        if (null == bytes) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; ++i) {
            // Masking with 0xFF turns a signed byte into 0..255, so -1 becomes "ff" and not
            // "ffffffff". A single digit such as "a" is padded to "0a".
            String temp = Integer.toHexString(bytes[i] & 0xFF);
            if (temp.length() == 1) {
                builder.append('0');
            }
            builder.append(temp);
        }
        return builder.toString();
    }

    /**
     * Same pattern as getTertiaryPath but checks the secondary store and uses its own decoded
     * segments and suffix.
     */
    public String getSecondaryPath(Context context, String key) {
        if (hasSecondary(key)) {
            try {
                return context.getCacheDir().getAbsolutePath() + StringDecoder2.decryptString(new byte[]{}, 120) + StringDecoder2.decryptString(new byte[]{}, 102) + hashKey(key) + StringDecoder2.decryptString(new byte[]{}, 63);
            } catch (Exception e) {
                LogUtil.warn(TAG, StringDecoder.decode(new byte[]{}, 147) + e.getMessage());
            }
        }

        return "";
    }


    /**
     * The JVM initializes this holder class when getInstance first reaches it and does so only
     * once, so the single DiskCache is created lazily and without extra locking.
     */
    public static class InstanceHolder {
        private static final DiskCache instance = new DiskCache();

        public static DiskCache getInstance() {
            return instance;
        }
    }
}
