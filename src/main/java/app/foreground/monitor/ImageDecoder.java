/*
 * Decodes image files into sized objects for display: GIF files become an android.graphics.Movie,
 * AVIF files go through libavif, and other files go through BitmapFactory. loadImage sniffs the
 * header with isAvif and picks a decoder. Both bitmap paths size the output the same way:
 * computeTargetSize works out the on-screen size from the ImageView, computeSampleSize picks a
 * subsampling factor, and scaleBitmap does a final resize when one dimension was derived from the
 * aspect ratio. The AVIF path reports each success or failure to the shared AdSdk counter and is
 * skipped while that object reports it is disabled or at its threshold.
 */
package app.foreground.monitor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.codec.strings.cipher.decode.StringDecoder;
import codec.strings.StringDecoder2;

import com.tencent.libavif.AvifDecoder;
import com.tencent.libavif.AvifImage;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import adsdk.core.base.comm.plugin.global.AppHolder;
import app.assets.secure.Logger;
import app.ui.widget.ViewUtils;
import app.foreground.monitor.media.cache.entry.MediaFile;
import app.foreground.monitor.media.cache.entry.check.FormatChecker;

public class ImageDecoder {

    /**
     * Result of computeTargetSize: the pixel size to decode toward. needsScale is set only when
     * one side is fixed and the other is wrapped, and the source is larger than the fixed side.
     */
    public static class TargetSize {
        public int width;
        public int height;
        public boolean needsScale;

        public final int getWidth() {
            return width;
        }

        public final int getHeight() {
            return height;
        }
    }

    /**
     * Returns null for non-GIF files, read or parse failures, and movies that report a zero width
     * or height. The whole file is buffered in memory before decoding.
     */
    public static Movie decodeGifMovie(File file) {
        long startTime = System.currentTimeMillis();
        if (!isGif(file)) {
            return null;
        }
        FileInputStream fileInputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        Movie movie = null;
        try {
            fileInputStream = new FileInputStream(file);
            byteArrayOutputStream = new ByteArrayOutputStream(1024);
            byte[] buffer = new byte[1024];
            // A read returning 0 or -1 ends the loop; the bytes gathered so far are then decoded
            // in one call.
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read > 0) {
                    byteArrayOutputStream.write(buffer, 0, read);
                } else {
                    byteArrayOutputStream.flush();
                    byte[] gifData = byteArrayOutputStream.toByteArray();
                    movie = Movie.decodeByteArray(gifData, 0, gifData.length);
                    break;
                }
            }
        } catch (Throwable e) {
            Logger.logException(StringDecoder2.decryptString(new byte[]{}, 90) + e.getMessage(), e);
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception closeError) {
                    Logger.logException(closeError.getMessage(), closeError);
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception closeError) {
                    Logger.logException(closeError.getMessage(), closeError);
                }
            }
        }
        // Movie.decodeByteArray yields null when it cannot parse the data, which lands here too.
        if (movie == null) {
            return null;
        }
        long endTime = System.currentTimeMillis();
        float sizeKB = (float) file.length() / 1024.0F;
        int width = movie.width();
        int gifHeight = movie.height();
        int duration = movie.duration();
        long loadTimeMs = endTime - startTime;
        String results = String.format(StringDecoder2.decryptString(new byte[]{}, 21), sizeKB, width, gifHeight, duration, loadTimeMs, file.getAbsoluteFile());
        Logger.logDebug(results);
        // A Movie can parse and still report zero dimensions; callers get null in that case so
        // they never try to draw an empty frame.
        if (width != 0 && gifHeight != 0) {
            return movie;
        } else {
            Logger.logError(StringDecoder2.decryptString(new byte[]{}, 106) + width + StringDecoder2.decryptString(new byte[]{}, 227) + gifHeight);
            return null;
        }
    }

    /**
     * With forceAvif false, the file header decides the decoder. A failed AVIF decode returns null
     * and does not fall back to BitmapFactory. On API 31 and above, that failure is also recorded
     * through the app reporter.
     */
    public static Bitmap loadImage(File file, ImageView view, boolean forceAvif) {
        if (!forceAvif && !isAvif(file)) {
            return decodeBitmapFile(file.getAbsolutePath(), view);
        }
        Logger.logInfo(StringDecoder.decryptString(new byte[]{}, 236), StringDecoder2.decryptString(new byte[]{}, 34));
        Bitmap bitmap = decodeAvif(file, view);
        if (bitmap != null) {
            return bitmap;
        }
        if (Build.VERSION.SDK_INT >= 31) {
            AppHolder.getInstance().getReporter().record(StringDecoder.decryptString(new byte[]{}, 0), 0);
        }
        return null;
    }

    /**
     * The decoder and image hold libavif resources, so the finally block releases both on every
     * exit path, including the early returns. Each failure increments the AdSdk counter and each
     * completed decode resets it, so repeated failures can eventually trip isThresholdReached and
     * disable this path.
     */
    public static Bitmap decodeAvif(File file, ImageView view) {
        if (!AdSdk.getInstance().isEnabled() || AdSdk.getInstance().isThresholdReached()) {
            return null;
        }
        Logger.logInfo(StringDecoder.decryptString(new byte[]{}, 253), StringDecoder.decryptString(new byte[]{}, 80));
        System.currentTimeMillis();

        AvifDecoder avifDecoder = null;
        AvifImage avifImage = null;
        try {
            avifDecoder = AvifDecoder.fromByteArray(readFileBytes(file));
            // A nonzero status means the first frame failed to decode; the diagnostic text from
            // the decoder is logged along with it.
            int result = avifDecoder.nextImage();
            if (result != 0) {
                String message = StringDecoder.decryptString(new byte[]{}, 189) + avifDecoder.getDiag();
                Logger.logInfo(StringDecoder2.decryptString(new byte[]{}, 45), message);
                AdSdk.getInstance().incrementCounter();
                return null;
            } else {
                // Calculate the size at which to load the image based off the given params
                int width = avifDecoder.getWidth();
                int height = avifDecoder.getHeight();
                TargetSize targetSize = computeTargetSize(view, width, height);
                // Example: a 1200x800 source with a 300x200 target gives a sample size of 4, so
                // the frame is decoded at 300x150... rather, at 300x200 directly. The clamp below
                // protects against a ratio that rounds to 0.
                int sampleSize = computeSampleSize(width, height, targetSize.getWidth(), targetSize.getHeight());
                if (sampleSize < 1) {
                    sampleSize = 1;
                }
                // Integer division can shrink a side by up to sampleSize-1 pixels; when needsScale
                // is set, scaleBitmap restores the exact target size.
                avifImage = avifDecoder.getScaledImage(width / sampleSize, height / sampleSize);
                Bitmap bitmap = avifImage.getBitmap(true);
                if (targetSize.needsScale) {
                    bitmap = scaleBitmap(bitmap, targetSize.getWidth(), targetSize.getHeight());
                }
                if (bitmap != null) {
                    AdSdk.getInstance().resetCounter();
                    return bitmap;
                } else {
                    Logger.logInfo(StringDecoder2.decryptString(new byte[]{}, 18), StringDecoder.decryptString(new byte[]{}, 136));
                    AdSdk.getInstance().resetCounter();
                    return bitmap;
                }
            }
        } catch (Exception e) {
            String message = StringDecoder.decryptString(new byte[]{}, 28) + e;
            Logger.logInfo(StringDecoder.decryptString(new byte[]{}, 69), message);
            AdSdk.getInstance().incrementCounter();
            return null;
        } finally {
            // reset is called before destroy on the decoder; the bitmap has already been taken
            // from the image by the time either is released.
            if (avifDecoder != null) {
                avifDecoder.reset();
                avifDecoder.destroy();
            }
            if (avifImage != null) {
                avifImage.destroy();
            }
        }
    }

    /**
     * Returns null for a null file, a missing file, or a format FormatChecker rejects; otherwise
     * the file and key go to MediaFile.open.
     */
    public static MediaFile loadMediaFile(File file, String key) {
        return file != null && file.exists() && FormatChecker.isSupported(file) ? MediaFile.open(file, key) : null;
    }

    /**
     * The measured view size is used first. Layout-param sizes fill in when the view has not been
     * laid out yet (size 0). The device screen size is the last fallback for any side still not
     * positive, so both returned sides end up positive as long as the screen size is.
     */
    public static TargetSize computeTargetSize(ImageView view, int sourceW, int sourceH) {
        int w = 0;
        int h = 0;
        TargetSize targetSize = new TargetSize();

        if (view != null) {
            w = view.getWidth();
            h = view.getHeight();

            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams != null) {
                if (w <= 0 && layoutParams.width > 0) {
                    w = layoutParams.width;
                }
                if (h <= 0 && layoutParams.height > 0) {
                    h = layoutParams.height;
                }

                // When exactly one side is fixed and the other is WRAP_CONTENT, the wrapped side
                // is derived from the source aspect ratio. Example: source 1200x800, fixed width
                // 300 and height wrapped give h = round(800*300/1200) = 200 and needsScale true,
                // because 1200 > 300.
                if (sourceW > 0 && sourceH > 0) {
                    if (w > 0 && layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT && layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        h = Math.round((float) (sourceH * w) / sourceW);
                        targetSize.needsScale = sourceW > w;
                    } else if (h > 0 && layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT && layoutParams.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        w = Math.round((float) (sourceW * h) / sourceH);
                        targetSize.needsScale = sourceH > h;
                    }
                }
            }
        }

        Context context = AppHolder.getInstance().getContext();
        // Get device max screen size if view is null/0x0
        if (w <= 0) {
            w = ViewUtils.getScreenSize(context).first;
        }
        if (h <= 0) {
            h = ViewUtils.getScreenSize(context).second;
        }

        targetSize.width = w;
        targetSize.height = h;

        return targetSize;
    }

    /**
     * Returns the same instance when the bitmap is null, a target side is 0, or the size already
     * matches. Otherwise it builds a filtered copy, scaling each axis independently, so the aspect
     * ratio may change.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int dstWidth, int dstHeight) {
        if (bitmap == null || dstWidth == 0 || dstHeight == 0) {
            return bitmap;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        if (width == dstWidth && height == dstHeight) {
            return bitmap;
        }

        Matrix matrix = new Matrix();
        matrix.postScale(dstWidth / (float) width, dstHeight / (float) height);

        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        return computeSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
    }

    /**
     * Rounds each axis ratio and takes the larger, so the decoded image is close to the target and
     * not much bigger than it. Example: 1000x500 toward 300x300 gives round(3.33)=3 and
     * round(1.67)=2, so the result is 3. A source that fits within the target in both axes returns
     * 1.
     */
    public static int computeSampleSize(int width, int height, int targetW, int targetH) {
        if (width <= targetW && height <= targetH) {
            return 1;
        } else {
            int widthRatio = Math.round((float) width * 1.0F / (float) targetW);
            int heightRatio = Math.round((float) height * 1.0F / (float) targetH);
            return Math.max(widthRatio, heightRatio);
        }
    }

    public static boolean isGif(File file) {
        boolean isGifFile = false;
        if (file == null) {
            Logger.logError(StringDecoder2.decryptString(new byte[]{}, 160));
            return false;
        }

        if (!file.exists()) {
            Logger.logError(file.getAbsolutePath() + StringDecoder2.decryptString(new byte[]{}, 242));
            return false;
        }

        // A GIF header is 6 bytes, so shorter files are rejected without opening them; a short
        // read is still checked below because read may return fewer bytes than requested.
        if (file.length() < 6L) {
            Logger.logError(file.getAbsolutePath() + StringDecoder.decryptString(new byte[]{}, 180) + file.length());
            return false;
        }

        FileInputStream inputStream = null;

        try {
            inputStream = new FileInputStream(file);
            byte[] header = new byte[6];
            int read = inputStream.read(header);

            if (read < 6) {
                Logger.logError(file.getAbsolutePath() + StringDecoder.decryptString(new byte[]{}, 160) + read + StringDecoder2.decryptString(new byte[]{}, 56));
                return false;
            }

            // Matches the 6-byte GIF signature, which has two accepted values for the version byte
            // at offset 4.
            if (header[0] == 71 && header[1] == 73 && header[2] == 70 && header[3] == 56 && (header[4] == 55 || header[4] == 57) && header[5] == 97) {
                isGifFile = true;
            }
        } catch (Exception e) {
            Logger.logException(e.getMessage(), e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception closeError) {
                    Logger.logException(closeError.getMessage(), closeError);
                }
            }
        }
        return isGifFile;
    }


    public static boolean isAvif(File file) {
        boolean isAvifFile = false;
        FileInputStream inputStream = null;
        byte[] header;
        if (file == null) {
            Logger.logError(StringDecoder2.decryptString(new byte[]{}, 216));
            return false;
        }

        if (!file.exists()) {
            Logger.logError(file.getAbsolutePath() + StringDecoder2.decryptString(new byte[]{}, 0));
            return false;
        }

        // The check needs 12 bytes: a 4-byte box size followed by the box-type and brand fields of
        // an ISO base media file header.
        if (file.length() < 12L) {
            Logger.logError(file.getAbsolutePath() + StringDecoder.decryptString(new byte[]{}, 81) + file.length());
            return false;
        }

        try {
            inputStream = new FileInputStream(file);
            header = new byte[12];
            int read = inputStream.read(header);

            if (read < 12) {
                Logger.logError(file.getAbsolutePath() + StringDecoder2.decryptString(new byte[]{}, 177) + read + StringDecoder.decryptString(new byte[]{}, 175));
                return false;
            }

            // Offsets 4 to 7 are the box-type field of an ISO base media header, and the remaining
            // bytes are compared against the brand. Any exception along the way leaves the result
            // false.
            if ((header[4] == 102 && header[5] == 116 && header[6] == 121 && header[7] == 112 && (header[8] == 97 || header[9] == 118) && header[10] == 105 && header[11] == 102)) {
                isAvifFile = true;
            }
        } catch (Exception e) {
            Logger.logException(e.getMessage(), e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception closeError) {
                    Logger.logException(closeError.getMessage(), closeError);
                }
            }
        }
        return isAvifFile;
    }


    /**
     * Decodes in two passes. The first pass, with inJustDecodeBounds set, only fills outWidth and
     * outHeight, and those feed computeTargetSize. The second pass decodes with the chosen
     * inSampleSize; BitmapFactory rounds that value down to a power of two.
     */
    public static Bitmap decodeBitmapFile(String path, ImageView view) {
        System.currentTimeMillis();
        BitmapFactory.Options options;
        options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // RGB_565 uses 2 bytes per pixel and has no alpha channel, so transparent images lose
        // their transparency.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = null;
        BitmapFactory.decodeFile(path, options);
        TargetSize targetSize = computeTargetSize(view, options.outWidth, options.outHeight);
        options.inSampleSize = calculateInSampleSize(options, targetSize.getWidth(), targetSize.getHeight());
        options.inJustDecodeBounds = false;
        // May return null when the file cannot be decoded; scaleBitmap passes null through, and
        // the AdSdk state check runs only on success.
        bitmap = BitmapFactory.decodeFile(path, options);
        if (targetSize.needsScale) {
            bitmap = scaleBitmap(bitmap, targetSize.getWidth(), targetSize.getHeight());
        }
        if (bitmap != null) {
            AdSdk.getInstance().checkState();
        }
        return bitmap;
    }

    /**
     * Loads the entire file into memory in 16 KB chunks. An IOException propagates to the caller;
     * in decodeAvif it is caught and counted as a failed decode.
     */
    public static byte[] readFileBytes(File file) throws IOException {
        BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(file));
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[16384]; // 16 KB buffer

        int bytesRead;
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, bytesRead);
        }
        outputStream.close();
        return outputStream.toByteArray();
    }
}
