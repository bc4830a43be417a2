/*
 * Copies native library files from a plugin archive into a directory, choosing one ABI.
 * listSupportedAbis scans the host app's installed APK for library entries, collects their ABI
 * names and keeps those the device supports, in device preference order. extractEntries then opens
 * the plugin archive and tries each ABI in that order, stopping at the first one extractAbiLibs
 * reports as done.
 */
package com.vivo.unionsdk.plugin;

import codec.strings.text.runtime.decoder.Log2;
import codec.strings.text.runtime.decoder.StringDecoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ApkLibExtractor {

    public static void extractPlugin(Context context, String fileName, String dir) throws IOException {
        File destDir = new File(dir);
        // The result of mkdirs is not checked. An existing directory is fine.
        destDir.mkdirs();
        ArrayList<String> supportAbis = listSupportedAbis(context);
        extractEntries(fileName, destDir, supportAbis);
    }

    private static void extractEntries(String fileName, File destDir, ArrayList<String> supportAbis) throws IOException {
        try (ZipFile zipFile = new ZipFile(fileName)) {
            // The order is the device preference order, so the most preferred ABI that the host
            // APK also ships is tried first.
            for (String abi : supportAbis) {
                if (extractAbiLibs(zipFile, abi, destDir)) {
                    LOG.d(StringDecoder.decode(new byte[]{}, 143), Log2.decode(new byte[]{}, 231) + abi);
                    return;
                }
            }
        }
    }

    private static ArrayList<String> listSupportedAbis(Context context) throws IOException {

        ArrayList<String> availableAbis = new ArrayList<String>();

        // The ABI list comes from the host app's own APK (sourceDir), not from the plugin archive.
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            Enumeration<? extends ZipEntry> zipEntries = apk.entries();
            while (zipEntries.hasMoreElements()) {
                ZipEntry zipEntry = zipEntries.nextElement();
                String zipEntryName = zipEntry.getName();
                if (!zipEntryName.startsWith(Log2.decode(new byte[]{}, 13))
                        || !zipEntryName.endsWith(Log2.decode(new byte[]{}, 68))) {
                    continue;
                }
                String[] libSegs = zipEntryName.split(Log2.decode(new byte[]{}, 60));
                // Only names that split into exactly three parts count. The middle part is taken
                // as the ABI name, and each name is added only once.
                if (3 != libSegs.length) {
                    continue;
                }

                if (!availableAbis.contains(libSegs[1])) {
                    availableAbis.add(libSegs[1]);
                }
            }
        }
        LOG.d(Log2.decode(new byte[]{}, 64), Log2.decode(new byte[]{}, 126) + availableAbis);

        ArrayList<String> preferedAbis = new ArrayList<String>();
        // From API 21 SUPPORTED_ABIS is used, which lists ABIs most preferred first. Older devices
        // give CPU_ABI, plus CPU_ABI2 when it is not empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            preferedAbis.addAll(Arrays.asList(Build.SUPPORTED_ABIS));
        } else {
            preferedAbis.add(Build.CPU_ABI);
            if (!TextUtils.isEmpty(Build.CPU_ABI2)) {
                preferedAbis.add(Build.CPU_ABI2);
            }
        }
        LOG.d(StringDecoder.decode(new byte[]{}, 255), Log2.decode(new byte[]{}, 78) + preferedAbis);

        ArrayList<String> unionAbis = new ArrayList<String>();
        // The device order is kept. For example, a device listing arm64-v8a, armeabi-v7a, armeabi
        // with a host APK shipping only armeabi-v7a gives [armeabi-v7a].
        for (String prefered : preferedAbis) {
            if (availableAbis.contains(prefered)) {
                unionAbis.add(prefered);
            }
        }
        // If nothing overlaps, including a host APK with no matching entries, a single fixed ABI
        // name is used as the fallback.
        if (unionAbis.isEmpty()) {
            unionAbis.add(Log2.decode(new byte[]{}, 50));
        }
        LOG.d(StringDecoder.decode(new byte[]{}, 8), StringDecoder.decode(new byte[]{}, 55) + unionAbis);
        return unionAbis;
    }

    /**
     * Returns true if at least one file for this ABI was copied, or if no entry started with the
     * library prefix at all. Returns false when library entries exist but none match this ABI,
     * which makes extractEntries try the next ABI.
     */
    private static boolean extractAbiLibs(ZipFile zipFile, String abi, File destDir) throws IOException {
        LOG.d(StringDecoder.decode(new byte[]{}, 117), StringDecoder.decode(new byte[]{}, 190) + abi);
        boolean extracted = false;
        byte[] buffer = null;
        // Entries must start with this ABI-specific path, built as a fixed prefix, then the ABI,
        // then a fixed suffix.
        String fullLibPath = Log2.decode(new byte[]{}, 72) + abi + StringDecoder.decode(new byte[]{}, 239);
        Enumeration<? extends ZipEntry> zipEntries = zipFile.entries();
        boolean libDone = false;
        while (zipEntries.hasMoreElements()) {
            ZipEntry zipEntry = zipEntries.nextElement();
            String zipEntryName = zipEntry.getName();

            // Only names starting with 'l' are examined; the archive's entries need not be sorted by name.
            if (zipEntryName.charAt(0) < 'l') {
                continue;
            }
            if (zipEntryName.charAt(0) > 'l') {
                continue;
            }
            // Entries are skipped until one starts with the library prefix. After that, libDone
            // stays true and the prefix is not checked again.
            if (!libDone && !zipEntryName.startsWith(Log2.decode(new byte[]{}, 231))) {
                continue;
            }
            libDone = true;
            if (!zipEntryName.endsWith(StringDecoder.decode(new byte[]{}, 19)) || !zipEntryName.startsWith(fullLibPath)) {
                continue;
            }

            // A null buffer means nothing has been copied for this ABI yet, so extracted is set on
            // the first copied file only.
            if (null == buffer) {
                LOG.d(Log2.decode(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 165) + abi);
                extracted = true;
                buffer = new byte[8 * 1024];
            }
            // Only the part after the last '/' is kept. Files from nested folders all land
            // directly in destDir, and files with the same name map to the same destFile.
            int filenameIndex = zipEntryName.lastIndexOf('/');
            String filename = zipEntryName.substring(filenameIndex + 1);

            File destFile = new File(destDir, filename);
            LOG.d(Log2.decode(new byte[]{}, 99), StringDecoder.decode(new byte[]{}, 105) + zipEntry.getName()
                    + Log2.decode(new byte[]{}, 111) + abi);
            FileUtils.copyToFile(zipFile.getInputStream(zipEntry), destFile, true);
        }
        // No matching entries at all counts as success.
        if (!libDone) {
            LOG.d(StringDecoder.decode(new byte[]{}, 30), StringDecoder.decode(new byte[]{}, 79));
            return true;
        }
        return extracted;
    }
}
