package app.foreground.monitor;

import app.assets.secure.Logger;
import android.text.TextUtils;

import codec.strings.StringDecoder;
import codec.strings.TextDecoder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class IdMapper {
    public static final Map<String, String> idMap = new HashMap<>();
    public static final Set<String> reportedKeys = new HashSet<>();
    public static final String logTag = StringDecoder.decode(new byte[]{}, 226);

    public static void putIdMapping(String key, int id) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        try {
            final String encodedId = encodeId(id);
            Logger.logFormatted(logTag, StringDecoder.decode(new byte[]{}, 93), encodedId);
            idMap.put(key, encodedId);
        } catch (StringEncoder.EncodeException e) {
            Logger.logError(logTag, TextDecoder.decode(new byte[]{}, 96) + e.getMessage(), e);
        }
    }

    public static String encodeId(int id) throws StringEncoder.EncodeException {
        return StringEncoder.encode(String.valueOf(id));
    }
}
