/*
 * Wraps the vivo union SDK for one shared manager: it tells the SDK about privacy consent,
 * forwards account login, cancel and logout events to dialog listeners, and reports unfinished
 * orders as complete. Account id requests are queued in pendingCallbacks by requestAccountId and
 * answered and drained by dispatchAccountId, either at once or after a delay. setAccountId and the
 * login flow write the accountId field that the delayed answer reads.
 */
package app.signing.task.model;

import app.analytics.SdkLauncher;
import app.assets.secure.HandlerUtil;
import app.assets.secure.Logger;
import app.assets.secure.MmkvStore;
import app.config.remote2.AppConfig;
import app.sdk.common.base.api.bridge.callback.PayDialog;
import app.sdk.common.base.api.bridge.callback.ResultCallback;
import codec.strings.StringDecoder2;
import app.codec.text.crypto.strings.ByteArrayDecoder;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VivoSdkManager {
    public static VivoSdkManager instance;
    public PayDialog listener;
    /**
     * Copy-on-write, so dispatchAccountId can remove entries while iterating without a
     * ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<ResultCallback> pendingCallbacks = new CopyOnWriteArrayList<>();
    public String accountId;

    /**
     * Once true, updatePrivacyState stops calling the SDK.
     */
    public boolean privacyAgreed;

    public static String getAccountId(VivoSdkManager manager) {
        return manager.accountId;
    }

    /**
     * Creates the instance only when none is stored yet and returns the stored one on later calls.
     */
    public static VivoSdkManager getInstance() {
        if (instance == null) {
            synchronized (VivoSdkManager.class) {
                instance = new VivoSdkManager();
            }
        }
        return instance;
    }

    public static PayDialog getListener(VivoSdkManager manager) {
        return manager.listener;
    }

    public static SignedRequest cacheUserInfo(SignedRequest userInfo) {
        return userInfo;
    }

    // Answers at once when the stored flag is set, otherwise after a delay.
    public void requestAccountId(ResultCallback callback) {
        // The same callback is queued once even if requested repeatedly, so it is answered once
        // per dispatch.
        if (!pendingCallbacks.contains(callback)) {
            pendingCallbacks.add(callback);
        }
        if (MmkvStore.getBoolean(StringDecoder2.decryptString(new byte[]{}, 133), false)) {
            dispatchAccountId(accountId);
        } else {
            HandlerUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Reads the field when the task runs, 2000 ms later, so an id stored by
                    // setAccountId in between is the one delivered.
                    dispatchAccountId(getAccountId(VivoSdkManager.this));
                }
            }, 2000L);
        }
    }

    public void updatePrivacyState(Context context) {
        // After the first agreement, later calls only log and return, so
        // VivoUnionSDK.onPrivacyAgreed is not repeated from here.
        if (privacyAgreed) {
            Logger.logTagged(ByteArrayDecoder.decryptString(new byte[]{}, 190), StringDecoder2.decryptString(new byte[]{}, 111));
            return;
        }
        boolean privacyState = SdkLauncher.getInstance().isPrivacyAgreed();
        Logger.logTagged(ByteArrayDecoder.decryptString(new byte[]{}, 30), StringDecoder2.decryptString(new byte[]{}, 184) + privacyState);
        if (privacyState) {
            Logger.logTagged(ByteArrayDecoder.decryptString(new byte[]{}, 40), StringDecoder2.decryptString(new byte[]{}, 16));
            // The flag is set before the SDK call, so a call that happens after it returns takes
            // the early branch.
            privacyAgreed = true;
            VivoUnionSDK.onPrivacyAgreed(context);
        }
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void registerLoginListener(final Activity activity, final PayDialog payDialog) {
        Logger.logTagged(ByteArrayDecoder.decryptString(new byte[]{}, 91), ByteArrayDecoder.decryptString(new byte[]{}, 145));
        // Each event goes to the dialog passed in and also to the listener field, read at event
        // time; either may be null, and if both are the same object it is notified twice.
        VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String nonce, String accountId, String tokenResult) {
                Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 225), StringDecoder2.decryptString(new byte[]{}, 181) + accountId);
                SignedRequest userInfo = new SignedRequest();
                // The vivo account id is stored as the app id and the token as the signature.
                userInfo.setAppId(accountId);
                userInfo.setSignature(tokenResult);
                userInfo.setNonce(nonce);
                cacheUserInfo(userInfo);
                if (payDialog != null) {
                    payDialog.onLoginSuccess(nonce, accountId, tokenResult);
                }
                if (getListener(VivoSdkManager.this) != null) {
                    getListener(VivoSdkManager.this).onLoginSuccess(nonce, accountId, tokenResult);
                }
            }

            @Override
            public void onVivoAccountLoginCancel() {
                Logger.logDebug(ByteArrayDecoder.decryptString(new byte[]{}, 101), StringDecoder2.decryptString(new byte[]{}, 137));
                if (payDialog != null) {
                    payDialog.onLoginCancel();
                }
                if (getListener(VivoSdkManager.this) != null) {
                    getListener(VivoSdkManager.this).onLoginCancel();
                }
            }

            @Override
            public void onVivoAccountLogout(int retCode) {
                Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 55), StringDecoder2.decryptString(new byte[]{}, 113) + retCode);
                if (payDialog != null) {
                    payDialog.onLogout(retCode);
                }
                if (getListener(VivoSdkManager.this) != null) {
                    getListener(VivoSdkManager.this).onLogout(retCode);
                }
            }
        });
    }

    // Falls back to the stored value when no id is given, then answers and drops every pending callback.
    public void dispatchAccountId(String accountId) {
        // Callbacks below receive the field, not the argument, so a null or empty id becomes the
        // stored string, or "" if none is stored.
        this.accountId = accountId;
        if (accountId == null || accountId.isEmpty()) {
            this.accountId = MmkvStore.getString(ByteArrayDecoder.decryptString(new byte[]{}, 237), "");
        }
        // The field is public and can be replaced, hence the null check despite the initializer.
        if (pendingCallbacks == null) {
            return;
        }
        // The loop walks a snapshot, so a callback added during dispatch waits for the next
        // dispatch.
        for (ResultCallback task : pendingCallbacks) {
            if (task != null) {
                task.onResult(this.accountId);
            }
            // Null entries are removed as well, leaving the queue empty after each dispatch.
            pendingCallbacks.remove(task);
        }
    }

    public void registerMissOrderHandler(Context context) {
        try {
            Logger.logTagged(ByteArrayDecoder.decryptString(new byte[]{}, 151), ByteArrayDecoder.decryptString(new byte[]{}, 91));
            // The try block only guards registration; an exception thrown later inside process is
            // not caught here.
            VivoUnionSDK.registerMissOrderEventHandler(context, new MissOrderEventHandler() {
                @Override
                public void process(List<OrderResultInfo> list) {
                    Logger.logTagged(ByteArrayDecoder.decryptString(new byte[]{}, 40), ByteArrayDecoder.decryptString(new byte[]{}, 113) + list);
                    // A null or empty list reports nothing; a list with only null entries still
                    // reports an empty list.
                    if (list != null && list.size() != 0) {
                        List<String> orderList = new ArrayList<String>();
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i) != null) {
                                Logger.logTagged(ByteArrayDecoder.decryptString(new byte[]{}, 101), StringDecoder2.decryptString(new byte[]{}, 125) + list.get(i).getCpOrderNumber() + ByteArrayDecoder.decryptString(new byte[]{}, 146) + list.get(i).getTransNo());
                                // Only the transaction numbers are reported; the order numbers are
                                // just logged.
                                orderList.add(list.get(i).getTransNo());
                            }
                        }
                        Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 47), ByteArrayDecoder.decryptString(new byte[]{}, 37) + orderList.size());
                        // Every collected transaction is reported as complete in one call.
                        VivoUnionSDK.reportOrderComplete(orderList, true);
                    }
                }
            });
        } catch (Throwable t) {
            Logger.logWarning(ByteArrayDecoder.decryptString(new byte[]{}, 190), ByteArrayDecoder.decryptString(new byte[]{}, 3) + t);
        }
    }

    public boolean isSdkReady() {
        int sdkStartFlag = AppConfig.obtain().getSdkStartFlag();
        boolean hasAppData = AppConfig.obtain().hasAppData();
        Logger.logTagged(ByteArrayDecoder.decryptString(new byte[]{}, 31), ByteArrayDecoder.decryptString(new byte[]{}, 59) + sdkStartFlag + ByteArrayDecoder.decryptString(new byte[]{}, 189) + hasAppData);
        // Needs both conditions: with app data but a start flag of 0 or 2, the result is false.
        return hasAppData && sdkStartFlag == 1;
    }
}
