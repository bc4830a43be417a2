/*
 * Maps numeric codes to other numeric codes and to message strings. Each parse method appends the
 * decimal digits of the code to a fixed prefix and parses the result as an int. If parsing fails,
 * the code is returned unchanged. The message lookups fill a shared static table on first use and
 * fall back when a code has no non-empty entry.
 */
package com.vivo.mobilead.unified.base.errors;

import strings.protect.runtime.codec.impl.StringDecoder;
import codec.strings.StringDecoder2;

import android.text.TextUtils;
import android.util.SparseArray;

public class ErrorCodeMapper {
    /**
     * Filled lazily by initMessages; an empty table is the signal that it has not been filled yet.
     */
    private static SparseArray<String> messages = new SparseArray<>();

    public static int parseErrorCode(int code) {
        try {
            String errorCode = StringDecoder2.decryptString(new byte[]{}, 207) + code;

            // Throws NumberFormatException when the prefix is not numeric or the joined digits
            // overflow an int, for example with large or negative codes.
            return Integer.parseInt(errorCode);
        } catch (Exception e) {
            // ignore
        }

        return code;
    }

    public static int parseRetryCode(int code) {
        try {
            String errorCode = StringDecoder.decryptString(new byte[]{}, 196) + code;

            return Integer.parseInt(errorCode);
        } catch (Exception e) {
            // ignore
        }

        return code;
    }

    public static int parseStatusCode(int code) {
        try {
            String errorCode = StringDecoder2.decryptString(new byte[]{}, 145) + code;

            return Integer.parseInt(errorCode);
        } catch (Exception e) {
            // ignore
        }

        return code;
    }

    public static int parseCodeOffset(int code) {
        try {
            String errorCode = StringDecoder.decryptString(new byte[]{}, 106) + code;

            return Integer.parseInt(errorCode);
        } catch (Exception e) {
            // ignore
        }

        return code;
    }

    public static String getErrorMessage(int code) {
        if (messages.size() == 0) {
            initMessages();
        }

        String msg = messages.get(code);

        // Codes absent from the table, such as 20004, or mapped to an empty string get the fixed
        // fallback message.
        return TextUtils.isEmpty(msg) ? StringDecoder2.decryptString(new byte[]{}, 225) : msg;
    }

    public static int parseRawCode(int code) {
        try {
            String errorCode = StringDecoder2.decryptString(new byte[]{}, 201) + code;
            return Integer.parseInt(errorCode);
        } catch (Exception e) {
            // ignore
        }

        return code;
    }

    /**
     * Same lookup as getErrorMessage, but the caller's origin text replaces the fixed fallback.
     */
    public static String getErrorMessageOr(int code, String origin) {
        if (messages.size() == 0) {
            initMessages();
        }

        String msg = messages.get(code);
        if (TextUtils.isEmpty(msg)) {
            return origin;
        }

        return msg;
    }

    /**
     * Registers nine codes: 2, 4, 5, 20001 to 20003, and 20005 to 20007.
     */
    private static void initMessages() {
        messages.put(2, StringDecoder.decryptString(new byte[]{}, 102));
        messages.put(4, StringDecoder.decryptString(new byte[]{}, 106));
        messages.put(5, StringDecoder2.decryptString(new byte[]{}, 112));
        messages.put(20001, StringDecoder2.decryptString(new byte[]{}, 42));
        messages.put(20002, StringDecoder.decryptString(new byte[]{}, 134));
        messages.put(20003, StringDecoder2.decryptString(new byte[]{}, 233));
        messages.put(20005, StringDecoder2.decryptString(new byte[]{}, 243));
        messages.put(20006, StringDecoder.decryptString(new byte[]{}, 219));
        messages.put(20007, StringDecoder2.decryptString(new byte[]{}, 72));
    }
}
