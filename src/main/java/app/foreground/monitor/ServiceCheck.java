package app.foreground.monitor;

import codec.strings.StringDecoder;
import adsdk.core.base.comm.plugin.global.AppHolder;

public class ServiceCheck {

    public static boolean checkServiceStatus() {
        AppHolder.getInstance().getSettings().getInt(StringDecoder.decode(new byte[]{}, 98), 1);
        throw null;
    }
}
