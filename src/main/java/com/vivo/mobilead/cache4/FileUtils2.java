/*
 * Extracts a zip stream into a directory, deletes files and directory trees either directly or on
 * a background thread, and creates missing directories parent-first. unzip builds each entry's
 * target by appending the entry name to the absolute output path plus a decoded suffix, and copies
 * file entries through one read loop. It relies on mkdirs and createFile to make parent
 * directories before any file is written. deleteFileAsync hands deleteRecursively to a worker
 * thread and holds the class lock while it runs.
 */
package com.vivo.mobilead.cache4;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils2 {

    /**
     * Returns true only when every entry was written without an exception; any exception is logged
     * and gives false. The finally block closes the ZipInputStream, which also closes the stream
     * passed in.
     */
    public static boolean unzip(String unZipOutPath, InputStream inputStream) {
        boolean flag = false;
        File outputDirFile = new File(unZipOutPath);
        OutputStream fileOutputStream = null;
        ZipInputStream inZip = null;
        try {
            // The result of mkdirs is ignored; if the directory cannot be made, the later
            // FileOutputStream throws and unzip returns false.
            if (!outputDirFile.exists()) {
                mkdirs(outputDirFile);
            }

            String unZipOutRealPath = outputDirFile.getAbsolutePath() + StringDecoder2.decryptString(new byte[]{}, 28);

            // The ZipInputStream constructor that takes a Charset exists only from API 24 (N), so
            // older releases fall back to the one-argument constructor and its default UTF-8
            // entry-name decoding.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Charset charset = Charset.forName(StringDecoder.decryptString(new byte[]{}, 88));
                inZip = new ZipInputStream(inputStream, charset);
            } else {
                inZip = new ZipInputStream(inputStream);
            }
            ZipEntry zipEntry;
            int bufferSize = 4096;
            // The array holds 20480 bytes, but each read asks for at most bufferSize (4096), so
            // only its first 4096 bytes are ever filled.
            byte[] byteArray = new byte[bufferSize * 5];
            int count = -1;
            while ((zipEntry = inZip.getNextEntry()) != null) {
                // The entry name is appended as is, so a name such as "a/b.txt" lands in a
                // subfolder under the output path.
                File unZipFile = new File(unZipOutRealPath + zipEntry.getName());
                // An entry whose name contains the decoded string ends the whole extraction with
                // false; files written for earlier entries stay on disk.
                if (zipEntry.getName().contains(StringDecoder.decryptString(new byte[]{}, 18))) {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.flush();
                        } catch (Exception e) {
                        }
                        closeQuietly(fileOutputStream);
                    }
                    closeQuietly(inZip);
                    return false;
                }
                // Directory entries get every missing parent through mkdirs; file entries get
                // their parents through createFile.
                if (zipEntry.isDirectory()) {
                    mkdirs(unZipFile);
                } else {
                    try {
                        // An existing file is removed first so createNewFile can make a fresh one;
                        // a failed delete is ignored and writing still goes ahead.
                        if (unZipFile.exists()) {
                            unZipFile.delete();
                        }
                    } catch (Exception e) {
                    }
                    createFile(unZipFile);
                    // fileOutputStream keeps the stream most recently opened, so the finally block
                    // can close it if a write throws partway through an entry.
                    fileOutputStream = new FileOutputStream(unZipFile);
                    while (true) {
                        // read returns -1 at the end of the current entry, not of the whole
                        // archive; getNextEntry then advances to the next entry.
                        count = inZip.read(byteArray, 0, bufferSize);
                        if (count < 0) {
                            break;
                        }
                        // a zero-length read is retried once before giving up
                        if (count == 0) {
                            count = inZip.read(byteArray, 0, bufferSize);
                            if (count < 0) {
                                break;
                            }
                            if (count == 0) {
                                closeQuietly(fileOutputStream);
                                // Two zero-length reads in a row are treated as a stalled stream:
                                // the file is closed and the IOException reaches the outer catch,
                                // so unzip returns false.
                                throw new IOException(StringDecoder.decryptString(new byte[]{}, 34));
                            }
                        }
                        fileOutputStream.write(byteArray, 0, count);
                    }
                    closeQuietly(fileOutputStream);
                }
            }
            // Reached only after getNextEntry returns null, that is, once every entry has been
            // handled.
            flag = true;
        } catch (Exception e) {
            LogUtil.e(StringDecoder2.decryptString(new byte[]{}, 67), e.getMessage());
        } finally {
            // Exceptions from flush are swallowed and closeQuietly ignores failures too, so
            // cleanup never replaces the result already chosen.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                } catch (Exception e) {
                }
                closeQuietly(fileOutputStream);
            }
            if (inZip != null) {
                closeQuietly(inZip);
            }
        }
        return flag;
    }

    /**
     * Deletes depth-first, children before their directory, because File.delete removes only an
     * empty directory. Every delete result is ignored: a file that cannot be removed leaves its
     * parent directories in place without any error. A null or missing path does nothing.
     */
    public static void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory != null) {
            if (fileOrDirectory.exists()) {
                if (fileOrDirectory.isDirectory()) {
                    File[] files = fileOrDirectory.listFiles();
                    // listFiles returns null when the directory cannot be read; then only the
                    // delete of the directory itself is attempted.
                    if (files != null && files.length > 0) {
                        for (File file : files) {
                            deleteRecursively(file);
                        }
                    }
                }
                fileOrDirectory.delete();
            }
        }
    }

    /**
     * Walks up from dirFile, pushing each missing ancestor onto a stack, then pops them so the
     * highest missing directory is made first. Example: for /a/b/c with only /a existing, the
     * stack holds c then b, so b is made before c. Returns false if any mkdir fails or an
     * exception is thrown.
     */
    private static boolean mkdirs(File dirFile) {
        boolean dirCreated = true;
        try {
            Stack<File> createStack = new Stack<File>();
            File dir = dirFile;
            while (dir != null && !dir.exists()) {
                createStack.push(dir);
                dir = dir.getParentFile();
            }

            while (createStack.size() > 0) {
                File fileToCreate = createStack.pop();
                // Because && short-circuits, once one mkdir fails the remaining directories are
                // still popped but no longer created.
                dirCreated = dirCreated && fileToCreate.mkdir();
            }
        } catch (Exception e) {
            dirCreated = false;
        }
        return dirCreated;
    }

    /**
     * Closes 'closeable', ignoring anything thrown. Does nothing if 'closeable' is null.
     */
    private static void closeQuietly(Closeable closeable) {
        // Catches Throwable, so even Errors thrown by close are swallowed.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * 异步删除文件或目录
     *
     * @param path 文件路径
     */
    public static void deleteFileAsync(final String path) {
        // The deletion runs on a ThreadUtil worker, so this returns at once and reports no
        // outcome; a null or empty path skips the work.
        ThreadUtil.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (!TextUtils.isEmpty(path)) {
                        // The class lock makes concurrent asynchronous deletions run one at a
                        // time.
                        synchronized (FileUtils2.class) {
                            FileUtils2.deleteRecursively(new File(path));
                        }
                    }
                } catch (Throwable e) {
                    String message = e.getMessage();
                    LogUtil.e(StringDecoder.decryptString(new byte[]{}, 173), message);
                }
            }
        });
    }

    /**
     * 创建文件，必要时先创建父目录
     */
    private static boolean createFile(File file) throws IOException {
        // Returns false when the file already exists. The result of mkdirs is ignored, so a parent
        // that could not be made shows up as an IOException from createNewFile, which is passed on
        // to the caller.
        File parentFile = file.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            mkdirs(parentFile);
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            throw e;
        }
    }

}
