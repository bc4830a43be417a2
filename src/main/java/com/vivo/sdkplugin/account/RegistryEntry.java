/*
 * Account record that adds an enabled flag and an extra string to the inherited user fields, and
 * converts to and from a string map. fromMap reads its own two keys and then lets UserInfo.fromMap
 * fill the inherited fields. toMap writes its own keys and then calls the inherited toMap on the
 * same map. refId, accountName, avatarUrl, token, phone and nickname come from UserInfo.
 */
package com.vivo.sdkplugin.account;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class RegistryEntry extends UserInfo {


    private String extra;

    public boolean enabled = false;

    /**
     * Logs an error and returns null when params is null or empty.
     */
    public static RegistryEntry fromMap(Map<String, String> params) {
        if (params != null && params.size() > 0) {
            RegistryEntry accountInfo = new RegistryEntry();
            // enabled
            String value = params.get(StringDecoder2.decode(new byte[]{}, 244));
            if (!TextUtils.isEmpty(value)) {
                // Only the string "1" gives true. Any other non-empty value sets false, and a
                // missing or empty value leaves the default false.
                accountInfo.setEnabled(String.valueOf(1).equals(value));
            }

            // extra
            value = params.get(StringDecoder.decode(new byte[]{}, 121));
            if (!TextUtils.isEmpty(value)) {
                accountInfo.setExtra(value);
            }

            // Runs after the two local fields, filling the inherited fields into the same object
            // that is returned.
            UserInfo.fromMap(params, accountInfo);

            return accountInfo;
        }
        LOG.e(StringDecoder2.decode(new byte[]{}, 79), StringDecoder.decode(new byte[]{}, 191));
        return null;
    }

    public boolean hasKey() {
        return !TextUtils.isEmpty(refId);
    }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public Map<String, String> toMap() {
        Map<String, String> params = new HashMap<String, String>();

        // enabled
        String enableInfo = String.valueOf(enabled ? 1 : 0);
        String enabledKey = StringDecoder2.decode(new byte[]{}, 252);
        params.put(enabledKey, enableInfo);

        // extra
        String extraInfo = extra;
        if (!TextUtils.isEmpty(extra)) {
            String extraKey = StringDecoder.decode(new byte[]{}, 190);
            params.put(extraKey, extraInfo);
        }

        // account info
        toMap(params);

        return params;
    }

    /**
     * Falls back to accountName when refId is empty; hasKey reports which of the two branches
     * would be taken.
     */
    public String getDisplayKey() {
        if (!TextUtils.isEmpty(refId)) {
            return refId;
        } else {
            return accountName;
        }
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    private String openId;
    private String uid;
    private String packageName;
    private String appName;
    private String downloadUrl;
    private String version;
    private String alias;
    private String appId;

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickName() {
        return nickname;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAppId() {
        return appId;
    }

    @Override
    public String toString() {
        // Field values, including token, are printed only in debug builds; otherwise the inherited
        // representation is returned.
        if (LOG.DEBUG) {
            return StringDecoder2.decode(new byte[]{}, 166) + accountName + StringDecoder2.decode(new byte[]{}, 159) + refId + StringDecoder2.decode(new byte[]{}, 217)
                    + avatarUrl + StringDecoder.decode(new byte[]{}, 75) + enabled + StringDecoder2.decode(new byte[]{}, 238) + token + StringDecoder.decode(new byte[]{}, 199);
        }
        return super.toString();
    }


}
