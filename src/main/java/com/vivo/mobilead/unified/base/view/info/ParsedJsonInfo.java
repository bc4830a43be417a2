/*
 * Pulls four named values out of a JSON object once, at construction, and keeps them; only the
 * link and the extras object are exposed, while toString renders all four.
 */
package com.vivo.mobilead.unified.base.view.info;

import guard.strings.codec.runtime.impl.StringDecoder;
import codec.strings.StringDecoder2;

import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONObject;

public class ParsedJsonInfo {

    private String value;
    private JSONObject extras;
    private String link;
    private String label;

    /**
     * All fields are set here and nothing reassigns them afterwards.
     */
    public ParsedJsonInfo(JSONObject json) {
        value = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 235), json);
        extras = JsonParserUtil.getObject(StringDecoder.decode(new byte[]{}, 94), json);
        label = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 137), json);
        link = JsonParserUtil.getString(StringDecoder.decode(new byte[]{}, 2), json);
    }

    public String getLink() {
        return link;
    }

    public JSONObject getExtras() {
        return extras;
    }

    /**
     * value and label can be read only through this string.
     */
    @Override public String toString() {
        return StringDecoder2.decryptString(new byte[]{}, 85) + value + "'" + StringDecoder.decode(new byte[]{}, 214) + extras + StringDecoder2.decryptString(new byte[]{}, 9) + link + "'" + StringDecoder2.decryptString(new byte[]{}, 39) + label + "'}";
    }
}
