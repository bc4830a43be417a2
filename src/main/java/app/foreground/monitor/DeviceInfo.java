package app.foreground.monitor;

import codec.strings.TextDecoder;
import platform.device.DeviceProperties;

public class DeviceInfo {

    public static String getDeviceId() {
        String value = DeviceProperties.readDeviceId();
        if (value == null) {
            value = TextDecoder.decode(new byte[]{}, 99);
        }
        return value;
    }

    public static String getSerial() {
        String value = DeviceProperties.readSerial();
        if (value == null) {
            value = TextDecoder.decode(new byte[]{}, 246);
        }
        return value;
    }
}
