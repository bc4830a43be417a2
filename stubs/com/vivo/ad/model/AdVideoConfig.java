// Stand-in for the vendor ad SDK's model com.vivo.ad.model.AdVideoConfig (not in the sources): the reward-video settings of an ad.
package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdVideoConfig {

    private int rewardMode;
    private int dialogType;
    private int defaultDialogFlag;

    public AdVideoConfig() {
    }

    public AdVideoConfig(JSONObject json) {
        if (json == null) {
            return;
        }
        rewardMode = json.optInt("rewardMode");
        dialogType = json.optInt("dialogType");
        defaultDialogFlag = json.optInt("defaultDialogFlag");
    }

    public int getRewardMode() {
        return rewardMode;
    }

    public int getDialogType() {
        return dialogType;
    }

    public int getDefaultDialogFlag() {
        return defaultDialogFlag;
    }
}
