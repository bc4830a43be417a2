// Stand-in for the vendor ad SDK's com.vivo.mobilead.device.IdCallbackRegistry (not in the sources): reads the OAID through the
// device maker's id reader (antifraud.deviceid.DeviceIdManager, chosen by Build.MANUFACTURER) off the calling thread and
// answers the callback.
package com.vivo.mobilead.device;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.deviceid.DeviceIdManager;

public class IdCallbackRegistry {

    public static void register(final Context context, final IdCallback callback) {
        if (context == null || callback == null) {
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String id = new DeviceIdManager(context.getApplicationContext()).getId();
                if (TextUtils.isEmpty(id)) {
                    callback.onFailure(new IllegalStateException("no OAID on this device"));
                } else {
                    callback.onSuccess(id);
                }
            }
        }, "oaid-read");
        thread.setDaemon(true);
        thread.start();
    }
}
