/*
 * Keeps the context, key and config info given to init. markReady sets the initialized flag,
 * starts SdkManager's async init with those values and reports a stat. checkPluginEnabled reads a
 * switch from ChannelPrefs: the value is used as stored on vivo devices and inverted on others. It
 * then forces false when checkType is 2 and passes the result through resolveFlag. init has to
 * come before markReady, which dereferences appContext.
 */
package com.vivo.unionsdk.account;

import codec.strings.core.text.decoder.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;

import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.call.client.SdkManager;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class SdkConfig {
    private Context appContext;
    private VivoConfigInfo configInfo;
    private boolean initialized = false;
    private String configKey;

    public static class ConfigHolder {
        public static SdkConfig instance = new SdkConfig();
    }

    private SdkConfig() {
    }

    public static SdkConfig getInstance() {
        return ConfigHolder.instance;
    }

    /**
     * The application context is kept rather than the caller's context, and must be set before
     * markReady uses it.
     */
    public void init(Context ctx, String key, VivoConfigInfo info) {
        this.appContext = ctx.getApplicationContext();
        this.configKey = key;
        this.configInfo = info;
    }

    /**
     * Nothing stops repeated calls; each call re-runs initAsync and sends another report.
     */
    public void markReady() {
        this.initialized = true;
        String str = StringDecoder2.decryptString(new byte[]{}, 159);
        LOG.d(StringDecoder2.decryptString(new byte[]{}, 133), str);
        // 标记配置完成后触发SDK初始化
        SdkManager.getInstance().initAsync(appContext, configKey, configInfo);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(StringDecoder2.decryptString(new byte[]{}, 200), StringDecoder2.decryptString(new byte[]{}, 190));
        StatReporter.report(params, this.appContext, 1, this.appContext.getPackageName(), null);
    }

    /**
     * Only a false flag on a non-vivo device is replaced: for example non-vivo, false and
     * markReady already called gives true, while vivo and false gives false.
     */
    public boolean resolveFlag(boolean flag) {
        if (!Helpers.isVivoMobile() && !flag) {
            return this.initialized;
        }
        return flag;
    }

    public boolean checkPluginEnabled(Context ctx, int checkType) {
        boolean isEnable;
        if (Helpers.isVivoMobile()) {
            // 读取插件启用开关
            isEnable = ChannelPrefs.getInstance(ctx).getBoolean(StringDecoder2.decryptString(new byte[]{}, 88));
        } else {
            isEnable = !ChannelPrefs.getInstance(ctx).getBoolean(StringDecoder.decryptString(new byte[]{}, 67));
        }
        // 输出插件生效检测日志
        String str = StringDecoder2.decryptString(new byte[]{}, 169) + Helpers.isVivoMobile() + StringDecoder.decryptString(new byte[]{}, 48) + isEnable;
        LOG.d(StringDecoder2.decryptString(new byte[]{}, 98), str);
        // On a non-vivo device after markReady, checkType 2 still returns true, because the forced
        // false is replaced in resolveFlag by initialized.
        if (checkType == 2) {
            isEnable = false;
        }
        return getInstance().resolveFlag(isEnable);
    }
}
