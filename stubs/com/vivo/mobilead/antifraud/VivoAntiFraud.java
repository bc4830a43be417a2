// Stand-in for the vendor anti-fraud SDK's entry com.vivo.mobilead.antifraud.VivoAntiFraud (not in the sources): init() keeps the
// options and the application context, opens the device id store and starts the server id request. The server's answer comes
// back through getServerIdCallback(), which hands it to the callers waiting for it (DeviceIdFetchTask).
package com.vivo.mobilead.antifraud;

import android.content.Context;

import com.vivo.mobilead.antifraud.cache.DeviceIdManager;
import com.vivo.mobilead.antifraud.cache.DeviceIdStore;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class VivoAntiFraud {

    public static volatile VivoOption option;

    private static final List<IDeviceIdCallback> WAITING = Collections.synchronizedList(new ArrayList<IDeviceIdCallback>());

    private static final IDeviceIdCallback SERVER_ID_CALLBACK = new IDeviceIdCallback() {
        @Override
        public void onSuccess(String deviceId) {
            for (IDeviceIdCallback callback : drainWaiting()) {
                callback.onSuccess(deviceId);
            }
        }

        @Override
        public void onError(int code) {
            for (IDeviceIdCallback callback : drainWaiting()) {
                callback.onError(code);
            }
        }
    };

    public static void init(Context context, VivoOption option) {
        AppContextHolder.context = context.getApplicationContext();
        VivoAntiFraud.option = option;
        DeviceIdStore.getInstance().init(option.getMediaId(), option.getAppKey());
        DeviceIdManager.getInstance().startFetch();
    }

    public static IDeviceIdCallback getServerIdCallback() {
        return SERVER_ID_CALLBACK;
    }

    // The callback gets the next answer of the server (or its error).
    public static void awaitServerId(IDeviceIdCallback callback) {
        WAITING.add(callback);
    }

    public static void stopWaiting(IDeviceIdCallback callback) {
        WAITING.remove(callback);
    }

    private static List<IDeviceIdCallback> drainWaiting() {
        synchronized (WAITING) {
            List<IDeviceIdCallback> callbacks = new ArrayList<>(WAITING);
            WAITING.clear();
            return callbacks;
        }
    }

    public interface IDeviceIdCallback {

        void onSuccess(String deviceId);

        void onError(int code);
    }

    // The SDK's options; what is not set stays empty or off.
    public static class VivoOption {

        private String appId;
        private String mediaId;
        private String appKey;
        private String requestParam;
        private String requestExtra;
        private boolean reportEnabled;
        private boolean userMode;
        private Set<String> disabledFeatures = Collections.emptySet();

        public VivoOption setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public VivoOption setMediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public VivoOption setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public VivoOption setReportEnabled(boolean reportEnabled) {
            this.reportEnabled = reportEnabled;
            return this;
        }

        public String getAppId() {
            return appId;
        }

        public String getMediaId() {
            return mediaId;
        }

        public String getAppKey() {
            return appKey;
        }

        public String getRequestParam() {
            return requestParam;
        }

        public String getRequestExtra() {
            return requestExtra;
        }

        public boolean isReportEnabled() {
            return reportEnabled;
        }

        public boolean isUserMode() {
            return userMode;
        }

        public Set<String> getDisabledFeatures() {
            return disabledFeatures;
        }
    }
}
