package app.lifecycle.support;

import android.content.Context;

import app.assets.secure.Logger;
import app.registry.ServiceRegistry;
import callback.SdkCore;
import app.registry.listener.SdkListener;
import codec.strings.StringDecoder2;

/**
 * Holds a process-wide instance that forwards init and status calls to ServiceRegistry.sdkCore.
 * Every forward is skipped when that core is null. initSdk also registers an empty listener under
 * code num, which is 100. token is never assigned in this class, so getCachedKey returns null
 * unless other code sets the public field.
 */
public class SdkManager {

    public interface Callback2 { }

    public static SdkManager instance;
    public int num = 50 * 2;
    public String token = null;

    public SdkManager() {
        StringDecoder2.decryptString(new byte[]{}, 131);
    }

    public static SdkManager getInstance() {
        // Created on the first call; later calls return the same object.
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    public void initSdk(Context context, String s) {
        SdkCore sdkCore = ServiceRegistry.sdkCore;
        if (sdkCore != null) {
            sdkCore.init(context, s);
            // Reads ServiceRegistry.sdkCore again rather than using the local copy, and registers
            // a listener with no overridden methods under code 100.
            ServiceRegistry.sdkCore.registerListener(num, new SdkListener() { });
        } else {
            // The warning is the only effect when no core is set; initialization is not retried
            // later.
            Logger.logWarning(StringDecoder2.decryptString(new byte[]{}, 13),
                    StringDecoder2.decryptString(new byte[]{}, 241));
        }
    }

    public String getCachedKey() {
        return token;
    }

    public void reportStatus(boolean b, String status) {
        SdkCore sdkCore = ServiceRegistry.sdkCore;
        if (sdkCore != null) {
            // With no core set, the status is dropped silently, with no warning, unlike initSdk.
            sdkCore.reportStatus(b, status);
        }
    }

    public void setListener(Callback2 callback2) {
    }
}
