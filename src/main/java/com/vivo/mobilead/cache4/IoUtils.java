/*
 * Holds the charset constant that LineReader requires, a recursive delete of a directory's
 * contents that stops at the first failure, and a close helper that swallows checked exceptions
 * only.
 */
package com.vivo.mobilead.cache4;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

public final class IoUtils {

    /**
     * LineReader's constructor rejects every charset other than this one.
     */
    public static final Charset CHARSET = Charset.forName(StringDecoder2.decryptString(new byte[]{}, 163));

    static {
        // Charset.forName throws for an unsupported name, so a missing charset makes loading this
        // class fail; the returned value is discarded.
        Charset.forName(StringDecoder2.decryptString(new byte[]{}, 111));
    }

    /**
     * dir itself is kept. Its contents are removed depth-first, and the first entry that cannot be
     * listed or deleted stops the work with an IOException, leaving the rest in place.
     */
    public static void deleteContents(File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException(StringDecoder.decryptString(new byte[]{}, 202) + dir);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            if (!file.delete()) {
                throw new IOException(StringDecoder.decryptString(new byte[]{}, 153) + file);
            }
        }
    }

    /**
     * Unlike FileUtils2.closeQuietly, RuntimeExceptions are rethrown here; only checked exceptions
     * are swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }

}
