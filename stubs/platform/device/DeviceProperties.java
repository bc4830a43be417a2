// Stand-in for the ad SDK's device property reader platform.device.DeviceProperties (not in the sources): no such property
// is set here, so each read gives null and the caller takes its fallback.
package platform.device;

public class DeviceProperties {

    public static String readDeviceId() {
        return null;
    }

    public static String readSerial() {
        return null;
    }
}
