package sdk.core.base.app.device;

import android.os.Build;

/** Tells whether the app runs on an emulator, from the build fields emulators set. */
public class DeviceChecker {
    public static final DeviceChecker instance = new DeviceChecker();

    public static DeviceChecker getInstance() {
        return instance;
    }

    public boolean isSimulatorDevice() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.startsWith("sdk");
    }
}
