/*
 * Runs ZipLocator on two files: an archive written by ZipOutputStream with a trailing comment, and
 * a 64-byte file of zeros. For the archive, the position of the located end record must equal the
 * central directory offset plus its size, and no Zip64 locator may come before it. The file of
 * zeros must give null.
 */
package com.vivo.mobilead.antifraud.zip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.util.Pair;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ZipLocatorTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // The end-of-central-directory record of an archive with a comment is found (second search), and its central directory
    // ends where the record starts; a file that is no archive has none.
    @Test
    public void findsTheEndRecordBehindAComment() throws Exception {
        File zip = folder.newFile("probe.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("a.txt"));
            out.write("probe".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
            // The comment is written after the end record, so the record is not at the very end of
            // the file and the locator has to search back past the comment.
            out.setComment("a comment behind the record");
        }
        try (RandomAccessFile raf = new RandomAccessFile(zip, "r")) {
            Pair<ByteBuffer, Long> eocd = ZipLocator.locateEndOfCentralDirectory(raf);
            assertNotNull(eocd);
            // In this archive the end record follows the central directory directly, so offset
            // plus size equals eocd.second, the record's position in the file.
            long end = ZipLocator.getCentralDirectoryOffset(eocd.first) + ZipLocator.getCentralDirectorySize(eocd.first);
            assertEquals(eocd.second.longValue(), end);
            assertFalse(ZipLocator.hasZip64Locator(raf, eocd.second));
        }

        File plain = folder.newFile("plain.bin");
        try (FileOutputStream out = new FileOutputStream(plain)) {
            // Zero bytes hold no end-record signature, so the locate call below returns null.
            out.write(new byte[64]);
        }
        try (RandomAccessFile raf = new RandomAccessFile(plain, "r")) {
            assertNull(ZipLocator.locateEndOfCentralDirectory(raf));
        }
    }
}
