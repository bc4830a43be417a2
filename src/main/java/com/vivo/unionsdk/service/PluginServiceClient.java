/*
 * Connects the app to a separately installed plugin service over AIDL and relays its login,
 * payment and command callbacks back into UnionSdkManager and CommandClient on the main thread.
 * connect() optionally starts the plugin's activity and then binds the service after a short
 * delay, with connectWithRetry() making up to three more attempts. When the service connects, the
 * serverVersion given to the constructor decides which registration call is used. The disconnected
 * flag, set by onServiceDisconnected, makes the next onServiceConnected restore login state and
 * resend pendingCommand instead of reporting a first connection to the listener.
 */
package com.vivo.unionsdk.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import codec.strings.protect.text.decode.StringDecoder;
import codec.strings.StringDecoder2;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.sdkplugin.account.EntryRegistry;
import com.vivo.sdkplugin.account.RegistryEntry;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

/**
 * <p>Description: 插件服务客户端，实现插件服务化初始化、登录等功能</p>
 */
public class PluginServiceClient extends LoginStrategy {

    /**
     * Null until onServiceConnected sets it and again after onServiceDisconnected, so callers of
     * getExecuteServiceInstance() must handle null.
     */
    private ExecuteServiceAIDL executeService;
    // 是否已经通过Activity拉起插件
    private boolean activityStarted = false;
    // 插件服务版本
    private int serverVersion = 0;
    /**
     * True only between a service disconnect and the next successful registration; it picks
     * between first-connect reporting and reconnect recovery.
     */
    private boolean disconnected = false;
    // 重连后要补偿发送的Command
    private BaseCommand pendingCommand = null;

    /**
     * Android calls these methods on the main thread after a bindService() request succeeds, so a
     * true bind result alone does not mean executeService is ready.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //通过binder实例获取Service实例
            executeService = ExecuteServiceAIDL.Stub.asInterface(service);
            try {
                // Below 600 the three callback stubs and the screen orientation are registered;
                // from 600 up only clientStub is registered, together with a fresh Binder passed
                // to registerProcessDeath.
                if (serverVersion < 600) {
                    executeService.registerCallBack(context.getPackageName(), accountCallBack,
                            payCallBack, context.getResources().getConfiguration().orientation, singlePayCallBack);
                } else {
                    executeService.registerClient(clientStub, context.getPackageName(),
                            appVersion, mode, 4771);
                    executeService.registerProcessDeath(new Binder(), context.getPackageName());
                }
            } catch (RemoteException e) {
                // A failed registration binds again and returns early, so neither the listener nor
                // the recovery steps run and disconnected keeps its old value.
                LOG.e(StringDecoder.decode(new byte[]{}, 19), StringDecoder2.decode(new byte[]{}, 41)
                        + activityStarted + StringDecoder2.decode(new byte[]{}, 8) + retryCount);
                connectWithRetry();
                e.printStackTrace();
                return;
            }
            LOG.i(StringDecoder2.decode(new byte[]{}, 11), StringDecoder.decode(new byte[]{}, 9) + disconnected);

            // First connection: the listener gets result 0. After a drop, the service is told this
            // process reconnected, and then login state and any pending command are replayed.
            if (!disconnected) {
                listener.onResult(0);
            } else {
                //通知插件服务有进程断线重连
                CommandClient.getInstance().sendCommandToServer(
                        context.getPackageName(), new ClientReconnectRemoteCommand());

                // The login entry stored under this app's package name is resent so the service
                // can rebuild the session; if none is registered, no restore command is sent.
                RegistryEntry entry = EntryRegistry.getInstance().findByPackage(context.getPackageName());
                if (entry != null) {
                    LOG.d(StringDecoder.decode(new byte[]{}, 90), StringDecoder2.decode(new byte[]{}, 180) + entry.getAccountName());
                    RestoreLoginStateCommand command = new RestoreLoginStateCommand();
                    command.setCommandPrams(entry);
                    // A parent entry is attached only when the entry has a key and its refId
                    // resolves in the registry; otherwise the command carries the entry alone.
                    if (entry.hasKey()) {
                        RegistryEntry parentEntry = EntryRegistry.getInstance().
                                getEntry(entry.getRefId());
                        if (parentEntry != null) {
                            LOG.d(StringDecoder.decode(new byte[]{}, 115), StringDecoder.decode(new byte[]{}, 186) + parentEntry.getAccountName());
                            command.addParentParam(parentEntry);
                        }
                    }

                    CommandClient.getInstance().sendCommandToServer(
                            context.getPackageName(), command);
                }

                // 进程断线重连后，补偿发送挂起的命令
                if (pendingCommand != null) {
                    CommandClient.getInstance().sendCommandToServer(
                            context.getPackageName(), pendingCommand);
                }
            }
            // Cleared on both paths, so a later connect without a new disconnect is treated as a
            // first connection.
            disconnected = false;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LOG.i(StringDecoder.decode(new byte[]{}, 189), StringDecoder2.decode(new byte[]{}, 60) + name);
            // Dropping the interface makes calls through getExecuteServiceInstance() see null
            // until the service rebinds.
            executeService = null;
            disconnected = true;
            UnionSdkManager.getInstance().retryPendingOrders();
        }
    };

    /**
     * Registered from version 600 up; the service sends command results back through it, and they
     * are handed to CommandClient with the flag set to true.
     */
    private IClient clientStub = new IClient.Stub() {

        @Override
        public void doCommandCallback(int requesetCode, String content) {
            CommandClient.getInstance().onReceiveServerCommand(requesetCode, content, true);
        }
    };

    /**
     * Binder calls arrive on binder threads, so each method posts its work to mainHandler and the
     * SDK callbacks run on the main thread.
     */
    private IAccountCallBack accountCallBack = new IAccountCallBack.Stub() {

        @Override
        public void updateCancel() {
            LOG.i(StringDecoder.decode(new byte[]{}, 163), StringDecoder2.decode(new byte[]{}, 243));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    UnionSdkManager.getInstance().onLoginCancel(StringDecoder2.decode(new byte[]{}, 208));
                }
            });
        }

        @Override
        public void loginCancel() {
            LOG.i(StringDecoder2.decode(new byte[]{}, 166), StringDecoder.decode(new byte[]{}, 85));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    UnionSdkManager.getInstance().onLoginCancel(StringDecoder2.decode(new byte[]{}, 28));
                }
            });
        }

        @Override
        public void loginResult(String openId, String token, String uid) {
            LOG.i(StringDecoder.decode(new byte[]{}, 63), StringDecoder.decode(new byte[]{}, 151));
            // Only these three values come from the service; the entry is built on the binder
            // thread and used inside the posted task.
            final RegistryEntry entry = new RegistryEntry();
            entry.setOpenId(openId);
            entry.setToken(token);
            entry.setUid(uid);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The entry is registered under the package name before loginAccount runs, so
                    // lookups made during login can already find it.
                    EntryRegistry.getInstance().register(context.getPackageName(), entry, null);
                    UnionSdkManager.getInstance().loginAccount(entry);
                }
            });
        }
    };

    private IPayAndRechargeCallBack payCallBack = new IPayAndRechargeCallBack.Stub() {

        @Override
        public void payResult(final String transNo, final boolean success,
                              final String errorMsg, String cpOrder, String signData) {
            LOG.i(StringDecoder2.decode(new byte[]{}, 57), StringDecoder2.decode(new byte[]{}, 114) + transNo
                    + StringDecoder2.decode(new byte[]{}, 160) + errorMsg);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The result holds only transNo; cpOrder and signData are not copied into it.
                    OrderResultInfo info = new OrderResultInfo.Builder().transNo(transNo).build();
                    if (success) {
                        UnionSdkManager.getInstance().notifyOrderSuccess(info, false);
                    } else {
                        // The decoded string is the receiver of equals(), so a null errorMsg does
                        // not throw and goes to notifyOrderWithCode.
                        if (StringDecoder2.decode(new byte[]{}, 125).equals(errorMsg)) {
                            UnionSdkManager.getInstance().notifyOrderCancelled(info, false, false);
                        } else {
                            UnionSdkManager.getInstance().notifyOrderWithCode(info, errorMsg, false);
                        }
                    }
                }
            });
        }

        @Override
        public void rechargeResult(String orderNo, final boolean success,
                                   final String errorMsg, String cpOrder, String signData) {
            LOG.i(StringDecoder.decode(new byte[]{}, 246), StringDecoder2.decode(new byte[]{}, 5) + errorMsg);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        // Recharge results have no order info, so each outcome is reported with a
                        // null OrderResultInfo.
                        UnionSdkManager.getInstance().notifyOrderSuccess((OrderResultInfo) null, false);
                    } else {
                        if (StringDecoder2.decode(new byte[]{}, 218).equals(errorMsg)) {
                            UnionSdkManager.getInstance().notifyOrderCancelled(
                                    (OrderResultInfo) null, false, false);
                        } else {
                            UnionSdkManager.getInstance().notifyOrderWithCode(
                                    (OrderResultInfo) null, errorMsg, false);
                        }
                    }
                }
            });
        }
    };

    /**
     * Registered only below version 600, alongside payCallBack, and it handles a payResult the
     * same way.
     */
    private ISinglePayCallBack singlePayCallBack = new ISinglePayCallBack.Stub() {

        @Override
        public void payResult(final String transNo, final boolean success,
                                 final String errorMsg, String cpOrder, String signData) {
            LOG.i(StringDecoder.decode(new byte[]{}, 214), StringDecoder2.decode(new byte[]{}, 39) + transNo
                    + StringDecoder.decode(new byte[]{}, 49) + errorMsg);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    OrderResultInfo info = new OrderResultInfo.Builder().transNo(transNo).build();
                    if (success) {
                        UnionSdkManager.getInstance().notifyOrderSuccess(info, false);
                    } else {
                        if (StringDecoder2.decode(new byte[]{}, 238).equals(errorMsg)) {
                            UnionSdkManager.getInstance().notifyOrderCancelled(info, false, false);
                        } else {
                            UnionSdkManager.getInstance().notifyOrderWithCode(info, errorMsg, false);
                        }
                    }
                }
            });
        }
    };

    /**
     * The intent names an explicit package and component. BIND_AUTO_CREATE creates the service if
     * it is not running, and the return value only says whether the bind request was accepted.
     */
    private boolean bindPluginService() {
        Intent intent = new Intent(StringDecoder2.decode(new byte[]{}, 125));
        intent.setPackage(StringDecoder.decode(new byte[]{}, 17));
        intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, 12),
                StringDecoder.decode(new byte[]{}, 181)));
        return context.bindService(intent, serviceConnection,
                Context.BIND_AUTO_CREATE);
    }

    private void launchPluginActivity() {
        try {
            Intent accountIntent = new Intent();
            accountIntent.setComponent(
                    new ComponentName(StringDecoder.decode(new byte[]{}, 14), StringDecoder.decode(new byte[]{}, 28)));
            // NEW_TASK is required when startActivity is called from a non-Activity context.
            accountIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(accountIntent);
            // Set only when startActivity does not throw, so a failed launch is tried again on the
            // next retry.
            activityStarted = true;
        } catch (Exception e) {
            LOG.e(StringDecoder.decode(new byte[]{}, 148), StringDecoder.decode(new byte[]{}, 61));
        }
    }

    /**
     * Counts bind attempts inside one connectWithRetry chain and is reset to 0 on success or after
     * the last failure.
     */
    private int retryCount = 0;

    /**
     * Example starting from retryCount 0: attempt 1 fails and recurses, attempt 2 fails and
     * recurses, attempt 3 fails, and since 3 < 3 is false the state resets and the listener gets
     * 3. The activity is launched again only if no earlier launch succeeded.
     */
    private void connectWithRetry() {
        if (!activityStarted) {
            launchPluginActivity();
        }

        retryCount++;
        if (bindPluginService()) {
            // Clearing activityStarted lets a later retry chain launch the plugin activity again.
            activityStarted = false;
            retryCount = 0;
            return;
        }

        if (retryCount < 3) {
            connectWithRetry();
        } else {
            // connect fail 的时候重置一下
            activityStarted = false;
            retryCount = 0;
            // The listener is null-checked here, but on the first-connect path it is called
            // directly.
            if (listener != null) {
                listener.onResult(3);
            }
        }
    }

    /**
     * Bound to the context's main looper in the constructor; every callback result and the delayed
     * first bind run through it.
     */
    private Handler mainHandler;

    public PluginServiceClient(Context context, String appId,  int packageVersion, int version,
                               ConnectListener listener) {
        super(context, appId, packageVersion, listener);
        // The version is fixed at construction and decides which registration API
        // onServiceConnected uses and what isBelow600/isBelow620 report.
        this.serverVersion = version;
        this.mainHandler = new Handler(context.getMainLooper());
    }

    public boolean isBelow620(){
        return serverVersion < 620;
    }

    public boolean isBelow600() {
        return serverVersion < 600;
    }

    /**
     * 非vivo手机，先启动插件的activity，然后再延迟去绑定服务
     */
    @Override
    public void connect() {
        LOG.init(LOG.LopPrefix.SDKTOAPK);
        // When Helpers.isVivoMobile() returns false, the plugin activity is started first, and the
        // 100 ms delay gives it time before the bind.
        if (!Helpers.isVivoMobile()) {
            launchPluginActivity();
        }

        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean bindResult = bindPluginService();
                LOG.i(StringDecoder.decode(new byte[]{}, 18), StringDecoder2.decode(new byte[]{}, 247) + serverVersion
                        + StringDecoder2.decode(new byte[]{}, 50) + bindResult);

                // The first bind here does not change retryCount, so from a count of 0 one
                // connect() can make up to four bind attempts: this one plus three from
                // connectWithRetry.
                if (!bindResult) {
                    if (retryCount < 3) {
                        connectWithRetry();
                    }
                }
            }
        }, 100);
    }

    /**
     * 返回插件服务的版本号
     */
    public int getServerVersion() {
        return serverVersion;
    }

    /**
     * 获取当前插件服务Aidl
     */
    public ExecuteServiceAIDL getExecuteServiceInstance() {
        return executeService;
    }

    /**
     * 保存重连后要补偿发送的命令，并重新连接插件服务
     *
     * @param command cmd instance
     */
    public void sendCommand(BaseCommand command) {
        LOG.i(StringDecoder2.decode(new byte[]{}, 238), StringDecoder2.decode(new byte[]{}, 198) + command);

        // The command is resent from onServiceConnected only when disconnected is true; after a
        // first connection the listener gets 0 and the command is not sent there.
        pendingCommand = command;
        connectWithRetry();
    }

    /**
     * 重新注册ClientStub
     *
     * @param mode 模式
     */
    public void registerClient(int mode) {
        try {
            // The new mode is stored before the call, so it is used by the next onServiceConnected
            // registration even if this call throws. A null executeService throws here and the
            // exception is only logged.
            this.mode = mode;
            executeService.registerClient(clientStub, context.getPackageName(),
                    appVersion, this.mode, 4771);
        } catch (Exception e) {
            LOG.e(StringDecoder.decode(new byte[]{}, 75), StringDecoder2.decode(new byte[]{}, 81) + e);
        }
    }
}
