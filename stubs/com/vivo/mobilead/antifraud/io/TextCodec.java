// Stand-in for the vendor anti-fraud code's com.vivo.mobilead.antifraud.io.TextCodec (not in the sources): decode() is a second
// layer over the hidden strings and, like the string decoders, hands the text back undeciphered; isInvalid() rejects an id with
// no text.
package com.vivo.mobilead.antifraud.io;

import android.text.TextUtils;

public class TextCodec {

    public static String decode(String text) {
        return text;
    }

    public static boolean isInvalid(String id) {
        return TextUtils.isEmpty(id) || TextUtils.isEmpty(id.trim());
    }
}
