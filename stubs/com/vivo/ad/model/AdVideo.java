// Stand-in for the vendor ad SDK's model com.vivo.ad.model.AdVideo (not in the sources): the video of an ad: its play time in seconds and its length in ms.
package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdVideo {

    private int durationSeconds;
    private int videoDuration;

    public AdVideo() {
    }

    public AdVideo(JSONObject json) {
        if (json == null) {
            return;
        }
        durationSeconds = json.optInt("durationSeconds");
        videoDuration = json.optInt("videoDuration");
    }

    public int getDurationSeconds() {
        return durationSeconds;
    }

    public int getVideoDuration() {
        return videoDuration;
    }
}
