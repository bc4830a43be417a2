/*
 * Provides file helpers for whole-file reads, direct and replace-by-rename writes, stream copy and
 * move, and app storage directories. The directory getters are chained:
 * getExternalOrInternalCacheDir picks the root, getBaseCacheDir adds a subdirectory under it, and
 * getPrimaryCacheDir and getTempCacheDir nest beneath that, each created with mkdirs on demand.
 * getValidCacheFile hashes a URL through toSafeFileName into a file name in the primary cache
 * directory and treats the entry as present only while a companion marker file also exists. Every
 * directory method reads the Android context through AppHolder.
 */
package app.foreground.monitor;

import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipFile;

import app.security.strings.codec.impl.StringDecoder;
import codec.strings.StringDecoder2;
import app.assets.secure.Logger;
import adsdk.core.base.comm.plugin.global.AppHolder;
import sdk.text.Charsets;
import app.assets.secure.HashUtil;

public class FileUtils2 {
    /**
     * Log tag shared by the cache lookups below.
     */
    public static final String TAG = StringDecoder2.decryptString(new byte[]{}, 45);

    /**
     * Decodes as UTF-8 and returns null whenever readBytes does, that is for a null or missing
     * file or an IOException.
     */
    public static String readString(File f) {
        byte[] bytes = readBytes(f);
        if (bytes != null) {
            return new String(bytes, Charsets.UTF_8);
        }
        return null;
    }

    public static byte[] readBytes(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            // The buffer is sized from available() and filled by a single read call; the stream is
            // closed in finally on both the success and failure paths.
            byte[] bytes = new byte[fileInputStream.available()];
            fileInputStream.read(bytes);
            return bytes;
        } catch (IOException e) {
            return null;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Validity means only that ZipFile can open the archive; any exception thrown while opening,
     * including for a null argument, yields false.
     */
    public static boolean isValidZip(File file) {
        try {
            new ZipFile(file).close();
            return true;
        } catch (Exception unused) {
            return false;
        }
    }

    public static void writeStringAtomically(File file, String content) throws Exception {
        // Null or empty content is skipped without error, so the target is neither created nor
        // truncated.
        if (file != null && !TextUtils.isEmpty(content)) {
            writeBytesAtomically(file, content.getBytes(Charsets.UTF_8));
        }
    }

    // An existing file is replaced by writing a temporary sibling first and renaming it over the target.
    public static void writeBytesAtomically(File file, byte[] content) throws Exception {
        // Null or zero-length content writes nothing and leaves any existing file untouched.
        if (file != null && content != null && content.length != 0) {
            File parentFile = file.getParentFile();
            if (parentFile != null) {
                parentFile.mkdirs();
            }
            if (file.exists()) {
                // The temporary name is the target name, a decoded separator, the current thread's
                // name, another decoded separator and System.nanoTime(), so writers on different
                // threads, or repeated writes, get distinct siblings in the same directory.
                File destFile = new File(parentFile, file.getName() + StringDecoder.decode(new byte[]{}, 17) + Thread.currentThread().getName() + StringDecoder.decode(new byte[]{}, 119) + System.nanoTime());
                writeBytesDirect(destFile, content);
                destFile.renameTo(file);
                return;
            }
            // A target that does not exist yet is written in place, without the temporary step.
            writeBytesDirect(file, content);
        }
    }

    /**
     * Opens without append, so existing bytes are overwritten; the stream is closed in finally and
     * any IOException still reaches the caller.
     */
    public static void writeBytesDirect(File outputFile, byte[] content) throws Exception {
        if (outputFile != null && content != null && content.length != 0) {
            BufferedOutputStream bos = null;
            try {
                bos = new BufferedOutputStream(new FileOutputStream(outputFile));
                bos.write(content);
                bos.flush();
            } finally {
                if (bos != null) {
                    bos.close();
                }
            }
        }
    }

    public static File getAppCacheDir() {
        // Returns a subdirectory of the context cache directory without creating it, unlike the
        // getters below.
        return new File(AppHolder.getInstance().getContext().getCacheDir(), StringDecoder.decode(new byte[]{}, 230));
    }

    public static File getPrivateSubDir() {
        // Created on first use; the same File is returned whether or not mkdirs succeeded.
        File dir = new File(getPrivateDir(), StringDecoder.decode(new byte[]{}, 5));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getPrivateDir() {
        // Mode 0 is Context.MODE_PRIVATE; getDir creates the directory if needed.
        return AppHolder.getInstance().getContext().getDir(StringDecoder2.decryptString(new byte[]{}, 147), 0);
    }

    public static File getPrimaryCacheDir() {
        File dir = new File(getBaseCacheDir(), StringDecoder2.decryptString(new byte[]{}, 136));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getTempCacheDir() {
        File buf = getBaseCacheDir();
        if (buf == null) {
            return null;
        }
        File dir = new File(buf, StringDecoder2.decryptString(new byte[]{}, 150));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getBaseCacheDir() {
        File dir = new File(getExternalOrInternalCacheDir(), StringDecoder2.decryptString(new byte[]{}, 220));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getExternalOrInternalCacheDir() {
        // getExternalCacheDir returns null when shared storage is unavailable, in which case the
        // internal cache directory is used instead.
        File externalCacheDir = AppHolder.getInstance().getContext().getApplicationContext().getExternalCacheDir();
        File internalCacheDir = AppHolder.getInstance().getContext().getApplicationContext().getCacheDir();
        if (externalCacheDir == null) {
            return internalCacheDir;
        }
        return externalCacheDir;
    }

    // A cached file is only valid while its companion marker file exists; a stale marker is removed.
    public static File getValidCacheFile(String originUrl) {
        try {
            File cacheDir = getPrimaryCacheDir();
            String key = toSafeFileName(originUrl);
            if (!TextUtils.isEmpty(key)) {
                File metaFile = new File(cacheDir, key + StringDecoder2.decryptString(new byte[]{}, 243));
                File target = new File(cacheDir, key);
                if (metaFile.exists() && target.exists()) {
                    target.setLastModified(System.currentTimeMillis());
                    metaFile.setLastModified(System.currentTimeMillis());
                    Logger.logFormatted(TAG, StringDecoder.decode(new byte[]{}, 158), target.getName());
                    return target;
                } else if (metaFile.exists()) {
                    metaFile.delete();
                }
            }
        } catch (Exception e) {
            Logger.logError(TAG, StringDecoder2.decryptString(new byte[]{}, 253), e);
        }
        return null;
    }

    /**
     * Unlike getValidCacheFile, originUrl is used unhashed as the file name inside the temp cache
     * directory, and the File is returned even when it does not exist; only an existing file gets
     * its timestamp refreshed.
     */
    public static File touchCachedFile(String originUrl) {
        try {
            File cacheDir = getTempCacheDir();
            if (!TextUtils.isEmpty(originUrl) && cacheDir != null && cacheDir.exists()) {
                File target = new File(cacheDir, originUrl);
                if (target.exists()) {
                    target.setLastModified(System.currentTimeMillis());
                }
                return target;
            }
            return null;
        } catch (Exception e) {
            Logger.logError(TAG, StringDecoder2.decryptString(new byte[]{}, 150), e);
            return null;
        }
    }

    public static boolean copyStreamToFile(InputStream sourceStream, File targetLocation) {
        FileOutputStream outStream = null;
        boolean res = false;
        if (sourceStream == null || targetLocation == null) {
            return false;
        }
        try {
            File parentFile = targetLocation.getParentFile();
            // The copy proceeds only when the parent is null, already exists, or can be created;
            // otherwise the method returns false without opening the output.
            if (parentFile == null || parentFile.exists() || parentFile.mkdirs()) {
                outStream = new FileOutputStream(targetLocation);
                byte[] buffer = new byte[16384];
                // Copies in 16 KiB chunks until read returns -1 (or 0), then reports success.
                for (int bytesRead = sourceStream.read(buffer); bytesRead > 0; bytesRead = sourceStream.read(buffer)) {
                    outStream.write(buffer, 0, bytesRead);
                }
                res = true;
            }
        } catch (Throwable th) {
            // Any Throwable, not just IOException, is logged and turns the result into false.
            Logger.logDebug(String.format(StringDecoder2.decryptString(new byte[]{}, 81), targetLocation.getAbsolutePath()));
        } finally {
            // The caller's input stream is closed here as well, so it must not be reused after
            // this call.
            closeQuietly(sourceStream);
            closeQuietly(outStream);
        }
        return res;
    }

    public static boolean moveFile(File sourceFile, File targetLocation) {
        if (sourceFile == null || targetLocation == null || !sourceFile.exists()) {
            return false;
        }
        // A rename is tried first; when it fails, for example across file systems, the bytes are
        // copied instead and the source file stays where it was.
        if (sourceFile.renameTo(targetLocation)) {
            return true;
        }
        try {
            return copyStreamToFile(new FileInputStream(sourceFile), targetLocation);
        } catch (FileNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens without append, so the target is overwritten; true only after write, flush and close
     * all succeed, false on any IOException.
     */
    public static boolean writeBytes(File targetFile, byte[] content) {
        boolean res = false;
        if (targetFile == null || content == null) {
            return false;
        }
        try {
            FileOutputStream fos = new FileOutputStream(targetFile);
            fos.write(content);
            fos.flush();
            fos.close();
            res = true;
            return true;
        } catch (IOException e) {
            return res;
        }
    }

    public static boolean writeString(File f, String content) {
        // An empty string returns false rather than producing an empty file.
        if (f == null || TextUtils.isEmpty(content)) {
            return false;
        }
        return writeBytes(f, content.getBytes(Charsets.UTF_8));
    }

    /**
     * Both helpers map a key through HashUtil.digestToHex, so equal keys always give equal names.
     */
    public static String toSafeFileName(String pureKey) {
        return HashUtil.digestToHex(pureKey);
    }

    public static String toCacheKey(String pureKey) {
        return HashUtil.digestToHex(pureKey);
    }

    /**
     * Ignores null and swallows any Exception from close, in both overloads.
     */
    public static void closeQuietly(OutputStream closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
        }
    }

    public static void closeQuietly(InputStream closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
        }
    }
}
