/*
 * Holds the data for one ad request: its URL, app id, timing, retry count, row id, status and
 * error fields, and the AdModel loaded for it. The short constructor stamps the current time,
 * version 1, zero retries and row id -1, while the long constructor takes all of these from the
 * caller. parseSlot pulls a short code out of the URL and keeps it in the slot field, and
 * applyParams is a static helper that adds query parameters to a URL.
 */
package com.vivo.mobilead.cache;

import shield.strings.codec.core.decode.StringDecoder;
import shield.strings.codec.core.decode.StringDecryptor;
import app.assets.secure.Logger;

import android.text.TextUtils;

import com.vivo.mobilead.model.ad.AdModel;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.util.LogUtil;

import java.util.Map;

import org.json.JSONObject;

public class AdRequestInfo {

    private String url;
    private long rowId;
    private long timestamp;
    private int version;
    private int retryCount;
    private String appId;
    private String source;
    private String title;
    private String token;
    private int type;
    private int status;
    /**
     * Starts at 0 until setErrorCode is called.
     */
    private int errorCode = 0;
    private String message;
    private String slot;
    private AdModel adModel;

    /**
     * Starts true and only isEnabled reads it here.
     */
    private boolean enabled = true;
    private String adPosition;

    private String name;

    public AdRequestInfo(String url, String appId) {
        this.url = url;
        this.appId = appId;
        this.timestamp = System.currentTimeMillis();
        this.version = 1;
        this.retryCount = 0;
        // A row id of -1 marks an instance that has not been given one through setRowId or the
        // long constructor.
        this.rowId = -1L;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return this.status;
    }

    /**
     * 读取广告位
     *
     * @return
     */
    public String parseSlot() {

        // With an empty URL, or one without the first marker, slot keeps its old value, which is
        // null if it was never set.
        if (!TextUtils.isEmpty(url)) {
            if (url.contains(StringDecoder.decode(new byte[]{}, 214))) {
                String str = StringDecoder.decode(new byte[]{}, 12);
                // The slot starts 6 characters after where the second marker is found; if that
                // marker is absent, indexOf gives -1 and the start becomes 5.
                int starPos = url.indexOf(str) + 6;
                // Takes at most 3 characters: with starPos 16 and a URL of length 18, 19 > 17, so
                // substring(16) returns the last 2; with length 20, 19 > 19 is false, so
                // substring(16, 19) returns 3.
                if (starPos + 3 > url.length() - 1) {
                    slot = url.substring(starPos);
                } else {
                    slot = url.substring(starPos, starPos + 3);
                }
                LogUtil.debug(StringDecoder.decode(new byte[]{}, 79), StringDecoder.decode(new byte[]{}, 250) + slot);
            }
        }
        return slot;
    }

    public long getTime() {
        return timestamp;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setName(String mName) {
        this.name = mName;
    }

    public String getAdPosition() {
        return adPosition;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public int getVersion() {
        return version;
    }

    public AdModel getAdModel() {
        return this.adModel;
    }

    public String getSource() {
        return source;
    }

    public String getToken() {
        return this.token;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    public long getRowId() {
        return this.rowId;
    }

    public String getName() {
        // Gives "" in place of a null or empty name, so callers never get null.
        return TextUtils.isEmpty(this.name) ? "" : this.name;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public String toString() {
        // Joins labelled values for logging; status, message, adModel, enabled and adPosition are
        // not part of the text.
        return StringDecoder.decode(new byte[]{}, 129) + rowId + StringDecryptor.decryptString(new byte[]{}, 255)
                + url + StringDecryptor.decryptString(new byte[]{}, 250) + timestamp + StringDecryptor.decryptString(new byte[]{}, 76) + version
                + StringDecoder.decode(new byte[]{}, 48) + retryCount
                + StringDecryptor.decryptString(new byte[]{}, 135) + appId
                + StringDecoder.decode(new byte[]{}, 222) + source
                + StringDecryptor.decryptString(new byte[]{}, 180) + title + StringDecryptor.decryptString(new byte[]{}, 211) + token + StringDecryptor.decryptString(new byte[]{}, 166) + type
                + StringDecoder.decode(new byte[]{}, 233) + errorCode + StringDecoder.decode(new byte[]{}, 166) + slot
                + StringDecoder.decode(new byte[]{}, 249) + name + StringDecryptor.decryptString(new byte[]{}, 62);
    }

    public void setAdPosition(String adPosition) {
        this.adPosition = adPosition;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getType() {
        return this.type;
    }

    /**
     * 设置广告内容
     *
     * @param model
     */
    public void setAdModel(AdModel model) {
        this.adModel = model;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public String getAppId() {
        return this.appId;
    }

    /**
     * Returns the URL unchanged when params is null.
     */
    public static String applyParams(String url, Map<String, String> params) {
        if (params != null) {
            for (String key : params.keySet()) {
                String value = params.get(key);
                // Null or empty values are not added to the URL, but they still appear in the
                // logged JSON below.
                if (!TextUtils.isEmpty(value)) {
                    // Each key is appended in the map's iteration order, and each call builds on
                    // the URL returned by the one before.
                    url = AdManager.appendUrlParam(url, key, value);
                }
            }
            JSONObject reportParams = new JSONObject(params);
            Logger.logTagged(StringDecoder.decode(new byte[]{}, 97), reportParams.toString());
            Logger.logTagged(StringDecryptor.decryptString(new byte[]{}, 108), url);
        }
        return url;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Sets all six values from the caller, with no default time, version or row id.
     */
    public AdRequestInfo(String url, String appId, long timestamp, int version, int retryCount, long rowId) {
        this.url = url;
        this.appId = appId;
        this.timestamp = timestamp;
        this.version = version;
        this.retryCount = retryCount;
        this.rowId = rowId;
    }
}
