// Stand-in for the vendor union SDK's client interface com.vivo.unionsdk.open.shared.ISdkClient (not in the sources):
// the methods the SDK's clients (BaseSdkClient, DefaultSdkClient, UnionSdkImpl) implement.
package com.vivo.unionsdk.open.shared;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.account.RegistryEntry;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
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
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.List;
import java.util.Map;

public interface ISdkClient {
    void initSdk(Context context, String appId, Map<String, String> params, SdkInitCallback sdkInitCallback, InitCallback initCallback);

    void login(Activity activity);

    void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int mode);

    void payForGame(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void paySign(Activity activity, SignPayInfo payInfo, SignPayResultCallback callback);

    void payWithhold(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback);

    void recharge(Activity activity, VivoRechargeInfo rechargeInfo, VivoPayCallback callback);

    void exit(Activity activity, VivoExitCallback callback);

    void registerAccountCallback(Activity activity, VivoAccountCallback callback);

    void registerLoginInfo(Activity activity, String accountId, String accountName, String token, String extraInfo);

    RegistryEntry getUserInfo(String packageName);

    void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback);

    void fillRealNameInfo(Activity activity, FillRealNameCallback callback);

    void queryOrderResult(String orderId);

    void reportOrderComplete(List<String> orderIds, boolean flag);

    void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler);

    void registerSecretaryHandler(Context context, SecretaryHandler handler);

    void getChannelInfo(ChannelInfoCallback callback);

    void reportRoleInfo(VivoRoleInfo roleInfo);

    void gameVibrate(int duration);

    void cancelVibrate();

    void showCoolLight(int mode);

    void queryVibrateStatus(VibrateStatusCallback callback);

    void requestCommunityInfo(VivoCommunityCallback callback);

    void jumpTo(VivoConstants.JumpType jumpType);

    void jumpGameCenter(Activity activity);

    void doAuthentication(AuthenticCallback callback, Activity activity, String extra);

    void sendCommand(Context context, String command, String params, VivoCallback callback);

    void onPrivacyAgreed(Context context);

    void doCall(SdkCall call);

    void reset();

    void onCrash(Throwable throwable);

    String getVersion();
}
