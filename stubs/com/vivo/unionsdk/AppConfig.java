// Stand-in for the vendor union SDK's com.vivo.unionsdk.AppConfig (not in the sources). The callers use it in two roles:
// the app's SDK settings (getInstance(Context): app id, user id, platform id, float-view size, kept in SharedPreferences)
// and the model of the app's own manifest that ManifestParser fills (new AppConfig()).
package com.vivo.unionsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.vivo.unionsdk.manifest.ActivityComponent;
import com.vivo.unionsdk.manifest.ComponentEntry;

import java.util.HashMap;
import java.util.Map;

public class AppConfig {
    private static AppConfig instance;
    private SharedPreferences prefs;

    private final Map<String, ActivityComponent> activities = new HashMap<>();
    private final Map<String, ActivityComponent> unionActivities = new HashMap<>();
    private final Map<String, ComponentEntry> unionComponents = new HashMap<>();
    private final Map<String, ComponentEntry> unionReceivers = new HashMap<>();
    private Bundle metaData;

    public AppConfig() {
    }

    public static synchronized AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig();
            instance.prefs = context.getApplicationContext().getSharedPreferences("union_app_config", Context.MODE_PRIVATE);
        }
        return instance;
    }

    // settings role

    public String getAppId() {
        return prefs.getString("app_id", "");
    }

    public void setAppId(String appId) {
        prefs.edit().putString("app_id", appId).apply();
    }

    public void setUid(String uid) {
        prefs.edit().putString("uid", uid).apply();
    }

    public String getPlatformId() {
        return prefs.getString("platform_id", "");
    }

    public void setSize(int width, int height) {
        prefs.edit().putInt("assist_width", width).putInt("assist_height", height).apply();
    }

    public int[] getSize() {
        return new int[]{prefs.getInt("assist_width", 0), prefs.getInt("assist_height", 0)};
    }

    // manifest model role

    /** A component of the manifest's first rank: activities and named components. */
    public void addComponent(ComponentEntry component) {
        unionComponents.put(component.getName(), component);
        if (component instanceof ActivityComponent) {
            activities.put(component.getName(), (ActivityComponent) component);
            unionActivities.put(component.getName(), (ActivityComponent) component);
        }
    }

    /** A component of the second rank: receivers and services. */
    public void addSecondaryComponent(ComponentEntry component) {
        unionComponents.put(component.getName(), component);
        unionReceivers.put(component.getName(), component);
        if (component instanceof ActivityComponent) {
            unionActivities.put(component.getName(), (ActivityComponent) component);
        }
    }

    public void addMetaData(Bundle bundle) {
        metaData = bundle;
    }

    public Bundle getMetaData() {
        return metaData;
    }

    public Map<String, ActivityComponent> getActivities() {
        return activities;
    }

    public Map<String, ActivityComponent> getUnionActivities() {
        return unionActivities;
    }

    public Map<String, ComponentEntry> getUnionComponents() {
        return unionComponents;
    }

    public Map<String, ComponentEntry> getUnionReceivers() {
        return unionReceivers;
    }
}
