/*
 * Holds process-wide SDK state in a lazily created singleton and drives startup. init records
 * config, starts stability monitoring and activity tracking, builds a proxy client, may install a
 * default HTTPS hostname verifier, and starts a ClientLoader. That loader's ClientLoadCallback
 * later stores the loaded clients through the static setters. Calls on the proxy are queued as
 * ReflectiveCall objects in the CallDispatcher, and initAsync hands that dispatcher the init
 * client and the config map. collectActivities takes the tracked activities once and then drops
 * the tracker.
 */
package com.vivo.unionsdk.call.client;

import codec.runtime.text.strings.impl.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.unionsdk.account.SdkConfig2;
import com.vivo.unionsdk.activity2.ActivityTracker;
import com.vivo.unionsdk.callqueue.CallDispatcher;
import com.vivo.unionsdk.callqueue.ReflectiveCall;
import com.vivo.unionsdk.dynamic.stability.StabilityMonitor;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.hostname.CertHostnameVerifier;
import com.vivo.unionsdk.manifest.ClientVerifier;
import com.vivo.unionsdk.open.MiitIds;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.update.UpdateManager;
import com.vivo.unionsdk.utils.DoubleCallInterceptor;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class SdkManager {
    private SdkInitCallback initCallback;
    private ISdkClient sdkClient;
    private ISdkClient proxyClient;
    private Context appContext;
    private ISdkClient initClient;
    /**
     * Stays 1 until init copies the app type from VivoConfigInfo; the proxy handler reads it.
     */
    private int appType = 1;
    /**
     * Built with false. The default HTTPS verifier installed by configureHostnameVerifier
     * delegates to it for hosts that are not blocked.
     */
    private final HostnameVerifier hostnameVerifier = new CertHostnameVerifier(false);
    /**
     * Filled from VivoConfigInfo by both init and initAsync, and by addConfig. A later put for the
     * same key replaces the earlier value.
     */
    private final Map<String, String> configParams = new HashMap<String, String>();
    private final CallDispatcher initHelper = new CallDispatcher();
    /**
     * Not final because collectActivities sets it to null. After that, init skips registration and
     * later collections return an empty array.
     */
    private ActivityTracker activityCollector = new ActivityTracker();

    private static final Set<String> INTERCEPT_METHOD_NAMES = new HashSet<String>();
    private static final Set<String> DEVICE_ID_METHOD_NAMES = new HashSet<String>();

    static {
        INTERCEPT_METHOD_NAMES.add(StringDecoder2.decode(new byte[]{}, 243));
        INTERCEPT_METHOD_NAMES.add(StringDecoder.decode(new byte[]{}, 147));
        INTERCEPT_METHOD_NAMES.add(StringDecoder2.decode(new byte[]{}, 140));
        // Device-id names are a superset: they copy every intercept name, then add three more.
        DEVICE_ID_METHOD_NAMES.addAll(INTERCEPT_METHOD_NAMES);
        DEVICE_ID_METHOD_NAMES.add(StringDecoder2.decode(new byte[]{}, 152));
        DEVICE_ID_METHOD_NAMES.add(StringDecoder.decode(new byte[]{}, 114));
        DEVICE_ID_METHOD_NAMES.add(StringDecoder.decode(new byte[]{}, 44));
    }

    /**
     * These static accessors take the manager explicitly, so the anonymous handler and classes
     * such as ClientLoadCallback and TimedInitCallback can reach private state.
     */
    public static HostnameVerifier getHostnameVerifier(SdkManager manager) {
        return manager.hostnameVerifier;
    }

    public static Context getAppContext(SdkManager manager) {
        return manager.appContext;
    }

    public static ISdkClient getSdkClient(SdkManager manager) {
        return manager.sdkClient;
    }

    public static SdkInitCallback getInitCallback(SdkManager manager) {
        return manager.initCallback;
    }

    public static CallDispatcher getInitHelper(SdkManager manager) {
        return manager.initHelper;
    }

    /**
     * Returns the live map itself, so changes made through it show up in later init calls.
     */
    public static Map getConfigParams(SdkManager manager) {
        return manager.configParams;
    }

    public static int getAppType(SdkManager manager) {
        return manager.appType;
    }

    public static Set getDeviceIdMethodNames() {
        return DEVICE_ID_METHOD_NAMES;
    }

    /**
     * Returns the client it was given.
     */
    public static ISdkClient setInitClient(SdkManager manager, ISdkClient client) {
        manager.initClient = client;
        return client;
    }

    public static ISdkClient setSdkClient(SdkManager manager, ISdkClient client) {
        manager.sdkClient = client;
        return client;
    }

    public static Set getInterceptMethodNames() {
        return INTERCEPT_METHOD_NAMES;
    }

    /**
     * The proxy is built on the first call, and the same instance is returned after that.
     */
    public ISdkClient getProxyClient() {
        if (proxyClient == null) {
            proxyClient = createProxyClient();
        }
        return proxyClient;
    }

    // Calls made before the real client is loaded are queued by this proxy
    private ISdkClient createProxyClient() {
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, final Method method, Object[] args) {
                // An intercept-listed method is dropped, returning null, only when
                // DoubleCallInterceptor.intercept reports this exact generic signature. Otherwise
                // it falls through to queuing like any other call.
                if (INTERCEPT_METHOD_NAMES.contains(method.getName()) && DoubleCallInterceptor.intercept(method.toGenericString())) {
                    String msg = StringDecoder2.decode(new byte[]{}, 39) + method.toGenericString();
                    LOG.e(StringDecoder2.decode(new byte[]{}, 80), msg);
                    return null;
                }
                String msg = StringDecoder2.decode(new byte[]{}, 140) + method.toGenericString() + StringDecoder2.decode(new byte[]{}, 101) + Helpers.isDynamicEnv();
                LOG.d(StringDecoder2.decode(new byte[]{}, 151), msg);

                // One specific method name also switches SdkConfig2 on with the stored appType
                // before the call is queued.
                if (TextUtils.equals(StringDecoder2.decode(new byte[]{}, 170), method.getName())) {
                    SdkConfig2.getInstance().setEnabled(true, getAppType(SdkManager.this));
                }

                // Device-id related names first trigger a MiitIds lookup on the app context, so
                // init must already have set appContext.
                if (getDeviceIdMethodNames().contains(method.getName())) {
                    MiitIds.getDeviceAvalidIds(getAppContext(SdkManager.this));
                }

                // Every call that passes interception is queued with its Method and arguments, for
                // later replay by the CallDispatcher.
                final ReflectiveCall methodCall = new ReflectiveCall(method, args);
                getInitHelper(SdkManager.this).enqueue(methodCall);

                // A missing real client only logs a warning; the call stays in the queue.
                if (getSdkClient(SdkManager.this) == null) {
                    String warn = StringDecoder2.decode(new byte[]{}, 247) + method.toGenericString();
                    LOG.w(StringDecoder2.decode(new byte[]{}, 60), warn);
                }

                // Callers always get null back; any real result comes only from the queued call.
                return null;
            }
        };
        // Defined in SdkManager's own class loader against the ISdkClient interface.
        return (ISdkClient) Proxy.newProxyInstance(SdkManager.class.getClassLoader(), new Class[] {ISdkClient.class}, handler);
    }

    /**
     * Before a client is stored, this falls back to SdkManager's loader; after that, it uses the
     * loader that defined the client class.
     */
    public ClassLoader getClientClassLoader() {
        ISdkClient sdkClient = this.sdkClient;
        if (sdkClient == null) {
            return SdkManager.class.getClassLoader();
        }
        return sdkClient.getClass().getClassLoader();
    }

    /**
     * The holder class delays creating the instance until getInstance is first called, and class
     * initialization creates it only once.
     */
    public static class SingletonHolder {
        private static final SdkManager INSTANCE = new SdkManager();

        public static SdkManager getInstance() {
            return INSTANCE;
        }
    }

    public static SdkManager getInstance() {
        return SingletonHolder.getInstance();
    }

    private SdkManager() {
    }

    private void configureHostnameVerifier(final Context context) {
        try {
            // The switch is read with a default. If it matches one fixed value exactly, the whole
            // step is skipped.
            String openSwitch = UpdateManager.getInstance().getConfigString(StringDecoder2.decode(new byte[]{}, 212), StringDecoder2.decode(new byte[]{}, 187));
            if (TextUtils.equals(openSwitch, StringDecoder.decode(new byte[]{}, 32))) {
                return;
            }

            String packageNames = UpdateManager.getInstance().getConfigString(StringDecoder2.decode(new byte[]{}, 202), "");
            // This is a plain substring check on the listed names, so a package name contained in
            // a longer entry also matches. For example, a list "a.b.cd" matches package "a.b.c".
            if (!packageNames.contains(context.getPackageName())) {// 如果PackageName不在名单中，直接使用默认的
                return;
            }

            // The list is read once here, so later config changes do not affect the verifier
            // installed below.
            final String blackList = UpdateManager.getInstance().getConfigString(StringDecoder2.decode(new byte[]{}, 168), "");

            // This replaces the process-wide default for every HttpsURLConnection created
            // afterwards, not only for SDK connections.
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // Also a substring test. Host "api.x.com" is rejected if the list contains it
                    // anywhere, including inside "sub.api.x.com".
                    if (!TextUtils.isEmpty(blackList) && blackList.contains(hostname)) { // hostname在黑名单中，返回false
                        LOG.e(StringDecoder.decode(new byte[]{}, 87), StringDecoder.decode(new byte[]{}, 203));
                        return false;
                    } else {
                        try { // 调用hostnameVerifier，，并捕获异常
                            return SdkManager.this.hostnameVerifier.verify(hostname, session);
                        } catch (Exception e) {
                            // Any exception from the delegate counts as a failed verification.
                            return false;
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Failures while reading config or installing the verifier are logged, and init
            // continues.
            LOG.e(StringDecoder2.decode(new byte[]{}, 49), StringDecoder2.decode(new byte[]{}, 128), e);
        }
    }

    public void init(final Context context, final String appId, final VivoConfigInfo info) {
        // UpdateManager is initialized before configureHostnameVerifier reads its config strings.
        ClientVerifier.verifyInterfaceNames();
        UpdateManager.getInstance().init(context);

        final StabilityReporter.StabilityInfo stabilityInfo = new StabilityReporter.StabilityInfo();
        final long startTime = System.currentTimeMillis();
        // Keeps the application context rather than the passed one, for use by the proxy and by
        // later calls.
        appContext = context.getApplicationContext();
        StabilityMonitor.getInstance().start(context);

        if (activityCollector != null) {
            activityCollector.register(context);
        }

        // Config and appType are set before the proxy is built, so its handler sees the current
        // appType.
        info.appendToMap(configParams);
        appType = info.getAppType();
        SdkConfig2.getInstance().setEnabled(info.isPassPrivacy(), info.getAppType());

        // The proxy exists before loading starts, so calls made while the client loads have a
        // queue to land in.
        getProxyClient();
        configureHostnameVerifier(context);

        final ClientLoader loader = new ClientLoader();
        ClientLoadCallback callback = new ClientLoadCallback(this, loader, stabilityInfo, startTime, context, appId, info);
        // When the loader calls back, ClientLoadCallback stores sdkClient and initClient and
        // reports timing into stabilityInfo.
        loader.startLoad(context, callback, info.getAppType());

        // This measures only the time to start the load. For example, a start at 1000 and this
        // line at 1030 give 30; loadTime is filled in later by the callback.
        stabilityInfo.dispatchTime = System.currentTimeMillis() - startTime;
    }

    public void setInitCallback(SdkInitCallback initCallback) {
        this.initCallback = initCallback;
    }

    public void addConfig(String key, String value) {
        configParams.put(key, value);
    }

    /**
     * initClient is read as it stands; it is null unless ClientLoadCallback has already run.
     */
    public void initAsync(final Context context, final String appId, final VivoConfigInfo info) {
        info.appendToMap(configParams);

        // This internal callback only logs. The caller's own callback from info is passed to the
        // dispatcher separately.
        SdkInitCallback initTask = new SdkInitCallback() {
            @Override
            public void onInitFinished() {
                LOG.i(StringDecoder2.decode(new byte[]{}, 54), StringDecoder2.decode(new byte[]{}, 135));
            }
        };
        initHelper.init(initClient, context, appId, configParams, initTask, info.getInitCallback());
    }

    public void reportEvent(Context context, String pkgName, String eventName) {
        HashMap<String, String> params = new HashMap<String, String>();

        params.put(StringDecoder.decode(new byte[]{}, 144), StringDecoder.decode(new byte[]{}, 115));
        params.put(StringDecoder2.decode(new byte[]{}, 41), pkgName);
        params.put(StringDecoder.decode(new byte[]{}, 101), eventName);
        // The value depends on whether pkgName equals one fixed name: one constant if it does,
        // another if it does not.
        params.put(StringDecoder.decode(new byte[]{}, 109),
                TextUtils.equals(StringDecoder.decode(new byte[]{}, 187), pkgName)
                        ? StringDecoder2.decode(new byte[]{}, 231) : StringDecoder.decode(new byte[]{}, 155));
        StatReporter.reportWithDefaults(params, context);
    }

    /**
     * One-shot: the first call unregisters the tracker and returns what it gathered, and every
     * later call returns a new empty array.
     */
    public SparseArray<ActivityInfo> collectActivities(Context context) {
        if (activityCollector == null) {
            return new SparseArray<ActivityInfo>();
        }

        activityCollector.unregister(context);
        SparseArray<ActivityInfo> activities = activityCollector.getActivities();
        activityCollector = null;
        return activities;
    }
}
