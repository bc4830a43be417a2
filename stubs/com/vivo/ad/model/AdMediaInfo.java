// Stand-in for the vendor ad SDK's model com.vivo.ad.model.AdMediaInfo (not in the sources): the media (image) of an ad.
package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdMediaInfo {

    private String imageUrl;

    public AdMediaInfo() {
    }

    public AdMediaInfo(JSONObject json) {
        if (json == null) {
            return;
        }
        imageUrl = json.isNull("imageUrl") ? null : json.optString("imageUrl", null);
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
