// Stand-in for the vendor ad SDK's model com.vivo.ad.model.FloatLayerConfig (not in the sources): one timed overlay layer on a video.
package com.vivo.ad.model;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public class FloatLayerConfig {

    private String id;
    private long startTime;
    private long endTime;
    private boolean enabled;
    private int layerType;

    public FloatLayerConfig() {
    }

    public FloatLayerConfig(JSONObject json) {
        if (json == null) {
            return;
        }
        id = json.isNull("id") ? null : json.optString("id", null);
        startTime = json.optLong("startTime");
        endTime = json.optLong("endTime");
        enabled = json.optBoolean("enabled");
        layerType = json.optInt("layerType");
    }

    public String getId() {
        return id;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getLayerType() {
        return layerType;
    }

    static List<FloatLayerConfig> listOf(JSONArray array) {
        List<FloatLayerConfig> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    list.add(new FloatLayerConfig(item));
                }
            }
        }
        return list;
    }
}
