// Stand-in for the vendor ad SDK's model com.vivo.ad.model.AdLandingInfo (not in the sources): the landing page of an ad with its video and cover.
package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdLandingInfo {

    private String landingUrl;
    private String videoUrl;
    private String coverUrl;

    public AdLandingInfo() {
    }

    public AdLandingInfo(JSONObject json) {
        if (json == null) {
            return;
        }
        landingUrl = json.isNull("landingUrl") ? null : json.optString("landingUrl", null);
        videoUrl = json.isNull("videoUrl") ? null : json.optString("videoUrl", null);
        coverUrl = json.isNull("coverUrl") ? null : json.optString("coverUrl", null);
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }
}
