/*
 * Holds one update offer parsed from a map of string values. The constructor copies the text
 * fields with empty defaults and parses three integer fields, each with its own default. A null
 * map leaves every field at its Java default. downloaded and resumable start false and change only
 * through their setters; UpdateDialogTask sets downloaded after checking for a saved file.
 */
package app.update.dialog;

import java.util.HashMap;

public class UpdateInfo {
    public String description;
    public String downloadUrl;
    public int maxVersion;
    public int minVersion;
    /**
     * Kept as text; UpdateDialogTask parses it to pick the dialog variant.
     */
    public String upgradeLevel;
    public boolean downloaded;
    public String filePath;
    /**
     * Never read from the map; it stays false unless setResumable is called.
     */
    public boolean resumable;
    public String versionName;
    public int versionCode;

    public UpdateInfo(HashMap<String, String> map) {
        // With a null map, strings stay null and the integers stay 0.
        if (map != null) {
            this.versionName = getMapValue(map, O0OOO0oo.OOOOooO0.ooO0OOoo.ooo0OO0.ooo0OO0.ooo0OO0.ooo0OO0(new byte[]{}, 24), "");
            this.filePath = getMapValue(map, O0OOO0oo.OOOOooO0.ooO0OOoo.ooo0OO0.ooo0OO0.ooo0OO0.ooo0OO0(new byte[]{}, 211), "");
            this.description = getMapValue(map, O0OOO0oo.OOOOooO0.ooO0OOoo.ooo0OO0.ooo0OO0.ooo0OO0.ooo0OO0(new byte[]{}, 129), "");
            this.upgradeLevel = getMapValue(map, O0OOO0oo.OOOOooO0.ooO0OOoo.ooo0OO0.ooo0OO0.ooo0OO0.ooo0OO0(new byte[]{}, 168), "");
            this.downloadUrl = getMapValue(map, O0OOO0oo.OOOOooO0.ooO0OOoo.ooo0OO0.ooo0OO0.ooo0OO0.ooo0OO0(new byte[]{}, 122), "");
            // Integer.parseInt throws NumberFormatException if the map holds a non-numeric string,
            // or a null value, under one of these keys.
            this.minVersion = Integer.parseInt(getMapValue(map, O0OOO0oo.OOOOooO0.ooO0OOoo.ooo0OO0.ooo0OO0.ooO0OOoo.ooo0OO0(new byte[]{}, 3), O0OOO0oo.OOOOooO0.ooO0OOoo.ooo0OO0.ooo0OO0.ooo0OO0.ooo0OO0(new byte[]{}, 8)));
            this.maxVersion = Integer.parseInt(getMapValue(map, O0OOO0oo.OOOOooO0.ooO0OOoo.ooo0OO0.ooo0OO0.ooo0OO0.ooo0OO0(new byte[]{}, 159), O0OOO0oo.OOOOooO0.ooO0OOoo.ooo0OO0.ooo0OO0.ooo0OO0.ooo0OO0(new byte[]{}, 60)));
            this.versionCode = Integer.parseInt(getMapValue(map, O0OOO0oo.OOOOooO0.ooO0OOoo.ooo0OO0.ooo0OO0.ooo0OO0.ooo0OO0(new byte[]{}, 143), O0OOO0oo.OOOOooO0.ooO0OOoo.ooo0OO0.ooo0OO0.ooO0OOoo.ooo0OO0(new byte[]{}, 111)));
        }
    }

    /**
     * Uses containsKey rather than a null check, so a key mapped to null returns null and not the
     * default.
     */
    public final String getMapValue(HashMap<String, String> map, String key, String defaultValue) {
        return map.containsKey(key) ? map.get(key) : defaultValue;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    public String getVersionName() {
        return this.versionName;
    }

    public int getMinVersion() {
        return this.minVersion;
    }

    public int getMaxVersion() {
        return this.maxVersion;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public String getUpgradeLevel() {
        return this.upgradeLevel;
    }

    public String getDescription() {
        return this.description;
    }

    public boolean isDownloaded() {
        return this.downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean isResumable() {
        return this.resumable;
    }

    public void setResumable(boolean resumable) {
        this.resumable = resumable;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setDelay(long delay) {
    }
}
