/*
 * Static bridge between the game and the pay manager. Calls from the game are forwarded to the
 * PayManager singleton. Pay results come back through native methods and a static list of
 * listeners. registerPayCallbacks installs the PayManager listener that sends channel data to
 * CpfryB and order results to DKVJvqlKuhtwQsPng, then passes both to each non-null entry in
 * callbacks. The exit listener held in listener hears about successful orders and closes. All
 * state is static and shared by every caller in the process.
 */
package com.game.sdk;

import app.codec.strings.decode.core.StringDecoder;
import app.pay.order.PayConfig;
import app.sdk.pay.order.PayManager;
import app.pay.order.ParamSigner;
import app.analytics.SdkLauncher;
import app.foreground.monitor.MainThread;
import com.pay.channel.base.PayCallbackData;

import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 游戏与支付SDK之间的桥接方法
 */
public class GameBridge {
    /**
     * Holds a single exit listener, and each setListener call replaces it. When it is null,
     * sendPayResult and notifyPayFailed skip it.
     */
    public static PayManager.ExitListener listener;

    public static void onPayResult(PayConfig bundle) {
        dispatchPayResult(bundle);
    }

    public static int getMarketType3() {
        return PayManager.getInstance().getMarketType();
    }

    public static void setListener(PayManager.ExitListener _listener) {
        listener = _listener;
    }

    public static void notifyFeeInfo(PayCallbackData bundle) {
        dispatchFeeInfo(bundle);
    }

    public static int getDefaultPayType3() {
        return PayManager.getInstance().getDefaultPayType();
    }

    /**
     * Wraps the map in a PayConfig and tells the exit listener first if one is set. It then passes
     * the same object to PayManager.processOrder whether or not a listener exists.
     */
    public static void sendPayResult(HashMap<String, String> info) {
        PayConfig bundle = new PayConfig(info);
        if (listener != null) {
            listener.onOrderSuccess(bundle);
        }
        PayManager.getInstance().processOrder(bundle);
    }

    public native static void PhUgdp(HashMap<String, String> payParams);

    // 订单参数交给游戏（漏单、推送的订单）
    public static void notifyOrderParams(HashMap<String, String> payParams) {
        PhUgdp(payParams);
    }

    // 渠道状态与计费信息交给游戏
    public static void notifyChannelStatus(int payType, String feeInfo) {
        CpfryB(payType, feeInfo);
    }

    public native static void CpfryB(int ruleId, String json);
    public native static void DKVJvqlKuhtwQsPng(HashMap<String, String> payParams);

    public native static void UZpJk(String message08);

    public native static void XSoZbbCqfF(String param1, int param2, int param3, String param4, String param5);

    public native static void iBAKeWZUAvLBgYp(String param1);

    /**
     * Only true has an effect, setting certification state 1. False leaves the current state
     * unchanged.
     */
    public static void setFloatWindowVisible(boolean isShow) {
        if (isShow) {
            PayManager.getInstance().setCertificationState(1);
        }
    }

    public static void setScreenOrientation(int orientation) {
        PayManager.getInstance().setDefaultPayType(orientation);
    }

    public static void setLoginType(int orientation) {
        PayManager.getInstance().updateSelectedOption(orientation);
    }

    /**
     * Passes channel data to the listeners in registration order. An empty list returns at once.
     * Null entries are skipped, since registerCallback rejects null but the list is public and can
     * be written directly.
     */
    private static void dispatchFeeInfo(PayCallbackData bundle) {
        if (callbacks.isEmpty()) {
            return;
        }
        for (PayManager.PayListener callback : callbacks) {
            if (callback == null) {
                continue;
            }
            callback.onChannelReady(bundle);
        }
    }

    /**
     * Passes order results to the listeners the same way as dispatchFeeInfo, reaching only Java
     * listeners and not the native side.
     */
    private static void dispatchPayResult(PayConfig bundle) {
        if (callbacks.isEmpty()) {
            return;
        }
        for (PayManager.PayListener callback : callbacks) {
            if (callback == null) {
                continue;
            }
            callback.onOrderResult(bundle);
        }
    }

    public static void submitOrder(String orderId, String productName, int minPrice, String description, String returnUrl, String webhook, int priceWhenChap, int apply, String applyVersion) {
        PayManager.getInstance().reportGameInfo(orderId, productName, minPrice, description, returnUrl, webhook, priceWhenChap, apply, applyVersion);
    }

    /**
     * Expects at least nine fields joined by one delimiter. Fields 2, 6 and 7 must parse as int,
     * and any extra fields are ignored. The limit -1 keeps trailing empty fields, so an empty last
     * field still counts. Input of nine characters or fewer, fewer than nine fields, or a
     * non-numeric number field is dropped without a call or an error. For example, "abc" in field
     * 2 throws NumberFormatException, which is caught and ignored.
     */
    public static void parseOrder(String info) {
        if (info != null && info.length() > 9) {
            String[] params = info.split(StringDecoder.decryptString(new byte[]{17}, 111), -1);
            if (params.length >= 9) {
                try {
                    GameBridge.submitOrder(
                            params[0],
                            params[1],
                            Integer.parseInt(params[2]),
                            params[3],
                            params[4],
                            params[5],
                            Integer.parseInt(params[6]),
                            Integer.parseInt(params[7]),
                            params[8]
                    );
                } catch (Exception exception) {

                }

            }
        }
    }

    public static void openUserCenter() {
        PayManager.getInstance().hideLoading();
    }

    public static void showPaymentCenter() {
        PayManager.getInstance().showLoading();
    }

    public static void openExitGamePage() {
        PayManager.getInstance().openExitGame();
    }

    public static void openMoreGamePage() {
        PayManager.getInstance().openMoreGame();
    }

    public static boolean isMoreGameAvailable() {
        return PayManager.getInstance().isMoreGame();
    }

    public static boolean isExitGameEnabled() {
        return PayManager.getInstance().isExitGame();
    }

    public static boolean openAppraisePage() {
        return PayManager.getInstance().openAppraise();
    }

    public static boolean openMarketPage(String info) {
        return PayManager.getInstance().openMarket(info);
    }




    /**
     * Returns ParamSigner.getSimType for the current application.
     */
    public static int getVersionCode() {
        return ParamSigner.getSimType(SdkLauncher.getInstance().getApplication());
    }

    public native static void dgWSHKtBeCfoU();

    /**
     * Closes the exit listener, then reports result code -1 to every registered Java listener. The
     * native callbacks are not called on this path.
     */
    public static void notifyPayFailed() {
        if (listener != null) {
            listener.onClose();
        }
        PayConfig bundle = new PayConfig();
        bundle.setResultCode(-1);
        dispatchPayResult(bundle);
    }

    /**
     * Runs through MainThread.runOrPost so that Toast.makeText happens on the main thread even
     * when called from another thread.
     */
    public static void showToast(final String info) {
        MainThread.runOrPost(new Runnable() {
            @Override
            public void run() {
                Context context = SdkLauncher.getInstance().getContextSafe();
                Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
            }
        });
    }


    public static void resolvePayTypeOnMain(final int type) {
        MainThread.runOrPost(new Runnable() {
            @Override
            public void run() {
                PayManager.getInstance().resolvePayType(type);
            }
        });
    }

    /**
     * Both dispatch methods read this list. registerCallback adds entries, and nothing here
     * removes them.
     */
    public static List<PayManager.PayListener> callbacks = new ArrayList<>();

    /**
     * Without an application nothing is registered, so results reach neither the native side nor
     * callbacks. Each native call runs before the Java listeners are notified. Fee data whose JSON
     * string is null skips CpfryB but still reaches callbacks.
     */
    public static void registerPayCallbacks() {
        if (SdkLauncher.getInstance().getApplication() == null) {
            return;
        }
        PayManager.getInstance().setPayListener(new PayManager.PayListener() {
            @Override
            public void onChannelReady(PayCallbackData info) {
                String json = info.getFeeInfoString();
                if (json != null) {
                    GameBridge.CpfryB(info.getPayType(), json);
                }
                GameBridge.notifyFeeInfo(info);
            }

            @Override
            public void onOrderResult(PayConfig info) {
                GameBridge.DKVJvqlKuhtwQsPng(PayConfig.toParamMap(info));
                GameBridge.onPayResult(info);
            }
        });
    }

    public static void registerCallback(PayManager.PayListener callback) {
        if (callback == null) {
            return;
        }
        callbacks.add(callback);
    }


}
