// Stand-in for the vendor ad SDK's model com.vivo.ad.model.AdInfo (not in the sources): the raw info of an ad (a JSON object, keys named
// as the fields) with the click point set by the click path.
package com.vivo.ad.model;

import org.json.JSONObject;

public class AdInfo {

    private final String rawInfo;
    private boolean flagSet;
    private int firstValue;
    private int secondValue;
    private int thirdValue;
    private int fourthValue;
    private int clickX;
    private int clickY;

    public AdInfo(String rawInfo) {
        this.rawInfo = rawInfo;
        try {
            JSONObject json = new JSONObject(rawInfo);
            flagSet = json.optBoolean("flagSet");
            firstValue = json.optInt("firstValue");
            secondValue = json.optInt("secondValue");
            thirdValue = json.optInt("thirdValue");
            fourthValue = json.optInt("fourthValue");
        } catch (Exception notJson) {
            // no raw info: every value stays 0
        }
    }

    public String getRawInfo() {
        return rawInfo;
    }

    public boolean isFlagSet() {
        return flagSet;
    }

    public int getFirstValue() {
        return firstValue;
    }

    public int getSecondValue() {
        return secondValue;
    }

    public int getThirdValue() {
        return thirdValue;
    }

    public int getFourthValue() {
        return fourthValue;
    }

    public void setClickX(int clickX) {
        this.clickX = clickX;
    }

    public void setClickY(int clickY) {
        this.clickY = clickY;
    }

    public int getClickX() {
        return clickX;
    }

    public int getClickY() {
        return clickY;
    }
}
