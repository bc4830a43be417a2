package ad.view.tracking;

import app.assets.secure.Logger;

import android.app.Application;

import com.vivo.mobilead.manager.VivoAdManager;

/**
 * Starts the vendor ad SDK (VivoAdManager.init with the app's media id) once, keeps when it was started and tells the ad
 * router, which queues the requests made before, that the SDK is ready.
 */
public class AdInitializer {
    public static final String TAG = "AdInitializer";
    public static AdInitializer instance;

    public boolean initSuccess;
    /** When the SDK was started (System.currentTimeMillis), 0 before. */
    public long initTime;
    public InitCallback2 initCallback;

    /** Told once the vendor SDK is started. */
    public interface InitCallback2 {
        void onReady();
    }

    public static synchronized AdInitializer getInstance() {
        if (instance == null) {
            instance = new AdInitializer();
        }
        return instance;
    }

    public void init(Application application, String appId) {
        Logger.logInfo(TAG, "starting the vendor ad SDK for " + appId);
        VivoAdManager.getInstance().init(application, appId);
        initTime = System.currentTimeMillis();
        initSuccess = true;
        if (initCallback != null) {
            initCallback.onReady();
        }
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    public long getInitTime() {
        return initTime;
    }

    public void setInitCallback(InitCallback2 initCallback) {
        this.initCallback = initCallback;
    }
}
