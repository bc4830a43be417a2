/*
 * Builds an ad network request that fills the parameter map with device information and, for
 * request type 1, places the parameters into a URL that is encrypted with the key from KeyCipher.
 * For other types it merges values that KeyCipher decrypts from a filtered subset into that map.
 * getUrl builds the final URL once and caches it in result. The same parameter map is returned as
 * the headers, so changes made in getUrl show up there. parseResponse turns the response body into
 * a JSONObject and passes it to the optional parser.
 */
package com.vivo.mobilead.network;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.text.TextUtils;

import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.parser.JsonParser2;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.KeyCipher;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EncryptedRequest extends ApiRequest {

    // 网络请求的字段
    public HashMap<String, String> params;
    /**
     * Caches the URL built by getUrl; while it is null or empty, the next getUrl call builds it
     * again.
     */
    private String result;
    /**
     * May be null, in which case parseResponse returns null after a successful parse.
     */
    private JsonParser2 parser;

    public EncryptedRequest(int requestType, String url, HashMap<String, String> params, RequestCallback callback, JsonParser2 listener) {
        super(requestType, url, callback);
        this.params = params;
        this.parser = listener;

        // getUrl reads this flag to decide whether to run the encrypt or decrypt step, so by
        // default that step runs.
        setCancelled(true);

        // A null map is replaced so that fillDeviceInfo and the later putAll and remove calls
        // always have a map to work on.
        if (this.params == null) {
            this.params = new HashMap<>();
        }
        DeviceParams.fillDeviceInfo(this.params);
    }

    @Override
    public Object parseResponse(HttpResponse response) throws RequestException {
        try {
            byte[] bytes = new byte[]{};
            // An IOException is only printed, so bytes stays empty and parsing goes on with an
            // empty body.
            try {
                // 读取请求结果
                bytes = HttpUtils.readAllBytes(response.body);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The charset comes from HttpUtils.decodeString, given the response encoding and a
            // fallback name; an unknown charset name leads to the UnsupportedEncodingException
            // branch below.
            String data = new String(bytes, HttpUtils.decodeString(response.encoding, StringDecoder2.decryptString(new byte[]{}, 130)));

            JSONObject jsonObject;
            try {
                String json = HttpUtils.passThrough(data);
                jsonObject = new JSONObject(json);
                LogUtil.d(StringDecoder.decryptString(new byte[]{}, 139), StringDecoder2.decryptString(new byte[]{}, 251) + json);
            } catch (JSONException e) {
                LogUtil.e(StringDecoder.decryptString(new byte[]{}, 221),
                        StringDecoder.decryptString(new byte[]{}, 174), e);
                throw new RequestException(402120, StringDecoder2.decryptString(new byte[]{}, 4));
            } catch (Exception e) {
                LogUtil.e(StringDecoder.decryptString(new byte[]{}, 156),
                        StringDecoder2.decryptString(new byte[]{}, 32), e);
                throw new RequestException(402121, StringDecoder.decryptString(new byte[]{}, 42));
            }
            // A JSONException thrown by parser.parse is caught by the outer handler and also
            // reported as 402121.
            return parser != null ? parser.parse(jsonObject) : null;
        } catch (JSONException e) {
            LogUtil.e(StringDecoder.decryptString(new byte[]{}, 49),
                    StringDecoder2.decryptString(new byte[]{}, 133), e);
            throw new RequestException(402121, StringDecoder2.decryptString(new byte[]{}, 39));
        } catch (UnsupportedEncodingException e2) {
            LogUtil.e(StringDecoder2.decryptString(new byte[]{}, 98),
                    StringDecoder.decryptString(new byte[]{}, 85), e2);
            throw new RequestException(402121, StringDecoder2.decryptString(new byte[]{}, 39));
        }
    }

    @Override
    public Map<String, String> getHeaders() {
        // Returns the live params map itself, so the entries that getUrl adds or removes change
        // these headers too.
        return params;
    }

    @Override
    public String getUrl() {
        // The URL is built only once; later calls return the cached result.
        if (TextUtils.isEmpty(result)) {
            KeyCipher cipher = KeyCipher.getInstance();
            String url = super.getUrl();
            // HashMap中加密字段的处理
            boolean requestsuccess = true;
            // Type 1 carries its parameters in the URL, so the placeholders are filled before the
            // URL is encrypted.
            if (getRequestType() == 1) {
                String id = "";
                String filledUrl = DeviceParams.fillPlaceholders(url, params);
                if (isCancelled()) {
                    try {
                        // 获取密钥，加密字段
                        id = cipher.encrypt(filledUrl, cipher.getKey());
                    } catch (Throwable e) {
                        requestsuccess = false;
                        VOpenLog.w(StringDecoder2.decryptString(new byte[]{}, 78), StringDecoder.decryptString(new byte[]{}, 248) +
                                e.getMessage());
                    }
                }
                String fullUrl;
                // The encrypted form is used only when the flag is set and encryption did not
                // throw; otherwise the filled plain URL gets a different parameter key.
                if (isCancelled() && requestsuccess) {
                    String paramKey = StringDecoder2.decryptString(new byte[]{}, 56);
                    String paramValue = HttpUtils.requestWithParams(filledUrl, false, id, false);
                    fullUrl = HttpUtils.appendParam(id, paramKey, paramValue);
                } else {
                    String paramKey = StringDecoder2.decryptString(new byte[]{}, 154);
                    String paramValue = HttpUtils.requestWithParams(filledUrl, true, "", false);
                    fullUrl = HttpUtils.appendParam(filledUrl, paramKey, paramValue);
                }

                LogUtil.d(StringDecoder.decryptString(new byte[]{}, 29),
                        StringDecoder.decryptString(new byte[]{}, 115) + fullUrl);
                result = fullUrl;
            } else {
                // Other request types keep the base URL and put the decrypted values into params
                // instead.
                result = url;
                if (isCancelled()) {
                    try {
                        byte[] key = cipher.getKey();
                        Map<String, String> map = cipher.decryptToMap(DeviceParams.filterParams(params, DeviceParams.getKeys()), key);
                        // A null or empty result leaves params as it is.
                        if (map!=null&&map.size()>0) {
                            params.putAll(map);
                        }
                    } catch (Throwable e) {
                        // On failure three values are read from params for the exception report;
                        // the map is never null here because the constructor guarantees it.
                        requestsuccess = false;
                        final String firstParam = params != null ? params.get(StringDecoder.decryptString(new byte[]{}, 45)) : "";
                        final String secondParam = params != null ? params.get(StringDecoder.decryptString(new byte[]{}, 196)) : "";
                        final String thirdParam = params != null ? params.get(StringDecoder2.decryptString(new byte[]{}, 20)) : "";

                        AdManager.getInstance().reportException(e, true, firstParam, secondParam, thirdParam);

                        VOpenLog.w(StringDecoder2.decryptString(new byte[]{}, 219), StringDecoder2.decryptString(new byte[]{}, 109) +
                                e.getMessage());
                    }
                }

                HttpUtils.requestAndStoreResult(result, params);
                // The keys from getKeys are removed only after a successful decrypt, so on failure
                // they stay in params and in the headers.
                if (isCancelled() && requestsuccess) {
                    for (String key : DeviceParams.getKeys()) {
                        params.remove(key);
                    }
                }
            }

            // Records whether the encrypt or decrypt step succeeded; it stays true when the flag
            // was off and no step ran.
            setCompleted(requestsuccess);
        }
        return result;
    }

}
