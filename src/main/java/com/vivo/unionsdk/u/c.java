/*
 * Turns a map of request parameters into a URL-encoded signature string. Only the values are used.
 * Each value is URL-decoded, the values are sorted, and each one is appended after a fixed
 * separator. The bytes of four-byte sequences are then stripped, and Wave.waveStringNet hashes the
 * text into a long, which is prefixed and URL-encoded. Most failures are logged or printed and
 * yield an empty string.
 */
package com.vivo.unionsdk.u;

import codec.strings.crypt.text.decode.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;

import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.utils.LOG;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class c {

    public static String OooO00o(Context context, HashMap<String, String> params) {
        if (params == null) {
            Throwable t = new Throwable();
            LOG.e(StringDecoder2.decryptString(new byte[]{}, 107), StringDecoder2.decryptString(new byte[]{}, 10), t);
            return "";
        }
        // Keys are discarded, so {a:"1", b:"2"} and {a:"2", b:"1"} sign the same. Duplicate values
        // are kept.
        ArrayList<String> all = OooO00o(params, true);
        return OooO00o(context, all);
    }

    private static ArrayList<String> OooO00o(HashMap<String, String> params, boolean decodeUrl) {
        ArrayList<String> all = new ArrayList<>();
        if (params != null && !params.isEmpty()) {
            for (HashMap.Entry<String, String> hashMap : params.entrySet()) {
                String value = hashMap.getValue();
                if (value == null) {
                    value = "";
                }
                // If the charset name is unsupported, the value is kept undecoded. A malformed
                // escape makes URLDecoder throw IllegalArgumentException, which this method does
                // not catch.
                if (decodeUrl) {
                    try {
                        value = URLDecoder.decode(value, StringDecoder2.decryptString(new byte[]{}, 164));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                all.add(value);
            }
        }
        return all;
    }

    private static String OooO00o(Context context, ArrayList<String> all) {
        // An empty value list returns an empty string without hashing anything.
        if (all == null || all.size() <= 0) {
            return "";
        }
        // Sorting in natural String order makes the result independent of the map's iteration
        // order, so values "b","a" become "a","b". The caller's list is sorted in place.
        Collections.sort(all);
        String[] arr = new String[all.size()];
        for (int i = 0; i < all.size(); i++) {
            arr[i] = all.get(i);
        }
        return OooO00o(context, arr);
    }

    private static String OooO00o(Context context, Object... params) {
        String sb;
        // The context is only checked for null. A null context, or a null array, logs and returns
        // an empty string.
        if (context != null && params != null) {
            try {
                StringBuffer sbuf = new StringBuffer();
                if (params != null) {
                    for (Object obj : params) {
                        if (obj == null) {
                            obj = "";
                        }
                        // The separator goes before every value, including the first, so values x
                        // and y give separator, x, separator, y.
                        sbuf.append(StringDecoder2.decryptString(new byte[]{}, 30));
                        sbuf.append(obj.toString());
                    }
                }
                String content = OooO00o(sbuf.toString());
                long sign = Wave.waveStringNet(content);
                // The long is written as decimal text after a fixed prefix, and only then
                // URL-encoded.
                sb = URLEncoder.encode(StringDecoder2.decryptString(new byte[]{}, 15) + sign, StringDecoder.decryptString(new byte[]{}, 83));
            } catch (Throwable t) {
                t.printStackTrace();
                return "";
            }
        } else {
            sb = "";
            LOG.e(StringDecoder2.decryptString(new byte[]{}, 89), StringDecoder.decryptString(new byte[]{}, 158));
        }
        return sb;
    }

    /**
     * Encodes the text to bytes with one named charset, drops whole four-byte sequences, and
     * rebuilds a string from the kept bytes with another named charset. Any exception is logged
     * and yields an empty string.
     */
    private static String OooO00o(String data) {
        try {
            List<Byte> list = new ArrayList<>();
            byte[] bytes = data.getBytes(StringDecoder2.decryptString(new byte[]{}, 132));
            int i = 0;
            int count = bytes.length;
            while (i < count) {
                byte ch = bytes[i];
                // A lead byte of the form 11110xxx starts a four-byte sequence; it is skipped whole.
                if ((ch & 248) != 240 || count - i < 4) {
                    list.add(Byte.valueOf(ch));
                } else {
                    // For bytes 41 F0 90 80 80 42 in hex, F0 & F8 is F0 and five bytes remain from
                    // that index, so the index jumps past all four bytes and only 41 and 42 are
                    // kept. The three following bytes are dropped without checking their form, and
                    // a lead byte with fewer than four bytes left is kept.
                    i += 3;
                }
                i++;
            }
            byte[] result = new byte[list.size()];
            for (int i2 = 0; i2 < result.length; i2++) {
                result[i2] = list.get(i2).byteValue();
            }
            return new String(result, StringDecoder2.decryptString(new byte[]{}, 211));
        } catch (Exception e) {
            LOG.e(StringDecoder.decryptString(new byte[]{}, 171), e.getMessage(), e);
            return "";
        }
    }
}
