/*
 * Runs a set of device checks and joins their results into one string. describe calls the private
 * checks in a fixed order and turns each boolean into one of two decoded text tokens through
 * boolToText. The checks look for files at listed paths, search one file's content for a marker,
 * and compare Build fields and the given arguments with decoded constants. Each helper catches its
 * own exceptions and reports false, so a failing probe shows up as a false token rather than an
 * exception.
 */
package com.vivo.mobilead.antifraud.cell;

import codec.strings.runtime.text.decode.StringDecoder;
import codec.strings.StringDecoder2;

import com.vivo.mobilead.antifraud.io.IoUtils;

import android.os.Build;

import java.io.File;
import java.io.FileInputStream;

public final class DeviceProbe {
    private static final String[] knownNames = {};

    private static final String[] suPaths = {};

    private static final String[] binaryPaths = {};

    private static final String[] cpuMarkers = {};

    private static String lastValue = "";

    /**
     * Concatenates the textual results of the device checks into one string.
     */
    public static String describe(String product, String block) {
        // Seven tokens are appended, and each token's position in the string tells which check
        // produced it; the fourth is always the false token.
        StringBuilder sb = new StringBuilder();
        sb.append(boolToText(hasSuPath()))
                .append(boolToText(hasCpuMarker()))
                .append(boolToText(hasBinaryPath()))
                .append(boolToText(false));

        sb.append(boolToText(matchesKnownName(product)));

        // The decoded constant is the receiver of equals, so a null Build field compares as false
        // instead of throwing, and the first match ends the or-chain.
        String board = Build.BOARD;
        String bootloader = Build.BOOTLOADER;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String hardware = Build.HARDWARE;
        String model = Build.MODEL;
        String buildProduct = Build.PRODUCT;
        sb.append(boolToText(StringDecoder.decode(new byte[]{}, 158).equals(board)
                || StringDecoder2.decode(new byte[]{}, 54).equals(bootloader)
                || StringDecoder.decode(new byte[]{}, 94).equals(brand)
                || StringDecoder2.decode(new byte[]{}, 29).equals(device)
                || StringDecoder.decode(new byte[]{}, 174).equals(model)
                || StringDecoder.decode(new byte[]{}, 102).equals(buildProduct)
                || StringDecoder2.decode(new byte[]{}, 195).equals(hardware)));
        sb.append(boolToText(matchesLowercase(block)));

        return sb.toString();
    }

    private static String boolToText(boolean v) {
        // Both tokens are decoded again on every call rather than cached.
        return v ? StringDecoder2.decode(new byte[]{}, 244) : StringDecoder.decode(new byte[]{}, 194);
    }

    // Checks the first two entries; missing entries end the check with false.
    private static boolean hasSuPath() {
        try {
            for (int i = 0; i < 2; i++) {
                String path = suPaths[i];
                // An existing path returns true at once, so later entries are not checked.
                if (new File(path).exists()) return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    // Only the first entry is compared.
    private static boolean matchesKnownName(String value) {
        try {
            for (int i = 0; i < 1; i++) {
                // equalsIgnoreCase returns false for a null value, so a null product never
                // matches.
                if (knownNames[i].equalsIgnoreCase(value)) return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    // Checks the first two entries; missing entries end the check with false.
    private static boolean hasBinaryPath() {
        try {
            for (int i = 0; i < 2; i++) {
                String path = binaryPaths[i];
                if (new File(path).exists()) return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    private static boolean isUnsupported() {
        return false;
    }

    // Reads the whole file and looks for the first marker in its content.
    private static boolean hasCpuMarker() {
        try {
            File proc = new File(StringDecoder.decode(new byte[]{}, 129));
            if (!proc.exists() || !proc.canRead()) return false;
            // The buffer is sized from File.length(), and the marker search sees only what the
            // single read call places in it.
            byte[] buf = new byte[(int) proc.length()];
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(proc);
                fis.read(buf);
                // new String uses the platform default charset to turn the bytes into text.
                String content = new String(buf);
                for (int i = 0; i < 1; i++) {
                    if (content.contains(cpuMarkers[i])) {
                        return true;
                    }
                }
                return false;
            } catch (Exception e) {
                return false;
            } finally {
                IoUtils.closeQuietly(fis);
            }
        } catch (Throwable e) {
            // The outer catch of Throwable covers failures outside the stream work, such as
            // allocating the buffer, and turns them into false.
            return false;
        }
    }

    private static boolean matchesLowercase(String value) {
        try {
            // A null value throws on toLowerCase and is reported as false; toLowerCase uses the
            // default locale, so the result can depend on device language settings.
            return value.toLowerCase().equals(StringDecoder2.decode(new byte[]{}, 193));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns true when any of seven Build fields equals its decoded constant, using the same
     * null-tolerant comparison as describe.
     */
    private static boolean isEmulatorBuild() {
        String board = Build.BOARD;
        String bootloader = Build.BOOTLOADER;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String hardware = Build.HARDWARE;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        return StringDecoder.decode(new byte[]{}, 54).equals(board)
                || StringDecoder2.decode(new byte[]{}, 144).equals(bootloader)
                || StringDecoder2.decode(new byte[]{}, 42).equals(brand)
                || StringDecoder2.decode(new byte[]{}, 254).equals(device)
                || StringDecoder.decode(new byte[]{}, 97).equals(model)
                || StringDecoder2.decode(new byte[]{}, 163).equals(product)
                || StringDecoder.decode(new byte[]{}, 131).equals(hardware);
    }
}
