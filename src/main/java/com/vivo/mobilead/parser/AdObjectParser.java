/*
 * Logs a JSON reply along with its status code and message. On code 1 it passes the nested object
 * to the shared AdModelParser and returns whatever that builds. Any other code becomes a
 * RequestException with a mapped code and message. A null input yields null.
 */
package com.vivo.mobilead.parser;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.AdModelParser;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.unified.base.errors.ErrorCodeMapper;
import com.vivo.mobilead.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AdObjectParser extends JsonParser2 {
    @Override
    public Object parseBody(JSONObject jsonObject) throws RequestException, JSONException {
        Object obj = null;
        if (jsonObject != null) {
            LogUtil.d(StringDecoder2.decryptString(new byte[0], 238), StringDecoder2.decryptString(new byte[0], 199) + jsonObject);
            int code = JsonParserUtil.getInt(StringDecoder2.decryptString(new byte[0], 60), jsonObject);
            String message = JsonParserUtil.getString(StringDecoder2.decryptString(new byte[0], 116), jsonObject);
            LogUtil.d(StringDecoder2.decryptString(new byte[0], 122), StringDecoder2.decryptString(new byte[0], 197) + code +
                    StringDecoder2.decryptString(new byte[0], 28) + message);
            if (code == 1) {
                JSONObject body = JsonParserUtil.getObject(StringDecoder.decryptString(new byte[0], 248), jsonObject);
                // A missing object is only logged. It is still passed to AdModelParser as null.
                if (body == null) {
                    LogUtil.d(StringDecoder.decryptString(new byte[0], 156),
                            StringDecoder.decryptString(new byte[0], 97));
                } else {
                    LogUtil.d(StringDecoder2.decryptString(new byte[0], 173),
                            StringDecoder2.decryptString(new byte[0], 76));
                }

                return AdModelParser.getInstance().parse(body);
            } else {
                throw new RequestException(ErrorCodeMapper.parseErrorCode(code), ErrorCodeMapper.getErrorMessageOr(code, message));
            }
        }
        // Reached only when jsonObject is null, and obj is never reassigned, so this returns null.
        return obj;
    }
}
