/*
 * Turns a JSON reply into a list of AdItem objects when its status code is 1. Any other code
 * raises a RequestException carrying a mapped error code and message. The type and version given
 * at construction matter only for one error code, where they decide whether the exit float
 * controller is switched off before the exception is thrown.
 */
package com.vivo.mobilead.parser;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import com.vivo.ad.model.AdItem;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.unified.base.errors.ErrorCodeMapper;
import com.vivo.mobilead.unified.exitFloat.ExitFloatController;
import com.vivo.mobilead.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdListParser extends JsonParser2 {
    private int type;
    private int version;

    public AdListParser(int type, int version) {
        this.type = type;
        this.version = version;
    }

    @Override
    public Object parseBody(JSONObject jsonObject) throws RequestException, JSONException {
        int i = 0;
        if (jsonObject != null) {
            int code = JsonParserUtil.getInt(StringDecoder2.decryptString(new byte[0], 112), jsonObject);
            String message = JsonParserUtil.getString(StringDecoder2.decryptString(new byte[0], 142), jsonObject);
            LogUtil.d(StringDecoder2.decryptString(new byte[0], 188), StringDecoder.decryptString(new byte[0], 159) +
                    code + StringDecoder.decryptString(new byte[0], 90) + message);
            // A success reply with no array does not return an empty list. Control falls through
            // to the generic exception at the end.
            if (code == 1) {
                JSONArray array = JsonParserUtil.getJSONArray(StringDecoder2.decryptString(new byte[0], 4), jsonObject);
                List<AdItem> adItems = new ArrayList<AdItem>();
                if (array != null) {
                    // Each element must be an object. A non-object element makes getJSONObject
                    // throw JSONException, and no partial list is returned.
                    while (i < array.length()) {
                        AdItem adItem = new AdItem(array.getJSONObject(i));
                        adItems.add(adItem);
                        i++;
                    }
                    return adItems;
                }
            } else {
                // Only code 20240401 together with type 5 and version 43 disables the controller.
                // The exception is thrown afterwards either way.
                if (code == 20240401 && type == 5 && version == 43) {
                    ExitFloatController.getInstance().setEnabled(false);
                }
                // The server's own message is passed as the fallback text to the mapper.
                throw new RequestException(ErrorCodeMapper.parseErrorCode(code), ErrorCodeMapper.getErrorMessageOr(code, message));
            }
        }
        // Reached for a null object or for a success reply without the array.
        throw new RequestException(402121, StringDecoder.decryptString(new byte[0], 108));
    }
}
