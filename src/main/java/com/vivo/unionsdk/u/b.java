/*
 * Decides whether a URL points to an allowed host. The single-argument method screens the URL's
 * prefix, builds a two-entry rule list and hands both to the two-argument check. That check
 * replaces a fixed set of characters, parses the result as a URI and tests the end of the host
 * against each rule. Any exception thrown during the check is logged and becomes false.
 */
package com.vivo.unionsdk.u;

import codec.strings.crypt.text.decode.StringDecoder;
import codec.strings.StringDecoder2;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class b {
    /**
     * Maps ten characters to replacement strings. It is filled once in the static block and is
     * only read afterwards, by the replacing method.
     */
    private static final HashMap<Character, String> OooO00o = new HashMap<>();

    static {
        OooO00o.put('|', StringDecoder2.decryptString(new byte[]{}, 102));
        OooO00o.put('>', StringDecoder2.decryptString(new byte[]{}, 118));
        OooO00o.put('<', StringDecoder.decryptString(new byte[]{}, 100));
        OooO00o.put('%', StringDecoder.decryptString(new byte[]{}, 182));
        OooO00o.put('{', StringDecoder.decryptString(new byte[]{}, 101));
        OooO00o.put('}', StringDecoder.decryptString(new byte[]{}, 122));
        OooO00o.put('^', StringDecoder.decryptString(new byte[]{}, 33));
        OooO00o.put('`', StringDecoder2.decryptString(new byte[]{}, 85));
        OooO00o.put(' ', StringDecoder.decryptString(new byte[]{}, 50));
        OooO00o.put('"', StringDecoder2.decryptString(new byte[]{}, 54));
    }

    /**
     * Returns true only when three things hold: the URL starts with a fixed prefix, it yields a
     * non-empty host after replacement and parsing, and that host, with a fixed string put in
     * front, ends with some rule of at least two characters. A rule that lacks a given leading
     * string first gets a fixed string prepended. An empty list gives false, a null URL or list
     * throws, and a parse failure surfaces as URISyntaxException.
     */
    public static boolean OooO00o(String url, ArrayList<String> whitelist) throws URISyntaxException {
        if (url.startsWith(StringDecoder.decryptString(new byte[]{}, 80))) {
            String url2 = OooO0O0(url);
            String host = new URI(url2).getHost();
            if (TextUtils.isEmpty(host)) {
                return false;
            }
            String host2 = StringDecoder.decryptString(new byte[]{}, 186) + host;
            Iterator<String> it = whitelist.iterator();
            while (it.hasNext()) {
                String rule = it.next();
                if (!rule.startsWith(StringDecoder.decryptString(new byte[]{}, 62))) {
                    rule = StringDecoder2.decryptString(new byte[]{}, 11) + rule;
                }
                // The length test applies to the rule after any prepending, so it only rejects
                // rules that are still shorter than two characters.
                if (host2.endsWith(rule) && rule.length() >= 2) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    // Swaps every character found in the map for its mapped replacement before URI parsing.
    private static String OooO0O0(String url) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            if (OooO00o.containsKey(Character.valueOf(c))) {
                sb.append(OooO00o.get(Character.valueOf(c)));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Null or empty URLs, and URLs that start with neither of two fixed prefixes, are rejected
     * before any parsing. The rule list is rebuilt on every call with the same two entries.
     */
    public static boolean OooO00o(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith(StringDecoder.decryptString(new byte[]{}, 201)) && !url.startsWith(StringDecoder.decryptString(new byte[]{}, 212))) {
                return false;
            }
            ArrayList<String> whitelist = new ArrayList<>();
            whitelist.add(StringDecoder.decryptString(new byte[]{}, 133));
            whitelist.add(StringDecoder.decryptString(new byte[]{}, 4));
            try {
                return OooO00o(url, whitelist);
            } catch (Exception e) {
                LOG.e(StringDecoder.decryptString(new byte[]{}, 35), StringDecoder.decryptString(new byte[]{}, 75), e);
                return false;
            }
        }
        return false;
    }
}
