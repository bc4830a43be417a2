/*
 * Computes uppercase hex digests of files and byte arrays with MessageDigest, and pulls classpath
 * entries out of the class loader's string form. fileDigest streams a file through the digest in
 * fixed-size chunks, digest hashes an array in one call, and both turn the raw digest bytes into
 * text through toHex. Exceptions are logged through Logger and become an empty string, so callers
 * must treat "" as failure. No state is kept between calls.
 */
package com.vivo.secboxsdk.util;

import codec.strings.Log2;
import codec.strings.UpdateInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil {
    /**
     * Returns null when there is no class loader or the marker string is not in the loader's
     * toString. Otherwise it takes the text from the marker onward, removes one literal string,
     * removes every match of a regular expression (replaceAll), and splits what is left into
     * entries.
     */
    public static String[] getClassPathEntries() {
        ClassLoader classLoader = DigestUtil.class.getClassLoader();
        if (classLoader == null) {
            return null;
        }
        String cl = classLoader.toString();
        int idx = cl.indexOf(Log2.decryptString(new byte[]{}, 179));
        if (idx != -1) {
            return cl.substring(idx).replace(Log2.decryptString(new byte[]{}, 223), "").replaceAll(Log2.decryptString(new byte[]{}, 212), "").split(UpdateInfo.decryptString(new byte[]{}, 238));
        }
        return null;
    }

    /**
     * Each byte is masked with 255 to get 0..255, so byte -1 becomes "ff" rather than the
     * sign-extended "ffffffff". When the hex form is a single character, such as "a" for 10, a
     * prefix string is appended first. The joined text is uppercased at the end.
     */
    private static String toHex(byte[] input) {
        StringBuffer str = new StringBuffer();
        for (int i = 0; i < input.length; i++) {
            String sTmp = Integer.toHexString(input[i] & 255);
            if (sTmp.length() == 1) {
                str.append(Log2.decryptString(new byte[]{}, 146));
            }
            str.append(sTmp);
        }
        return str.toString().toUpperCase();
    }

    /**
     * Returns "" for a path that is not a regular file, such as a missing file or a directory.
     */
    public static String fileDigest(File file) {
        String flag = "";
        if (!file.isFile()) {
            return flag;
        }
        MessageDigest mdTemp = null;
        FileInputStream fileInputStream = null;
        // read returns how many bytes it filled, and only that many are fed to update, so a short
        // last chunk adds no stale bytes.
        byte[] buffer = new byte[20480];
        try {
            int read;
            String decryptString = UpdateInfo.decryptString(new byte[]{}, 159);
            mdTemp = MessageDigest.getInstance(decryptString);
            fileInputStream = new FileInputStream(file);
            while ((read = fileInputStream.read(buffer)) != -1) {
                mdTemp.update(buffer, 0, read);
            }
        } catch (Exception e2) {
            Logger.logErrorWithThrowable(UpdateInfo.decryptString(new byte[]{}, 116), new StringBuilder(Log2.decryptString(new byte[]{}, 132)).append(e2.getMessage()).toString(), e2);
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e3) {
                    String decryptString3 = UpdateInfo.decryptString(new byte[]{}, 124);
                    String stringBuilder = new StringBuilder(UpdateInfo.decryptString(new byte[]{}, 125)).append(e3.getMessage()).toString();
                    Logger.logErrorWithThrowable(decryptString3, stringBuilder, e3);
                }
            }
            return flag;
        } catch (Throwable th) {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e4) {
                    String decryptString4 = UpdateInfo.decryptString(new byte[]{}, 165);
                    String stringBuilder = new StringBuilder(Log2.decryptString(new byte[]{}, 85)).append(e4.getMessage()).toString();
                    Logger.logErrorWithThrowable(decryptString4, stringBuilder, e4);
                }
            }
            throw th;
        }
        // This is reached only after the loop finishes without error, so fileInputStream is
        // non-null here.
        try {
            fileInputStream.close();
        } catch (IOException e) {
            String decryptString2 = Log2.decryptString(new byte[]{}, 188);
            String stringBuilder = new StringBuilder(Log2.decryptString(new byte[]{}, 109)).append(e.getMessage()).toString();
            Logger.logErrorWithThrowable(decryptString2, stringBuilder, e);
        }
        return toHex(mdTemp.digest());
    }

    public static boolean isEmptyBytes(byte[] data) {
        return data == null || data.length == 0;
    }

    public static boolean isEmptyString(String data) {
        return data == null || data.length() == 0;
    }

    /**
     * Hashes the whole array in one update call. A null array fails inside update and is caught by
     * the general handler, which returns "".
     */
    public static String digest(byte[] data) {
        String flag = "";
        try {
            MessageDigest md5 = MessageDigest.getInstance(UpdateInfo.decryptString(new byte[]{}, 122));
            md5.update(data);
            return toHex(md5.digest());
        } catch (NoSuchAlgorithmException e) {
            Logger.logErrorWithThrowable(UpdateInfo.decryptString(new byte[]{}, 185), new StringBuilder(UpdateInfo.decryptString(new byte[]{}, 185)).append(e.getMessage()).toString(), e);
            return flag;
        } catch (Exception e2) {
            Logger.logErrorWithThrowable(Log2.decryptString(new byte[]{}, 116), new StringBuilder(UpdateInfo.decryptString(new byte[]{}, 228)).append(e2.getMessage()).toString(), e2);
            return flag;
        }
    }
}
