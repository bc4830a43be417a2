// Stand-in for the vendor ad SDK's model com.vivo.ad.model.AdItem (not in the sources): one ad of an ad-list answer, parsed from its JSON object (keys named as the fields); flags and ids the show path sets are kept too.
package com.vivo.ad.model;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import org.json.JSONArray;
import org.json.JSONObject;

public class AdItem {

    private String id;
    private String adId;
    private String token;
    private String title;
    private String brandName;
    private String iconUrl;
    private String coverUrl;
    private String videoUrl;
    private String backgroundUrl;
    private String smartH5Url;
    private String templateId;
    private String materialId;
    private String rawInfo;
    private int adStyle;
    private int adType;
    private int creativeType;
    private int materialType;
    private boolean appAd;
    private boolean appointmentAd;
    private boolean endCard;
    private boolean launchType;
    private boolean miniProgramAd;
    private boolean openType;
    private boolean prefetchImage;
    private boolean quickAppAd;
    private boolean rpkAd;
    private boolean alternatePackage;
    private AdAppInfo appInfo;
    private AdMaterial3 material;
    private AdMaterialInfo materialInfo;
    private AdMediaInfo mediaInfo;
    private AdActionInfo actionInfo;
    private AdActionInfo closeActionInfo;
    private AutoOpenInfo autoOpenInfo;
    private CardInfo cardInfo;
    private AdSetting config;
    private AdExtra adExtra;
    private AdDeepLink deepLink;
    private AdInteractInfo interactInfo;
    private InteractiveComponentInfo interactiveComponentInfo;
    private AdLandingInfo landingInfo;
    private AdStateInfo stateInfo;
    private AdTemplateInfo templateInfo;
    private AdVideo video;
    private AdVideoConfig videoConfig;
    private AdWebInfo webInfo;
    private AdSetting webConfig;
    private String webClientParam;
    private String bidExtra;
    private long dspLongKey;
    private long startTime;
    private long timestamp;

    public AdItem() {
    }

    public AdItem(JSONObject json) {
        if (json == null) {
            return;
        }
        id = json.isNull("id") ? null : json.optString("id", null);
        adId = json.isNull("adId") ? null : json.optString("adId", null);
        token = json.isNull("token") ? null : json.optString("token", null);
        title = json.isNull("title") ? null : json.optString("title", null);
        brandName = json.isNull("brandName") ? null : json.optString("brandName", null);
        iconUrl = json.isNull("iconUrl") ? null : json.optString("iconUrl", null);
        coverUrl = json.isNull("coverUrl") ? null : json.optString("coverUrl", null);
        videoUrl = json.isNull("videoUrl") ? null : json.optString("videoUrl", null);
        backgroundUrl = json.isNull("backgroundUrl") ? null : json.optString("backgroundUrl", null);
        smartH5Url = json.isNull("smartH5Url") ? null : json.optString("smartH5Url", null);
        templateId = json.isNull("templateId") ? null : json.optString("templateId", null);
        materialId = json.isNull("materialId") ? null : json.optString("materialId", null);
        rawInfo = json.isNull("rawInfo") ? null : json.optString("rawInfo", null);
        adStyle = json.optInt("adStyle");
        adType = json.optInt("adType");
        creativeType = json.optInt("creativeType");
        materialType = json.optInt("materialType");
        appAd = json.optBoolean("appAd");
        appointmentAd = json.optBoolean("appointmentAd");
        endCard = json.optBoolean("endCard");
        launchType = json.optBoolean("launchType");
        miniProgramAd = json.optBoolean("miniProgramAd");
        openType = json.optBoolean("openType");
        prefetchImage = json.optBoolean("prefetchImage");
        quickAppAd = json.optBoolean("quickAppAd");
        rpkAd = json.optBoolean("rpkAd");
        alternatePackage = json.optBoolean("alternatePackage");
        appInfo = json.optJSONObject("appInfo") == null ? null : new AdAppInfo(json.optJSONObject("appInfo"));
        material = json.optJSONObject("material") == null ? null : new AdMaterial3(json.optJSONObject("material"));
        materialInfo = json.optJSONObject("materialInfo") == null ? null : new AdMaterialInfo(json.optJSONObject("materialInfo"));
        mediaInfo = json.optJSONObject("mediaInfo") == null ? null : new AdMediaInfo(json.optJSONObject("mediaInfo"));
        actionInfo = json.optJSONObject("actionInfo") == null ? null : new AdActionInfo(json.optJSONObject("actionInfo"));
        closeActionInfo = json.optJSONObject("closeActionInfo") == null ? null : new AdActionInfo(json.optJSONObject("closeActionInfo"));
        autoOpenInfo = json.optJSONObject("autoOpenInfo") == null ? null : new AutoOpenInfo(json.optJSONObject("autoOpenInfo"));
        cardInfo = json.optJSONObject("cardInfo") == null ? null : new CardInfo(json.optJSONObject("cardInfo"));
        config = json.optJSONObject("config") == null ? null : new AdSetting(json.optJSONObject("config"));
        adExtra = json.optJSONObject("adExtra") == null ? null : new AdExtra(json.optJSONObject("adExtra"));
        deepLink = json.optJSONObject("deepLink") == null ? null : new AdDeepLink(json.optJSONObject("deepLink"));
        interactInfo = json.optJSONObject("interactInfo") == null ? null : new AdInteractInfo(json.optJSONObject("interactInfo"));
        interactiveComponentInfo = json.optJSONObject("interactiveComponentInfo") == null ? null : new InteractiveComponentInfo(json.optJSONObject("interactiveComponentInfo"));
        landingInfo = json.optJSONObject("landingInfo") == null ? null : new AdLandingInfo(json.optJSONObject("landingInfo"));
        stateInfo = json.optJSONObject("stateInfo") == null ? null : new AdStateInfo(json.optJSONObject("stateInfo"));
        templateInfo = json.optJSONObject("templateInfo") == null ? null : new AdTemplateInfo(json.optJSONObject("templateInfo"));
        video = json.optJSONObject("video") == null ? null : new AdVideo(json.optJSONObject("video"));
        videoConfig = json.optJSONObject("videoConfig") == null ? null : new AdVideoConfig(json.optJSONObject("videoConfig"));
        webInfo = json.optJSONObject("webInfo") == null ? null : new AdWebInfo(json.optJSONObject("webInfo"));
        webConfig = json.optJSONObject("webConfig") == null ? null : new AdSetting(json.optJSONObject("webConfig"));
        webClientParam = json.isNull("webClientParam") ? null : json.optString("webClientParam", null);
        bidExtra = json.isNull("bidExtra") ? null : json.optString("bidExtra", null);
        readFloatLayers(json.optJSONArray("floatLayers"));
        dspLongKey = json.optLong("dspLongKey");
        startTime = json.optLong("startTime");
        timestamp = json.optLong("timestamp");
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAdId() {
        return adId;
    }

    public String getToken() {
        return token;
    }

    public String getTitle() {
        return title;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getSmartH5Url() {
        return smartH5Url;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getMaterialId() {
        return materialId;
    }

    public String getRawInfo() {
        return rawInfo;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public int getAdType() {
        return adType;
    }

    public int getCreativeType() {
        return creativeType;
    }

    public int getMaterialType() {
        return materialType;
    }

    public boolean isAppAd() {
        return appAd;
    }

    public boolean isAppointmentAd() {
        return appointmentAd;
    }

    public boolean isEndCard() {
        return endCard;
    }

    public boolean isLaunchType() {
        return launchType;
    }

    public boolean isMiniProgramAd() {
        return miniProgramAd;
    }

    public boolean isOpenType() {
        return openType;
    }

    public boolean isPrefetchImage() {
        return prefetchImage;
    }

    public boolean isQuickAppAd() {
        return quickAppAd;
    }

    public boolean isRpkAd() {
        return rpkAd;
    }

    public boolean usesAlternatePackage() {
        return alternatePackage;
    }

    public AdAppInfo getAppInfo() {
        return appInfo;
    }

    public AdMaterial3 getMaterial() {
        return material;
    }

    public AdMaterialInfo getMaterialInfo() {
        return materialInfo;
    }

    public AdMediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public AdActionInfo getActionInfo() {
        return actionInfo;
    }

    public AdActionInfo getCloseActionInfo() {
        return closeActionInfo;
    }

    public AutoOpenInfo getAutoOpenInfo() {
        return autoOpenInfo;
    }

    public CardInfo getCardInfo() {
        return cardInfo;
    }

    public AdSetting getConfig() {
        return config;
    }

    public AdExtra getAdExtra() {
        return adExtra;
    }

    public AdDeepLink getDeepLink() {
        return deepLink;
    }

    public AdInteractInfo getInteractInfo() {
        return interactInfo;
    }

    public InteractiveComponentInfo getInteractiveComponentInfo() {
        return interactiveComponentInfo;
    }

    public AdLandingInfo getLandingInfo() {
        return landingInfo;
    }

    public AdStateInfo getStateInfo() {
        return stateInfo;
    }

    public AdTemplateInfo getTemplateInfo() {
        return templateInfo;
    }

    public AdVideo getVideo() {
        return video;
    }

    public AdVideoConfig getVideoConfig() {
        return videoConfig;
    }

    public AdWebInfo getWebInfo() {
        return webInfo;
    }

    public AdSetting getWebConfig() {
        return webConfig;
    }

    public String getWebClientParam() {
        return webClientParam;
    }

    public String getBidExtra() {
        return bidExtra;
    }

    public long getDspLongKey() {
        return dspLongKey;
    }

    public void setDspLongKey(long dspLongKey) {
        this.dspLongKey = dspLongKey;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    private final LinkedHashMap<Integer, LinkedList<FloatLayerConfig>> floatLayerConfigs = new LinkedHashMap<>();
    private boolean clicked;
    private boolean prepared;

    // The overlay layers of the video, grouped by position type ("floatLayers": [{"positionType": n, "layers": [...]}]).
    public LinkedHashMap<Integer, LinkedList<FloatLayerConfig>> getFloatLayerConfigs() {
        return floatLayerConfigs;
    }

    private void readFloatLayers(JSONArray groups) {
        floatLayerConfigs.clear();
        if (groups == null) {
            return;
        }
        for (int i = 0; i < groups.length(); i++) {
            JSONObject group = groups.optJSONObject(i);
            if (group != null) {
                floatLayerConfigs.put(group.optInt("positionType"),
                        new LinkedList<>(FloatLayerConfig.listOf(group.optJSONArray("layers"))));
            }
        }
    }

    // The deep link's URL, or null when the ad has none.
    public String getDeepLinkUrl() {
        return deepLink == null ? null : deepLink.getUrl();
    }

    public void markClicked() {
        clicked = true;
    }

    public boolean isClicked() {
        return clicked;
    }

    // Marks the ad as handed to a download.
    public void prepare() {
        prepared = true;
    }

    public boolean isPrepared() {
        return prepared;
    }
}
