/*
 * Launches a payment through an external client app and picks the route from that app's installed
 * version code: send a jump command, let the caller handle it, or fail locally. Each of the three
 * entry points (startPay, startPayWithCallback, jumpToPayActivity) calls reset() first, then
 * stores the pay type, activity, order info and callback as shared state. Results come back
 * through finishPay and onPayStateChanged. These either open a client activity, report failure
 * through notifyPayFailed, or replay the stored request through dispatchPayResult. A finished
 * state sets resumePending, so the next onResume replays the request once.
 */
package com.vivo.unionsdk.account;

import codec.strings.text.decode.impl.StringDecoder;
import codec.strings.StringDecoder2;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.StateRecorder;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.service.PluginServiceClient;
import com.vivo.unionsdk.update.UpdateManager;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

public class PayStarter {
    /**
     * Holds the application context rather than the passed one, so it stays valid after any
     * activity ends.
     */
    private final Context context;
    private Activity activity;
    private VivoPayInfo payInfo;
    private VivoPayCallback callback;
    // 0: startPay, 1: startPayWithCallback, 2: jumpToPayActivity
    private int payType = -1;
    /**
     * Blocks a second startPayWithCallback until clearInProgress runs or notifyPayFailed handles
     * pay type 1.
     */
    private boolean payInProgress = false;
    /**
     * Set only by jumpToPayActivity and read only when dispatchPayResult replays pay type 2.
     */
    private int payChannel = -1;
    /**
     * Blocks a second startPay until clearInProgress runs or notifyPayFailed handles pay type 0.
     */
    private boolean started = false;
    // 为 true 时在 onResume 中继续分发结果
    private boolean resumePending = false;

    public PayStarter(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Clears per-request state but keeps started, payInProgress and resumePending, so a pending
     * request still blocks new ones.
     */
    private void reset() {
        payType = -1;
        payInfo = null;
        callback = null;
        payChannel = -1;
        activity = null;
        // A version code of 0 or below releases the in-progress flags as well, because no later
        // callback can be expected to clear them.
        boolean notInstalled = Helpers.getAppVersionCode(context, StringDecoder2.decode(new byte[]{}, 67)) <= 0;
        if (notInstalled) {
            clearInProgress();
        }
    }

    /**
     * Returns true only when the version code is between 0 and 599 and Helpers reports the device
     * type. A negative code gives false.
     */
    private boolean isLegacyVivoMobile() {
        int vivoMobileVerCode = Helpers.getAppVersionCode(context, StringDecoder2.decode(new byte[]{}, 15));
        if (vivoMobileVerCode < 0) {
            return false;
        }
        return vivoMobileVerCode < 600 && Helpers.isVivoMobile();
    }

    public void clearInProgress() {
        started = false;
        payInProgress = false;
    }

    /**
     * Returns true when it leaves the request alone: already started, legacy device, or a version
     * below 600 that passes the checks. Returns false when it failed locally or sent the jump
     * command.
     */
    public boolean startPay(Activity act, int pp) {
        LOG.i(StringDecoder2.decode(new byte[]{}, 124),
                StringDecoder.decode(new byte[]{}, 33) + pp + StringDecoder.decode(new byte[]{}, 125) + act);
        // reset runs before the started check, so even a rejected repeat call drops the earlier
        // activity.
        reset();
        resumePending = false;
        if (started || isLegacyVivoMobile()) {
            return true;
        }
        started = true;
        payType = 0;
        activity = act;
        int vivoMapVerCode = Helpers.getAppVersionCode(context, StringDecoder2.decode(new byte[]{}, 5));
        String updateConfig = UpdateManager.getInstance().getConfigString(StringDecoder.decode(new byte[]{}, 3), "");
        String forceLowerCfg = UpdateManager.getInstance().getConfigString(StringDecoder.decode(new byte[]{}, 32), "");
        boolean forceUpdateFromMarket = Boolean.parseBoolean(forceLowerCfg);

        int minVivoMapVerCode = -1;
        // If parsing fails, the minimum stays -1. The last failure clause can then never fire,
        // because version codes below 0 are already caught by the first clause.
        if (!TextUtils.isEmpty(updateConfig)) {
            try {
                minVivoMapVerCode = Integer.parseInt(updateConfig);
            } catch (Exception e) {
                LOG.e(StringDecoder2.decode(new byte[]{}, 86), StringDecoder2.decode(new byte[]{}, 161), e);
            }
        }
        // Any clause fails the pay locally. For example, pp 2 with version 450 fails. pp 0 with
        // version 450 on a matching device passes here and returns true just below.
        if (vivoMapVerCode < 0 //
                || (pp == 0 && vivoMapVerCode < 9) //
                || (pp == 2 && vivoMapVerCode < 600) //
                || (!Helpers.isVivoMobile() && vivoMapVerCode < 600) //
                || (!Helpers.isVivoMobile() && vivoMapVerCode < minVivoMapVerCode && forceUpdateFromMarket)) {
            // With pay type 0 and a live activity, finishPay opens the client activity. Otherwise
            // the local notice leads to notifyPayFailed, which shows a toast and clears started.
            finishPay(0, true);
            LOG.i(StringDecoder.decode(new byte[]{}, 38), StringDecoder2.decode(new byte[]{}, 222));
            return false;
        }

        if (vivoMapVerCode < 600) {
            LOG.i(StringDecoder2.decode(new byte[]{}, 129), StringDecoder2.decode(new byte[]{}, 238));
            return true;
        }

        // Always true at this point, because lower versions have already returned.
        if (vivoMapVerCode >= 600) {
            LOG.i(StringDecoder.decode(new byte[]{}, 127), StringDecoder2.decode(new byte[]{}, 193));
            sendJumpCommand(act);
        }

        return false;
    }

    /**
     * Stores the activity so a later finishPay has one. Any version below 3370, including a
     * missing one, fails the pay.
     */
    public boolean checkActivityVersion(Activity act) {
        activity = act;
        int mapVerCode = Helpers.getAppVersionCode(act, StringDecoder.decode(new byte[]{}, 56));
        if (mapVerCode < 3370) {
            finishPay(0, true);
            return false;
        }
        return true;
    }

    /**
     * Delegates the check entirely to CommandClient with a fixed ability key. The two methods
     * below differ only in the key they pass.
     */
    public boolean hasPayAbility() {
        if (CommandClient.getInstance().checkApkAbility(StringDecoder.decode(new byte[]{}, 177))) {
            return true;
        }
        return false;
    }

    public boolean hasSecondaryPayAbility() {
        if (CommandClient.getInstance().checkApkAbility(StringDecoder.decode(new byte[]{}, 179))) {
            return true;
        }
        return false;
    }

    public boolean hasCommandAbility() {
        if (CommandClient.getInstance().checkApkAbility(StringDecoder2.decode(new byte[]{}, 151))) {
            return true;
        }
        return false;
    }

    /**
     * Replays at most once: the flag is cleared after the check, so a second resume does nothing.
     */
    public void onResume() {
        LOG.i(StringDecoder.decode(new byte[]{}, 94),
                StringDecoder.decode(new byte[]{}, 187) + payType + StringDecoder.decode(new byte[]{}, 237) + resumePending);
        if (resumePending) {
            dispatchPayResult();
        }
        resumePending = false;
    }

    private void sendJumpCommand(Activity act) {
        // Command id 25 with no extra data. The command is sent under the calling activity's
        // package name.
        JumpCommand jumpCommand = new JumpCommand(act, 25, null);
        CommandClient.getInstance().sendCommandToServer(act.getPackageName(), jumpCommand);
    }

    /**
     * Replays the stored request by pay type. Type 0 only rechecks the version, and a type of -1
     * matches no case.
     */
    private void dispatchPayResult() {
        LOG.i(StringDecoder.decode(new byte[]{}, 125), StringDecoder.decode(new byte[]{}, 28) + payType);
        // Always true after reset, so a replay after the state was already cleared only logs.
        if (activity == null) {
            LOG.e(StringDecoder2.decode(new byte[]{}, 56), StringDecoder2.decode(new byte[]{}, 32));
            return;
        }

        switch (payType) {
            case 0:
                checkActivityVersion(activity);
                break;
            case 1:
                UnionSdkManager.getInstance().startPay(activity, payInfo, callback);
                break;
            case 2:
                UnionSdkManager.getInstance().startPayWithType(activity, payInfo, callback, payChannel);
                break;
        }

        // Clears the stored state so the same request cannot be replayed twice.
        reset();
    }

    /**
     * Follows the same return convention as startPay, but also stores the order info and callback
     * for later replay or failure reporting.
     */
    public boolean startPayWithCallback(Activity act, VivoPayInfo payOrderInfo, VivoPayCallback cb, int pp) {
        reset();
        resumePending = false;
        // Returns before anything is stored when a request is pending or needsCompatMode matches,
        // so the caller handles those cases.
        if (payInProgress || needsCompatMode(pp)) {
            return true;
        }
        payInProgress = true;
        payType = 1;
        activity = act;
        payInfo = payOrderInfo;
        callback = cb;
        int vivoMapVerCode = Helpers.getAppVersionCode(context, StringDecoder.decode(new byte[]{}, 73));
        String updateConfig = UpdateManager.getInstance().getConfigString(StringDecoder.decode(new byte[]{}, 134), "");
        String forceLowerCfg = UpdateManager.getInstance().getConfigString(StringDecoder2.decode(new byte[]{}, 251), "");
        boolean forceUpdateFromMarket = Boolean.parseBoolean(forceLowerCfg);
        int minVivoMapVerCode = -1;
        if (!TextUtils.isEmpty(updateConfig)) {
            try {
                minVivoMapVerCode = Integer.parseInt(updateConfig);
            } catch (Exception e) {
                LOG.e(StringDecoder.decode(new byte[]{}, 46), StringDecoder2.decode(new byte[]{}, 163), e);
            }
        }
        // Order-specific minimums come first: a non-empty order number needs version 1800 and
        // withhold pay needs 2110. A null order skips these checks and goes to the generic ones.
        if (null != payOrderInfo && ((!TextUtils.isEmpty(payOrderInfo.getCpOrderNo()) && vivoMapVerCode < 1800)
                || (payOrderInfo.isWithHoldPay() && vivoMapVerCode < 2110))) {
            finishPay(0, true);
        } else if (vivoMapVerCode < 0
                || (pp == 0 && vivoMapVerCode < 9)
                || (pp == 2 && vivoMapVerCode < 600)
                || (!Helpers.isVivoMobile() && vivoMapVerCode < 600)
                || (!Helpers.isVivoMobile() && vivoMapVerCode < minVivoMapVerCode && forceUpdateFromMarket)) {
            finishPay(0, true);
            LOG.i(StringDecoder.decode(new byte[]{}, 94), StringDecoder.decode(new byte[]{}, 19));
        } else if (vivoMapVerCode < 600) {
            LOG.i(StringDecoder.decode(new byte[]{}, 38), StringDecoder2.decode(new byte[]{}, 134));
            return true;
        } else if (vivoMapVerCode >= 600) {
            LOG.i(StringDecoder2.decode(new byte[]{}, 149), StringDecoder2.decode(new byte[]{}, 79));
            sendJumpCommand(act);
        }
        return false;
    }

    /**
     * Any version below 4200 fails the pay through finishPay, using the activity stored just
     * above.
     */
    public boolean checkPayVersion(Activity act) {
        activity = act;
        int mapVerCode = Helpers.getAppVersionCode(act, StringDecoder.decode(new byte[]{}, 153));
        if (mapVerCode < 4200) {
            finishPay(0, true);
            return false;
        }
        return true;
    }

    /**
     * Only reads the version. The check is made against the passed context, not the stored one.
     */
    public boolean isSupportedVersion(Context context) {
        int mapVerCode = Helpers.getAppVersionCode(context, StringDecoder.decode(new byte[]{}, 170));
        return mapVerCode >= 5320;
    }

    /**
     * Unlike the other entry points, no in-progress flag is checked. It returns false only when it
     * stores the request and opens the client activity.
     */
    public boolean jumpToPayActivity(Activity act, VivoPayInfo payOrderInfo, VivoPayCallback cb, int pp, int payPlatformId, boolean isVivoSdk) {
        reset();
        resumePending = false;
        int vivoMapVerCode = Helpers.getAppVersionCode(context, StringDecoder2.decode(new byte[]{}, 89));
        LOG.i(StringDecoder2.decode(new byte[]{}, 181), StringDecoder2.decode(new byte[]{}, 170) + vivoMapVerCode);
        // For example, version 1200 with a non-empty order number is legacy. Version 1200 without
        // one is legacy only when isVivoSdk is set.
        boolean useLegacy = (null != payOrderInfo && !TextUtils.isEmpty(payOrderInfo.getCpOrderNo()) && vivoMapVerCode < 1800);
        if (vivoMapVerCode < 21) {
            useLegacy = true;
        }
        if (vivoMapVerCode < 600 && !Helpers.isVivoMobile()) {
            useLegacy = true;
        }
        if (isVivoSdk && vivoMapVerCode < 1500) {
            useLegacy = true;
        }
        // The client activity is opened from the current top activity, not from act. Without a top
        // activity, legacy requests also return true.
        Activity oldPayActivity = UnionSdkManager.getInstance().getTopActivity();
        if (useLegacy && null != oldPayActivity) {
            payType = 2;
            activity = act;
            payInfo = payOrderInfo;
            callback = cb;
            payChannel = pp;
            HashMap<String, String> urlParams = new HashMap<>();
            // Uses the same value 26 as finishPay, and the second parameter is true, as a local
            // notice would be.
            urlParams.put(StringDecoder.decode(new byte[]{}, 226), String.valueOf(26));
            urlParams.put(StringDecoder2.decode(new byte[]{}, 203), String.valueOf(true));
            JumpUtils.jumpToClientActivity(oldPayActivity, UrlHelpers.appendParams(StringDecoder2.decode(new byte[]{}, 0), urlParams), context.getPackageName(), null);
            return false;
        }
        LOG.w(StringDecoder2.decode(new byte[]{}, 158),
                StringDecoder.decode(new byte[]{}, 84) + useLegacy + StringDecoder.decode(new byte[]{}, 218) + oldPayActivity);
        return true;
    }

    /**
     * Does nothing without a stored activity, so it must follow an entry point or a version check
     * that sets one.
     */
    public void finishPay(int code, boolean isLocalNotice) {
        if (activity == null) {
            LOG.e(StringDecoder.decode(new byte[]{}, 97), StringDecoder2.decode(new byte[]{}, 127));
            return;
        }
        boolean isFinishing = activity.isFinishing();
        LOG.i(StringDecoder2.decode(new byte[]{}, 239),
                StringDecoder.decode(new byte[]{}, 83) + code + StringDecoder2.decode(new byte[]{}, 28) + isLocalNotice
                        + StringDecoder.decode(new byte[]{}, 72) + payType + StringDecoder.decode(new byte[]{}, 149) + isFinishing);
        // Codes 0 and 101 open the client activity only while the activity is alive. Any other
        // code, or a finishing activity, falls through to failure or replay.
        if (!isFinishing && (code == 0 || code == 101)) {
            HashMap<String, String> params = new HashMap<>();
            String value = String.valueOf(26);
            params.put(StringDecoder.decode(new byte[]{}, 85), value);
            value = String.valueOf(isLocalNotice);
            params.put(StringDecoder.decode(new byte[]{}, 172), value);
            String url = UrlHelpers.appendParams(StringDecoder2.decode(new byte[]{}, 194), params);
            JumpUtils.jumpToClientActivity(activity, url, context.getPackageName(), null);
        } else if (isLocalNotice) {
            notifyPayFailed();
        } else {
            dispatchPayResult();
        }
    }

    /**
     * If the pay is not finished, a local notice reports failure. Otherwise the request is
     * replayed and the time is recorded.
     */
    public void onPayStateChanged(boolean isFinished, boolean isLocalNotice, int payResultCode) {
        LOG.i(StringDecoder2.decode(new byte[]{}, 131),
                StringDecoder.decode(new byte[]{}, 88) + isFinished + StringDecoder2.decode(new byte[]{}, 208) + isLocalNotice
                        + StringDecoder.decode(new byte[]{}, 127) + payResultCode);
        if (!isFinished) {
            if (isLocalNotice) {
                notifyPayFailed();
            } else {
                dispatchPayResult();
            }
            if (!isLocalNotice) {
                StateRecorder.getInstance(context).recordTime(System.currentTimeMillis());
            }
        } else {
            // Under a PluginServiceClient login strategy the request is replayed at once. That
            // replay runs reset, so the onResume replay armed below then finds no activity and
            // only logs.
            if (UnionSdkManager.getInstance().getLoginStrategy() instanceof PluginServiceClient) {
                dispatchPayResult();
            }
            resumePending = true;
        }
    }

    /**
     * Reports failure according to the stored pay type, clearing the matching in-progress flag.
     * Type 2 has no flag to clear.
     */
    private void notifyPayFailed() {
        switch (payType) {
            case 0:
                UnionSdkManager.getInstance().onLoginCancel(StringDecoder.decode(new byte[]{}, 192));
                started = false;
                Toast.makeText(context, StringDecoder.decode(new byte[]{}, 70), Toast.LENGTH_SHORT).show();
                break;
            case 1:
                UnionSdkManager.getInstance().notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
                payInProgress = false;
                Toast.makeText(context, StringDecoder2.decode(new byte[]{}, 177), Toast.LENGTH_SHORT).show();
                break;
            case 2:
                UnionSdkManager.getInstance().notifyPayResult(-1, OrderResultInfo.fromOrderResultInfo(payInfo), callback);
                Toast.makeText(context, StringDecoder2.decode(new byte[]{}, 207), Toast.LENGTH_SHORT).show();
                break;
        }
        reset();
    }

    /**
     * Example: pp 0 with version 300 on a matching device gives true. Version 5, version 700 or a
     * negative version gives false.
     */
    private boolean needsCompatMode(int pp) {
        int vivoMapVerCode = Helpers.getAppVersionCode(context, StringDecoder.decode(new byte[]{}, 87));
        if (vivoMapVerCode < 0) {
            return false;
        }
        return (pp == 0 && vivoMapVerCode < 600)
                && vivoMapVerCode >= 9
                && Helpers.isVivoMobile();
    }
}
