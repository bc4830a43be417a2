/*
 * Holds process-wide startup flags and drives startup reporting and conditional config updates.
 * reportStartup sets enabled and sends one stat report. The report's fields depend on whether
 * SdkConfig finds the plugin enabled for targetType, and the login flow starts when it is not.
 * reportStartup then runs initialize, which registers a device check with UpdateManager.
 * initialize calls ConfigUpdater only for third-party apps on non-vivo devices at or above a
 * configured API level.
 */
package com.vivo.unionsdk.account;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.config.update.ConfigUpdater;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.update.UpdateManager;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class SdkConfig2 {
    private boolean enabled = true;

    /**
     * requestType goes into the non-plugin report; targetType selects the plugin check and the
     * report type.
     */
    private int requestType = 1;
    private int targetType = 1;

    public static class SingletonHolder {
        public static final SdkConfig2 INSTANCE = new SdkConfig2();
    }

    public static SdkConfig2 getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * Picks a config key by device brand. When the update callback runs, it stores true under that
     * same key in ChannelPrefs only if the config value is non-empty and contains a fixed marker
     * or this device's product name.
     */
    private void checkVivoDevice(final Context context) {
        final String checkPackage = Helpers.isVivoMobile() ? StringDecoder2.decryptString(new byte[]{}, 7) : StringDecoder2.decryptString(new byte[]{}, 151);
        UpdateManager.getInstance().checkUpdate(context.getPackageName(), new UpdateManager.UpdateCallback() {
            @Override
            public void onUpdate() {
                String configStr = UpdateManager.getInstance().getConfigString(checkPackage, "");
                boolean vivoMobile = !TextUtils.isEmpty(configStr) && (configStr.contains(StringDecoder.decode(new byte[]{}, 34)) || configStr.contains(Device.getProductName()));
                ChannelPrefs.getInstance(context).putBoolean(checkPackage, vivoMobile);
            }
        });
    }


    public boolean isEnabled() {
        return enabled;
    }

    /**
     * enabled is always set, but type is stored only while targetType is not -1, so once -1 is
     * stored, later calls leave targetType unchanged.
     */
    public void setEnabled(boolean enabled, int type) {
        this.enabled = enabled;
        if (targetType != -1) {
            this.targetType = type;
        }
    }



    public void initialize(Context context) {
        // A null context stops everything here, including the device check.
        if (context == null) {
            LOG.e(StringDecoder.decode(new byte[]{}, 106),
                    StringDecoder2.decryptString(new byte[]{}, 125));
            return;
        }
        checkVivoDevice(context);
        
        String enableCheckConfig = UpdateManager.getInstance().getConfigString(StringDecoder.decode(new byte[]{}, 17), StringDecoder.decode(new byte[]{}, 54));
        // The check is on only when the config value matches one exact string.
        boolean enableCheckVivoDevice = TextUtils.equals(enableCheckConfig, StringDecoder2.decryptString(new byte[]{}, 163));

        // 23 is both the config default and the stringToInt fallback, so on an API 22 device the
        // update is skipped unless the config lowers it.
        int minVersion = Helpers.stringToInt(
                UpdateManager.getInstance().getConfigString(StringDecoder.decode(new byte[]{}, 134), String.valueOf(23)),
                23);

        if (Helpers.isThirdApp() && enableCheckVivoDevice && Build.VERSION.SDK_INT >= minVersion && !Helpers.isVivoMobile()) {
            ConfigUpdater.update(context);
        }
        LOG.d(StringDecoder.decode(new byte[]{}, 75), StringDecoder.decode(new byte[]{}, 53) + Helpers.isVivoMobile());
    }


    public void reportStartup(Context context) {
        enabled = true;
        Context applicationContext = context.getApplicationContext();
        // When the plugin check passes, the report uses type 1, a timestamp and the application
        // context; otherwise it carries requestType and uses targetType.
        if (SdkConfig.getInstance().checkPluginEnabled(context, targetType)) {
            HashMap<String, String> map = new HashMap<>();
            map.put(StringDecoder2.decryptString(new byte[]{}, 252),
                    String.valueOf(System.currentTimeMillis()));
            map.put(StringDecoder2.decryptString(new byte[]{}, 238), StringDecoder2.decryptString(new byte[]{}, 121));
            map.put(StringDecoder.decode(new byte[]{}, 76), StringDecoder2.decryptString(new byte[]{}, 130));
            StatReporter.report(map, applicationContext, 1, applicationContext.getPackageName(), null);
        } else {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(StringDecoder.decode(new byte[]{}, 133), StringDecoder2.decryptString(new byte[]{}, 82));
            hashMap.put(StringDecoder2.decryptString(new byte[]{}, 132),
                    String.valueOf(requestType));

            StatReporter.report(hashMap, context, targetType,
                    context.getPackageName(), null);
        }

        // The plugin check runs again here instead of reusing the first result.
        if (!SdkConfig.getInstance().checkPluginEnabled(context, targetType)) {
            UnionSdkManager.getInstance().startLoginFlow();
        }
        LOG.d(StringDecoder.decode(new byte[]{}, 200), StringDecoder.decode(new byte[]{}, 5));

        // 初始化操作, 非vivo设备按配置执行更新
        initialize(context);
    }


    /**
     * The type is kept only while enabled is false. reportStartup sets enabled to true, so calls
     * after it are ignored until setEnabled(false, ...) runs.
     */
    public void setRequestType(int type) {
        if (enabled) {
            return;
        }
        requestType = type;
    }

}
