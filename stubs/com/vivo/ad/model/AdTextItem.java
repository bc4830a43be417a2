// Stand-in for the vendor ad SDK's model com.vivo.ad.model.AdTextItem (not in the sources): one text of an ad's material (or a tag of its card).
package com.vivo.ad.model;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public class AdTextItem {

    private String text;
    private int type;
    private String content;
    private String color;
    private int limit;
    private int length;

    public AdTextItem() {
    }

    public AdTextItem(JSONObject json) {
        if (json == null) {
            return;
        }
        text = json.isNull("text") ? null : json.optString("text", null);
        type = json.optInt("type");
        content = json.isNull("content") ? null : json.optString("content", null);
        color = json.isNull("color") ? null : json.optString("color", null);
        limit = json.optInt("limit");
        length = json.optInt("length");
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getLimit() {
        return limit;
    }

    public int getLength() {
        return length;
    }

    static List<AdTextItem> listOf(JSONArray array) {
        List<AdTextItem> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    list.add(new AdTextItem(item));
                }
            }
        }
        return list;
    }
}
