/*
 * Holds one ad's text, image and click links plus optional media fields, and writes them out as a
 * JSON object string. The constructor sets the four text and link fields and setMedia sets the
 * rest. Fields never set stay null, and width stays 0.
 */
package ad.manager.core;

import org.json.JSONException;
import org.json.JSONObject;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

/**
 * All ad communication data type info
 */
public class AdInfo {
    public String title;
    public String description;
    public String imageUrl;
    public String clickUrl;
    public int width;
    public String mediaUrl;
    public String landingUrl;
    public String extra;

    public AdInfo(String title, String description, String imageUrl, String clickUrl) {
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.clickUrl = clickUrl;
    }
    public void setMedia(String mediaUrl, String landingUrl, String extra, int width) {
        this.mediaUrl = mediaUrl;
        this.landingUrl = landingUrl;
        this.extra = extra;
        this.width = width;
    }
    /**
     * Each JSON key comes from StringDecoder or StringDecoder2 at call time. A null field value
     * makes put remove that key, so unset fields are left out of the output.
     */
    public String toJsonString() {
        JSONObject jsonObj = new JSONObject();

        try {
            jsonObj.put(StringDecoder2.decryptString(new byte[]{}, 152), width);
            jsonObj.put(StringDecoder.decryptString(new byte[]{}, 58), mediaUrl);
            jsonObj.put(StringDecoder2.decryptString(new byte[]{}, 65), landingUrl);
            jsonObj.put(StringDecoder.decryptString(new byte[]{}, 111), extra);
            jsonObj.put(StringDecoder.decryptString(new byte[]{}, 91), title);
            jsonObj.put(StringDecoder.decryptString(new byte[]{}, 180), description);
            jsonObj.put(StringDecoder2.decryptString(new byte[]{}, 167), imageUrl);
            jsonObj.put(StringDecoder2.decryptString(new byte[]{}, 207), clickUrl);
            return jsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return  "";
        }
    }
    public String getDescription() {
        return description;
    }
}
