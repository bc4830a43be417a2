/*
 * Runs one authentication request for an activity and routes SDK commands through either the
 * plugin service or CommandClient. authenticate stores the callback, activity and client id, fills
 * the shared params and reports a stat. If isDynamicReady is true it opens a PluginServiceClient,
 * and that client's onResult starts the PluginContext; otherwise PluginContext starts right away.
 * notifySuccess and notifyFailed pass the outcome to the stored callback, report it and call
 * reset. All of this state lives in the single instance held by AuthHolder, and a one-second flag
 * makes authenticate ignore repeated calls.
 */
package com.vivo.unionsdk.account;

import codec.strings.core.text.decoder.StringDecoder;
import codec.strings.StringDecoder2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.PluginContext;
import com.vivo.sdkplugin.account.EntryRegistry;
import com.vivo.sdkplugin.account.RegistryEntry;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClient;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.service.LoginStrategy;
import com.vivo.unionsdk.service.PluginServiceClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class AuthManager implements LoginStrategy.ConnectListener {

    private Activity activity;
    private AuthenticCallback callback;
    private String clientId;
    private PluginServiceClient plugin;
    private String extraInfo;
    private String pluginName;
    private String pluginPackage;
    /**
     * Set true when authenticate accepts a call and cleared only by the delayed Runnable about one
     * second later, so any call in that window is ignored.
     */
    private boolean authenticating = false;
    /**
     * The no-argument Handler binds to the Looper of the thread that first loads AuthHolder, so
     * that thread must have a Looper.
     */
    private Handler handler = new Handler();
    /**
     * Returned as the live map by getParams; fillParams overwrites its three entries on each
     * authenticate, and reset does not clear them.
     */
    private HashMap<String, String> params = new HashMap();

    public static class AuthHolder {
        public static AuthManager instance = new AuthManager();
    }

    private AuthManager() {
    }

    public static AuthManager getInstance() {
        return AuthHolder.instance;
    }

    /**
     * Returns null both before any plugin connection exists and after onResult or reset drops it;
     * callers treat null as "no service".
     */
    private ExecuteServiceAIDL getService() {
        PluginServiceClient pluginServiceClient = plugin;
        if (pluginServiceClient == null || pluginServiceClient.getExecuteServiceInstance() == null) {
            return null;
        }
        ExecuteServiceAIDL executeServiceInstance = plugin.getExecuteServiceInstance();
        return executeServiceInstance;
    }

    /**
     * When dynamic is ready a missing service or a RemoteException yields false; in that case the
     * code does not fall back to CommandClient.
     */
    public boolean checkApkAbility2(String str) {
        if (isDynamicReady()) {
            return checkAbility(str);
        }
        return CommandClient.getInstance().checkApkAbility(str);
    }

    private boolean checkAbility(String str) {
        ExecuteServiceAIDL service = getService();
        if (service == null) {
            return false;
        }
        try {
            return service.checkApkAbility(str, null, null);
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void sendCommand(String str, BaseCommand baseCommand) {
        if (isDynamicReady()) {
            dispatchCommand(str, baseCommand);
        } else {
            // 动态初始化开关未通过时走命令通道发送
            CommandClient.getInstance().sendCommandToServer(str, baseCommand);
        }
    }

    /**
     * With no service the command is dropped silently, and a RemoteException is only logged, so
     * the caller never learns that the command was not sent.
     */
    private void dispatchCommand(String str, BaseCommand baseCommand) {
        ExecuteServiceAIDL service = getService();
        try {
            if (service == null) {
                return;
            }
            service.doCommand(baseCommand.getCommandKey(), baseCommand.getJsonArg(), str, 4771);
        } catch (RemoteException e) {
            LOG.i(StringDecoder2.decryptString(new byte[]{}, 240), StringDecoder.decryptString(new byte[]{}, 193), e);
        }
    }

    /**
     * Clears only activity, plugin and callback; clientId, extraInfo, the plugin name and package,
     * params and the authenticating flag keep their values until the next authenticate overwrites
     * them.
     */
    private void reset() {
        this.activity = null;
        this.plugin = null;
        this.callback = null;
        UnionSdkManager.getInstance().clearResultCallback();
        UnionSdkManager.getInstance().clearPayInfoCallback();
    }

    public void setExtraInfo(String extraInfo2) {
        this.extraInfo = extraInfo2;
    }

    private void fillParams() {
        this.params.put(StringDecoder2.decryptString(new byte[]{}, 163), this.extraInfo);
        this.params.put(StringDecoder.decryptString(new byte[]{}, 244), this.pluginName);
        this.params.put(StringDecoder.decryptString(new byte[]{}, 81), this.pluginPackage);
    }

    /**
     * If no registry entry matches the package, pluginName and pluginPackage keep the values from
     * an earlier call.
     */
    private void loadPluginInfo(String pkg) {
        RegistryEntry entry = EntryRegistry.getInstance().findByPackage(pkg);
        if (entry != null) {
            this.pluginName = entry.getDisplayKey();
            this.pluginPackage = entry.getPackageName();
        }
    }

    public void authenticate(AuthenticCallback authenticCallback, Activity activity2, String str) {
        if (!this.authenticating) {
            String str2 = StringDecoder2.decryptString(new byte[]{}, 224) + activity2.getPackageName();
            LOG.d(StringDecoder2.decryptString(new byte[]{}, 63), str2);
            // The clearing Runnable is queued before the flag is set; it cannot run until this
            // method returns, so the order is harmless.
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AuthManager.this.authenticating = false;
                }
            }, 1000L);
            this.authenticating = true;
            this.callback = authenticCallback;
            this.activity = activity2;
            this.clientId = str;
            // loadPluginInfo must run before fillParams so the params carry this activity's plugin
            // name and package rather than stale ones.
            loadPluginInfo(activity2.getPackageName());
            fillParams();
            StatReporter.report(this.activity, StringDecoder.decryptString(new byte[]{}, 26), new String[0]);
            initPlugin(activity2);
            // plugin is null here only when the dynamic client was not ready; otherwise
            // PluginContext waits for onResult.
            if (this.plugin == null) {
                PluginContext.create(authenticCallback, activity2, str, this.extraInfo, this.pluginName, this.pluginPackage).start();
            }
        }
    }

    /**
     * Also initialises CommandClient, but only on the dynamic path; when not ready it resets
     * plugin to null so authenticate takes the direct PluginContext path.
     */
    private void initPlugin(Context context) {
        if (isDynamicReady()) {
            int appVersionCode = Helpers.getAppVersionCode(context, StringDecoder2.decryptString(new byte[]{}, 199));
            PluginServiceClient pluginServiceClient = new PluginServiceClient(context, StringDecoder.decryptString(new byte[]{}, 88), 1, appVersionCode, this);
            this.plugin = pluginServiceClient;
            pluginServiceClient.begin();
            CommandClient.getInstance().init(context);
            return;
        }
        this.plugin = null;
    }

    @Override
    public void onResult(int res) {
        if (res != 0) {
            this.plugin = null;
        }
        PluginContext.create(this.callback, this.activity, this.clientId, this.extraInfo, this.pluginName, this.pluginPackage).start();
    }

    public boolean isDynamicReady() {
        return DynamicClient.getInstance().isReady();
    }

    /**
     * The callback is null-checked because reset may already have run; reset comes last because
     * the stat report still needs activity.
     */
    public void notifySuccess() {
        LOG.d(StringDecoder.decryptString(new byte[]{}, 239), StringDecoder.decryptString(new byte[]{}, 41));
        if (this.callback != null) {
            this.callback.verifyOk();
        }
        StatReporter.report(this.activity, StringDecoder2.decryptString(new byte[]{}, 143), new String[]{StringDecoder.decryptString(new byte[]{}, 37)});
        reset();
    }

    public void notifyFailed(int i) {
        String str = StringDecoder2.decryptString(new byte[]{}, 185) + i;
        LOG.d(StringDecoder2.decryptString(new byte[]{}, 205), str);
        if (this.callback != null) {
            this.callback.verifyFailed(i);
        }
        StatReporter.report(this.activity, StringDecoder.decryptString(new byte[]{}, 69), new String[]{String.valueOf(i)});
        reset();
    }

    /**
     * Callers get the shared map itself, so any change they make is seen by later authenticate
     * calls.
     */
    public Map<String, String> getParams() {
        return this.params;
    }
}
