/*
 * Concrete client that forwards most feature calls to the UnionSdkManager singleton, replacing the
 * empty payment, vibration, light and command methods of BaseSdkClient. initSdk runs the base
 * setup first and initializes UnionSdkManager only when the base did not mark the process as
 * secondary. registerOrderResultEventHandler applies the same check. Login registration calls
 * UnionSdkManager.registerLogin instead of the base's activity-state steps, and reset clears
 * UnionSdkManager's context. User info comes from EntryRegistry rather than the manager.
 */
package com.vivo.unionsdk.impl;

import codec.strings.StringDecoder2;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.account.EntryRegistry;
import com.vivo.sdkplugin.account.RegistryEntry;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.utils.LOG;

import java.util.List;
import java.util.Map;

/**
 * Each override delegates to a singleton and keeps no state of its own beyond what BaseSdkClient
 * holds.
 */
public class DefaultSdkClient extends BaseSdkClient {
    @Override
    public void queryVibrateStatus(VibrateStatusCallback callback) {
        UnionSdkManager.getInstance().queryVibrateStatus(callback);
    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback callback) {
        UnionSdkManager.getInstance().requestCommunity(callback);
    }

    @Override
    public void jumpTo(VivoConstants.JumpType jumpType) {
        UnionSdkManager.getInstance().jumpTo(jumpType);
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        UnionSdkManager.getInstance().addAccountCallback(activity, callback);
    }

    @Override
    public void exit(Activity activity, VivoExitCallback callback) {
        UnionSdkManager.getInstance().exitGame(activity, callback);
    }

    @Override
    public void login(Activity activity) {
        UnionSdkManager.getInstance().openAccountCenter(activity);
    }

    @Override
    public void payForGame(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        // Standard game payment maps to startPayForward, while payV2 below maps to
        // startPayWithOrder and payWithhold to startWithholdPay.
        UnionSdkManager.getInstance().startPayForward(activity, payInfo, callback);
    }

    @Override
    public void paySign(Activity activity, SignPayInfo payInfo, SignPayResultCallback callback) {
        UnionSdkManager.getInstance().startSignPay(activity, payInfo, callback);
    }

    @Override
    public void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        UnionSdkManager.getInstance().startWithholdPay(activity, payInfo, callback);
    }

    @Override
    public void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        UnionSdkManager.getInstance().startPayWithOrder(activity, payInfo, callback);
    }

    @Override
    public void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int mode) {
        // The mode value is passed through unchanged to startPayTyped.
        UnionSdkManager.getInstance().startPayTyped(activity, payInfo, callback, mode);
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback) {
        UnionSdkManager.getInstance().startRecharge(activity, rechargeInfo, callback);
    }

    @Override
    public void reportRoleInfo(VivoRoleInfo roleInfo) {
        UnionSdkManager.getInstance().reportRoleInfo(roleInfo);
    }

    @Override
    public void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        UnionSdkManager.getInstance().queryRealNameInfo(activity, callback);
    }

    @Override
    public RegistryEntry getUserInfo(String packageName) {
        // Returns whatever EntryRegistry finds for the package, with no null check or fallback
        // here.
        RegistryEntry entry = EntryRegistry.getInstance().findByPackage(packageName);
        return entry;
    }

    @Override
    public void queryOrderResult(String orderId) {
        // The order id is handed to UnionSdkManager.onLoginRequested.
        UnionSdkManager.getInstance().onLoginRequested(orderId);
    }

    @Override
    public void reportOrderComplete(List<String> orderIds, boolean flag) {
        UnionSdkManager.getInstance().reportOrderList(orderIds);
    }

    @Override
    public void gameVibrate(int duration) {
        UnionSdkManager.getInstance().vibrate(duration);
    }

    @Override
    public void showCoolLight(int mode) {
        UnionSdkManager.getInstance().showCoolLight(mode);
    }

    @Override
    public void cancelVibrate() {
        UnionSdkManager.getInstance().cancelVibrate();
    }

    @Override
    @Deprecated
    public void fillRealNameInfo(Activity activity, FillRealNameCallback callback) {
    }

    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        UnionSdkManager.getInstance().registerSecretary(context, handler);
    }

    @Override
    public void sendCommand(Context context, String command, String params, VivoCallback callback) {
        UnionSdkManager.getInstance().callUnionApi(context, command, params, callback);
    }

    @Override
    public void initSdk(Context context, String appId, Map<String, String> params, SdkInitCallback sdkInitCallback,
            InitCallback initCallback) {
        // super must run first because it sets configInfo and notMainProcess, which are read next.
        // If super throws on the wrong thread or an empty appId, UnionSdkManager.init is never
        // reached.
        super.initSdk(context, appId, params, sdkInitCallback, initCallback);
        if (this.notMainProcess) {
            LOG.d(StringDecoder2.decode(new byte[]{}, 81), StringDecoder2.decode(new byte[]{}, 154));
        } else {
            // Receives the configInfo that super filled, including an app type of 1 when none was
            // given.
            UnionSdkManager.getInstance().init(context, appId, false, this.configInfo);
        }

    }

    @Override
    public void registerLoginInfo(Activity activity, String accountId, String accountName, String token,
            String extraInfo) {
        // super is not called, so the activity-state steps to 3 and 4 from BaseSdkClient do not
        // happen in this client.
        UnionSdkManager.getInstance().registerLogin(activity, accountId, accountName, token, extraInfo);
    }

    @Override
    public void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler) {
        // In a secondary process the handler is silently dropped. Before initSdk runs,
        // notMainProcess is still false, so a handler registered then is always passed on.
        if (!this.notMainProcess) {
            UnionSdkManager.getInstance().setMissOrderHandler(context, handler);
        }

    }

    @Override
    public void reset() {
        // Unlike the base reset, this clears the context that UnionSdkManager holds.
        UnionSdkManager.getInstance().clearContext();
    }
}
