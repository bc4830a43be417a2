package app.foreground.monitor;

import codec.strings.StringDecoder;
import adsdk.core.base.comm.plugin.model.AdType;
import adsdk.core.base.comm.plugin.global.AppHolder;

public class AdTypeMapper {

    public static int getAdTypeCode(AdType adType, String adId) {
        String prefix = "";
        switch (adType) {
            case NATIVEEXPRESSAD:
            case NATIVEUNIFIEDAD:
                prefix = StringDecoder.decode(new byte[]{}, 89);
                break;
            case UNIFIED_INTERSTITIAL:
                prefix = StringDecoder.decode(new byte[]{}, 104);
                break;
            case UNIFIED_BANNER:
                prefix = StringDecoder.decode(new byte[]{}, 131);
                break;
            default:
                return 50;
        }
        final int DEFAULT_TYPE = 50;
        AppHolder.getInstance().getSettings().getIntForId(prefix, adId, DEFAULT_TYPE);
        throw null;
    }
}
