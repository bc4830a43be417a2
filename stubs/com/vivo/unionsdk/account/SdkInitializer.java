// Stand-in for the vendor union SDK's account-side init com.vivo.unionsdk.account.SdkInitializer (not in the sources):
// sets up the account parts UnionSdkManager relies on.
package com.vivo.unionsdk.account;

import android.content.Context;

import com.vivo.sdkplugin.account.EntryRegistry;
import com.vivo.unionsdk.AppConfig;
import com.vivo.unionsdk.ContextHolder;
import com.vivo.unionsdk.open.VivoConfigInfo;

public class SdkInitializer {
    private static final SdkInitializer INSTANCE = new SdkInitializer();

    public static SdkInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId, VivoConfigInfo configInfo) {
        ContextHolder.init(context);
        AppConfig.getInstance(context).setAppId(appId);
        EntryRegistry.getInstance().init(context);
        AccountManager.getInstance().init(context, configInfo);
        SdkConfig.getInstance().init(context, appId, configInfo);
    }
}
