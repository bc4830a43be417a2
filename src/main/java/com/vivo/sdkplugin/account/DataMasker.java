/*
 * Masks a non-empty string for display, choosing one of three rules by what InputValidator
 * accepts: address-like text, code-like text, or anything else; null or empty gives an empty
 * string, and one-character text comes back unchanged.
 */
package com.vivo.sdkplugin.account;

import guard.runtime.strings.codec.core.StringDecoder;
import guard.runtime.strings.codec.core.StringDecryptor;

import android.text.TextUtils;

import com.vivo.sdkplugin.account.validate.InputValidator;

public class DataMasker {

    public static String mask(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }

        String mask = text;

        if (InputValidator.isValidAddress(text)) {
            // The text is split on a decoded pattern, read as a regex by String.split; only the
            // first two parts are used, so this branch needs at least two.
            String[] array = text.split(StringDecryptor.decryptString(new byte[]{}, 170));
            int len = array[0].length();
            if (len > 3) {
                // Keeps min(4, len - 3) leading characters of the first part plus its last
                // character: length 10 keeps 4, length 5 keeps 2; a first part of three or fewer
                // characters leaves the text unchanged.
                int replaceLen = (len - 3) > 4 ? 4 : (len - 3);
                mask = array[0].substring(0, replaceLen) + StringDecryptor.decryptString(new byte[]{}, 158)
                        + array[0].substring(array[0].length() - 1) + StringDecoder.decode(new byte[]{-32}, 160) + array[1];
            }
        } else if (InputValidator.isValidCode(text)) {
            // Keeps the first three characters and everything from index 7 on, so this branch
            // needs text of at least seven characters.
            mask = text.substring(0, 3) + StringDecryptor.decryptString(new byte[]{}, 238) + text.substring(7);
        } else {
            int len = text.length();
            if (len > 3) {
                // Same leading-character count as the first branch: "abcdefgh" keeps "abcd", a
                // decoded constant and "h".
                int replaceLen = (len - 3) > 4 ? 4 : (len - 3);
                mask = text.substring(0, replaceLen) + StringDecryptor.decryptString(new byte[]{}, 189)
                        + text.substring(text.length() - 1);
            } else if (len == 3) {
                mask = text.substring(0, 1) + StringDecoder.decode(new byte[]{55}, 29) + text.substring(text.length() - 1);
            } else if (len == 2) {
                mask = text.substring(0, 1) + StringDecryptor.decryptString(new byte[]{}, 91);
            }
        }

        return mask;
    }
}
