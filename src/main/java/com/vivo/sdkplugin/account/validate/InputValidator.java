/*
 * Static checks that test a whole input string against a pattern, compiling the pattern again on
 * each call.
 */
package com.vivo.sdkplugin.account.validate;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputValidator {

    /**
     * matches requires the entire string to fit the pattern. A null code makes matcher throw a
     * NullPointerException.
     */
    public static boolean isValidCode(String code) {
        String regex = StringDecoder2.decode(new byte[]{}, 81);
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(code);
        return m.matches();
    }

    public static boolean isValidAddress(String address) {
        // Empty input, or input without the required substring, is rejected before any pattern is
        // compiled.
        boolean valid = !TextUtils.isEmpty(address) && address.contains(StringDecoder.decode(new byte[]{-69}, 251));
        if (!valid) {
            return false;
        }

        String regex = StringDecoder2.decode(new byte[]{}, 65);
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(address);
        return m.matches();
    }
}
