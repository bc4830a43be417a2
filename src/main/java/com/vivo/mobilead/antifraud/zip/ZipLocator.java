/*
 * Finds the end-of-central-directory record of a ZIP archive read through a RandomAccessFile and
 * reads fields from it. locateEndOfCentralDirectory reads the file tail into a little-endian
 * buffer via searchEocdAt, which uses findEocdOffset to pick the record, and returns a slice
 * starting at the record together with its absolute file offset. getCentralDirectoryOffset and
 * getCentralDirectorySize read from such a slice, and hasZip64Locator checks the 20 bytes before
 * that offset.
 */
package com.vivo.mobilead.antifraud.zip;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ZipLocator {
    private static final int COMMENT_LENGTH_OFFSET = 20;
    private static final int CENTRAL_DIR_SIZE_OFFSET = 12;
    private static final int CENTRAL_DIR_OFFSET_OFFSET = 16;
    private static final int MIN_EOCD_SIZE = 22;
    private static final int EOCD_SIGNATURE = 101010256;
    private static final int MAX_COMMENT_LENGTH = 65535;
    private static final int ZIP64_LOCATOR_SIGNATURE = 1347094023;
    private static final int ZIP64_LOCATOR_SIZE = 20;

    private static int readUnsignedShort(ByteBuffer zipData, int offset) {
        // Masking keeps comment lengths up to 65535 non-negative.
        return zipData.getShort(offset) & 65535;
    }

    private static long readUnsignedInt(ByteBuffer zipData, int offset) {
        // Masking into a long keeps 32-bit offsets and sizes at or above 2^31 positive.
        return zipData.getInt(offset) & 4294967295L;
    }

    private static void checkLittleEndian(ByteBuffer zipData) {
        if (zipData.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(StringDecoder2.decryptString(new byte[0], 24));
        }
    }

    public static long getCentralDirectoryOffset(ByteBuffer eocdZipData) {
        checkLittleEndian(eocdZipData);
        // Offsets are relative to the buffer position, so on the slice from
        // locateEndOfCentralDirectory, whose position is 0, this reads byte 16 of the record.
        return readUnsignedInt(eocdZipData, eocdZipData.position() + CENTRAL_DIR_OFFSET_OFFSET);
    }

    public static long getCentralDirectorySize(ByteBuffer eocdZipData) {
        checkLittleEndian(eocdZipData);
        return readUnsignedInt(eocdZipData, eocdZipData.position() + 12);
    }

    public static Pair<ByteBuffer, Long> locateEndOfCentralDirectory(RandomAccessFile rafFile) throws IOException {
        long fileSize = rafFile.length();
        // 22 bytes is the smallest EOCD record, one with an empty comment.
        if (fileSize < 22) {
            return null;
        }
        // Try an archive without a comment first, then allow the largest possible comment.
        Pair<ByteBuffer, Long> phEocd = searchEocdAt(rafFile, 0);
        if (phEocd != null) {
            return phEocd;
        }
        Pair<ByteBuffer, Long> notFoundPh = searchEocdAt(rafFile, 65535);
        if (notFoundPh != null) {
            return notFoundPh;
        }
        return null;
    }

    /**
     * maxFileSize is the largest comment length allowed; for a 100-byte file and 65535, min(65535,
     * 78) = 78, so the buffer holds all 100 bytes read from offset 0.
     */
    private static Pair<ByteBuffer, Long> searchEocdAt(RandomAccessFile rafFile, int maxFileSize) throws IOException {
        if (maxFileSize < 0 || maxFileSize > 65535) {
            String decryptString = StringDecoder.decode(new byte[0], 153);
            throw new IllegalArgumentException(decryptString + maxFileSize);
        }
        long fileSize = rafFile.length();
        if (fileSize < 22) {
            return null;
        }
        long maxCommentSize = Math.min(maxFileSize, fileSize - 22);
        ByteBuffer byteBuffer = ByteBuffer.allocate((int) maxCommentSize + 22);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        long bufferOffset = fileSize - byteBuffer.capacity();
        rafFile.seek(bufferOffset);
        rafFile.readFully(byteBuffer.array(), byteBuffer.arrayOffset(), byteBuffer.capacity());
        int indexInData = findEocdOffset(byteBuffer);
        if (indexInData == -1) {
            return null;
        }
        ((Buffer) byteBuffer).position(indexInData);
        ByteBuffer eocdBuffer = byteBuffer.slice();
        // slice() returns a big-endian buffer whatever the source order, so little-endian is set
        // again for the field readers.
        eocdBuffer.order(ByteOrder.LITTLE_ENDIAN);
        // The file offset of the record is the buffer's start in the file plus its index in the
        // buffer.
        return Pair.create(eocdBuffer, Long.valueOf(bufferOffset + indexInData));
    }

    public static final boolean hasZip64Locator(RandomAccessFile zipRaf, long eocdOffset) throws IOException {
        // A ZIP64 locator is 20 bytes directly before the EOCD record; RandomAccessFile.readInt
        // reads big-endian, so the constant matches the bytes in file order.
        long locatorOffset = eocdOffset - 20;
        if (locatorOffset < 0) {
            return false;
        }
        zipRaf.seek(locatorOffset);
        return zipRaf.readInt() == ZIP64_LOCATOR_SIGNATURE;
    }

    // Scans backwards for an EOCD record whose comment length matches the bytes after it.
    private static int findEocdOffset(ByteBuffer eocdPosition) {
        checkLittleEndian(eocdPosition);
        int capacity = eocdPosition.capacity();
        if (capacity < 22) {
            return -1;
        }
        int pos = capacity - 22;
        int maxCommentLength = Math.min(pos, MAX_COMMENT_LENGTH);
        // i is the candidate comment length: with capacity 30, pos is 8, and a record at index 5
        // is accepted only if its comment-length field reads 3, the bytes left after it.
        for (int i = 0; i <= maxCommentLength; i++) {
            int eocdOffset = pos - i;
            if (eocdPosition.getInt(eocdOffset) == EOCD_SIGNATURE) {
                int commentLength = readUnsignedShort(eocdPosition, eocdOffset + 20);
                if (commentLength == i) {
                    return eocdOffset;
                }
            }
        }
        return -1;
    }
}
