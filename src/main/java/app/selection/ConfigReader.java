/*
 * Reads one integer from the app-data JSON string of the channel config held by the SDK launcher
 * singleton, and logs both the raw string and the parsed value. A missing config, empty data,
 * invalid JSON or an absent key each leave the result at 0.
 */
package app.selection;

import app.analytics.SdkLauncher;
import app.assets.secure.Logger;
import app.remoteconfig.RemoteConfig;

import codec.strings.ByteArrayDecoder;
import codec.strings.StringDecoder2;

import android.text.TextUtils;

import org.json.JSONObject;

public class ConfigReader {

    // 从渠道配置的附加数据中读取整型值，无配置或解析失败时返回0
    public static int loadStoredCount() {
        RemoteConfig channelConfig = SdkLauncher.getInstance().getChannelConfig();
        int flag = 0;
        if(channelConfig != null) {
            String appData = channelConfig.getAppData();
            Logger.logTagged(ByteArrayDecoder.decode(new byte[]{}, 148), StringDecoder2.decode(new byte[]{}, 118) + appData);
            if (!TextUtils.isEmpty(appData)) {
                try {
                    JSONObject config = new JSONObject(appData);
                    // optInt gives 0 when the key is missing or not numeric, so callers cannot
                    // tell a stored 0 from an absent key.
                    flag = config.optInt(StringDecoder2.decode(new byte[]{}, 100));
                    Logger.logTagged(StringDecoder2.decode(new byte[]{}, 25), StringDecoder2.decode(new byte[]{}, 51) + flag);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return flag;
    }
}
