/*
 * Static helpers for building and signing HTTP requests: parseQuery turns query strings into maps,
 * RequestSigner signs a URL with such a map, and the signature is appended to the URL, returned
 * alone, or written into a header map. Other helpers keep one value per response header, pull a
 * single value out of a header, read or copy streams, give an HTTPS connection a freshly
 * initialized SSL context, fill placeholders in URL templates from click and ad data, and
 * serialize a map to JSON. Failures are mostly logged or printed, and the caller gets an empty
 * string or its input back instead of an exception.
 */
package com.vivo.mobilead.network;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.util.CloseUtils;
import com.vivo.mobilead.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public class HttpUtils extends BaseHttp {


    /**
     * Keeps only the first value of each header. A null key, which HttpURLConnection uses for the
     * status line, is skipped. A null or empty input yields an empty map the caller may modify.
     */
    public static Map<String, String> toSingleValueMap(Map<String, List<String>> headerFields) {
        Map<String, String> result = new HashMap<String, String>();
        if (headerFields == null || headerFields.size() == 0) {
            return result;
        }
        Set<Entry<String, List<String>>> headerFieldsSet = headerFields.entrySet();
        for (Entry<String, List<String>> headerFieldEntry : headerFieldsSet) {
            if (headerFieldEntry.getKey() == null) {
                continue;
            }
            // Each non-null key must map to a non-empty list, since only get(0) is read and any
            // later values are dropped.
            result.put(headerFieldEntry.getKey(), headerFieldEntry.getValue().get(0));
        }
        return result;
    }

    /**
     * Flag 2 is Base64.NO_WRAP, so the output has no line breaks. Input bytes use the default
     * charset. On any exception, including a null input, the error is logged and an empty string
     * is returned.
     */
    public static String base64Encode(String input) {
        try {
            byte[] bytes = android.util.Base64.encode(input.getBytes(), 2);
            return new String(bytes, StringDecoder2.decryptString(new byte[]{}, 57));
        } catch (Exception e) {
            LogUtil.errorWithException(StringDecoder.decode(new byte[]{}, 128), StringDecoder.decode(new byte[]{}, 108), e);
        }
        return "";
    }

    /**
     * Any exception, including a null input or an unsupported charset name, is logged and turned
     * into an empty string. Callers such as appendParam and fillUrlTemplate therefore get ""
     * rather than null from here.
     */
    public static String urlEncode(String input) {
        try {
            return URLEncoder.encode(input,
                    StringDecoder2.decryptString(new byte[]{},
                            203));
        } catch (Exception e) {
            LogUtil.errorWithException(StringDecoder.decode(new byte[]{}, 229),
                    StringDecoder2.decryptString(new byte[]{}, 57), e);

        }
        return "";
    }

    /**
     * Parses the URL's own query with decoding on, signs the URL with those parameters, and
     * appends the signature as one more parameter. If signing throws, the URL is returned
     * unchanged and carries no signature.
     */
    public static String requestAndAppend(String url) {
        HashMap map = parseQuery(url, true);

        try {
            String sign =
                    RequestSigner.sign(StringDecoder2.decryptString(
                            new byte[]{},
                            44),
                            url, map);
            LogUtil.debug(StringDecoder.decode(new byte[]{}, 226),
                    StringDecoder2.decryptString(
                            new byte[]{},
                            40) + sign);
            // appendParam URL-encodes the signature before joining it to the URL.
            url = appendParam(url,
                    StringDecoder2.decryptString(
                            new byte[]{}, 166),
                    sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    // Looks up a key=value pair in a header field; returns the second argument if none matches.
    public static String findCookieValue(Map<String, String> headerFields, String name) {
        // Starting from the fallback means a missing header or no matching pair returns it as is.
        // The header map itself must not be null.
        String ret = name;
        String cookieStr = headerFields.get(StringDecoder.decode(new byte[]{}, 14));
        if (cookieStr != null) {
            // The header is split into pieces, and each trimmed piece is split into name and
            // value. A piece that does not split into exactly two parts, for example one whose
            // value contains the separator again, is ignored.
            String[] cookies = cookieStr.split(StringDecoder2.decryptString(
                    new byte[]{},
                    123));
            for (int i = 0; i < cookies.length; i++) {
                String[] param = cookies[i].trim().split(StringDecoder2.decryptString(
                        new byte[]{},
                        47));
                if (param.length == 2 && param[0].equals(StringDecoder2.decryptString(
                        new byte[]{},
                        223))) {
                    ret = param[1];
                    // The first match wins, so later pieces with the same name are ignored.
                    break;
                }
            }
        }
        return ret;
    }


    /**
     * Reads in 8 KB chunks until read returns -1, so it blocks until end of stream and holds the
     * whole body in memory. The input stream is left open for the caller to close.
     */
    public static byte[] readAllBytes(InputStream in) throws IOException {
        final int bufSize = 8192;

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        final byte[] bytes = new byte[bufSize];
        try {
            for (int count = in.read(bytes, 0, bufSize); count != -1; count = in.read(bytes, 0, bufSize)) {
                stream.write(bytes, 0, count);
            }
        } finally {
            stream.flush();
        }
        if (stream.toByteArray() != null) {
            return stream.toByteArray();
        } else {
            return new byte[0];
        }
    }

    /**
     * Initializing with null key managers, trust managers and random source makes the context use
     * the runtime's defaults, so certificate checking stays the default one for the protocol the
     * decoded name selects. Every exception is caught, which leaves the connection's existing
     * factory in place. One such case is a connection that is already connected.
     */
    public static void applySslSocketFactory(javax.net.ssl.HttpsURLConnection conn) {
        try {
            SSLContext sslContext = SSLContext.getInstance(StringDecoder2.decryptString(
                    new byte[]{},
                    26));
            sslContext.init(null, null, null);
            conn.setSSLSocketFactory(sslContext.getSocketFactory());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }
    }

    /**
     * Copies the input stream into the output stream, then flushes and closes the output stream.
     */
    public static void copyStream(InputStream from, OutputStream out) throws IOException {
        // Reads the input in 1 KB chunks and never closes it. The output is flushed and closed
        // even when a read or write throws, and a flush error is ignored so the close still runs.
        byte[] buffer = new byte[1024];
        int read = -1;

        try {
            while ((read = from.read(buffer, 0, buffer.length)) != -1) {

                out.write(buffer, 0, read);
            }
        } finally {
            // close Stream
            if (out != null) {
                try {
                    out.flush();

                } catch (Exception ex) {
                }
                CloseUtils.closeQuietly(out);
            }
        }
    }

    /**
     * Merges the URL's query parameters with the body's, and a body value replaces a URL value of
     * the same name. For example, parameter a set to 1 in the URL and to 2 in the body leaves a
     * mapped to 2. The URL is then signed with the merged map. Only the signature is returned, or
     * an empty string if signing throws, and the URL is not modified.
     */
    public static String requestWithParams(String url, boolean encodeUrl, String requestBody, boolean encodeBody) {
        String signParam = "";

        HashMap<String, String> urlParamMap = parseQuery(url, encodeUrl);
        HashMap<String, String> bodyParamMap = parseQuery(requestBody, encodeBody);
        try {
            if (null != urlParamMap && null != bodyParamMap) {
                urlParamMap.putAll(bodyParamMap);
            }
            signParam =
                    RequestSigner.sign(StringDecoder2.decryptString(
                            new byte[]{},
                            131),
                            url, urlParamMap);
            LogUtil.debug(StringDecoder2.decryptString(
                    new byte[]{},
                    240),
                    StringDecoder2.decryptString(
                            new byte[]{},
                            229) + signParam);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signParam;
    }

    /**
     * Signs the URL using the header map as its parameters and then puts the signature into that
     * same map, so the caller's map must be mutable and is changed in place. If signing throws,
     * nothing is added.
     */
    public static void requestAndStoreResult(String url, Map<String, String> header) {
        try {
            String sign =
                    RequestSigner.sign(StringDecoder.decode(new byte[]{}, 21),
                            url, header);
            LogUtil.debug(StringDecoder.decode(new byte[]{}, 180),
                    StringDecoder.decode(new byte[]{}, 57) + sign);
            header.put(StringDecoder2.decryptString(
                    new byte[]{},
                    223),
                    sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks one of two separator layouts depending on whether the URL already contains a marker
     * string. Only the value is URL-encoded and the key goes in as given. A value that fails to
     * encode, such as null, is appended as empty.
     */
    public static String appendParam(String url, String key, String value) {
        String ret = "";
        if (url.contains(StringDecoder2.decryptString(
                new byte[]{},
                166))) {
            ret = url + StringDecoder.decode(new byte[]{}, 115
            ) + key + StringDecoder2.decryptString(
                    new byte[]{},
                    101) + HttpUtils.urlEncode(value);
        } else {
            ret = url + StringDecoder2.decryptString(
                    new byte[]{},
                    32) + key + StringDecoder.decode(new byte[]{}, 252
            ) + HttpUtils.urlEncode(value);
        }
        return ret;
    }

    /**
     * Returns a mutable map, and it is empty for null or empty input.
     */
    public static HashMap parseQuery(String aQuery, boolean aNeedDecode) {
        HashMap res = new HashMap();
        String query = aQuery;
        if (TextUtils.isEmpty(query)) {
            return res;
        }

        // When a marker is present, only the second piece of the split is kept. A split with
        // nothing after the marker throws ArrayIndexOutOfBoundsException, which is caught and
        // leaves an empty query.
        if (query.contains(StringDecoder2.decryptString(
                new byte[]{},
                25))) {
            try {
                query = query.split(StringDecoder2.decryptString(
                        new byte[]{},
                        113))[1];
            } catch (Exception e) {
                query = "";
                e.printStackTrace();
            }
        }

        // An empty query, or one without a second marker, is logged as an error and gives an empty
        // map.
        if (TextUtils.isEmpty(query) || !query.contains(StringDecoder2.decryptString(
                new byte[]{},
                139))) {
            LogUtil.error(StringDecoder2.decryptString(
                    new byte[]{},
                    234),
                    StringDecoder.decode(new byte[]{}, 70));
            return res;
        }

        // Each piece is split again into name and value. A name with no value maps to "", parts
        // past the second are ignored, a piece that splits into nothing is skipped, and a repeated
        // name keeps its last value.
        String[] params = query.split(StringDecoder.decode(
                new byte[]{}, 207
        ));
        String value = "";
        for (String param : params) {
            String[] terms = param.split(StringDecoder2.decryptString(
                    new byte[]{},
                    244));
            if (terms.length > 1) {
                if (TextUtils.isEmpty(terms[1])) {
                    terms[1] = "";
                }

                value = terms[1];
                // With decoding on, a value that fails URL decoding is kept in its raw form
                // instead of failing the whole parse.
                if (aNeedDecode) {
                    try {
                        value = URLDecoder.decode(terms[1], StringDecoder.decode(new byte[]{}, 104));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                res.put(terms[0], value);
            } else if (terms.length == 1) {
                res.put(terms[0], "");
            }
        }
        return res;
    }

    /**
     * Fills placeholders one field at a time: a contains test guards each String.replace, and that
     * replace swaps every occurrence of its key. Style 2 alone also receives style, SDK version,
     * session, package name and app version. Some values are URL-encoded and others are inserted
     * raw. Placeholders whose test fails stay untouched in the result.
     */
    public static String fillUrlTemplate(String template, long downloadStartTime, int durMillis
            , float clickDownX, float clickDownY, float clickUpX, float clickUpY, float clickUpOffsetX, float clickUpOffsetY,
                                         final float x, final float y, AdInfo info, int adStyle, String sdkver, String session, String packName, String appVersion, String clientUa, String imei, String coordinateUp, String coordinateDown) {
        if (adStyle == 2) {
            if (template.contains(StringDecoder.decode(new byte[]{}, 133))) {
                String par = HttpUtils.urlEncode(String.valueOf(adStyle));
                String key = StringDecoder2.decryptString(
                        new byte[]{}, 144);
                template = template.replace(key, par);
            }
            if (template.contains(StringDecoder.decode(new byte[]{}, 35))) {
                String par = HttpUtils.urlEncode(sdkver);
                String key = StringDecoder2.decryptString(
                        new byte[]{},
                        59);
                template = template.replace(key, par);
            }
            if (template.contains(StringDecoder.decode(new byte[]{}, 110))) {
                String par = HttpUtils.urlEncode(session);
                String key = StringDecoder2.decryptString(
                        new byte[]{},
                        76);
                template = template.replace(key, par);
            }
            if (template.contains(StringDecoder2.decryptString(
                    new byte[]{},
                    220))) {
                String par = HttpUtils.urlEncode(packName);
                String key = StringDecoder2.decryptString(
                        new byte[]{}, 247);
                template = template.replace(key, par);
            }
            if (template.contains(StringDecoder2.decryptString(
                    new byte[]{},
                    108))) {
                String par = HttpUtils.urlEncode(appVersion);
                String key = StringDecoder.decode(new byte[]{}, 71);
                template = template.replace(key, par);
            }
        }
        // The user agent and imei go in unencoded. If either is null while its placeholder is
        // present, replace throws NullPointerException, whereas encoded values become "" on null.
        if (template.contains(StringDecoder.decode(new byte[]{}, 68))) {
            String par = clientUa;
            String key = StringDecoder2.decryptString(
                    new byte[]{},
                    103);
            template = template.replace(key, par);
        }

        if (template.contains(StringDecoder2.decryptString(
                new byte[]{},
                154))) {
            String par = imei;
            String key = StringDecoder2.decryptString(
                    new byte[]{}, 98);
            template = template.replace(key, par);
        }

        // Numbers are turned into text and then encoded. For example, a durMillis of 1500 becomes
        // "1500".
        if (template.contains(StringDecoder2.decryptString(
                new byte[]{},
                148))) {
            String par = HttpUtils.urlEncode(String.valueOf(downloadStartTime));
            String key = StringDecoder.decode(new byte[]{}, 244);
            template = template.replace(key, par);
        }

        if (template.contains(StringDecoder2.decryptString(
                new byte[]{},
                220))) {
            String par = HttpUtils.urlEncode(String.valueOf(durMillis));
            String key = StringDecoder2.decryptString(
                    new byte[]{}, 12);
            template = template.replace(key, par);
        }

        // Float coordinates are inserted raw through String.valueOf. So 12f appears as "12.0", and
        // very small or large values use exponent form, such as "1.0E-5".
        if (template.contains(StringDecoder2.decryptString(
                new byte[]{},
                201))) {
            String par = String.valueOf(clickUpX);
            String key = StringDecoder.decode(new byte[]{}, 87);
            template = template.replace(key, par);
        }

        if (template.contains(StringDecoder.decode(new byte[]{}, 55))) {
            String par = String.valueOf(clickUpY);
            String key = StringDecoder.decode(new byte[]{}, 190);
            template = template.replace(key, par);
        }

        if (template.contains(StringDecoder.decode(
                new byte[]{},
                139))) {
            String par = String.valueOf(clickDownX);
            String key = StringDecoder.decode(new byte[]{}, 110);
            template = template.replace(key, par);
        }

        if (template.contains(StringDecoder2.decryptString(
                new byte[]{},
                225))) {
            String par = String.valueOf(clickDownY);
            String key = StringDecoder2.decryptString(
                    new byte[]{},
                    25);
            template = template.replace(key, par);
        }

        if (template.contains(StringDecoder.decode(new byte[]{}, 37))) {
            String par = String.valueOf(clickUpOffsetX);
            String key = StringDecoder.decode(new byte[]{}, 90);
            template = template.replace(key, par);
        }

        if (template.contains(StringDecoder2.decryptString(
                new byte[]{},
                248))) {
            String par = String.valueOf(clickUpOffsetY);
            String key = StringDecoder.decode(new byte[]{}, 66);
            template = template.replace(key, par);
        }

        if (template.contains(StringDecoder2.decryptString(
                new byte[]{},
                196))) {
            String par = String.valueOf(x);
            String key = StringDecoder2.decryptString(
                    new byte[]{},
                    238);
            template = template.replace(key, par);
        }

        if (template.contains(StringDecoder2.decryptString(
                new byte[]{},
                11))) {
            String par = String.valueOf(y);
            String key = StringDecoder.decode(new byte[]{}, 28);
            template = template.replace(key, par);
        }


        // With info present, its flag and four values are filled. Without info, only one flag
        // placeholder is filled, with false, and the numeric info placeholders stay unfilled.
        if (null != info) {
            if (template.contains(StringDecoder.decode(new byte[]{}, 82))) {
                String par = Boolean.toString(info.isFlagSet());
                String key = StringDecoder2.decryptString(
                        new byte[]{},
                        239);
                template = template.replace(key, par);
            }
            if (template.contains(StringDecoder.decode(new byte[]{}, 115))) {
                String par = String.valueOf(info.getSecondValue());
                String key = StringDecoder2.decryptString(
                        new byte[]{},
                        5);
                template = template.replace(key, par);
            }
            if (template.contains(StringDecoder2.decryptString(
                    new byte[]{},
                    141))) {
                String par = String.valueOf(info.getFirstValue());
                String key = StringDecoder.decode(new byte[]{}, 176);
                template = template.replace(key, par);
            }
            if (template.contains(StringDecoder.decode(new byte[]{}, 121))) {
                String par = String.valueOf(info.getFourthValue());
                String key = StringDecoder.decode(new byte[]{}, 55);
                template = template.replace(key, par);
            }
            if (template.contains(StringDecoder.decode(new byte[]{}, 83))) {
                String par = String.valueOf(info.getThirdValue());
                String key = StringDecoder2.decryptString(
                        new byte[]{}, 224);
                template = template.replace(key, par);
            }
        } else {
            if (template.contains(StringDecoder2.decryptString(
                    new byte[]{},
                    42))) {
                String par = Boolean.toString(false);
                String key = StringDecoder.decode(new byte[]{}, 11);
                template = template.replace(key, par);
            }
        }

        // A null or empty coordinate leaves its placeholder unreplaced rather than blank. The up
        // coordinate goes in raw, while the down coordinate is URL-encoded.
        if (template.contains(StringDecoder.decode(new byte[]{}, 73))) {
            if (!TextUtils.isEmpty(coordinateUp)) {
                String par = coordinateUp;
                String key = StringDecoder2.decryptString(
                        new byte[]{},
                        95);
                template = template.replace(key, par);
            }
        }
        if (template.contains(StringDecoder.decode(new byte[]{}, 43))) {
            if (!TextUtils.isEmpty(coordinateDown)) {
                String par = HttpUtils.urlEncode(coordinateDown);
                String key = StringDecoder2.decryptString(
                        new byte[]{},
                        241);
                template = template.replace(key, par);
            }
        }
        return template;
    }

    /**
     * Builds a flat JSON object of string values and skips any entry whose key or value is null or
     * empty. A null or empty map gives "" rather than an empty object, but a map whose entries are
     * all skipped gives an empty object. A failed put also returns "".
     */
    public static String mapToJson(HashMap<String, String> paramsMap) {
        JSONObject body = new JSONObject();
        Set<Map.Entry<String, String>> set = null;
        if (null == paramsMap || paramsMap.size() == 0) {
            return "";
        }
        try {
            set = paramsMap.entrySet();
            for (Map.Entry<String, String> entry : set) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                    continue;
                }
                try {
                    body.put(key, value);
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }
        } catch (Exception e) {
        }
        return body.toString();
    }

    // Returns the given string unchanged.
    public static String passThrough(String value) {
        return value;
    }

    // Returns the given charset name if this runtime supports it, else the default.
    public static String decodeString(String encoding, String def) {
        try {
            if (!TextUtils.isEmpty(encoding) && java.nio.charset.Charset.isSupported(encoding)) {
                return encoding;
            }
        } catch (Exception e) {
        }
        return def;
    }
}
