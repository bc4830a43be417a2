// Stand-in for the vendor ad SDK's model com.vivo.ad.model.AdListItem (not in the sources): one row of an ad list with its sub rows.
package com.vivo.ad.model;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public class AdListItem {

    private String title;
    private String subtitle;
    private String iconUrl;
    private List<AdListItem> subItems;

    public AdListItem() {
    }

    public AdListItem(JSONObject json) {
        if (json == null) {
            return;
        }
        title = json.isNull("title") ? null : json.optString("title", null);
        subtitle = json.isNull("subtitle") ? null : json.optString("subtitle", null);
        iconUrl = json.isNull("iconUrl") ? null : json.optString("iconUrl", null);
        subItems = AdListItem.listOf(json.optJSONArray("subItems"));
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public List<AdListItem> getSubItems() {
        return subItems;
    }

    static List<AdListItem> listOf(JSONArray array) {
        List<AdListItem> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    list.add(new AdListItem(item));
                }
            }
        }
        return list;
    }
}
