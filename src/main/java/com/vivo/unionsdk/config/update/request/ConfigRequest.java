/*
 * Builds a parameter map that describes the device, the OS, the network and the locally installed
 * plugin version, then loads the config through DataLoader. An anonymous ResponseParser turns the
 * JSON reply into a ConfigResponse. An anonymous DataLoadCallback then filters that response, and
 * the caller's ResultCallback fires only for a newer version that is not yet installed and is
 * flagged for update. Failures and each rejected case are only logged, so in those cases the
 * caller hears nothing back.
 */
package com.vivo.unionsdk.config.update.request;

import codec.strings.runtime.decode.impl.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;
import android.os.Build;

import com.vivo.unionsdk.config.ConfigEntry;
import com.vivo.unionsdk.config.PluginManager;
import com.vivo.unionsdk.plugin.config.update.response.ConfigResponse;
import com.vivo.unionsdk.report.RequestInfoHelper;
import com.vivo.unionsdk.request.DataLoadCallback;
import com.vivo.unionsdk.request.DataLoadError;
import com.vivo.unionsdk.request.DataLoader;
import com.vivo.unionsdk.request.ResponseData;
import com.vivo.unionsdk.request.ResponseParser;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import org.json.JSONObject;

public class ConfigRequest {

    public static void requestConfig(Context context, final ResultCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder2.decryptString(new byte[] {}, 40), RequestInfoHelper.getInstance(context).getUuid());
        params.put(StringDecoder.decrypt(new byte[] {}, 39), Device.getProductName());
        params.put(StringDecoder2.decryptString(new byte[] {}, 59), StringDecoder.decrypt(new byte[] {}, 214));
        params.put(StringDecoder2.decryptString(new byte[] {}, 211), Build.VERSION.RELEASE);
        params.put(StringDecoder2.decryptString(new byte[] {}, 64), String.valueOf(Build.VERSION.SDK_INT));
        params.put(StringDecoder.decrypt(new byte[] {}, 196), NetworkUnit.getConnectionType(context));
        // Besides the runtime values, two entries are fixed: the decoded value set above and the
        // constant 4771.
        params.put(StringDecoder2.decryptString(new byte[] {}, 149), String.valueOf(4771));
        ConfigEntry localEntry = PluginManager.getInstance(context).getLocalEntry();
        // The ternary widens to long. Without a local entry the string sent is "0"; with a local
        // versionCode of 3 it is "3".
        params.put(StringDecoder2.decryptString(new byte[] {}, 161), String.valueOf(localEntry != null ? localEntry.versionCode : 0L));
        DataLoadCallback loadCallback = new DataLoadCallback() {
            @Override
            public void onDataLoadSucceeded(ResponseData responseData) {
                // The cast holds because the parser below builds this ResponseData as a
                // ConfigResponse.
                ConfigResponse configResponse = (ConfigResponse) responseData;
                // 当前请求回来的版本号大于本地版本号，表明可以更新
                if (localEntry == null || localEntry.versionCode < configResponse.versionCode) {
                    // An installed file with the same name stops the update even when the version
                    // is newer.
                    if (PluginManager.getInstance(context).isInstalled(configResponse.fileName)) {
                        LOG.d(StringDecoder.decrypt(new byte[] {}, 250), StringDecoder2.decryptString(new byte[] {}, 29) + configResponse.fileName);
                        return;
                    }
                    // shouldUpdate is false whenever the reply JSON was null, so such replies
                    // never reach the callback.
                    if (configResponse.shouldUpdate) {
                        callback.onResult(configResponse);
                    } else {
                        LOG.d(StringDecoder2.decryptString(new byte[] {}, 193), StringDecoder2.decryptString(new byte[] {}, 231));
                    }
                    return;
                }
                // 本地版本号不再升级
                LOG.d(StringDecoder.decrypt(new byte[] {}, 40), StringDecoder2.decryptString(new byte[] {}, 139));
            }

            // The caller's callback is not invoked on failure, so ConfigUpdater does nothing
            // further.
            @Override
            public void onDataLoadFailed(DataLoadError error) {
                // 请求失败
                LOG.e(StringDecoder2.decryptString(new byte[] {}, 224), StringDecoder2.decryptString(new byte[] {}, 44));
            }
        };
        ResponseParser jsonParser = new ResponseParser() {
            @Override
            public ResponseData parseData(JSONObject jsonObject) {
                ConfigResponse response = new ConfigResponse();
                // A null body still yields a non-null response, marked only as not to update.
                if (jsonObject == null) {
                    // 返回为空值，代表不升级
                    response.shouldUpdate = false;
                    return response;
                }
                response.shouldUpdate = JsonParser.getBoolean(jsonObject, StringDecoder2.decryptString(new byte[] {}, 160));
                response.fileName = JsonParser.getString(jsonObject, StringDecoder2.decryptString(new byte[] {}, 71));
                response.versionCode = JsonParser.getInt(jsonObject, StringDecoder.decrypt(new byte[] {}, 99));
                response.downloadUrl = JsonParser.getString(jsonObject, StringDecoder.decrypt(new byte[] {}, 204));
                JsonParser.getLong(jsonObject, StringDecoder2.decryptString(new byte[] {}, 239));
                response.checksum = JsonParser.getString(jsonObject, StringDecoder2.decryptString(new byte[] {}, 129));
                return response;
            }
        };
        DataLoader.load(StringDecoder.decrypt(new byte[] {}, 49), params, loadCallback, jsonParser);
    }

    /**
     * Receives only responses that passed the version check, the installed-file check and the
     * shouldUpdate check above.
     */
    public interface ResultCallback {
        void onResult(ConfigResponse response);
    }
}
