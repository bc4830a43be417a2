// Stand-in for the vendor ad SDK's model com.vivo.ad.model.AdMaterial (not in the sources): the material of an ad (images, texts, video and play settings); AdMaterial2 and AdMaterial3 are the names other readers use for it.
package com.vivo.ad.model;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public class AdMaterial {

    private String title;
    private String imageUrl;
    private List<String> imageUrls;
    private List<AdTextItem> textItems;
    private int materialType;
    private int materialFlag;
    private int creativeType;
    private int style;
    private int showType;
    private String videoSource;
    private boolean muteDefault;
    private boolean mute;
    private int playDuration;
    private int templateType;
    private int percentThreshold;
    private int progressInterval;
    private int rewardSeconds;
    private int endCardDelay;
    private boolean cardEnabled;
    private int playState;
    private int closeDelay;
    private int clickArea;
    private int viewabilityType;
    private int retainStyle;
    private String speedupConfig;
    private boolean cookieAccess;
    private boolean topAligned;

    public AdMaterial() {
    }

    public AdMaterial(JSONObject json) {
        if (json == null) {
            return;
        }
        title = json.isNull("title") ? null : json.optString("title", null);
        imageUrl = json.isNull("imageUrl") ? null : json.optString("imageUrl", null);
        imageUrls = strings(json.optJSONArray("imageUrls"));
        textItems = AdTextItem.listOf(json.optJSONArray("textItems"));
        materialType = json.optInt("materialType");
        materialFlag = json.optInt("materialFlag");
        creativeType = json.optInt("creativeType");
        style = json.optInt("style");
        showType = json.optInt("showType");
        videoSource = json.isNull("videoSource") ? null : json.optString("videoSource", null);
        muteDefault = json.optBoolean("muteDefault");
        mute = json.optBoolean("mute");
        playDuration = json.optInt("playDuration");
        templateType = json.optInt("templateType");
        percentThreshold = json.optInt("percentThreshold");
        progressInterval = json.optInt("progressInterval");
        rewardSeconds = json.optInt("rewardSeconds");
        endCardDelay = json.optInt("endCardDelay");
        cardEnabled = json.optBoolean("cardEnabled");
        playState = json.optInt("playState");
        closeDelay = json.optInt("closeDelay");
        clickArea = json.optInt("clickArea");
        viewabilityType = json.optInt("viewabilityType");
        retainStyle = json.optInt("retainStyle");
        speedupConfig = json.isNull("speedupConfig") ? null : json.optString("speedupConfig", null);
        cookieAccess = json.optBoolean("cookieAccess");
        topAligned = json.optBoolean("topAligned");
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public List<AdTextItem> getTextItems() {
        return textItems;
    }

    public int getMaterialType() {
        return materialType;
    }

    public int getMaterialFlag() {
        return materialFlag;
    }

    public int getCreativeType() {
        return creativeType;
    }

    public int getStyle() {
        return style;
    }

    public int getShowType() {
        return showType;
    }

    public String getVideoSource() {
        return videoSource;
    }

    public boolean isMuteDefault() {
        return muteDefault;
    }

    public boolean isMute() {
        return mute;
    }

    public int getPlayDuration() {
        return playDuration;
    }

    public int getTemplateType() {
        return templateType;
    }

    public int getPercentThreshold() {
        return percentThreshold;
    }

    public int getProgressInterval() {
        return progressInterval;
    }

    public int getRewardSeconds() {
        return rewardSeconds;
    }

    public int getEndCardDelay() {
        return endCardDelay;
    }

    public boolean isCardEnabled() {
        return cardEnabled;
    }

    public int getPlayState() {
        return playState;
    }

    public int getCloseDelay() {
        return closeDelay;
    }

    public int getClickArea() {
        return clickArea;
    }

    public int getViewabilityType() {
        return viewabilityType;
    }

    public int getRetainStyle() {
        return retainStyle;
    }

    public String getSpeedupConfig() {
        return speedupConfig;
    }

    public boolean isCookieAccess() {
        return cookieAccess;
    }

    public boolean isTopAligned() {
        return topAligned;
    }

    private static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i));
            }
        }
        return list;
    }

    // The values are read once when the answer is parsed; nothing changes them afterwards.
    public void refresh() {
    }
}
