// Stand-in for the vendor ad SDK's model com.vivo.ad.model.CardInfo (not in the sources): the card of an ad: its type and tag texts.
package com.vivo.ad.model;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public class CardInfo {

    private int type;
    private List<AdTextItem> tagTextItems;

    public CardInfo() {
    }

    public CardInfo(JSONObject json) {
        if (json == null) {
            return;
        }
        type = json.optInt("type");
        tagTextItems = AdTextItem.listOf(json.optJSONArray("tagTextItems"));
    }

    public int getType() {
        return type;
    }

    public List<AdTextItem> getTagTextItems() {
        return tagTextItems;
    }
}
