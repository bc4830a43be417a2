/*
 * Returns the token callers should use, deciding from the stored token's age in seconds whether to
 * reuse it or start a new fetch. getToken is synchronized, so two callers cannot both start a
 * fetch and overwrite each other's token. The age is compared with ConfigStore's expiry and then
 * its refresh threshold.
 */
package com.vivo.ad.cache;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class TokenCache {

    public static synchronized String getToken(Context context, SharedPreferences sp) {
        ConfigStore configStore = ConfigStore.create(context, sp);
        long currentTime = System.currentTimeMillis();
        String storedToken = configStore.getStoredToken();
        long storedTime = configStore.getStoredTime();
        // Example: stored 1,000,000 ms and now 1,030,500 ms gives 30 seconds after integer
        // division. abs makes a timestamp in the future count as age too.
        long diffTime = Math.abs(currentTime - storedTime) / 1000;
        // With no stored token, storedTime defaults to 0, so the age is very large anyway. The new
        // token is returned before the provider has replied.
        if (TextUtils.isEmpty(storedToken) || diffTime > configStore.getExpiry()) {
            String token = ConfigLoader.startFetch(context, configStore, currentTime);
            if (DebugLog.debugEnabled) {
                DebugLog.info(StringDecoder2.decode(new byte[]{}, 26), StringDecoder2.decode(new byte[]{}, 222) + token + StringDecoder.decode(new byte[]{}, 42) + storedTime + StringDecoder.decode(new byte[]{}, 159) + configStore.getExpiry());
            }
            return token;
        }
        // Between the threshold and the expiry, the token is kept and only the timestamp is
        // rewritten. With the defaults, an age of five hours triggers this, while three hours
        // changes nothing.
        if (diffTime > configStore.getRefreshThreshold()) {
            configStore.saveTimestamp(currentTime);
            if (DebugLog.debugEnabled) {
                DebugLog.info(StringDecoder2.decode(new byte[]{}, 42), StringDecoder.decode(new byte[]{}, 86) + storedToken + StringDecoder2.decode(new byte[]{}, 107) + storedTime + StringDecoder.decode(new byte[]{}, 151) + configStore.getRefreshThreshold());
            }
        } else {
            if (DebugLog.debugEnabled) {
                DebugLog.info(StringDecoder.decode(new byte[]{}, 1), StringDecoder.decode(new byte[]{}, 85) + storedToken + StringDecoder2.decode(new byte[]{}, 128) + storedTime + StringDecoder2.decode(new byte[]{}, 56) + configStore.getRefreshThreshold());
            }
        }
        return storedToken;
    }


}
