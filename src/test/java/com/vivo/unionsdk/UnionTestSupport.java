package com.vivo.unionsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.vivo.unionsdk.account.SdkConfig2;
import com.vivo.unionsdk.call.client.ClientLoadCallback;
import com.vivo.unionsdk.call.client.ClientLoader;
import com.vivo.unionsdk.call.client.SdkManager;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.update.UpdateManager;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/** Shared waiting for the union SDK tests: its requests run on worker threads and answer on the main looper. */
public final class UnionTestSupport {

    private UnionTestSupport() {
    }

    /** Runs the main looper until the condition holds or five seconds pass; returns the condition. */
    public static boolean awaitMain(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    /**
     * Loads and initialises the SDK's client with the steps of SdkManager.init that follow its first line, and
     * returns the call proxy the facade hands its calls to. SdkManager.init itself stops at that first line:
     * ClientVerifier.verifyInterfaceNames compares the client interfaces' names with hidden strings ("") and throws.
     */
    public static ISdkClient loadClient(Application app) throws InterruptedException {
        SdkManager manager = SdkManager.getInstance();
        VivoConfigInfo info = new VivoConfigInfo();
        AtomicBoolean ready = new AtomicBoolean();
        manager.setInitCallback(() -> ready.set(true));
        UpdateManager.getInstance().init(app);
        info.appendToMap(SdkManager.getConfigParams(manager));
        SdkConfig2.getInstance().setEnabled(info.isPassPrivacy(), info.getAppType());
        ClientLoader loader = new ClientLoader();
        loader.startLoad(app, new ClientLoadCallback(manager, loader, new StabilityReporter.StabilityInfo(),
                System.currentTimeMillis(), app, "app-1", info), info.getAppType());
        if (!awaitMain(ready::get)) {
            throw new AssertionError("the client was not initialised");
        }
        return manager.getProxyClient();
    }
}
