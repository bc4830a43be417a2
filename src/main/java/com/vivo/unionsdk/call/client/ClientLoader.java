/*
 * Builds the SDK client either from a downloaded plugin or from the built-in policy, then hands it
 * to a caller once. startLoad runs loadClient on a worker thread and, in parallel, arms a
 * five-second UI-thread timeout. Whichever finishes first takes this object's lock, delivers a
 * client with a state code and clears the callback, so the later result is dropped. Both creation
 * paths also store the policy's degrade client in the field that getClient returns.
 */
package com.vivo.unionsdk.call.client;

import codec.strings.runtime.internal.impl.Log2;
import codec.strings.runtime.internal.impl.StringDecoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.unionsdk.plugin.PluginLoader;
import com.vivo.unionsdk.config.ConfigEntry;
import com.vivo.unionsdk.config.PluginManager;
import com.vivo.unionsdk.config.update.ConfigUpdater;
import com.vivo.unionsdk.dynamic.client.internal.ClientPolicyImpl;
import com.vivo.unionsdk.dynamic.stability.StabilityMonitor;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.update.UpdateManager;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

public class ClientLoader {

    /**
     * Set to the policy's degrade client by both create methods, so it is not the client passed to
     * onClientReady.
     */
    private ISdkClient client;

    /**
     * Checked and cleared only while holding this object's lock, which limits delivery to a single
     * onClientReady call.
     */
    private ClientCallback callback;

    public interface ClientCallback {

        /**
         * state is 0, 1 or 2 from loadClient, or 3 when the timeout fired before loading finished.
         */
        void onClientReady(ISdkClient client, int state);
    }

    private ISdkClient createDefaultClient(Context context, int version) {

        // Built-in path needs no plugin and is the fallback for every failed or skipped plugin
        // attempt.
        IClientPolicy policy = new ClientPolicyImpl();

        client = policy.createDegradeClient(context);

        SparseArray<ActivityInfo> activities = SdkManager.getInstance().collectActivities(context);

        return policy.createClient(context, StringDecoder.decryptString(new byte[]{}, 144), activities, version);

    }

    /**
     * Installs the plugin, loads the policy class by name through the plugin's class loader
     * without initialising it, and instantiates it. Returns null only when installation fails;
     * reflection errors propagate to createClientSafely.
     */
    private ISdkClient createPluginClient(Context context, ConfigEntry entry, int version) throws ClassNotFoundException, IllegalAccessException, InstantiationException {

        if (!PluginLoader.installPlugin(context, entry))
            return null;

        ClassLoader cl = PluginLoader.loadPluginClassLoader(context, entry);

        Class<?> clientPolicy = Class.forName(StringDecoder.decryptString(new byte[]{}, 252), false, cl);

        IClientPolicy policy = (IClientPolicy) clientPolicy.newInstance();

        client = policy.createDegradeClient(context);
        SparseArray<ActivityInfo> activities = SdkManager.getInstance().collectActivities(context);

        return policy.createClient(context, StringDecoder.decryptString(new byte[]{}, 82), activities, version);
    }

    public ISdkClient getClient() {
        return client;
    }

    private void loadClient(Context context, int version) {

        ISdkClient client = null;

        // The plugin path needs this config value to match. The API limit comes from config and
        // falls back to 23 when missing or not a number, so on API 22 with no config the plugin is
        // skipped and state stays 1.
        boolean online = TextUtils.equals(UpdateManager.getInstance().getConfigString(StringDecoder.decryptString(new byte[]{}, 77), StringDecoder.decryptString(new byte[]{}, 22)), StringDecoder.decryptString(new byte[]{}, 12));
        int androidSdkLimit = Helpers.stringToInt(UpdateManager.getInstance().getConfigString(Log2.decryptString(new byte[]{}, 104), String.valueOf(23)), 23);
        boolean isThirdApp = Helpers.isThirdApp();

        // 0: plugin client loaded, 1: plugin not attempted, 2: plugin client unavailable
        int state = 1;

        if (isThirdApp && online && Build.VERSION.SDK_INT >= androidSdkLimit) {
            // Config is refreshed before the entry is read, but only on non-vivo devices.
            if (!Helpers.isVivoMobile()) {
                ConfigUpdater.update(context);
            }

            ConfigEntry entry = PluginManager.getInstance(context).getEntry();

            if (entry != null) {
                LOG.d(Log2.decryptString(new byte[]{}, 29), StringDecoder.decryptString(new byte[]{}, 214) + entry.packageName);
                client = createClientSafely(context, entry, version);

                // createClientSafely already swaps exceptions for the default client, so state 2
                // is set whenever no client came back at all, for example when installPlugin
                // reports failure.
                if (client == null) {
                    state = 2;
                } else {
                    state = 0;
                }

                StabilityReporter.report(context, state, entry.packageName, 1);
            }
        }

        // Reached both when the plugin path was skipped and when it produced nothing.
        if (client == null) {

            LOG.d(Log2.decryptString(new byte[]{}, 60), Log2.decryptString(new byte[]{}, 249));
            client = createDefaultClient(context, version);
        }

        // Pairs with the timeout task's lock: the first to run delivers and nulls callback, so the
        // later one finds null and does nothing.
        synchronized (this) {
            if (callback != null) {
                callback.onClientReady(client, state);
                callback = null;
            }
        }
    }

    private ISdkClient createClientSafely(Context context, ConfigEntry entry, int version) {
        try {
            return createPluginClient(context, entry, version);
        } catch (Throwable e) {
            StabilityMonitor.getInstance().report(e, false);
            return createDefaultClient(context, version);
        }
    }

    public void startLoad(Context context, ClientCallback cb, int version) {

        // Stored before either task is scheduled so both the timeout and the worker see it.
        callback = cb;

        // Falls back to the default client (state 3) if loading has not finished within 5 seconds
        final SafetyTask timeOutTask = new SafetyTask() {
            @Override
            public void doTask() {
                synchronized (ClientLoader.this) {
                    if (callback != null) {
                        callback.onClientReady(createDefaultClient(context, version), 3);
                        callback = null;
                    }
                }
            }
        };

        ThreadUtils.runOnUiThread(5000L, timeOutTask);

        ThreadUtils.runOnWorkerThread(new SafetyTask() {
            @Override
            public void doTask() {
                loadClient(context, version);
                // The timeout is removed only after loadClient returns. If it already fired, its
                // state 3 delivery stands and the worker's result is discarded.
                ThreadUtils.removeFromUiThread(timeOutTask);
            }
        });
    }
}
