/*
 * Provides the shared setup for SDK clients. initSdk parses the params into configInfo and checks
 * that it was called on the main thread with a non-empty app id. It then compares the configured
 * process name with the current process. When they differ it sets notMainProcess and returns
 * early. Otherwise it initializes the channel, update, auth and activity-state singletons, starts
 * a product-support check, and installs hooks whose completion task loads plugins and reports that
 * init has finished. The activity state goes to 1 at init, 2 after the hooks finish, and 3 then 4
 * on login registration.
 */
package com.vivo.unionsdk.impl;

import protect.runtime.strings.codec.decoder.StringDecoder;
import codec.strings.StringDecoder2;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.ContextHolder;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.account.AuthManager;
import com.vivo.unionsdk.account.SdkConfig2;
import com.vivo.unionsdk.activity.ActivityStateManager;
import com.vivo.unionsdk.channel.ChannelManager;
import com.vivo.unionsdk.call.realname.CallHandlerFactory;
import com.vivo.unionsdk.plugin2.PluginLoader;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.dynamic.client.hook.HookInstaller;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClient;
import com.vivo.unionsdk.dynamic.stability.StabilityMonitor;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.update.UpdateManager;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;

import java.util.HashMap;
import java.util.Map;

/**
 * Base ISdkClient holding the shared init logic; most feature methods are
 * no-ops that subclasses override.
 */
public abstract class BaseSdkClient implements ISdkClient {
    /**
     * Filled from the params map at the start of initSdk and read later by subclasses;
     * DefaultSdkClient hands it to UnionSdkManager.init.
     */
    public VivoConfigInfo configInfo = new VivoConfigInfo();
    // Set when initSdk runs in a process other than the configured one.
    public boolean notMainProcess;

    @Override
    public void registerLoginInfo(Activity activity, String accountId, String accountName,
                                  String token, String extraInfo) {
        // The state is moved only if it has not passed 2, and it steps through 3 before 4 so the
        // sequence stays ordered. For example, state 2 becomes 3 and then 4, while a second call
        // at state 4 changes nothing.
        int state = ActivityStateManager.getInstance().getState();
        if (state <= 2) {
            ActivityStateManager.getInstance().setState(3);
            ActivityStateManager.getInstance().setState(4);
        }

    }

    @Override
    public void getChannelInfo(ChannelInfoCallback callback) {
        // Only queues the callback with ChannelManager, which decides when it fires.
        ChannelManager.getInstance().addCallback(callback);
    }

    @Override
    public void gameVibrate(int duration) {
    }

    @Override
    public void cancelVibrate() {
    }

    @Override
    public void showCoolLight(int mode) {
    }

    @Override
    public void payForGame(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
    }

    @Override
    public void reportRoleInfo(VivoRoleInfo roleInfo) {
    }

    @Override
    public void paySign(Activity activity, SignPayInfo payInfo, SignPayResultCallback callback) {
    }

    @Override
    public void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
    }

    @Override
    public void doAuthentication(AuthenticCallback callback, Activity activity, String extra) {
        AuthManager.getInstance().authenticate(callback, activity, extra);
    }

    @Override
    public void sendCommand(Context context, String command, String params, VivoCallback callback) {
    }

    @Override
    public void onPrivacyAgreed(Context context) {
        SdkConfig2.getInstance().reportStartup(context);
    }

    @Override
    public void doCall(SdkCall call) {
        // The factory picks a handler for this call, and the handler gets this client so it can
        // invoke other client methods.
        CallHandlerFactory.create(call).handle(this, call);
    }

    @Override
    public void reset() {
    }

    @Override
    public void onCrash(Throwable throwable) {
        StabilityMonitor.getInstance().report(throwable, true);
    }

    /**
     * Picks a config key based on whether the device is a vivo phone, then asks UpdateManager to
     * check for updates for this package. When the update arrives, the config value under that key
     * marks the device as supported if it contains a fixed token or the device's product name. The
     * result is stored in ChannelPrefs under the same key, for example false when the value is
     * missing or empty.
     */
    private void checkProductSupport(final Context context) {
        final String configKey = Helpers.isVivoMobile() ? StringDecoder.decode(new byte[]{}, 80) :
                StringDecoder2.decode(new byte[]{}, 235);
        UpdateManager.getInstance().checkUpdate(context.getPackageName(),
                new UpdateManager.UpdateCallback() {
            @Override
            public void onUpdate() {
                String value = UpdateManager.getInstance().getConfigString(configKey, "");
                // The emptiness test runs first, so a missing config value always yields false
                // before any contains check.
                boolean supported = !TextUtils.isEmpty(value) && (value.contains(StringDecoder.decode(
                        new byte[]{}, 219)) || value
                        .contains(Device.getProductName()));
                ChannelPrefs.getInstance(context).putBoolean(configKey, supported);
            }
        });
    }

    @Override
    public void initSdk(final Context context, final String appId, final Map<String, String> params,
            final SdkInitCallback sdkInitCallback, InitCallback initCallback) {
        // configInfo must be filled before setEnabled and checkInitEnvironment, because both read
        // privacy, app type and process name from it.
        this.configInfo.fromMap(params);
        this.configInfo.setInitCallback(initCallback);
        SdkConfig2.getInstance().setEnabled(this.configInfo.isPassPrivacy(), this.configInfo.getAppType());
        // Throws IllegalArgumentException off the main thread or with an empty appId, so nothing
        // below runs. Its boolean result is ignored and the notMainProcess flag is read instead.
        this.checkInitEnvironment(context, appId, this.configInfo);
        // In a secondary process no singleton is initialized, no hooks or plugins load, and
        // sdkInitCallback.onInitFinished is never called.
        if (this.notMainProcess) {
            return;
        }
        Wave.init();
        ContextHolder.init(context);
        ChannelManager.getInstance().init(context);
        UpdateManager.getInstance().init(context);
        // Comes after UpdateManager.init because it calls checkUpdate on that manager.
        this.checkProductSupport(context);
        AuthManager.getInstance().setExtraInfo(appId);
        // State 1 marks init as started; the hook completion task raises it to 2.
        ActivityStateManager.getInstance().setState(1);

        // params is dereferenced here, so a null map fails with a NullPointerException. The task
        // runs when HookInstaller invokes it: plugins load first, then the state becomes 2, then
        // the caller is notified.
        HookInstaller.install(context, params.get(StringDecoder.decode(new byte[]{}, 69)), new SafetyTask() {
            @Override
            public void doTask() {
                LOG.d(StringDecoder.decode(new byte[]{}, 30), StringDecoder.decode(new byte[]{}, 211));

                PluginLoader.loadPlugins(DynamicClient.getInstance(), params);

                ActivityStateManager.getInstance().setState(2);
                sdkInitCallback.onInitFinished();
            }
        });
    }

    /**
     * An empty process name falls back to the package name, and an app type of -1 becomes 1,
     * changing info in place. Example: with no process name, package com.example.game and current
     * process com.example.game:remote, the names differ, so notMainProcess becomes true and false
     * is returned. The flag is never reset here.
     */
    private boolean checkInitEnvironment(Context context, String appId, VivoConfigInfo info) {
        if (Looper.myLooper() != context.getMainLooper()) {
            throw new IllegalArgumentException(StringDecoder2.decode(new byte[]{}, 122));
        } else if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 188));
        } else {
            String processName = info.getProcessName();
            if (TextUtils.isEmpty(processName)) {
                processName = context.getPackageName();
            }

            if (info.getAppType() == -1) {
                info.setAppType(1);
            }

            String currentProcessNameNew = Helpers.getCurrentProcessNameNew(context);
            String message = StringDecoder2.decode(new byte[]{}, 174) + processName
                    + StringDecoder.decode(new byte[]{}, 120) + currentProcessNameNew;
            LOG.d(StringDecoder2.decode(new byte[]{}, 209), message);
            if (!processName.equals(currentProcessNameNew)) {
                this.notMainProcess = true;
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public String getVersion() {
        // Returns a fixed string from StringDecoder, not a value read at runtime.
        return StringDecoder.decode(new byte[]{}, 162);
    }

    @Override
    public void jumpGameCenter(Activity activity) {
        // Builds five fixed parameters, two of which carry the caller's package name. They are
        // passed with that package name to JumpUtils, which performs the jump.
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder2.decode(new byte[]{}, 251), StringDecoder.decode(new byte[]{},
                103));
        map.put(StringDecoder2.decode(new byte[]{}, 166), activity.getPackageName());
        map.put(StringDecoder.decode(new byte[]{}, 211), activity.getPackageName());
        map.put(StringDecoder2.decode(new byte[]{}, 154), StringDecoder2.decode(new byte[]{},
                240));
        map.put(StringDecoder2.decode(new byte[]{}, 97), StringDecoder2.decode(new byte[]{}, 30));
        JumpUtils.jumpToGameCenter(activity, StringDecoder2.decode(new byte[]{}, 164),
                activity.getPackageName(), map);
    }
}
