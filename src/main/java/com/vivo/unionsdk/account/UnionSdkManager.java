/*
 * Central singleton behind the game-facing API: it holds the application context, login flow, pay
 * starter and per-request callbacks, and turns each request into a command sent through
 * CommandClient. Most public calls post to the main-thread Handler created in init and first run
 * checkInit, which lets work proceed only when the login flow reports state 0. While the flow is
 * not ready, account-center, pay, recharge, register-login, sign-pay and miss-order requests are
 * parked in the pending fields and replayed by startSdkSession(0). Results come back through the
 * notify and on methods, which find the callback stored under an order number, agreement number or
 * key and drop it after use. Activity state changes and package broadcasts drive showing and
 * hiding the assist view and restarting the login flow.
 */
package com.vivo.unionsdk.account;

import codec.strings.encoded.decoder.impl.StringDecoder;
import codec.strings.StringDecoder2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.account.DataMasker;
import com.vivo.sdkplugin.account.EntryRegistry;
import com.vivo.sdkplugin.account.RegistryEntry;
import com.vivo.sdkplugin.order.MissOrderHandler;
import com.vivo.sdkplugin.payment.PayInfoCallback;
import com.vivo.sdkplugin.payment.ResultCallback;
import com.vivo.unionsdk.ChannelPrefs;
import com.vivo.unionsdk.AppConfig;
import com.vivo.unionsdk.FileManager;
import com.vivo.unionsdk.ResourceText;
import com.vivo.unionsdk.activity.ActivityStateListener;
import com.vivo.unionsdk.activity.ActivityStateManager;
import com.vivo.unionsdk.channel.ChannelManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.ConfigurationChangedCommand;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.MissOrderHandlerCommand;
import com.vivo.unionsdk.cmd.QueryVibrateEnableStatusCommand;
import com.vivo.unionsdk.cmd.RegisterLoginCommand;
import com.vivo.unionsdk.cmd.RegisterSecretaryCommand;
import com.vivo.unionsdk.cmd.RequestCommunityCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.RoleInfoReportCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.cmd.ShowSecretaryCommand;
import com.vivo.unionsdk.cmd.VivoUnionCommand;
import com.vivo.unionsdk.pay.PayOrderManager;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.service.LoginFlow;
import com.vivo.unionsdk.service.LoginStrategy;
import com.vivo.unionsdk.service.PluginServiceClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class UnionSdkManager {

    /**
     * Lazily created by getInstance. The static helpers isSamePackage and loadAppType also read
     * state through it, so they see the package name and app type only after init has run on this
     * object.
     */
    private static UnionSdkManager instance;
    private Context context;

    private LoginFlow loginFlow;
    private PayStarter payStarter;

    /**
     * Read only by refreshAssistView, where a false value would suppress the assist view for a
     * package with no registry entry; the initializer and init both set it to true.
     */
    private boolean ready = true;
    /**
     * Copied from VivoConfigInfo.isSelfCheck() in init and returned unchanged by isSelfCheck().
     */
    private boolean selfCheck = true;

    /**
     * Built once by the first startSdkSession(0); when the JVM shuts down it asks for this
     * package's assist view to be hidden.
     */
    private Thread shutdownHookThread = null;

    private Handler mainHandler;

    private String packageName;

    /**
     * Pay result callbacks keyed by payInfo.getCallbackKey() in startPay and startPayWithType, and
     * by the generated transNo in startRecharge. The notifyOrder methods look up and remove one
     * entry by transaction or CP order number, and retryPendingOrders answers and clears them all,
     * so each key lives for one outstanding order.
     */
    private HashMap<String, VivoPayCallback> payCallbacks = new HashMap<String, VivoPayCallback>();
    /**
     * Callbacks for callUnionApi keyed by request key; dispatchCallbackResult removes the entry
     * after calling it, and a second request with the same key replaces the earlier callback.
     */
    private Map<String, VivoCallback> callbacks = new HashMap<String, VivoCallback>();

    /**
     * Set true only in registerMissOrderHandler and false when setMissOrderHandler finds an
     * unsupported version; onLoginRequested and reportOrderList refuse to run while it is false.
     */
    private boolean missOrderReady;

    private MissOrderEventHandler missOrderEventHandler;

    /**
     * Single slot naming the request parked while the login flow is not ready: 0 account center, 1
     * startPay, 2 startPayWithType, 3 startRecharge, 4 registerLogin, 5 startSignPay, 6 miss-order
     * registration, -1 none. A second parked request overwrites the first, since only one code and
     * one set of pending fields exist.
     */
    private int pendingAction = -1;
    /**
     * Activity of the parked request, used to show and dismiss the waiting dialog and as the
     * target when startSdkSession replays the request.
     */
    private Activity currentActivity;
    private VivoPayInfo pendingPayInfo;
    private VivoPayCallback pendingPayCallback;

    /**
     * Arguments of a parked startRecharge (sharing pendingPayCallback with the pay actions) and of
     * a parked registerLogin, held until startSdkSession(0) replays them.
     */
    private VivoRechargeInfo pendingRechargeInfo;
    private int pendingPayType;
    private String pendingAppId;
    private String pendingAppKey;
    private String pendingOpenId;
    private String pendingToken;

    /**
     * Arguments of a parked startSignPay; startSdkSession clears them after replaying action 5.
     */
    private SignPayInfo pendingSignInfo;
    private SignPayResultCallback pendingSignCallback;
    /**
     * Sign-pay callbacks keyed by CP agreement number; onSignPayResult removes the entry as it
     * delivers the result.
     */
    private HashMap<String, SignPayResultCallback> signPayCallbacks = new HashMap<String, SignPayResultCallback>();

    /**
     * Source of the transaction numbers that startRecharge assigns.
     */
    private static int instanceCounter;

    /**
     * Set by registerSecretaryCommand; notifyMessageCountChanged drops updates until then, and by
     * that point registerSecretary has already stored a non-null secretaryHandler.
     */
    private boolean secretaryRegistered = false;

    /**
     * The one waiting dialog shown while a request is parked; showProgressDialog dismisses any
     * previous dialog before creating a new one.
     */
    private ProgressDialog progressDialog;

    private VivoCommunityCallback communityCallback;

    /**
     * Synchronized so that concurrent first callers share a single instance; the private
     * constructor makes this the only way to obtain one.
     */
    public static synchronized UnionSdkManager getInstance() {
        if (instance == null)
            instance = new UnionSdkManager();
        return instance;
    }

    private UnionSdkManager() {
    }

    /**
     * Post-increment, so the first call returns 0, the next 1, and so on. Not synchronized;
     * startRecharge calls it from its main-thread runnable.
     */
    public static int nextInstanceId() {
        return instanceCounter++;
    }

    /**
     * A second call while a context is held only logs and returns, while a call after clearContext
     * initializes again. The application context is kept instead of the caller's, so no Activity
     * is retained. The handler, file manager, pay starter and login flow are created here, so
     * postToMain and every method that dereferences them depend on this having run first.
     */
    public void init(Context context, String appId, boolean debug, VivoConfigInfo configInfo) {
        if (this.context != null) {
            LOG.w(StringDecoder.decode(new byte[]{}, 70), StringDecoder.decode(new byte[]{}, 50));
            return;
        }
        this.context = context.getApplicationContext();
        ready = true;
        SdkInitializer.getInstance().init(context, appId, configInfo);
        selfCheck = configInfo.isSelfCheck();
        // appType steers later branches: types 0 and 1 drive the file manager, type 1 fills pay
        // parameters from the registry entry, types 0 and 2 skip the logout command, and type 2
        // copies extUid into uid.
        appType = configInfo.getAppType();
        packageName = this.context.getPackageName();
        LOG.i(StringDecoder2.decryptString(new byte[]{}, 46),
                StringDecoder.decode(new byte[]{}, 90) + packageName);
        // All posted work runs on the main looper through this handler; until it exists postToMain
        // drops runnables without a trace.
        mainHandler = new Handler(this.context.getMainLooper());
        fileManager = new FileManager(this.context, appType);
        registerNetworkReceiver();
        payStarter = new PayStarter(this.context);
        loginFlow = new LoginFlow(this.context, appId, appType);
        // The login flow starts here only when SdkConfig2 is enabled; otherwise it can be begun
        // later by the package receiver, startLoginFlow or checkInit.
        if (SdkConfig2.getInstance().isEnabled()) {
            loginFlow.begin();
        }
        registerActivityListener();
    }

    private VibrateStatusCallback vibrateCallback;

    /**
     * Sends the effect only when the login flow is in state 0 and the pay starter reports pay
     * ability; otherwise checkInit may toast or a warning is logged, and the caller gets no
     * callback. cancelVibrate follows the same gates.
     */
    public void vibrate(final int effectId) {
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (!checkInit())
                    return;
                if (!payStarter.hasPayAbility()) {
                    LOG.w(StringDecoder.decode(new byte[]{}, 21), StringDecoder.decode(new byte[]{}, 55));
                    return;
                }
                GameVibrateCommand command = new GameVibrateCommand();
                command.setEffectID(effectId);
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
            }
        });
    }

    public void cancelVibrate() {
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (!checkInit())
                    return;
                if (!payStarter.hasPayAbility()) {
                    LOG.w(StringDecoder.decode(new byte[]{}, 8)
                            , StringDecoder2.decryptString(new byte[]{}, 148));
                    return;
                }
                CancelVibrateCommand command = new CancelVibrateCommand();
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
            }
        });
    }

    /**
     * The callback is stored before the checks so every path answers through onVibrateStatus: 1
     * when the flow is not in state 0, 2 when pay ability is missing, otherwise the reply to the
     * query command arrives later.
     */
    public void queryVibrateStatus(final VibrateStatusCallback callback) {
        postToMain(new Runnable() {
            @Override
            public void run() {
                vibrateCallback = callback;
                if (!checkInit()) {
                    onVibrateStatus(1);
                    return;
                }
                if (!payStarter.hasPayAbility()) {
                    onVibrateStatus(2);
                    return;
                }
                QueryVibrateEnableStatusCommand command = new QueryVibrateEnableStatusCommand();
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
            }
        });
    }

    /**
     * One-shot: the callback is cleared after use, so a second status for the same query is
     * dropped, and a new query replaces a callback that was never answered.
     */
    public void onVibrateStatus(int status){
        if(vibrateCallback != null){
            vibrateCallback.onReceivedVibrateStatus(status);
            vibrateCallback = null;
        }
    }

    private SecretaryHandler secretaryHandler;

    /**
     * Receives the two actions and data scheme registered in registerNetworkReceiver; an intent
     * with no data, or whose scheme-specific part differs from one fixed value, is only logged.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Uri data = intent.getData();
            String schemeSpecificPart = data != null ? data.getSchemeSpecificPart() : null;
            String msgStr = StringDecoder.decode(new byte[]{}, 206) + action
                    + StringDecoder.decode(new byte[]{}, 232) + schemeSpecificPart;
            LOG.i(StringDecoder2.decryptString(new byte[]{}, 45), msgStr);
            if (!StringDecoder2.decryptString(new byte[]{}, 25).equals(schemeSpecificPart))
                return;

            if (StringDecoder.decode(new byte[]{}, 44).equals(action)
                    || StringDecoder2.decryptString(new byte[]{}, 225).equals(action)){
                // Removing before posting debounces bursts: several matching broadcasts within 500
                // ms lead to a single deferredLoginCheck run, 500 ms after the last one.
                mainHandler.removeCallbacks(deferredLoginCheck);
                mainHandler.postDelayed(deferredLoginCheck, 500L);
            }
        }
    };

    /**
     * Restarts the login flow and clears the pay starter's in-progress state. payStarter may still
     * be null here, since init registers the receiver just before it creates payStarter.
     */
    private Runnable deferredLoginCheck = new Runnable() {
        @Override
        public void run() {
            loginFlow.begin();
            if(payStarter != null){
                payStarter.clearInProgress();
            }
        }
    };

    /**
     * Registered on the application context. The data scheme is required because an IntentFilter
     * without one matches only intents that carry no data URI.
     */
    private void registerNetworkReceiver(){
        IntentFilter intentFilter =  new IntentFilter();
        intentFilter.addAction(StringDecoder.decode(new byte[]{}, 44));
        intentFilter.addAction(StringDecoder2.decryptString(new byte[]{}, 225));
        intentFilter.addDataScheme(StringDecoder2.decryptString(new byte[]{}, 215));
        context.registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * Reports a statistics event with no extra values; startPay and startPayWithType call it once
     * the pay starter accepts a payment.
     */
    private void reportEmptyStat(){
        StatReporter.report(context, StringDecoder.decode(new byte[]{}, 181), new String[0]);
    }

    /**
     * 注册漏单处理插件
     */
    private void registerMissOrderHandler() {
        // The command is sent first and the local handler created second; missOrderReady is set
        // last, so once onLoginRequested and reportOrderList see it true the handler already
        // exists.
        MissOrderHandlerCommand handlerCommand = new MissOrderHandlerCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(),
                handlerCommand);

        missOrderHandler = new MissOrderHandler(context, missOrderEventHandler);
        missOrderReady = true;
    }

    /**
     * Marks the secretary as registered right after sending, without waiting for a reply; any
     * later answer arrives through notifySecretaryEnable.
     */
    private void registerSecretaryCommand() {
        RegisterSecretaryCommand secretaryCommand = new RegisterSecretaryCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(),
                secretaryCommand);

        secretaryRegistered = true;
    }

    /**
     * 根据 Activity 状态变化显示或隐藏悬浮窗
     */
    private void registerActivityListener() {
        // States handled: 4 shows the assist view, 5 and 7 hide it with a 200 ms or zero delay,
        // and 6 may log out after 200 ms; any other state is ignored.
        ActivityStateManager.getInstance().addListener(
                new ActivityStateListener() {
                    @Override
                    public void onStateChanged(int state) {
                        switch (state) {
                            // For app types 0 and 1 the file manager is hidden first if active,
                            // then the assist view is refreshed; only type 0 shows the file
                            // manager again.
                            case 4:
                                if (appType == 0 || appType == 1) {
                                    if (fileManager.isActive()) {
                                        fileManager.hide();
                                    }
                                }
                                refreshAssistView(StringDecoder2.decryptString(new byte[]{}, 94));
                                if (appType == 0)
                                    fileManager.show();
                                break;
                            case 5:
                                hideAssistView(200L, StringDecoder2.decryptString(new byte[]{}, 149));
                                if (appType == 0)
                                    fileManager.activate();
                                break;
                            // The 200 ms delay plus the re-check mean a brief state 6 followed by
                            // another state does nothing; only a state still at 6 after the delay
                            // triggers requestLogout(20001).
                            case 6:
                                mainHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (ActivityStateManager.getInstance().getState() == 6) {
                                            requestLogout(20001);
                                            // deactivate runs only for app types 0 and 1 and only
                                            // when the file manager is not active.
                                            if(appType == 0 || appType == 1){
                                                if(!fileManager.isActive()){
                                                    fileManager.deactivate();
                                                }
                                            }
                                        }
                                    }
                                }, 200L);
                                break;
                            // Same as state 5 except that the hide command carries no delay.
                            case 7:
                                hideAssistView(0L, StringDecoder2.decryptString(new byte[]{}, 205));
                                if (appType == 0)
                                    fileManager.activate();
                                break;
                        }
                    }
                });
        /**
         * 监听配置变化
         */
        context.registerComponentCallbacks(new ComponentCallbacks() {
            // Forwards configuration changes only when the login flow is in state 0;
            // checkInit(false) avoids a toast for these background events.
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                if (!checkInit(false))
                    return;
                ConfigurationChangedCommand command = new ConfigurationChangedCommand();
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
            }

            @Override
            public void onLowMemory() {
            }
        });
    }

    /**
     * Counts assist-view refreshes made by retryPendingOrders; after five, that refresh stops for
     * the life of this instance.
     */
    private int retryCount;

    /**
     * Compares this manager's package name with the given context's; before init, or with an empty
     * name, the result is false, which makes checkInit throw.
     */
    private static boolean isSamePackage(Context context){
        String pkgName = getInstance().getPackageName();
        return !TextUtils.isEmpty(pkgName) && pkgName.equals(context.getPackageName());
    }

    /**
     * Each stored pay callback is answered with -100 and an OrderResultInfo carrying only its key
     * as transNo, then the map is emptied. An exception thrown by a callback ends the loop and is
     * logged, skipping the remaining callbacks, the clear and the refresh.
     */
    public void retryPendingOrders(){
        boolean targetContext = ActivityStateManager.getInstance().getActivity() != null;
        String msg = StringDecoder2.decryptString(new byte[]{}, 55) + targetContext;
        LOG.i(StringDecoder.decode(new byte[]{}, 104), msg);
        try {
            for(Map.Entry<String, VivoPayCallback> entry : payCallbacks.entrySet()){
                String transNo = entry.getKey();
                VivoPayCallback payCallback = entry.getValue();
                OrderResultInfo orderInfo = new OrderResultInfo.Builder().transNo(transNo).build();
                notifyPayResult(-100, orderInfo, payCallback);
            }
            payCallbacks.clear();

            LoginStrategy strategy = loginFlow.getStrategy();
            // The refresh needs all four: a PluginServiceClient strategy, a top activity, a
            // strategy not below 620, and fewer than five earlier refreshes. With retryCount at 4
            // a call refreshes and sets it to 5; the next call skips.
            if (strategy instanceof PluginServiceClient
                    && targetContext
                    && !((PluginServiceClient) strategy).isBelow620()
                    && retryCount < 5) {
                retryCount++;
                LOG.d(StringDecoder.decode(new byte[]{}, 124)
                        , StringDecoder.decode(new byte[]{}, 164));
                refreshAssistView(StringDecoder2.decryptString(new byte[]{}, 205));
            }
        } catch (Exception e) {
            LOG.e(StringDecoder.decode(new byte[]{}, 226)
                    , StringDecoder.decode(new byte[]{}, 105) + e);
        }
    }

    /**
     * Afterwards checkInit throws IllegalArgumentException, many public calls return early on
     * their null check, and init is allowed to run again.
     */
    public void clearContext(){
        context = null;
    }

    private FileManager fileManager;

    /**
     * Gated by hasSecondaryPayAbility rather than the hasPayAbility used by vibrate.
     */
    public void showCoolLight(final int level) {
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (!checkInit()) {
                    return;
                }
                if (!payStarter.hasSecondaryPayAbility()){
                    LOG.w(StringDecoder2.decryptString(new byte[]{}, 56),
                            StringDecoder2.decryptString(new byte[]{}, 175));
                    return;
                }
                ShowCoolLightCommand command = new ShowCoolLightCommand();
                command.setLevel(level);
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
            }
        });
    }

    /**
     * The callback is stored on the main thread before deciding. A PluginServiceClient at 600 or
     * above gets jump command 31 and the answer comes later through onExitConfirm or onExitCancel;
     * any other strategy, or one below 600, confirms at once and clears the callback.
     */
    public void exitGame(final Activity activity, final VivoExitCallback exitCallback) {
        if (activity == null)
            return;
        postToMain(new Runnable() {
            @Override
            public void run() {
                UnionSdkManager.this.exitCallback = exitCallback;
                LoginStrategy strategy = loginFlow.getStrategy();
                if (strategy instanceof PluginServiceClient) {
                    if (((PluginServiceClient) strategy).isBelow600()) {
                        UnionSdkManager.this.exitCallback.onExitConfirm();
                        UnionSdkManager.this.exitCallback = null;
                        return;
                    }
                    JumpCommand command = new JumpCommand(activity, 31, null);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(),
                            command);
                } else {
                    UnionSdkManager.this.exitCallback.onExitConfirm();
                    UnionSdkManager.this.exitCallback = null;
                }
            }
        });
    }

    private VivoExitCallback exitCallback;

    /**
     * requestLogout(20000) runs before the game's onExitConfirm, and only when a callback is
     * waiting; the pay starter's in-progress state is cleared in either case.
     */
    public void onExitConfirm(String reason) {
        LOG.d(StringDecoder.decode(new byte[]{}, 215), StringDecoder.decode(new byte[]{}, 67) + reason);
        if (exitCallback != null) {
            requestLogout(20000);
            exitCallback.onExitConfirm();
            exitCallback = null;
        }
        if(payStarter != null){
            payStarter.clearInProgress();
        }
    }

    /**
     * The stored exit callback is cleared after use, so a repeated cancel is ignored.
     */
    public void onExitCancel(String reason) {
        LOG.d(StringDecoder.decode(new byte[]{}, 204), StringDecoder2.decryptString(new byte[]{}, 191) + reason);
        if (exitCallback != null) {
            exitCallback.onExitCancel();
            exitCallback = null;
        }
    }

    public String getChannelName() {
        return ChannelPrefs.getInstance(context).getChannel();
    }

    /**
     * A known version from 1 to 639 fails at once; a version of 0 or less is not treated as old
     * and the command is sent. Example: 630 fails immediately, 640 sends GetRealNameInfoCommand
     * and waits for notifyRealNameInfo.
     */
    public void queryRealNameInfo(final Activity activity, final VivoRealNameInfoCallback callback) {
        if (activity == null)
            return;
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (!checkInit()) {
                    return;
                }
                realNameInfoCallback = callback;

                int versionCode = Helpers.getAppVersionCode(activity, StringDecoder.decode(new byte[]{}, 30));
                if(versionCode > 0 && versionCode < 640){
                    if(realNameInfoCallback != null) {
                        realNameInfoCallback.onGetRealNameInfoFailed();
                        realNameInfoCallback = null;
                    }
                    return;
                }

                GetRealNameInfoCommand getRealNameInfoCommand = new GetRealNameInfoCommand();
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), getRealNameInfoCommand);
            }
        });
    }

    private VivoRealNameInfoCallback realNameInfoCallback; // 获取实名验证信息的回调

    /**
     * Status -1 means failure; any other status, 0 included, goes to onGetRealNameInfoSucc with
     * the verified flag. The callback is cleared so only the first answer is delivered.
     */
    public void notifyRealNameInfo(boolean isVerified, int status){
        if(realNameInfoCallback != null){
            if(status == -1){
                realNameInfoCallback.onGetRealNameInfoFailed();
            } else {
                realNameInfoCallback.onGetRealNameInfoSucc(isVerified, status);
            }
            realNameInfoCallback = null;
        }
    }

    public boolean isSelfCheck(){
        return selfCheck;
    }

    private ResultCallback resultCallback;
    private PayInfoCallback payInfoCallback;

    /**
     * Holds one result callback at a time; a second send replaces the first, and
     * notifyResultCallback keeps using it until clearResultCallback runs.
     */
    public void sendResultCommand(BaseCommand command, ResultCallback resultCallback, String method) {
        this.resultCallback = resultCallback;
        AuthManager.getInstance().sendCommand(method, command);
    }

    /**
     * Same single-slot rule as sendResultCommand, for pay-info replies delivered by notifyPayInfo
     * until clearPayInfoCallback.
     */
    public void sendPayInfoCommand(BaseCommand command, PayInfoCallback payInfoCallback, String method) {
        this.payInfoCallback = payInfoCallback;
        AuthManager.getInstance().sendCommand(method, command);
    }

    public void clearResultCallback() {
        this.resultCallback = null;
    }

    public void clearPayInfoCallback() {
        this.payInfoCallback = null;
    }

    private MissOrderHandler missOrderHandler;

    /**
     * Needs setMissOrderHandler to have completed registration; before that it only logs. The
     * order query is posted to the main thread, while the statistics event is reported right away
     * on the caller's thread.
     */
    public void onLoginRequested(final String account) {
        if (!missOrderReady) {
            LOG.e(StringDecoder.decode(new byte[]{}, 76),
                    StringDecoder.decode(new byte[]{}, 107));
            return;
        }
        // registerMissOrderHandler assigns the handler before the flag, so a true flag with a null
        // handler breaks that invariant and is reported by throwing.
        if (missOrderHandler == null){
            throw new RuntimeException(StringDecoder2.decryptString(new byte[]{}, 229));
        }
        postToMain(new Runnable() {
            @Override
            public void run() {
                missOrderHandler.queryOrders();
            }
        });
        StatReporter.report(context, StringDecoder.decode(new byte[]{}, 221),
                new String[0]);
    }

    /**
     * Passes the raw result string to the miss-order handler and does nothing before
     * setMissOrderHandler has created it.
     */
    public void onLoginResult(String result) {
        if(missOrderHandler != null) {
            missOrderHandler.handleOrderJson(result);
        }
    }

    /**
     * Reports result 1 to every account callback through notifyAccountLogin, which also stores the
     * logged-in preference as false.
     */
    public void onLoginCancel(String msg) {
        LOG.i(StringDecoder.decode(new byte[]{}, 63), StringDecoder2.decryptString(new byte[]{}, 182));
        notifyAccountLogin(1, null, -1);
        StatReporter.report(context, StringDecoder.decode(new byte[]{}, 55),
                new String[0]);
    }

    public void onLoginStart(String packageName){
    }

    /**
     * Returns silently in both failure cases: checkInit(false) suppresses the toast, and missing
     * command ability gives no callback.
     */
    public void showSecretaryPanel() {
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (!checkInit(false))
                    return;
                if (!payStarter.hasCommandAbility()) {
                    return;
                }
                ShowSecretaryCommand secretaryCommand = new ShowSecretaryCommand();
                CommandClient.getInstance().sendCommandToServer(packageName, secretaryCommand);
            }
        });
    }

    /**
     * Counts are dropped until registerSecretaryCommand has run, which happens only after
     * registerSecretary stored a non-null handler.
     */
    public void notifyMessageCountChanged(int size) {
        if(!secretaryRegistered){
            LOG.e(StringDecoder2.decryptString(new byte[]{}, 149)
                    , StringDecoder2.decryptString(new byte[]{}, 201));
            return;
        }
        secretaryHandler.onMessageCountChanged(size);
    }

    /**
     * App types 0 and 2 never send the logout command and only clear the pay starter's state. For
     * the others the command is sent when the client version is at least 1500 or this package has
     * a registry entry. Example: version 1400 with no entry sends nothing; 1400 with an entry
     * sends.
     */
    public void requestLogout(int reason) {
        if (appType == 0 || appType == 2) {
            if (payStarter != null) {
                payStarter.clearInProgress();
            }
            return;
        }
        if (context == null)
            return;
        RegistryEntry entry = EntryRegistry.getInstance()
                .findByPackage(context.getPackageName());
        boolean hasJumpRegisterCommand = entry != null;
        String msg = StringDecoder.decode(new byte[]{}, 191) + reason
                + StringDecoder.decode(new byte[]{}, 233) + hasJumpRegisterCommand;
        LOG.i(StringDecoder.decode(new byte[]{}, 254), msg);
        if (1500 > Helpers.getAppVersionCode(
                context,
                StringDecoder2.decryptString(new byte[]{}, 211)) && !hasJumpRegisterCommand) {
            return;
        }
        ClientRequestLogoutCommand command = new ClientRequestLogoutCommand();
        command.setCommandParams(reason);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
    }

    /**
     * 20002 marks an explicit request; the exit path passes 20000 and the delayed state-6 path
     * 20001.
     */
    public void requestLogout() {
        requestLogout(20002);
    }

    public LoginStrategy getLoginStrategy() {
        return loginFlow == null ? null : loginFlow.getStrategy();
    }

    /**
     * Skips when the flow is already in state 0 and begins it again in any other state; before
     * init loginFlow is null and nothing happens.
     */
    public void startLoginFlow() {
        if (loginFlow != null) {
            if (loginFlow.getState() == 0) {
                LOG.d(StringDecoder2.decryptString(new byte[]{}, 48), StringDecoder.decode(new byte[]{}, 60));
                return;
            }
            loginFlow.begin();
        }
    }

    /**
     * Throws on a null handler. The handler is stored first so notifySecretaryEnable can reach it
     * later. In state 0, missing command ability reports (false, 2) and otherwise the register
     * command is sent; outside state 0 it reports (false, 1).
     */
    public void registerSecretary(Context context, final SecretaryHandler handler) {
        if (handler == null)
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 186));
        this.secretaryHandler = handler;
        if (checkInit(false)) {
            if(!payStarter.hasCommandAbility()){
                secretaryHandler.onSecretaryEnable(false, 2);
                return;
            }
            registerSecretaryCommand();
        } else {
            secretaryHandler.onSecretaryEnable(false, 1);
        }
    }

    /**
     * Codes 0 and 1 reach account callbacks as a logout; other codes only clear the pay starter's
     * state. In every case a hide of the assist view is requested, which hideAssistViewFor sends
     * only in state 0.
     */
    public void onAccountLogout(int code) {
        LOG.i(StringDecoder.decode(new byte[]{}, 89), StringDecoder2.decryptString(new byte[]{}, 188) + code);
        if (code == 0 || code == 1) {
            notifyAccountLogin(2, null, code);
        } else {
            if (payStarter != null) {
                payStarter.clearInProgress();
            }
        }
        hideAssistViewFor(context.getPackageName(), 0L,
                StringDecoder.decode(new byte[]{}, 182));
    }

    public void notifySecretaryEnable(boolean enable, int status) {
        if (secretaryHandler != null)
            secretaryHandler.onSecretaryEnable(enable, status);
    }

    public Activity getTopActivity() {
        return ActivityStateManager.getInstance().getActivity();
    }

    /**
     * Both public variants delegate to the private refreshAssistView and differ only in the method
     * tag passed on to the show command.
     */
    public void showAssistView() {
        refreshAssistView(StringDecoder2.decryptString(new byte[]{}, 157));
    }

    public void refreshAssistView() {
        refreshAssistView(StringDecoder.decode(new byte[]{}, 106));
    }

    /**
     * Only FORUM and SECRETARY are acted on; a null type or a call before init is logged, and
     * other jump types are ignored.
     */
    public void jumpTo(VivoConstants.JumpType type) {
        if (type == null) {
            LOG.e(StringDecoder2.decryptString(new byte[]{}, 177), StringDecoder.decode(new byte[]{}, 99));
            return;
        }
        if (this.context == null) {
            LOG.e(StringDecoder2.decryptString(new byte[]{}, 158),
                    StringDecoder2.decryptString(new byte[]{}, 188));
            return;
        }
        switch (type) {
            case FORUM:
                openForum();
                break;
            case SECRETARY:
                showSecretaryPanel();
                break;
            default:
                break;
        }
    }

    /**
     * Branches on the client version and whether this package has a registry entry. No entry and
     * version 1500 or more: JumpUtils.jumpTo with type 2. No entry below 1500, or an entry below
     * 600: a client activity with code 26. Entry at 1540 or more: JumpIndirectCommand. Entry from
     * 600 to 1539: a URI jump. Example: entry present, version 1520, takes the URI branch.
     */
    private void openForum() {
        int versionCode = Helpers.getAppVersionCode(context, StringDecoder.decode(new byte[]{}, 228));
        boolean clientLaunched = EntryRegistry.getInstance().findByPackage(packageName) != null;
        if (!clientLaunched || versionCode < 600) {
            if (!clientLaunched && versionCode >= 1500) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put(StringDecoder.decode(new byte[]{}, 97), String.valueOf(true));
                JumpUtils.jumpTo(getTopActivity(),
                        2,
                        packageName,
                        params);
                return;
            }
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(StringDecoder.decode(new byte[]{}, 207), String.valueOf(26));
            params.put(StringDecoder.decode(new byte[]{}, 247), String.valueOf(true));
            JumpUtils.jumpToClientActivity(getTopActivity(),
                    StringDecoder2.decryptString(new byte[]{}, 36),
                    context.getPackageName(),
                    params);
        } else if (versionCode >= 1540) {
            JumpIndirectCommand jumpIndirectCommand = new JumpIndirectCommand();
            jumpIndirectCommand.setParams(VivoConstants.JumpType.FORUM);
            CommandClient.getInstance().sendCommandToServer(packageName, jumpIndirectCommand);
        } else {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(StringDecoder.decode(new byte[]{}, 186), StringDecoder.decode(new byte[]{}, 129));
            params.put(StringDecoder.decode(new byte[]{}, 157), StringDecoder2.decryptString(new byte[]{}, 191));
            // The template's placeholder is replaced with this package's name, so the jump target
            // names the calling game.
            String jumpUri = StringDecoder.decode(new byte[]{}, 146)
                    .replace(StringDecoder.decode(new byte[]{}, 224), packageName);
            JumpUtils.jumpTo(getTopActivity(),
                    jumpUri,
                    packageName,
                    params);
        }

    }

    /**
     * A null callback returns silently, and a null SignPayInfo reports -3 before the activity is
     * checked, so a call with both info and activity null still gets -3.
     */
    public void startSignPay(final Activity activity, final SignPayInfo signPayInfo, final SignPayResultCallback callback){
        if (callback == null)
            return;
        if (signPayInfo == null){
            callback.onSignPayResult(-3, null);
            return;
        }
        if (activity == null)
            return;
        postToMain(new Runnable() {
            @Override
            public void run() {
                // When the flow is not in state 0 the request is parked as action 5 behind a
                // waiting dialog; startSdkSession replays it through this same method.
                if(!checkInit()){
                    pendingAction = 5;
                    currentActivity = activity;
                    pendingSignInfo = signPayInfo;
                    pendingSignCallback = callback;
                    showProgressDialog(activity);
                    return;
                } else {
                    pendingAction = -1;
                }
                // After the ready check, invalid info reports -3 and a failed activity version
                // check reports -1; neither path stores the callback.
                if (!signPayInfo.check()){
                    LOG.d(StringDecoder2.decryptString(new byte[]{}, 232), signPayInfo.toString());
                    callback.onSignPayResult(-3, null);
                    return;
                }
                if(!payStarter.checkActivityVersion(activity)) {
                    callback.onSignPayResult(-1, null);
                    return;
                }

                // Stored under the agreement number before sending so onSignPayResult can find it;
                // a second sign-pay with the same number replaces the earlier callback.
                signPayCallbacks.put(signPayInfo.getCpAgreementNo(), callback);
                String uid = signPayInfo.getUid();
                // An empty uid is filled from the registry entry's display key when this package
                // has an entry; otherwise it stays empty.
                if(TextUtils.isEmpty(uid)){
                    RegistryEntry entry = EntryRegistry.getInstance().findByPackage(getPackageName());
                    if(entry != null) {
                        signPayInfo.setUid(entry.getDisplayKey());
                    }
                }
                JumpCommand command = new JumpCommand(activity,
                        49,
                        signPayInfo.toMapParams());
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
            }
        });
    }

    /**
     * Results without an agreement number are only logged. Empty or non-numeric resultCode gives
     * -100, so "12" yields 12 and "x" yields -100. The callback is removed as it is delivered, so
     * a repeated result for the same agreement is dropped.
     */
    public void onSignPayResult(String resultCode, String msg, String agreeNo) {
        LOG.d(StringDecoder2.decryptString(new byte[]{}, 61), StringDecoder.decode(new byte[]{}, 206) + resultCode
                + StringDecoder.decode(new byte[]{}, 112) + msg + StringDecoder2.decryptString(new byte[]{}, 182)
                + agreeNo);
        if (!TextUtils.isEmpty(agreeNo)) {
            int code = -100;
            try {
                code = TextUtils.isEmpty(resultCode) ? -100 : Integer.valueOf(resultCode);
            } catch (NumberFormatException e) {
                LOG.i(StringDecoder2.decryptString(new byte[]{}, 98), e.toString());
            }
            SignPayResultCallback callback = signPayCallbacks.remove(agreeNo);
            if(callback != null){
                callback.onSignPayResult(code, msg);
            }
        }
    }

    /**
     * Reports the status as a statistic, calls the callback and clears it; the caller checks
     * realNameCallback for null first.
     */
    private void notifyRealNameStatus(int status){
        StatReporter.report(context, StringDecoder.decode(new byte[]{}, 106), new String[] {String.valueOf(status)});
        realNameCallback.onRealNameStatus(status);
        realNameCallback = null;
    }

    /**
     * Acts only when a real-name callback is set. Boolean.parseBoolean accepts "true" in any case,
     * so "TRUE" gives status 1, while "yes", any other text or a null response gives 2.
     */
    public void onRealNameVerified(String requset, String response) {
        LOG.d(StringDecoder.decode(new byte[]{}, 123)
                , StringDecoder2.decryptString(new byte[]{}, 157) + requset
                        + StringDecoder2.decryptString(new byte[]{}, 184) + response);
        if(realNameCallback != null) {
            if (response != null) {
                boolean isVerified = Boolean.parseBoolean(response);
                if (isVerified) {
                    notifyRealNameStatus(1);
                } else {
                    notifyRealNameStatus(2);
                }
            } else {
                notifyRealNameStatus(2);
            }
        }
    }

    private FillRealNameCallback realNameCallback;

    /**
     * Created on the first addAccountCallback; as a HashSet it holds each callback object once,
     * however often it is added.
     */
    private HashSet<VivoAccountCallback> accountCallbacks;

    private int appType;

    private String getPackageName() {
        return packageName;
    }

    private int getAppType() {
        return appType;
    }

    private void logPayInfo(VivoPayInfo payInfo){
        LOG.d(StringDecoder.decode(new byte[]{}, 205), StringDecoder2.decryptString(new byte[]{}, 12) + payInfo);
    }

    /**
     * Mutates payInfo before converting it. Type 1 copies uid, extUid and token from this
     * package's registry entry when one exists; type 2 copies extUid into uid; other types only
     * log. The account name is added under its own key and is null unless type 1 found an entry.
     */
    private Map<String, String> buildPayParams(VivoPayInfo payInfo) {

        String accountName = null;
        if (appType == 1) {
            RegistryEntry entry = EntryRegistry.getInstance().findByPackage(packageName);
            if (entry != null) {
                accountName = entry.getAccountName();
                payInfo.setUid(entry.getDisplayKey());
                payInfo.setExtUid(entry.getAccountName());
                payInfo.setToken(entry.getToken());
            }
        } else if (appType == 2) {
            payInfo.setUid(payInfo.getExtUid());
        } else {
            LOG.e(StringDecoder.decode(new byte[]{}, 1), StringDecoder.decode(new byte[]{}, 206));
        }

        Map<String, String> params = payInfo.toMapParams();
        params.put(StringDecoder2.decryptString(new byte[]{}, 253), accountName);
        return params;
    }

    /**
     * The set is created and changed only inside the posted runnable, so a callback added before
     * init is dropped along with that runnable.
     */
    public void addAccountCallback(final Activity activity, final VivoAccountCallback callback) {
        if (callback == null)
            return;

        postToMain(new Runnable() {
            @Override
            public void run() {
                if (accountCallbacks == null)
                    accountCallbacks = new HashSet<VivoAccountCallback>();

                accountCallbacks.add(callback);
            }
        });
    }

    /**
     * Returns before init. With a PluginServiceClient below 620 the stored callback gets (false,
     * null, null) at once; otherwise onCommunityResult answers later and clears it.
     */
    public void requestCommunity(final VivoCommunityCallback callback) {
        if (context == null)
            return;
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (!checkInit())
                    return;
                communityCallback = callback;
                LoginStrategy strategy = loginFlow.getStrategy();
                if (strategy instanceof PluginServiceClient
                        && ((PluginServiceClient) strategy).isBelow620()) {
                    communityCallback.onCommunityResult(false, null, null);
                    communityCallback = null;
                    return;
                }
                RequestCommunityCommand command = new RequestCommunityCommand();
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
            }
        });
    }

    public void onCommunityResult(boolean success, String result, String data) {
        if (communityCallback != null) {
            communityCallback.onCommunityResult(success, result, data);
            communityCallback = null;
        }
    }

    /**
     * Sends the role info unchanged; outside state 0 nothing is sent and there is no callback.
     */
    public void reportRoleInfo(final VivoRoleInfo roleInfo) {
        if (context == null)
            return;
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (!checkInit())
                    return;
                RoleInfoReportCommand command = new RoleInfoReportCommand();
                command.setCommandParams(roleInfo);
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
            }
        });
    }

    /**
     * A plain login passes renew false, so account callbacks are notified and the new-login
     * statistic is reported.
     */
    public void loginAccount(RegistryEntry entry) {
        loginWithAccount(entry, false, StringDecoder.decode(new byte[]{}, 67));
    }

    /**
     * The assist-view refresh and login command come first. A renewal stops there; a first login
     * also stores the uid through notifyAccountLogin, tells every account callback and reports the
     * method.
     */
    public void loginWithAccount(RegistryEntry entry, boolean renew, String method) {
        LOG.i(StringDecoder.decode(new byte[]{}, 187), StringDecoder2.decryptString(new byte[]{}, 1) + renew);
        if (context == null)
            return;

        refreshAssistView(StringDecoder.decode(new byte[]{}, 133));

        ClientLoginCommand clientLoginCommand = new ClientLoginCommand();
        clientLoginCommand.setCommandParams(AppConfig.getInstance(context).getAppId(), renew);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), clientLoginCommand);

        if (!renew) {
            notifyAccountLogin(0, entry, -1);
            // 新增登录用户统计
            StatReporter.report(context, StringDecoder2.decryptString(new byte[]{}, 113),
                    new String[]{StringDecoder.decode(new byte[]{}, 217), method});
        }
    }

    /**
     * Nothing happens when the result or the callback is null, so an order with no stored callback
     * is silently dropped. The statistic is reported after the game's callback returns.
     */
    public void notifyPayResult(int resultCode, OrderResultInfo result, VivoPayCallback callback) {
        if (result != null && callback != null) {
            callback.onMideDexResult(resultCode, result);
            StatReporter.report(context, StringDecoder2.decryptString(new byte[]{}, 200), new String[]{
                    null, String.valueOf(resultCode), result.getTransNo()
            });
        }
    }

    /**
     * result: 0 登录, 2 注销, 其他为取消登录
     */
    private void notifyAccountLogin(int result, RegistryEntry entry, int code) {
        // The logged-in preference is written synchronously with commit() and is true only for
        // result 0 with an entry; a logout or cancel writes false. The uid is stored whenever an
        // entry is given.
        if (context != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            prefs.edit()
                    .putBoolean(StringDecoder.decode(new byte[]{}, 221), result == 0 && entry != null)
                    .commit();
            if (entry != null) {
                AppConfig.getInstance(context).setUid(entry.getDisplayKey());
            }
        }
        if (accountCallbacks == null)
            return;

        // Every registered callback receives the same event; null members are skipped.
        for (VivoAccountCallback callback : accountCallbacks) {
            if (callback == null)
                continue;
            LOG.d(StringDecoder.decode(new byte[]{}, 53),
                    StringDecoder2.decryptString(new byte[]{}, 255) + callback.toString());

            // The nickname is used when non-empty, else resolveDisplayName(); the phone number is
            // masked by DataMasker before it reaches the game. PayOrderManager.applyParams runs
            // once per callback inside the loop.
            if (result == 0) {
                String displayName = entry.getNickName();
                if (TextUtils.isEmpty(displayName)) {
                    LOG.i(StringDecoder.decode(new byte[]{}, 119),
                            StringDecoder.decode(new byte[]{}, 103));
                    displayName = entry.resolveDisplayName();
                }
                callback.onVivoAccountLogin(DataMasker.mask(
                        entry.getPhone()), entry.getAccountName(), displayName);
                PayOrderManager.getInstance().applyParams(entry);
            } else if (result == 2) {
                callback.onVivoAccountLogout(code);
            } else {
                callback.onVivoAccountLoginCancel();
            }
        }
    }

    /**
     * Unlike the one-shot callbacks elsewhere here, this one stays set after use.
     */
    public void notifyResultCallback(int result) {
        if (resultCallback != null) {
            resultCallback.onResult(result);
        }
    }

    public void finishPayStarter(int requestCode, boolean cancelled) {
        payStarter.finishPay(requestCode, cancelled);
    }

    public void notifyPayInfo(VivoPayInfo payInfo) {
        if (payInfoCallback != null) {
            payInfoCallback.onPayInfo(payInfo);
        }
    }

    /**
     * The version check comes first: an unsupported version is reported and disables miss-order
     * handling before the context and handler checks, so that path never throws. A null context or
     * handler throws. Outside state 0, action 6 is parked with the handler; otherwise registration
     * happens now.
     */
    public void setMissOrderHandler(Context context, final MissOrderEventHandler handler) {
        if (!payStarter.isSupportedVersion(context)){
            StatReporter.report(this.context, StringDecoder.decode(new byte[]{}, 211), new String[0]);
            missOrderReady = false;
            LOG.e(StringDecoder2.decryptString(new byte[]{}, 129),
                    StringDecoder.decode(new byte[]{}, 162));
            return;
        }
        if (this.context == null) {
            throw new RuntimeException(StringDecoder2.decryptString(new byte[]{}, 121));
        }
        if (handler == null) {
            throw new RuntimeException(StringDecoder2.decryptString(new byte[]{}, 149));
        }
        if (!checkInit()) {
            pendingAction = 6;
            missOrderEventHandler = handler;
            LOG.i(StringDecoder.decode(new byte[]{}, 47), StringDecoder2.decryptString(new byte[]{}, 224));
            return;
        }
        pendingAction = -1;

        // An earlier handler is kept: a later call with a different handler registers again, but
        // the first handler stays in use.
        if (missOrderEventHandler == null)
            missOrderEventHandler = handler;

        registerMissOrderHandler();
    }

    /**
     * 上报订单列表
     */
    public void reportOrderList(final List<String> orderList) {
        // Null or empty lists and calls before miss-order registration are only logged; a true
        // ready flag with no handler throws.
        if (orderList == null || orderList.isEmpty()) {
            LOG.e(StringDecoder.decode(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 215));
            return;
        }
        if (!missOrderReady) {
            LOG.e(StringDecoder.decode(new byte[]{}, 42),
                    StringDecoder.decode(new byte[]{}, 56));
            return;
        }
        if (missOrderHandler == null){
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 163));
        }

        // Completion is sent later on the main thread, while the overlap check and statistic below
        // run now on the caller's thread; when called on the main thread, hasOverlap therefore
        // runs before sendCompleteOrders.
        postToMain(new Runnable() {
            @Override
            public void run() {
                missOrderHandler.sendCompleteOrders(orderList);
            }
        });

        StringBuilder orderStr = new StringBuilder();
        // Puts the separator between items only: ["a","b","c"] becomes a, separator, b, separator,
        // c, with none at the end.
        for (int i = 0; i < orderList.size(); i ++){
            orderStr.append(orderList.get(i));
            if (i < orderList.size() - 1)
                orderStr.append(StringDecoder.decode(new byte[]{}, 242));
        }

        boolean isOverlaped = missOrderHandler.hasOverlap(orderList);
        // The joined string can still be empty when every entry is empty, as with [""], and then
        // no statistic is sent.
        if (!TextUtils.isEmpty(orderStr.toString())) {
            StatReporter.report(context, StringDecoder2.decryptString(new byte[]{}, 181), new String[]{
                    isOverlaped ? StringDecoder2.decryptString(new byte[]{}, 213)
                            : StringDecoder2.decryptString(new byte[]{}, 114), orderStr.toString()});
        }
    }

    /**
     * A missing CP order number is answered with -1 before any thread hop; accepted orders are
     * marked as pushed by the SDK and continue through startPay.
     */
    public void startPayWithOrder(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback){
        if (payInfo == null || TextUtils.isEmpty(payInfo.getCpOrderNo())){
            notifyPayResult(-1,
                    OrderResultInfo.fromOrderResultInfo(payInfo), callback);
            return;
        }
        payInfo.setPushBySdk(true);
        startPay(activity, payInfo, callback);
    }

    public void startPayForward(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback){
        startPayWithOrder(activity, payInfo, callback);
    }

    /**
     * A withhold pay needs a CP agreement number here and a CP order number in startPayWithOrder;
     * failing either reports -1.
     */
    public void startWithholdPay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        if (payInfo == null || TextUtils.isEmpty(payInfo.getCpAgreementNo())){
            notifyPayResult(-1,
                    OrderResultInfo.fromOrderResultInfo(payInfo), callback);
            return;
        }
        payInfo.setWithHoldPay(true);
        startPayWithOrder(activity, payInfo, callback);
    }

    /**
     * Null pay info or activity returns with no callback. For app type 2 the registry's selected
     * key is set from extUid on the caller's thread, before the work is posted.
     */
    public void startPay(final Activity activity, final VivoPayInfo payInfo,
            final VivoPayCallback callback) {
        if (payInfo == null)
            return;
        if (activity == null)
            return;
        if(appType == 2)
            EntryRegistry.getInstance().setSelectedKey(payInfo.getExtUid());
        postToMain(new Runnable() {
            @Override
            public void run() {
                // Outside state 0 this parks action 1 behind a waiting dialog; startSdkSession
                // replays it by calling startPay again, which repeats every check.
                if (!checkInit()) {
                    pendingAction = 1;
                    currentActivity = activity;
                    pendingPayInfo = payInfo;
                    pendingPayCallback = callback;
                    showProgressDialog(activity);
                    return;
                } else {
                    pendingAction = -1;
                }
                // A pay with a second number needs checkPayVersion to pass; on failure this
                // returns before touching payCallbacks.
                if (payInfo.hasSecondNum()) {
                    if (!payStarter.checkPayVersion(activity)) {
                        return;
                    }
                }

                // Only when the pay starter accepts is the callback stored under its key and a
                // command chosen. Withhold pay uses 45. With no extUid and no openid, version
                // below 1500 uses 27 (only with a PluginServiceClient) and 1500 or more uses 39.
                // Otherwise 3, after registering the client type below 1500. Example: no ids,
                // version 1600, gives 39.
                if (payStarter.startPayWithCallback(activity, payInfo, callback, appType)) {
                    reportEmptyStat();
                    payCallbacks.put(payInfo.getCallbackKey(), callback);
                    JumpCommand command = null;
                    int versionCode = Helpers.getAppVersionCode(context, StringDecoder.decode(new byte[]{}, 64));
                    if (payInfo.isWithHoldPay()) {
                        command = new JumpCommand(activity,
                                45, buildPayParams(payInfo));
                    } else if (TextUtils.isEmpty(payInfo.getExtUid())
                            && TextUtils.isEmpty(payInfo.getAccessOpenid())) {
                        // Older clients get unitConvert applied before the parameter map is built,
                        // and registerClient(0) on the plugin strategy.
                        if (versionCode < 1500) {
                            payInfo.unitConvert();
                            LoginStrategy strategy = loginFlow.getStrategy();
                            if (strategy instanceof PluginServiceClient) {
                                ((PluginServiceClient) strategy).registerClient(0);
                                command = new JumpCommand(activity,
                                        27, payInfo.toMapParams());
                            }
                        } else {
                            command = new JumpCommand(activity,
                                    39, payInfo.toMapParams());
                        }

                    } else {
                        if (versionCode < 1500) {
                            int clientType = 1;
                            // appType -1 falls back to client type 1; any other value is passed as
                            // is, so appType 2 registers 2.
                            if (appType != -1) {
                                clientType = appType;
                            }
                            LoginStrategy strategy = loginFlow.getStrategy();
                            if (strategy instanceof PluginServiceClient) {
                                ((PluginServiceClient) strategy).registerClient(clientType);
                            }
                        }
                        Map<String, String> payParams = buildPayParams(payInfo);
                        command = new JumpCommand(activity,
                                3, payParams);
                    }
                    logPayInfo(payInfo);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(),
                            command);
                    StatReporter.reportPayInfo(activity, payInfo);
                }
            }
        });
    }

    /**
     * Same validation as startPayWithOrder, then the typed pay path.
     */
    public void startPayTyped(Activity activity, final VivoPayInfo payInfo,
            final VivoPayCallback callback, int type) {
        if (payInfo == null || TextUtils.isEmpty(payInfo.getCpOrderNo())){
            notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
            return;
        }
        payInfo.setPushBySdk(true);
        startPayWithType(activity, payInfo, callback, type);
    }

    /**
     * Outside state 0 this parks action 2 with the type; startSdkSession replays it from the
     * pending fields.
     */
    public void startPayWithType(final Activity activity, final VivoPayInfo payInfo,
            final VivoPayCallback callback, final int type) {
        if (payInfo == null)
            return;
        if (activity == null)
            return;
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (!checkInit()) {
                    pendingAction = 2;
                    currentActivity = activity;
                    pendingPayInfo = payInfo;
                    pendingPayCallback = callback;
                    pendingPayType = type;
                    showProgressDialog(activity);
                    return;
                } else {
                    pendingAction = -1;
                }
                // Computed before the ready-made pay info goes to jumpToPayActivity, which
                // receives it as the OEM flag.
                boolean isOemPay = !TextUtils.isEmpty(payInfo.getExtUid());
                if (payInfo.hasSecondNum()) {
                    if (!payStarter.checkPayVersion(activity)) {
                        return;
                    }
                }
                if (payStarter.jumpToPayActivity(activity, payInfo, callback, type, appType, isOemPay)) {
                    reportEmptyStat();
                    payCallbacks.put(payInfo.getCallbackKey(), callback);
                    JumpCommand command = null;
                    // With neither extUid nor openid: below 1500 it applies unitConvert, calls
                    // registerClient(0) and builds command 27 with the plugin strategy, and from
                    // 1500 it builds 39; both add the type under a key. With either id the type
                    // joins the buildPayParams output and command 40 is built only for a
                    // PluginServiceClient.
                    if (TextUtils.isEmpty(payInfo.getExtUid()) && TextUtils.isEmpty(payInfo.getAccessOpenid())) {
                        int appVersionCode = Helpers.getAppVersionCode(context,
                                StringDecoder2.decryptString(new byte[]{}, 129));
                        if (appVersionCode < 1500) {
                            payInfo.unitConvert();
                            Map<String, String> params = payInfo.toMapParams();
                            params.put(StringDecoder2.decryptString(new byte[]{}, 115), String.valueOf(type));
                            LoginStrategy strategy = loginFlow.getStrategy();
                            if (strategy instanceof PluginServiceClient) {
                                ((PluginServiceClient) strategy).registerClient(0);
                                command = new JumpCommand(activity,
                                        27, params);
                            }
                        } else {
                            Map<String, String> params = payInfo.toMapParams();
                            params.put(StringDecoder.decode(new byte[]{}, 182), String.valueOf(type));
                            command = new JumpCommand(activity,
                                    39, params);
                        }
                    } else {
                        LoginStrategy strategy = loginFlow.getStrategy();
                        Map<String, String> payParams = buildPayParams(payInfo);
                        payParams.put(StringDecoder.decode(new byte[]{}, 69), String.valueOf(type));
                        if (strategy instanceof PluginServiceClient)
                            command = new JumpCommand(activity, 40, payParams);
                    }
                    logPayInfo(payInfo);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                    StatReporter.reportPayInfo(activity, payInfo);
                }
            }
        });
    }

    /**
     * Drops the runnable while mainHandler is null, so most public calls made before init have no
     * effect and never call back.
     */
    private void postToMain(Runnable runnable) {
        if (mainHandler != null)
            mainHandler.post(runnable);
    }

    /**
     * The log line gathers request type, strategy, app type and package. With SdkConfig2 disabled
     * the request type is stored and nothing else happens. Only request type 0 does any work
     * below.
     */
    public void startSdkSession(int requestType) {
        String msg = StringDecoder.decode(new byte[]{}, 82) + requestType
                + StringDecoder2.decryptString(new byte[]{}, 110) + String.valueOf(loginFlow.getStrategy())
                + StringDecoder.decode(new byte[]{}, 98) + (context == null ? null : loadAppType(context, context.getPackageName()))
                + StringDecoder2.decryptString(new byte[]{}, 14) + "4771"
                + StringDecoder.decode(new byte[]{}, 68)
                + StringDecoder.decode(new byte[]{}, 150)
                + StringDecoder.decode(new byte[]{}, 8)
                + (context == null ? null : context.getPackageName());
        LOG.i(StringDecoder.decode(new byte[]{}, 181), msg);
        if(!SdkConfig2.getInstance().isEnabled()){
            LOG.i(StringDecoder2.decryptString(new byte[]{}, 147), StringDecoder.decode(new byte[]{}, 138));
            SdkConfig2.getInstance().setRequestType(requestType);
            return;
        }

        switch (requestType) {
            case 0:
                if (context == null)
                    return;

                // Registry and command client are initialized before any command is sent, and the
                // client is given the current strategy to send through.
                EntryRegistry.getInstance().init(context);
                CommandClient.getInstance().init(context);
                CommandClient.getInstance().onInvokerChanged(loginFlow.getStrategy());

                // Sends launch, then reconnect, then the saved login state, in that order.
                ClientLaunchCommand launchCommand = new ClientLaunchCommand();
                launchCommand.setParams(ChannelManager.getInstance().getChannel(), Helpers.formatPackageVersion(context));
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(),
                        launchCommand);

                // 通知客户端重连
                ClientReconnectRemoteCommand clientReconnectRemoteCommand =
                        new ClientReconnectRemoteCommand();
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(),
                        clientReconnectRemoteCommand);

                // 重连后需要重新恢复登录状态到账户服务
                RegistryEntry entry = EntryRegistry.getInstance().findByPackage(context.getPackageName());
                // When this package has a registry entry its login state is restored; an entry
                // with a key also carries its parent entry, found by refId, when that parent
                // exists.
                if (entry != null) {
                    LOG.d(StringDecoder.decode(new byte[]{}, 204),
                            StringDecoder2.decryptString(new byte[]{}, 41) + entry.getAccountName());
                    RestoreLoginStateCommand restoreLoginStateCommand = new RestoreLoginStateCommand();
                    restoreLoginStateCommand.setCommandPrams(entry);
                    if (entry.hasKey()) {
                        RegistryEntry parentEntry = EntryRegistry.getInstance().getEntry(entry.getRefId());
                        if (parentEntry != null) {
                            LOG.d(StringDecoder2.decryptString(new byte[]{}, 154),
                                    StringDecoder.decode(new byte[]{}, 169) + parentEntry.getAccountName());
                            restoreLoginStateCommand.addParentParam(parentEntry);
                        }
                    }
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(),
                            restoreLoginStateCommand);
                }

                payStarter.onResume();

                StatReporter.initRequestInfoHelper(context);

                if (appType == 0 || appType == 1)
                    fileManager.prepare();

                // The hook thread is built once and reused. Runtime.addShutdownHook throws
                // IllegalArgumentException for a thread already registered, which the catch below
                // turns into a log line on later sessions.
                if (shutdownHookThread == null) {
                    shutdownHookThread = ThreadUtils.sThreadFactory.newThread(new Runnable() {
                        @Override
                        public void run() {
                            LOG.i(StringDecoder2.decryptString(new byte[]{}, 142), StringDecoder.decode(new byte[]{}, 253));
                            hideAssistViewFor(packageName, 0L, StringDecoder.decode(new byte[]{}, 154));
                        }
                    });
                }
                try {
                    Runtime.getRuntime().addShutdownHook(shutdownHookThread);
                } catch (Exception e) {
                    LOG.e(StringDecoder2.decryptString(new byte[]{}, 96),
                            StringDecoder.decode(new byte[]{}, 74), e);
                }

                // Refreshed after the commands above so the assist view shows once the session is
                // live.
                refreshAssistView(StringDecoder.decode(new byte[]{}, 90));

                // 将未处理的任务递交
                if (pendingAction == 0) {
                    // Replays the parked request after setup. Each branch dismisses the dialog;
                    // replayed requests run checkInit again, so one still outside state 0 parks
                    // itself once more. Actions 1 and 5 clear their pending fields after replay,
                    // and action 6 calls registerMissOrderHandler directly.
                    dismissProgressDialog(currentActivity);
                    if (currentActivity != null) {
                        openAccountCenter(currentActivity);
                    }
                } else if (pendingAction == 1) {
                    dismissProgressDialog(currentActivity);
                    if (currentActivity != null && pendingPayInfo != null && pendingPayCallback != null) {
                        startPay(currentActivity, pendingPayInfo, pendingPayCallback);
                        currentActivity = null;
                        pendingPayInfo = null;
                        pendingPayCallback = null;
                    }
                } else if (pendingAction == 2) {
                    dismissProgressDialog(currentActivity);
                    if (currentActivity != null && pendingPayInfo != null && pendingPayCallback != null) {
                        startPayWithType(currentActivity, pendingPayInfo, pendingPayCallback,
                                pendingPayType);
                    }
                } else if (pendingAction == 3) {// 充值action
                    dismissProgressDialog(currentActivity);
                    if (currentActivity != null && pendingRechargeInfo != null
                            && pendingPayCallback != null) {
                        startRecharge(currentActivity, pendingRechargeInfo, pendingPayCallback);
                    }
                } else if (pendingAction == 4) {// 注册登录action
                    dismissProgressDialog(currentActivity);
                    if (currentActivity != null && pendingAppId != null) {
                        registerLogin(currentActivity, pendingAppId, pendingAppKey, pendingOpenId,
                                pendingToken);
                    }
                } else if (pendingAction == 5) { //签约支付的action
                    dismissProgressDialog(currentActivity);
                    if (currentActivity != null && pendingSignInfo != null
                            && pendingSignCallback != null) {
                        startSignPay(currentActivity, pendingSignInfo, pendingSignCallback);
                        currentActivity = null;
                        pendingSignInfo = null;
                        pendingSignCallback = null;
                    }
                } else if (pendingAction == 6) { //漏单监听的action
                    registerMissOrderHandler();
                }
                break;
        }
    }

    /**
     * 调起充值界面
     */
    public void startRecharge(final Activity activity, final VivoRechargeInfo rechargeInfo,
            final VivoPayCallback callback) {
        // Outside state 0 this parks action 3. Each accepted recharge gets a fresh transNo from
        // nextInstanceId, "0" for the first, and its callback is stored under it.
        if (activity == null)
            return;
        postToMain(new Runnable() {
            @Override
            public void run() {

                if (!checkInit()) {
                    pendingAction = 3;
                    currentActivity = activity;
                    pendingRechargeInfo = rechargeInfo;
                    pendingPayCallback = callback;
                    showProgressDialog(activity);
                    return;
                } else {
                    pendingAction = -1;
                }

                rechargeInfo.setTransNo(String.valueOf(nextInstanceId()));
                Map<String, String> paramsMap = rechargeInfo.toMapParams();
                payCallbacks.put(rechargeInfo.getTransNo(), callback);
                paramsMap.put(StringDecoder.decode(new byte[]{}, 34), String.valueOf(true));

                int versionCode = Helpers.getAppVersionCode(activity, StringDecoder2.decryptString(new byte[]{}, 154));
                // Versions below 622 get -1 at once through the callback just stored, which is
                // then removed so nothing is left waiting.
                if (versionCode < 622) {
                    String transNo = rechargeInfo.getTransNo();
                    OrderResultInfo orderResultInfo = new OrderResultInfo.Builder()
                            .transNo(transNo)
                            .build();
                    notifyPayResult(-1, orderResultInfo,
                            payCallbacks.get(transNo));
                    payCallbacks.remove(transNo);
                    return;
                }

                JumpCommand command = new JumpCommand(activity, 13,
                        paramsMap);
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
            }
        });

    }

    /**
     * Skips dismissal for a null or finishing activity; the field keeps referring to the dialog
     * either way.
     */
    private void dismissProgressDialog(Activity activity){
        if (activity == null)
            return;
        if(activity.isFinishing())
            return;

        if(progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * cpOrder picks the key: the CP order number when true, the transaction number otherwise. The
     * callback is notified with 0 and removed; an unknown key only logs.
     */
    public void notifyOrderSuccess(OrderResultInfo result, boolean cpOrder) {
        LOG.d(StringDecoder2.decryptString(new byte[]{}, 224),
                StringDecoder.decode(new byte[]{}, 60) + result.toString());
        String transNo = cpOrder ? result.getCpOrderNumber() : result.getTransNo();
        notifyPayResult(0, result, payCallbacks.get(transNo));
        removePayCallback(transNo);
    }

    /**
     * The result code is parsed as in onSignPayResult, empty or non-numeric giving -100; the entry
     * is removed whether or not a callback was found.
     */
    public void notifyOrderWithCode(OrderResultInfo result, String resultCode, boolean cpOrder) {
        LOG.d(StringDecoder2.decryptString(new byte[]{}, 138),
                StringDecoder.decode(new byte[]{}, 193) + result.toString()
                        + StringDecoder2.decryptString(new byte[]{}, 231) + resultCode);
        String transNo = cpOrder ? result.getCpOrderNumber() : result.getTransNo();
        VivoPayCallback callback = payCallbacks.get(transNo);
        if (callback != null) {
            int code = -100;
            try {
                code = TextUtils.isEmpty(resultCode) ? -100 : Integer
                        .valueOf(resultCode);
            } catch (NumberFormatException e) {
                LOG.i(StringDecoder.decode(new byte[]{}, 104), e.toString());
            }
            notifyPayResult(code, result, callback);
        }
        removePayCallback(transNo);
    }

    /**
     * 删除对应的回调
     */
    private void removePayCallback(String transNo) {
        LOG.d(StringDecoder2.decryptString(new byte[]{}, 196), StringDecoder.decode(new byte[]{}, 237) + transNo);
        payCallbacks.remove(transNo);
    }

    /**
     * Reports -1 whatever hasMissOrder is; that flag is only logged.
     */
    public void notifyOrderCancelled(OrderResultInfo result, boolean hasMissOrder, boolean cpOrder) {
        LOG.d(StringDecoder2.decryptString(new byte[]{}, 145),
                StringDecoder.decode(new byte[]{}, 31) + result.toString()
                        + StringDecoder2.decryptString(new byte[]{}, 247) + hasMissOrder);
        String transNo = cpOrder ? result.getCpOrderNumber() : result.getTransNo();
        notifyPayResult(-1, result, payCallbacks.get(transNo));
        removePayCallback(transNo);
    }

    /**
     * Keeps the size in memory for refreshAssistView and saves it to AppConfig, which
     * refreshAssistView reads while the array is still null.
     */
    public void setAssistSize(int width, int height) {
        if (assistSizeArray == null) {
            assistSizeArray = new int[2];
        }
        assistSizeArray[0] = width;
        assistSizeArray[1] = height;
        AppConfig.getInstance(context).setSize(width, height);
    }

    /**
     * Versions 640 and below are answered at once with a fixed result and empty data, without
     * storing the callback; newer ones store it by key and wait for dispatchCallbackResult.
     * Example: 641 sends the command, 640 does not.
     */
    public void callUnionApi(final Context ctx, final String key, final String valueStr, final VivoCallback callback) {
        LOG.d(StringDecoder2.decryptString(new byte[]{}, 111), StringDecoder.decode(new byte[]{}, 188) + key);
        if (ctx == null)
            return;
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (!checkInit())
                    return;
                int appVersion = Helpers.getAppVersionCode(ctx, StringDecoder.decode(new byte[]{}, 175));
                if (appVersion <= 640) {
                    callback.onCallbackResult(key, StringDecoder2.decryptString(new byte[]{}, 29), "");
                    return;
                }
                callbacks.put(key, callback);
                VivoUnionCommand command = new VivoUnionCommand();
                command.setCommandParams(key, valueStr);
                CommandClient.getInstance().sendCommandToServer(ctx.getPackageName()
                        , command);
            }
        });
    }

    /**
     * Removes the key even when no callback was found, so a late duplicate result is dropped.
     */
    public void dispatchCallbackResult(String key, String result, String dataStr) {
        VivoCallback callback = callbacks.get(key);
        if (callback != null)
            callback.onCallbackResult(key, result, dataStr);
        callbacks.remove(key);
    }

    /**
     * 注册登录
     */
    public void registerLogin(final Activity activity, final String appId, final String appKey, final String openId,
            final String token) {
        // Runs its readiness check on the caller's thread, unlike the posted requests; outside
        // state 0 it parks action 4 with all four strings.
        if (context == null)
            return;

        if (!checkInit()) {
            pendingAction = 4;
            currentActivity = activity;
            showProgressDialog(activity);
            pendingAppId = appId;
            pendingAppKey = appKey;
            pendingOpenId = openId;
            pendingToken = token;
            return;
        }
        pendingAction = -1;

        // The four arguments go into the entry's account name, display name, nickname and token,
        // and unchanged into RegisterLoginCommand; the entry is registered before the command is
        // sent.
        final RegistryEntry entry = new RegistryEntry();
        entry.setAccountName(appId);
        entry.setDisplayName(appKey);
        entry.setNickname(openId);
        entry.setToken(token);

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // 存储应用 appId 等信息
                EntryRegistry.getInstance().register(context.getPackageName(), entry, null);

                RegisterLoginCommand loginCommand = new RegisterLoginCommand();
                loginCommand.setCommandParams(appId, appKey, openId, token);
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(),
                        loginCommand);
            }
        });
    }

    /**
     * Skipped for a null or finishing activity. The user cannot cancel the dialog; it closes
     * through dismissProgressDialog on replay or through the 3000 ms timeout below.
     */
    private void showProgressDialog(final Activity activity) {
        if (activity == null)
            return;
        if(activity.isFinishing())
            return;

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(ResourceText.getString(StringDecoder2.decryptString(new byte[]{}, 201)));
        if(!progressDialog.isShowing()) {
            progressDialog.show();
        }

        // 超时后关闭对话框，若仍未连接则提示
        mainHandler.postDelayed(new Runnable() {
            // After 3 seconds the dialog is dismissed and a toast shown if the flow is still not
            // in state 0; the parked request stays pending until startSdkSession.
            @Override
            public void run() {
                dismissProgressDialog(activity);
                if (loginFlow != null) {
                    if (loginFlow.getState() != 0) {
                        Toast.makeText(context, ResourceText.getString(StringDecoder.decode(new byte[]{}, 34)),
                                Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }, 3000L);
    }

    public void openAccountCenter(final Activity activity) {
        if (activity == null)
            return;

        postToMain(new Runnable() {
            @Override
            public void run() {
                if (!checkInit()) {
                    pendingAction = 0;
                    currentActivity = activity;
                    showProgressDialog(activity);
                    LOG.i(StringDecoder2.decryptString(new byte[]{}, 144), StringDecoder2.decryptString(new byte[]{}, 1));
                    return;
                }
                ChannelManager.getInstance().loadChannel();
                pendingAction = -1;

                if (!payStarter.startPay(activity, appType))
                    return;

                HashMap<String, String> params = new HashMap<String, String>();
                params.put(StringDecoder2.decryptString(new byte[]{}, 211), String.valueOf(false));
                String pid = AppConfig.getInstance(context).getPlatformId();
                params.put(StringDecoder2.decryptString(new byte[]{}, 107), pid);
                ChannelPrefs channelPrefs = ChannelPrefs.getInstance(activity);
                boolean channelEnable = channelPrefs.isChannelEnabled(
                        activity.getPackageName(), false);
                if (channelEnable) {
                    LOG.i(StringDecoder2.decryptString(new byte[]{}, 146), StringDecoder.decode(new byte[]{}, 74));
                    params.put(StringDecoder.decode(new byte[]{}, 47), String.valueOf(true));
                }

                StatReporter.report(context, StringDecoder2.decryptString(new byte[]{}, 87),
                        new String[]{StringDecoder.decode(new byte[]{}, 195)});
                JumpCommand jumpCommand = new JumpCommand(activity,
                        2, params);
                CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
            }
        });
    }

    /**
     * For this manager's own package the stored appType answers; any other package is looked up
     * through CommandServer.
     */
    public static int loadAppType(Context context, String pkgName) {
        if (isSamePackage(context))
            return getInstance().getAppType();

        return CommandServer.getInstance(context).getAppType(pkgName);
    }

    /**
     * 返回 true 表示登录流程已就绪，可直接执行请求
     */
    private boolean checkInit(boolean force) {
        // Throws when called before init or after clearContext.
        if (context == null)
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 148));

        final int state = loginFlow.getState();
        // State 2 returns false quietly. State 1 toasts when forced and logs a warning but is not
        // restarted. Any other non-zero state toasts when forced, logs, and later posts
        // loginFlow.begin(). Example: state 3 with force false logs and restarts without a toast.
        if (state != 2 && state != 0) {
            if (force) {
                Toast.makeText(context,
                        ResourceText.getString(StringDecoder2.decryptString(new byte[]{}, 90)),
                        Toast.LENGTH_SHORT).show();
            }
            Throwable throwable = new Throwable();
            LOG.w(StringDecoder2.decryptString(new byte[]{}, 225),
                    StringDecoder.decode(new byte[]{}, 83) + state, throwable);
        }

        // The package check runs after the state logging and throws IllegalArgumentException on a
        // mismatch.
        if (!isSamePackage(context))
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 145));

        if (state != 0 && state != 2 && state != 1) {
            postToMain(new Runnable() {
                @Override
                public void run() {
                    LOG.i(StringDecoder2.decryptString(new byte[]{}, 232),
                            StringDecoder.decode(new byte[]{}, 128) + state);
                    loginFlow.begin();
                }
            });
        }

        return state == 0;
    }

    /**
     * Forced form used by user-facing requests, which shows the toast when not ready.
     */
    private boolean checkInit() {
        return checkInit(true);
    }

    /**
     * Like hideAssistViewFor below, this sends nothing unless the login flow is in state 0.
     */
    private void showAssistView(String packageName, int width, int height, boolean fullscreen,
                                String method){
        if (!checkInit(false))
            return;

        ShowAssitViewCommand command = new ShowAssitViewCommand();
        command.setCommandParams(width, height, fullscreen, method);
        CommandClient.getInstance().sendCommandToServer(packageName, command);
    }

    private void hideAssistViewFor(String packageName, long delay, String method){
        if (!checkInit(false))
            return;

        HideAssitViewCommand hideAssitViewCommand = new HideAssitViewCommand();
        hideAssitViewCommand.setCommandParams(delay, method);
        CommandClient.getInstance().sendCommandToServer(packageName, hideAssitViewCommand);

    }

    /**
     * Width then height; null until setAssistSize runs or the first refresh in state 4 loads them
     * from AppConfig.
     */
    private int [] assistSizeArray;

    /**
     * Skips when this package has no registry entry and either the client version is below 1500 or
     * ready is false; example: no entry and version 1400 skips. Past that gate the view is shown
     * only in activity state 4, full-screen unless a top activity reports otherwise.
     */
    private void refreshAssistView(String method){
        LOG.d(StringDecoder.decode(new byte[]{}, 32), StringDecoder.decode(new byte[]{}, 176));
        boolean hasJumpRegisterCommand = EntryRegistry.getInstance().findByPackage(context.getPackageName()) != null;
        boolean hasFloatViewPermission = Helpers.getAppVersionCode(context,
                StringDecoder.decode(new byte[]{}, 164)) < 1500;
        if (!hasJumpRegisterCommand && (hasFloatViewPermission || !ready)) {
            LOG.i(StringDecoder2.decryptString(new byte[]{}, 172),
                    StringDecoder.decode(new byte[]{}, 97)
                            + hasJumpRegisterCommand
                            + StringDecoder.decode(new byte[]{}, 39)
                            + hasFloatViewPermission
                            + StringDecoder2.decryptString(new byte[]{}, 87)
                            + ready);
            return;
        }

        if(ActivityStateManager.getInstance().getState() == 4) {
            if (assistSizeArray == null) {
                assistSizeArray = AppConfig.getInstance(context).getSize();
            }
            // 判断当前应用是否全屏
            boolean isFullScreen = true;
            Activity top = getTopActivity();
            if(top != null)
                isFullScreen = Helpers.isFullScreen(top);

            showAssistView(context.getPackageName(), assistSizeArray[0],
                    assistSizeArray[1], isFullScreen, method);
        }
    }

    /**
     * Complement of refreshAssistView: hides only when the activity state is not 4, so a hide
     * requested after returning to state 4 is not sent.
     */
    private void hideAssistView(long delay, String method) {
        LOG.d(StringDecoder2.decryptString(new byte[]{}, 25), StringDecoder.decode(new byte[]{}, 67) + method);
        if (ActivityStateManager.getInstance().getState() != 4) {
            hideAssistViewFor(context.getPackageName(), delay, method);
        }
    }

    public void onPayStateChanged(boolean showTips, boolean cancelable, int code) {
        payStarter.onPayStateChanged(showTips, cancelable, code);
    }

}
