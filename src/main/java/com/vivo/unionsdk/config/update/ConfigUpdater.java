/*
 * Starts a config request and, when a response arrives while the device is on Wi-Fi, hands it to
 * PluginInstaller. Off Wi-Fi the response is only logged and then dropped, with no retry here.
 */
package com.vivo.unionsdk.config.update;

import codec.strings.runtime.decode.impl.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;

import com.vivo.unionsdk.config.update.request.ConfigRequest;
import com.vivo.unionsdk.config.update.request.PluginInstaller;
import com.vivo.unionsdk.plugin.config.update.response.ConfigResponse;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

/**
 * 配置更新器
 */
public class ConfigUpdater {
    public static void update(final Context context) {
        ConfigRequest.requestConfig(context, new ConfigRequest.ResultCallback() {
            @Override
            public void onResult(ConfigResponse response) {
                if (response == null) {
                    LOG.d(StringDecoder.decrypt(new byte[] {}, 0), StringDecoder2.decryptString(new byte[] {}, 253));
                    return;
                }
                LOG.d(StringDecoder.decrypt(new byte[] {}, 177), StringDecoder2.decryptString(new byte[] {}, 98) + response.fileName);
                // The Wi-Fi check exists only in this callback, so a direct call to dispatch
                // installs on any network.
                if (NetworkUnit.isWifiConnected(context)) {
                    LOG.d(StringDecoder.decrypt(new byte[] {}, 53), StringDecoder.decrypt(new byte[] {}, 226));
                    dispatch(context, response);
                }
            }
        });
    }

    /**
     * This public entry skips both the request and the network check and only forwards to the
     * installer.
     */
    public static void dispatch(Context context, ConfigResponse response) {
        dispatchInternal(context, response);
    }

    private static void dispatchInternal(Context context, ConfigResponse response) {
        PluginInstaller.install(context, response);
    }
}
