// Stand-in for the vendor anti-fraud code's com.vivo.mobilead.antifraud.utils.EncodedStrings (not in the sources): a second
// layer over the hidden strings. Like the string decoders, it hands the text back undeciphered.
package com.vivo.mobilead.antifraud.utils;

public class EncodedStrings {

    public static String decode(String text) {
        return text;
    }
}
