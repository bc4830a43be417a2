// Stand-in for the vendor ad SDK's model com.vivo.ad.model.AdActionInfo (not in the sources): placement of an action button: whether it shows and its size in dp.
package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdActionInfo {

    private boolean visible;
    private float width;
    private float height;

    public AdActionInfo() {
    }

    public AdActionInfo(JSONObject json) {
        if (json == null) {
            return;
        }
        visible = json.optBoolean("visible");
        width = (float) json.optDouble("width", 0);
        height = (float) json.optDouble("height", 0);
    }

    public boolean isVisible() {
        return visible;
    }

    // Width in px: the configured dp width, or the default dp width when none is configured.
    public int getWidth(android.content.Context context, float defaultDp) {
        return dpToPx(context, width > 0 ? width : defaultDp);
    }

    public int getHeight(android.content.Context context, float defaultDp) {
        return dpToPx(context, height > 0 ? height : defaultDp);
    }

    private static int dpToPx(android.content.Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
