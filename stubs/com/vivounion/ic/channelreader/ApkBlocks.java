// Part of the stand-in for the vendor channel library com.vivounion.ic.channelreader (not in the sources):
// reads an APK's ZIP comment and the id-value pairs of its APK Signing Block.
package com.vivounion.ic.channelreader;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;

/**
 * Finds the ZIP end record by scanning back from the file's end for its signature with a matching
 * comment length. From there it reads either the archive comment or, through the 24-byte footer
 * just before the central directory, the APK Signing Block's id-value pairs. A bad footer gives an
 * empty map, and a malformed pair stops the walk, keeping the pairs read before it.
 */
final class ApkBlocks {
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;
    private static final long BLOCK_MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long BLOCK_MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    private ApkBlocks() {
    }

    private static long findEocd(RandomAccessFile file) throws IOException {
        long length = file.length();
        if (length < EOCD_MIN_SIZE) {
            throw new IOException("not a zip file");
        }
        long stop = Math.max(0, length - EOCD_MIN_SIZE - 0xffff);
        for (long pos = length - EOCD_MIN_SIZE; pos >= stop; pos--) {
            file.seek(pos);
            if (Integer.reverseBytes(file.readInt()) == EOCD_SIGNATURE) {
                file.seek(pos + 20);
                int commentLength = Short.reverseBytes(file.readShort()) & 0xffff;
                if (pos + EOCD_MIN_SIZE + commentLength == length) {
                    return pos;
                }
            }
        }
        throw new IOException("zip end record not found");
    }

    /** The ZIP archive comment. */
    static byte[] readComment(File apk) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long eocd = findEocd(file);
            file.seek(eocd + 20);
            int commentLength = Short.reverseBytes(file.readShort()) & 0xffff;
            byte[] comment = new byte[commentLength];
            file.readFully(comment);
            return comment;
        }
    }

    /** The id-value pairs of the APK Signing Block; empty when the APK has none. */
    static Map<Integer, byte[]> readSigningBlock(File apk) throws IOException {
        Map<Integer, byte[]> pairs = new HashMap<>();
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long eocd = findEocd(file);
            file.seek(eocd + 16);
            long cdOffset = Integer.reverseBytes(file.readInt()) & 0xffffffffL;
            if (cdOffset < 32) {
                return pairs;
            }
            ByteBuffer footer = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
            file.seek(cdOffset - 24);
            file.readFully(footer.array());
            long blockSize = footer.getLong(0);
            if (footer.getLong(8) != BLOCK_MAGIC_LO || footer.getLong(16) != BLOCK_MAGIC_HI
                    || blockSize < 24 || blockSize > cdOffset - 8) {
                return pairs;
            }
            long blockStart = cdOffset - blockSize - 8;
            ByteBuffer block = ByteBuffer.allocate((int) (blockSize - 24)).order(ByteOrder.LITTLE_ENDIAN);
            file.seek(blockStart + 8);
            file.readFully(block.array());
            while (block.remaining() >= 12) {
                long pairLength = block.getLong();
                if (pairLength < 4 || pairLength > block.remaining()) {
                    break;
                }
                int id = block.getInt();
                byte[] value = new byte[(int) (pairLength - 4)];
                block.get(value);
                pairs.put(id, value);
            }
        }
        return pairs;
    }
}
