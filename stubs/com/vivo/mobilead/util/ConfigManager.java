// Stand-in for the vendor ad SDK's config holder com.vivo.mobilead.util.ConfigManager (not in the sources).
// Holds the values the vendor's config server would send; no config is fetched here, so they stay empty.
package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.mobilead.manager.AdManager;

/**
 * One eager instance; nothing here sets its fields, so flags read false, strings null and sf zero;
 * only user agent and package name are read live.
 */
public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    private boolean enabled;
    private boolean restricted;
    private boolean allowed;
    private String vcode;
    private String vaid;
    private String appInfo;
    private String dl;
    private String manufactureDate;
    private String verAd;
    private String os;
    private String uuid;
    private int sf;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public String getUserAgent() {
        return System.getProperty("http.agent");
    }

    public String getPackageName() {
        Context context = AdManager.getInstance().getContext();
        return context == null ? null : context.getPackageName();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isRestricted() {
        return restricted;
    }

    public boolean isAllowed() {
        return allowed;
    }

    public String getVcode() {
        return vcode;
    }

    public String getVaid() {
        return vaid;
    }

    public String getAppInfo() {
        return appInfo;
    }

    public String getDl() {
        return dl;
    }

    public String getManufactureDate() {
        return manufactureDate;
    }

    public String getVerAd() {
        return verAd;
    }

    public String getOs() {
        return os;
    }

    public String getUuid() {
        return uuid;
    }

    public int getSf() {
        return sf;
    }
}
