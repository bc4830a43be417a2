// Stand-in for the vendor union SDK's init options com.vivo.unionsdk.open.VivoConfigInfo (not in the sources).
package com.vivo.unionsdk.open;

import java.util.Map;

public class VivoConfigInfo {
    private static final String KEY_APP_TYPE = "appType";
    private static final String KEY_PASS_PRIVACY = "passPrivacy";
    private static final String KEY_PROCESS_NAME = "processName";
    private static final String KEY_SELF_CHECK = "selfCheck";

    private int appType = -1;
    private boolean passPrivacy;
    private String processName;
    private boolean selfCheck;
    private InitCallback initCallback;

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public boolean isPassPrivacy() {
        return passPrivacy;
    }

    public String getProcessName() {
        return processName;
    }

    public boolean isSelfCheck() {
        return selfCheck;
    }

    public InitCallback getInitCallback() {
        return initCallback;
    }

    public void setInitCallback(InitCallback initCallback) {
        this.initCallback = initCallback;
    }

    public void appendToMap(Map<String, String> map) {
        map.put(KEY_APP_TYPE, String.valueOf(appType));
        map.put(KEY_PASS_PRIVACY, String.valueOf(passPrivacy));
        if (processName != null) {
            map.put(KEY_PROCESS_NAME, processName);
        }
        map.put(KEY_SELF_CHECK, String.valueOf(selfCheck));
    }

    public void fromMap(Map<String, String> map) {
        if (map == null) {
            return;
        }
        try {
            if (map.containsKey(KEY_APP_TYPE)) {
                appType = Integer.parseInt(map.get(KEY_APP_TYPE));
            }
        } catch (NumberFormatException ignored) {
        }
        passPrivacy = Boolean.parseBoolean(map.get(KEY_PASS_PRIVACY));
        processName = map.get(KEY_PROCESS_NAME);
        selfCheck = Boolean.parseBoolean(map.get(KEY_SELF_CHECK));
    }
}
