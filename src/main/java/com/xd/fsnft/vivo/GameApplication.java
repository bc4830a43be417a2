package com.xd.fsnft.vivo;

import app.analytics.SdkLauncher;
import app.assets.secure.PrefsStore2;
import app.event.dispatch.EventDispatcher;
import app.main.remote.config.RemoteConfig;
import app.registry.ServiceFactory;
import app.registry.ServiceRegistry;
import app.remoteconfig.SplashScreen;
import app.sdk.pay.order.PayManager;

import android.app.Application;
import android.content.Context;

import com.module.dispatch.PluginDispatcher;

import callback.AdConfig;

/**
 * The program's start: gives the SDK hub the Application, then runs the pay and analytics services'
 * Application callbacks (through the service registry, as the program joins them).
 */
public class GameApplication extends Application {
    /** Pay plugins (SdkModule); the config that names them sits behind hidden strings. */
    public static final String[] PAY_PLUGINS = {"com.sdk.launch.SdkApplication"};
    /** Pay channels (PayCallbackData) that PayManager.init loads, likewise. */
    public static final String[] PAY_CHANNELS = {"com.midedex.union.channel.MideDexChannel"};
    /** Analytics plugins (AnalyticsBase), likewise. */
    public static final String[] ANALYTICS_PLUGINS = {"com.app.umeng.UmengAnalyticsAdapter"};
    /** Analytics agents (AnalyticsAgent) that EventDispatcher loads, likewise. */
    public static final String[] ANALYTICS_AGENTS = {"com.talmetec.AnalyticsAdapter", "com.talmetec.bridge.AnalyticsAdapter",
            "com.veldato.SolarChannelSdk"};

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        SdkLauncher.getInstance().attach(this);
        PrefsStore2.init(this);
        for (String name : PAY_PLUGINS) {
            if (!PayManager.pluginClassNames.contains(name)) {
                PayManager.pluginClassNames.add(name);
            }
        }
        for (String name : PAY_CHANNELS) {
            if (!PayManager.channelClassNames.contains(name)) {
                PayManager.channelClassNames.add(name);
            }
        }
        PayManager.getInstance().payInfoLoaded = true;
        for (String name : ANALYTICS_PLUGINS) {
            if (!PluginDispatcher.pluginClassNames.contains(name)) {
                PluginDispatcher.pluginClassNames.add(name);
            }
        }
        for (String name : ANALYTICS_AGENTS) {
            if (!EventDispatcher.agentClassNames.contains(name)) {
                EventDispatcher.agentClassNames.add(name);
            }
        }
        ServiceRegistry.lifecycleListener.onApplicationAttachBaseContext(this, base);
        ServiceRegistry.analyticsApi.applicationAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SplashScreen.getInstance().loadConfig(this);
        SdkLauncher.getInstance().start(this);
        ServiceFactory.instance.get(AdConfig.class).init();
        RemoteConfig.loadRemoteConfig();
        RemoteConfig.scheduleConfigFetch();
        ServiceRegistry.analyticsApi.applicationOnCreate(this);
        ServiceRegistry.analyticsApi.init(this);
        ServiceRegistry.lifecycleListener.onApplicationCreate(this);
    }
}
