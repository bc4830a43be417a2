// Stand-in for the vendor ad SDK's model com.vivo.ad.model.AdAppInfo (not in the sources): the app an ad promotes, as the ad answer describes it.
package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdAppInfo {

    private String name;
    private String appName;
    private String title;
    private String packageName;
    private String alternatePackageName;
    private String appointmentPackage;
    private int appType;
    private int backgroundStyle;
    private String category;
    private String description;
    private String developer;
    private String downloadCount;
    private String downloadUrl;
    private String label;
    private String logoUrl;
    private String privacyUrl;
    private String rating;
    private float score;
    private long size;
    private String version;
    private String versionName;

    public AdAppInfo() {
    }

    public AdAppInfo(JSONObject json) {
        if (json == null) {
            return;
        }
        name = json.isNull("name") ? null : json.optString("name", null);
        appName = json.isNull("appName") ? null : json.optString("appName", null);
        title = json.isNull("title") ? null : json.optString("title", null);
        packageName = json.isNull("packageName") ? null : json.optString("packageName", null);
        alternatePackageName = json.isNull("alternatePackageName") ? null : json.optString("alternatePackageName", null);
        appointmentPackage = json.isNull("appointmentPackage") ? null : json.optString("appointmentPackage", null);
        appType = json.optInt("appType");
        backgroundStyle = json.optInt("backgroundStyle");
        category = json.isNull("category") ? null : json.optString("category", null);
        description = json.isNull("description") ? null : json.optString("description", null);
        developer = json.isNull("developer") ? null : json.optString("developer", null);
        downloadCount = json.isNull("downloadCount") ? null : json.optString("downloadCount", null);
        downloadUrl = json.isNull("downloadUrl") ? null : json.optString("downloadUrl", null);
        label = json.isNull("label") ? null : json.optString("label", null);
        logoUrl = json.isNull("logoUrl") ? null : json.optString("logoUrl", null);
        privacyUrl = json.isNull("privacyUrl") ? null : json.optString("privacyUrl", null);
        rating = json.isNull("rating") ? null : json.optString("rating", null);
        score = (float) json.optDouble("score", 0);
        size = json.optLong("size");
        version = json.isNull("version") ? null : json.optString("version", null);
        versionName = json.isNull("versionName") ? null : json.optString("versionName", null);
    }

    public String getName() {
        return name;
    }

    public String getAppName() {
        return appName;
    }

    public String getTitle() {
        return title;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAlternatePackageName() {
        return alternatePackageName;
    }

    public String getAppointmentPackage() {
        return appointmentPackage;
    }

    public int getAppType() {
        return appType;
    }

    public int getBackgroundStyle() {
        return backgroundStyle;
    }

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getLabel() {
        return label;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getRating() {
        return rating;
    }

    public float getScore() {
        return score;
    }

    public long getSize() {
        return size;
    }

    public String getVersion() {
        return version;
    }

    public String getVersionName() {
        return versionName;
    }
}
