/*
 * Loads images by URL, downloading them with OkHttp, shrinking and re-encoding them, and caching
 * the encoded bytes as files in a private app directory. memoryCache maps each URL to its cached
 * file path; loadImage checks it first and, on a hit, hands decoding to a DiskLoadTask. On a miss,
 * pendingCallbacks groups the callbacks waiting for one URL, so a request for a URL already being
 * fetched joins that set instead of starting another download. Results reach the set through
 * deliverBitmap or notifyFailure, which post to the HandlerUtil handler, notify every member and
 * then drop the URL's entry.
 */
package app.image.cache;

import app.assets.secure.HandlerUtil;
import app.assets.secure.HashUtil;
import app.assets.secure.Logger;
import app.singleton.Singleton;
import app.task.executor.TaskExecutor;
import codec.strings.StringDecoder2;
import codec.strings.StringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class ImageLoader extends Singleton {

    /**
     * One client with OkHttp's default settings serves every download.
     */
    public OkHttpClient client = new OkHttpClient();
    /**
     * Maps each URL to the absolute path of its cache file. LruCache's default sizeOf is 1, so 500
     * counts entries: the 501st put evicts the least recently used mapping, while its file stays
     * on disk.
     */
    public LruCache<String, String> memoryCache = new LruCache<>(500);
    /**
     * A key being present marks a download in flight for that URL. The copy-on-write set lets
     * loadImage add callbacks while the handler runnable iterates it.
     */
    public ConcurrentHashMap<String, CopyOnWriteArraySet<ImageLoadCallback>> pendingCallbacks = new ConcurrentHashMap<>();

    /**
     * Both methods receive the requested URL first. On the download path they run inside runnables
     * posted to the HandlerUtil handler, while DiskLoadTask may call onLoadFailed on its own
     * thread.
     */
    public interface ImageLoadCallback {
        void onBitmapLoaded(String url, Bitmap bitmap);

        void onLoadFailed(String url, String error);
    }

    /** The name the callers use for ImageLoadCallback. */
    public interface LoadCallback extends ImageLoadCallback {
    }

    @Deprecated
    public ImageLoader() {
        new LruCache<String, String>(500);
    }

    /**
     * loadWithSize ignores the size, so this behaves exactly like loadImage.
     */
    public void load2(Context context, String imageUrl, ImageLoadCallback callback) {
        loadWithSize(context, imageUrl, 2, callback);
    }

    /**
     * size is not used; every call goes straight to loadImage.
     */
    public void loadWithSize(final Context context, final String url, int size, final ImageLoadCallback callback) {
        loadImage(context, url, callback);
    }

    public static ImageLoader getDefault() {
        return (ImageLoader) getInstance(ImageLoader.class);
    }

    /**
     * Uses find, so one match anywhere in the name is enough; the pattern is compiled again on
     * each call.
     */
    public boolean needsUrlEncoding(String url) {
        if (Pattern.compile(StringDecoder2.decryptString(new byte[]{}, 110)).matcher(url).find())
            return true;
        return false;
    }

    /**
     * 计算图片解码采样率
     *
     * @param scaleWidth  最小边长，-1 表示不限制
     * @param scaleHeight 最大像素数，-1 表示不限制
     */
    public static int computeSampleSize(BitmapFactory.Options options,
                                        int scaleWidth, int scaleHeight) {
        int roundedSize;
        double w = options.outWidth;
        double h = options.outHeight;

        // Smallest factor that keeps width*height/factor² within scaleHeight pixels. E.g.
        // 2000x1500 with 262144 (512*512): sqrt(3000000/262144) = 3.38, so lowerBound is 4.
        int lowerBound = (scaleHeight == -1) ? 1
                : (int) Math.ceil(Math.sqrt(w * h / scaleHeight));

        // Largest factor that still keeps both sides at least scaleWidth long; without that limit
        // the cap is 128.
        int upperBound = (scaleWidth == -1) ? 128
                : (int) Math.min(Math.floor(w / scaleWidth),
                Math.floor(h / scaleWidth));

        // When the two limits conflict, the pixel-count bound wins.
        if (upperBound < lowerBound) {
            return lowerBound;
        }

        // With both limits off the factor is 1, meaning no subsampling; with only the pixel limit,
        // the 2000x1500 example yields 4.
        if ((scaleHeight == -1) && (scaleWidth == -1)) {
            roundedSize = 1;
        } else if (scaleWidth == -1) {
            roundedSize = lowerBound;
        } else {
            roundedSize = upperBound;
        }

        return roundedSize;
    }

    public static int computeRoundedSampleSize(BitmapFactory.Options options,
                                               int minSideLength, int maxNumOfPixels) {
        int initialSize = computeSampleSize(options, minSideLength,
                maxNumOfPixels);

        int roundedSize;
        // Factors up to 8 are rounded up to the next power of two (3 becomes 4, 5 becomes 8).
        // Factors above 8 are rounded up to a multiple of 8 (9 becomes 16, 17 becomes 24).
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * 压缩图片并写入磁盘缓存
     *
     * @param compressFactor 压缩质量
     */
    public final Bitmap compressBitmap(Context context, int compressFactor, String imageUrl, Bitmap bitmap) {
        ByteArrayOutputStream compressedStream = null;
        try {
            compressedStream = new ByteArrayOutputStream();
            // Bitmaps without alpha are written as JPEG, which cannot store transparency; bitmaps
            // with alpha stay PNG.
            if (false == bitmap.hasAlpha()) {
                Logger.logDebug(StringDecoder.decryptString(new byte[]{}, 53), StringDecoder2.decryptString(new byte[]{}, 132));
                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                int quality = compressFactor;
                // The stream starts empty, so the quality == 90 clause forces the first encode.
                // After that, each pass encodes again 5 lower while the output exceeds 81920 bytes
                // and quality is above 5, so the lowest quality tried is 10. E.g. 90 gives 120 KB
                // and 85 gives 95 KB, then 80 gives 78 KB and the loop stops, keeping the
                // quality-80 bytes.
                while ((compressedStream.toByteArray().length > 1024 * 80)
                        && (quality > 5) || (quality == 90)) {
                    compressedStream.reset();
                    bitmap.compress(format, quality, compressedStream);
                    quality -= 5;
                }
            } else {
                Logger.logDebug(StringDecoder.decryptString(new byte[]{}, 40), StringDecoder.decryptString(new byte[]{}, 132));
                Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
                // PNG is lossless and ignores the quality argument, so shrinking it needs a
                // resample instead.
                bitmap.compress(format, compressFactor, compressedStream);
                if (compressedStream.toByteArray().length > 80 * 1024) {
                    Logger.logDebug(StringDecoder.decryptString(new byte[]{}, 128), StringDecoder.decryptString(new byte[]{}, 49) + formatFileSize(compressedStream.toByteArray().length));
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    // A bounds-only decode fills outWidth and outHeight without allocating pixels.
                    opts.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(new ByteArrayInputStream(compressedStream.toByteArray()), null, opts);

                    // Targets at most 256*256 = 65536 pixels: a 1024x1024 image gives
                    // ceil(sqrt(16)) = 4, which stays 4 after rounding and decodes at 256x256.
                    opts.inSampleSize = computeRoundedSampleSize(opts, -1, 256 * 256);
                    opts.inJustDecodeBounds = false;
                    // RGB_565 takes 2 bytes per pixel and has no alpha channel.
                    opts.inPreferredConfig = Bitmap.Config.RGB_565;

                    // The resampled bitmap replaces the argument and is what the method returns.
                    bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(compressedStream.toByteArray()), null, opts);

                    // The smaller bitmap is encoded once more and that output is written, with no
                    // second size check.
                    compressedStream.reset();
                    bitmap.compress(format, compressFactor, compressedStream);
                }
            }
            byte[] byteArray = compressedStream.toByteArray();
            // writeToDisk also records the file path in memoryCache, so later loads of this URL
            // take the cache path.
            writeToDisk(context, imageUrl, byteArray);
            compressedStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * A hit needs a mapped path and a file that BitmapFactory can decode. The whole file is
     * decoded only for this test and the bitmap is then dropped; a deleted or corrupt file counts
     * as a miss.
     */
    public final boolean isCachedOnDisk(String cacheKey) {
        return memoryCache.get(cacheKey) != null && BitmapFactory.decodeFile(memoryCache.get(cacheKey)) != null;
    }

    public final void ensureDirectory(File cacheDir) {
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        } else {
            // memoryCache is only filled by writeToDisk and is not persisted, so while it is
            // empty, as in a fresh process, no mapping can lead to the files present and all of
            // them are deleted.
            if (memoryCache.size() == 0) {
                File[] files = cacheDir.listFiles();
                if (files != null && files.length > 0) {
                    for (File f : files) {
                        f.delete();
                    }
                }
            }
        }
    }

    public final void writeToDisk(Context context, String url, byte[] bitmap) {
        File cacheDir = context.getDir(StringDecoder.decryptString(new byte[]{}, 5), Context.MODE_PRIVATE);
        // Runs before the file is opened, so the first write in a fresh process clears leftover
        // files before adding its own.
        ensureDirectory(cacheDir);

        try {
            // Names the file after the URL through HashUtil.hashStringToHex.
            String fileName = HashUtil.hashStringToHex(url);

            File cacheFile = new File(cacheDir.getAbsolutePath(), fileName);

            Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 133), StringDecoder.decryptString(new byte[]{}, 24) + cacheFile.getAbsolutePath());

            FileOutputStream diskCacheStream = new FileOutputStream(cacheFile);

            diskCacheStream.write(bitmap);

            Logger.logDebug(StringDecoder.decryptString(new byte[]{}, 31), StringDecoder2.decryptString(new byte[]{}, 145) + formatFileSize(cacheFile.length()));

            diskCacheStream.flush();
            diskCacheStream.close();

            // Recorded only after the bytes are written and the stream closed; an IOException
            // earlier skips it, so no path is stored for a partial write.
            memoryCache.put(url, cacheFile.getAbsolutePath());
        } catch (IOException e) {
            Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 122), StringDecoder.decryptString(new byte[]{}, 133) + e.getMessage());
        }
    }

    /**
     * Checks only that a path is mapped; reading and decoding happen in a DiskLoadTask given to
     * TaskExecutor.executeCached. This path bypasses pendingCallbacks, so the callback is called
     * directly.
     */
    public final void loadFromMemory(String key, ImageLoadCallback callback) {
        if (memoryCache == null || memoryCache.get(key) == null)
            callback.onLoadFailed(key, StringDecoder.decryptString(new byte[]{}, 243));
        else
            TaskExecutor.getInstance().executeCached(new DiskLoadTask(this, key, callback));
    }

    /**
     * Does nothing unless the URL is pending.
     */
    public final void deliverBitmap(String key, Bitmap b) {
        if (pendingCallbacks.containsKey(key)) {
            HandlerUtil.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // The set is read when the runnable runs, not when it is posted, so callbacks
                    // that joined in between are included.
                    CopyOnWriteArraySet<ImageLoadCallback> list = pendingCallbacks.get(key);

                    if (list != null && list.size() > 0) {
                        for (ImageLoadCallback cb : list) {
                            try {
                                // Each callback gets its own mutable RGB_565 copy. A null copy or
                                // an exception is reported as a failure to that callback alone,
                                // and the loop goes on to the rest.
                                Bitmap bitmapCopy = b.copy(Bitmap.Config.RGB_565, true);
                                if (bitmapCopy != null)
                                    cb.onBitmapLoaded(key, bitmapCopy);
                                else
                                    cb.onLoadFailed(key, StringDecoder2.decryptString(new byte[]{}, 223));
                            } catch (Exception err) {
                                cb.onLoadFailed(key, StringDecoder.decryptString(new byte[]{}, 61));
                            }
                        }
                        list.clear();
                        // Every callback holds its own copy, so the decoded original is recycled
                        // once all have been served; this happens only when the set was non-empty.
                        if (b != null && !b.isRecycled())
                            b.recycle();
                    }

                    // Dropping the key ends this download; the next loadImage for the URL either
                    // finds the cache entry or starts a new request.
                    removePendingUrl(ImageLoader.this, key);
                }
            });
        }
    }

    public final void removePending(String url){
        pendingCallbacks.remove(url);
    }

    public void loadImage(final Context context, final String imageUrl, final ImageLoadCallback callback) {
        if (isCachedOnDisk(imageUrl)) {
            Logger.logDebug(StringDecoder.decryptString(new byte[]{}, 48), StringDecoder.decryptString(new byte[]{}, 90) + imageUrl);
            loadFromMemory(imageUrl, callback);
        } else {
            // A download for this URL is in flight, so the callback joins its set and no request
            // is made. The null branch covers the key being removed between containsKey and get.
            if (pendingCallbacks.containsKey(imageUrl)) {
                Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 177), StringDecoder.decryptString(new byte[]{}, 191) + imageUrl);
                CopyOnWriteArraySet<ImageLoadCallback> list = pendingCallbacks.get(imageUrl);
                if (list == null)
                    pendingCallbacks.put(imageUrl, list = new CopyOnWriteArraySet<ImageLoadCallback>());
                list.add(callback);
            } else {
                // The set is registered before enqueueing, so requests arriving during the
                // download join it instead of starting a second one.
                CopyOnWriteArraySet<ImageLoadCallback> list = new CopyOnWriteArraySet<ImageLoadCallback>();
                list.add(callback);
                pendingCallbacks.put(imageUrl, list);
                try {
                    String realUrl = imageUrl;
                    // positionOfName is 0 when the decoded separator is absent, because
                    // lastIndexOf returns -1, and the URL is then used unchanged.
                    int positionOfName = realUrl.lastIndexOf(StringDecoder2.decryptString(new byte[]{}, 135)) + 1;

                    if (positionOfName > 0) {
                        String fileName = realUrl.substring(positionOfName);
                        if (needsUrlEncoding(fileName))
                            fileName = URLEncoder.encode(fileName, StringDecoder.decryptString(new byte[]{}, 150));
                        realUrl = realUrl.substring(0, positionOfName) + fileName;
                    }
                    // An invalid URL makes url() throw before anything is enqueued; the outer
                    // catch turns that into notifyFailure.
                    Request request = new Request.Builder().get().url(realUrl).build();
                    Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 171), StringDecoder2.decryptString(new byte[]{}, 222) + imageUrl);
                    Logger.logDebug(StringDecoder.decryptString(new byte[]{}, 43), StringDecoder.decryptString(new byte[]{}, 130) + realUrl);

                    // OkHttp runs these callbacks on its own background threads, so decoding,
                    // compression and disk writes below stay off the caller's thread; results
                    // return through the handler.
                    client.newCall(request).enqueue(new Callback() {

                        @Override
                        public void onFailure(@NotNull Call call, @NotNull IOException e) {
                            // A network failure reaches every waiting callback through
                            // notifyFailure.
                            notifyFailureFor(ImageLoader.this, imageUrl, StringDecoder.decryptString(new byte[]{}, 235) + e.getMessage());
                        }

                        @Override
                        public void onResponse(@NotNull Call call, @NotNull Response r) {
                            try {
                                // The whole body is read into memory before any decoding.
                                byte[] buffer = r.body().bytes();
                                Bitmap bmp = null;

                                BitmapFactory.Options opts = new BitmapFactory.Options();

                                opts.inJustDecodeBounds = true;
                                InputStream is = new ByteArrayInputStream(buffer);
                                BitmapFactory.decodeStream(is, null, opts);
                                is.close();

                                // Counts the 80 KB units in the body, minus 1: 400 KB gives
                                // 409600/81920 - 1 = 4, and anything under 81920 bytes gives -1.
                                int requiredSize = buffer.length / (1024 * 80) - 1;

                                // Targets at most 512*512 = 262144 pixels: 1024x768 gives
                                // ceil(sqrt(786432/262144)) = 2, which stays 2 after rounding.
                                int inSampleSize = opts.inSampleSize = computeRoundedSampleSize(opts, -1, 512 * 512);

                                // With subsampling the estimate shrinks by inSampleSize²: 400 KB
                                // with factor 2 gives 409600/4/81920 - 1 = 0.
                                if (inSampleSize > 1)
                                    requiredSize = buffer.length / (inSampleSize * inSampleSize) / (1024 * 80) - 1;

                                Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 42), StringDecoder2.decryptString(new byte[]{}, 181) + formatSize(buffer.length));

                                if (requiredSize > 1)
                                    Logger.logDebug(StringDecoder.decryptString(new byte[]{}, 248), StringDecoder.decryptString(new byte[]{}, 149) + opts.inSampleSize);

                                opts.inJustDecodeBounds = false;

                                // The decode-and-compress branch runs when subsampling applies or
                                // the body is at least 81920 bytes. Only smaller bodies that need
                                // no subsampling take the else branch, which caches the raw bytes
                                // unchanged.
                                if (inSampleSize >= 2 || requiredSize >= 0) {
                                    InputStream is2 = new ByteArrayInputStream(buffer);
                                    bmp = BitmapFactory.decodeStream(is2, null, opts);
                                    is2.close();

                                    if (bmp != null) {
                                        Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 191), StringDecoder2.decryptString(new byte[]{}, 84));

                                        // Writes the re-encoded bytes to disk. The returned bitmap
                                        // is not used, so callbacks get bmp as decoded here.
                                        compressFor(ImageLoader.this, context, 90, imageUrl, bmp);

                                        if (bmp != null) {
                                            // deliverBitmap hands each waiting callback a copy and
                                            // then recycles bmp.
                                            deliverBitmapTo(ImageLoader.this, imageUrl, bmp);
                                            return;
                                        }
                                    }
                                } else {
                                    Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 87), StringDecoder2.decryptString(new byte[]{}, 109));
                                    // Small bodies are cached byte for byte, so the file holds
                                    // exactly what the server sent.
                                    writeDiskCache(ImageLoader.this, context, imageUrl, buffer);

                                    Logger.logDebug(StringDecoder.decryptString(new byte[]{}, 237), StringDecoder2.decryptString(new byte[]{}, 71) + memoryCache.get(imageUrl));

                                    File file = new File(memoryCache.get(imageUrl));

                                    Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 12), file.exists() + StringDecoder2.decryptString(new byte[]{}, 231) + memoryCache.get(imageUrl) + StringDecoder.decryptString(new byte[]{}, 84) + file.getTotalSpace());

                                    if (BitmapFactory.decodeFile(memoryCache.get(imageUrl)) == null) {
                                        Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 96), StringDecoder2.decryptString(new byte[]{}, 220));

                                        decodeBitmap(buffer);
                                    }

                                    // The raw bytes are decoded at full size; a non-null result is
                                    // delivered even when the cached file did not decode.
                                    InputStream is3 = new ByteArrayInputStream(buffer);
                                    bmp = BitmapFactory.decodeStream(is3);
                                    is3.close();
                                    if (bmp != null) {
                                        deliverBitmapTo(ImageLoader.this, imageUrl, bmp);
                                        return;
                                    }

                                    Bitmap bm = null;

                                    // As a last resort Glide loads imageUrl as given, without the
                                    // file-name encoding applied above. future.get() blocks this
                                    // OkHttp thread until Glide finishes; any error leaves bm null
                                    // and falls through to the failure report.
                                    Future<Bitmap> future = Glide.with(context)
                                            .asBitmap()
                                            .load(imageUrl)
                                            .submit();
                                    try {
                                        bm = future.get();
                                    } catch (Throwable t) {
                                        t.printStackTrace();
                                    }

                                    if (bm != null) {
                                        deliverBitmapTo(ImageLoader.this, imageUrl, bm);
                                        return;
                                    }
                                }

                                // Reached when a decode returns null on the first branch or every
                                // fallback fails on the second.
                                notifyFailureFor(ImageLoader.this, imageUrl, StringDecoder.decryptString(new byte[]{}, 94));
                            } catch (Throwable err) {
                                err.printStackTrace();
                                notifyFailureFor(ImageLoader.this, imageUrl, StringDecoder.decryptString(new byte[]{}, 227) + err.getMessage());
                            }
                        }
                    });
                } catch (Throwable err) {
                    // Covers failures before the call is enqueued, such as encoding the name or
                    // building the request.
                    notifyFailure(imageUrl, StringDecoder.decryptString(new byte[]{}, 160) + err.getMessage());
                }
            }
        }
    }

    public static Bitmap decodeBitmap(byte[] buffer) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        InputStream is = new ByteArrayInputStream(buffer);
        // The SoftReference is read back at once, so the caller gets an ordinary strong reference;
        // a body that does not decode yields null.
        Bitmap bmp = new SoftReference<>(BitmapFactory.decodeStream(is, null, opts)).get();

        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmp;
    }


    /**
     * These static pass-throughs let the anonymous OkHttp callback reach instance methods through
     * ImageLoader.this.
     */
    public static void writeDiskCache(ImageLoader loader, Context context, String url, byte[] buffer) {
        loader.writeToDisk(context, url, buffer);
    }

    public static void deliverBitmapTo(ImageLoader loader, String key, Bitmap bmp) {
        loader.deliverBitmap(key, bmp);
    }

    public static void removePendingUrl(ImageLoader loader, String url) {
        loader.removePending(url);
    }

    public static Bitmap compressFor(ImageLoader loader, Context context, int val, String imageUrl, Bitmap bmp) {
        return loader.compressBitmap(context, val, imageUrl, bmp);
    }

    /**
     * Mirrors deliverBitmap: nothing happens unless the URL is pending; otherwise a posted
     * runnable gives every waiting callback the same message, clears the set and removes the key.
     */
    public final void notifyFailure(String key, String errorMessage) {
        if (pendingCallbacks.containsKey(key)) {
            HandlerUtil.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    CopyOnWriteArraySet<ImageLoadCallback> list = pendingCallbacks.get(key);

                    if (list != null && list.size() > 0) {
                        for (ImageLoadCallback cb : list) {
                            cb.onLoadFailed(key, errorMessage);
                        }
                        list.clear();
                    }

                    removePendingUrl(ImageLoader.this, key);
                }
            });
        }
    }

    /**
     * Returns the raw LruCache, so callers such as DiskLoadTask get Object values and cast them to
     * String.
     */
    public static LruCache getMemoryCache(ImageLoader loader) {
        return loader.memoryCache;
    }

    public static ConcurrentHashMap getPendingCallbacks(ImageLoader loader) {
        return loader.pendingCallbacks;
    }

    public static void notifyFailureFor(ImageLoader loader, String key, String errorMessage) {
        loader.notifyFailure(key, errorMessage);
    }

    /**
     * 格式化文件大小，返回带单位的大小
     *
     * @param fileSizes 文件大小(byte)
     * @return 带单位的文件大小
     */
    public static String formatFileSize(long fileSizes) {
        // Divides by 1024 per unit step until the size falls under the next threshold. E.g. 1536
        // is at least 1024 but under 1048576, so it becomes 1536/1024 = 1.5, formatted by the
        // decoded pattern with the second suffix.
        DecimalFormat df = new DecimalFormat(StringDecoder2.decryptString(new byte[]{}, 11));
        String fileSizeString = StringDecoder2.decryptString(new byte[]{}, 193);
        // Zero returns the preset string with no suffix. Negative sizes are below 1024, so they
        // take the first suffix.
        if (fileSizes == 0)
            return fileSizeString;
        else if (fileSizes < 1024)
            fileSizeString = df.format((double) fileSizes) + StringDecoder.decryptString(new byte[]{}, 219);
        else if (fileSizes < (long) 1024 * 1024)
            fileSizeString = df.format((double) fileSizes / 1024) +
                    StringDecoder.decryptString(new byte[]{}, 44);
        else if (fileSizes < (long) 1024 * 1024 * 1024)
            fileSizeString = df.format((double) fileSizes / (1024 * 1024)) +
                    StringDecoder2.decryptString(new byte[]{}, 67);
        else
            fileSizeString = df.format((double) fileSizes / (1024 * 1024 * 1024)) +
                    StringDecoder.decryptString(new byte[]{}, 173);
        return fileSizeString;
    }

    /**
     * Same result as formatFileSize.
     */
    public static String formatSize(long fileSizes) {
        return formatFileSize(fileSizes);
    }
}
