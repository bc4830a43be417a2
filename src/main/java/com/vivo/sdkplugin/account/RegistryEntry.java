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

    public static RegistryEntry fromMap(Map<String, String> params) {
        if (params != null && params.size() > 0) {
            RegistryEntry accountInfo = new RegistryEntry();
            // enabled
            String value = params.get(StringDecoder2.decode(new byte[]{}, 244));
            if (!TextUtils.isEmpty(value)) {
                accountInfo.setEnabled(String.valueOf(1).equals(value));
            }

            // extra
            value = params.get(StringDecoder.decode(new byte[]{}, 121));
            if (!TextUtils.isEmpty(value)) {
                accountInfo.setExtra(value);
            }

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

    @Override
    public String toString() {
        if (LOG.DEBUG) {
            return StringDecoder2.decode(new byte[]{}, 166) + accountName + StringDecoder2.decode(new byte[]{}, 159) + refId + StringDecoder2.decode(new byte[]{}, 217)
                    + avatarUrl + StringDecoder.decode(new byte[]{}, 75) + enabled + StringDecoder2.decode(new byte[]{}, 238) + token + StringDecoder.decode(new byte[]{}, 199);
        }
        return super.toString();
    }


}
