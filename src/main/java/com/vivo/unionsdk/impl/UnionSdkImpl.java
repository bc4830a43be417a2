/*
 * Implements the client API on top of the base client. initSdk stores the context, app id and
 * start time and reports a start event, and most other calls pass work to account, payment, order
 * and statistics singletons. Several entry points answer at once with fixed values instead of
 * doing work. The order calls depend on registerOrderResultEventHandler having created
 * mOrderHandler, which in turn needs initSdk to have stored mContext in the main process. Order
 * handler work is posted to the UI thread, while statistics are sent on the calling thread.
 */
package com.vivo.unionsdk.impl;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.account.EntryRegistry;
import com.vivo.sdkplugin.account.RegistryEntry;
import com.vivo.sdkplugin.order.MissOrderHandler;
import com.vivo.unionsdk.SdkGlobals;
import com.vivo.unionsdk.account.AccountManager;
import com.vivo.unionsdk.cookie.CookieHelper;
import com.vivo.unionsdk.request.DataLoadCallback;
import com.vivo.unionsdk.request.DataLoadError;
import com.vivo.unionsdk.request.DataLoader;
import com.vivo.unionsdk.request.ResponseData;
import com.vivo.unionsdk.request.ResponseParser;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.pay.PayOrderManager;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * SDK对外实现
 *
 */
public class UnionSdkImpl extends BaseSdkClient {

    /**
     * Set by initSdk and passed along with every order report.
     */
    private String mAppId;
    private Context mContext;
    /**
     * Stays null until registerOrderResultEventHandler runs in the main process; the two order
     * methods check it before use.
     */
    private MissOrderHandler mOrderHandler;
    /**
     * Start time in milliseconds, used by exit to work out how long the session lasted.
     */
    private long mInitTime;

    @Override
    public void initSdk(Context context, String appId, Map<String, String> config,
                           SdkInitCallback process, InitCallback clientInitListener) {
        super.initSdk(context, appId, config, process, clientInitListener);
        // The flag comes from the base client. When it is set the method returns before storing
        // mContext, so a later registerOrderResultEventHandler throws.
        if (notMainProcess) {
            LOG.d(StringDecoder.decrypt(new byte[] {}, 86), StringDecoder.decrypt(new byte[] {}, 84));
            return;
        }
        // The account manager is set up before the fields are stored, using the configuration kept
        // by the base client.
        AccountManager.getInstance().init(context, configInfo);
        mContext = context;
        mAppId = appId;
        EntryRegistry.getInstance().init(mContext);
        mInitTime = System.currentTimeMillis();
        HashMap<String, String> map = new HashMap<String, String>();
        // The start time goes into the report map, so the start event and the later exit event
        // share the same clock.
        map.put(StringDecoder2.decryptString(new byte[] {}, 165), String.valueOf(mInitTime));
        map.put(StringDecoder.decrypt(new byte[] {}, 154), StringDecoder.decrypt(new byte[] {}, 93));
        map.put(StringDecoder2.decryptString(new byte[] {}, 121), StringDecoder2.decryptString(new byte[] {}, 82));
        StatReporter.report(map, mContext, 1, mContext.getPackageName(), null);
    }

    @Override
    public void login(Activity activity) {
        // Login is handed to a worker thread so the calling thread is not blocked.
        ThreadUtils.runOnWorkerThread(new LoginRunnable(this, activity));
    }

    @Override
    public RegistryEntry getUserInfo(String appId) {
        // The appId argument is not consulted; the current login info comes from the account
        // manager.
        return AccountManager.getInstance().getLoginInfo();
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback accountCallBack) {
        AccountManager.getInstance().registerCallback(activity, accountCallBack);
    }

    @Override
    public void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        PayOrderManager.getInstance().startPay(activity, payInfo, callback);
    }

    @Override
    public void exit(final Activity activity, final VivoExitCallback callback) {
        // With a null activity or callback no dialog is shown and neither callback fires.
        if (activity == null || callback == null) {
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(StringDecoder.decrypt(new byte[] {}, 174));
        builder.setNegativeButton(StringDecoder2.decryptString(new byte[] {}, 110), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only closes the dialog and tells the caller; nothing is released and no
                // report is sent.
                dialog.cancel();
                callback.onExitCancel();
            }
        }).setPositiveButton(StringDecoder.decrypt(new byte[] {}, 42), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // The caller is told first, then payment state is released, then the exit report
                // is sent.
                callback.onExitConfirm();
                PayOrderManager.getInstance().release();
                // Elapsed time since initSdk; for example, an init at 1000 ms and a confirm at
                // 61000 ms give 60000.
                long consumeTime = System.currentTimeMillis() - mInitTime;
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(StringDecoder2.decryptString(new byte[] {}, 54), String.valueOf(System.currentTimeMillis()));
                map.put(StringDecoder.decrypt(new byte[] {}, 173), StringDecoder.decrypt(new byte[] {}, 6));
                map.put(StringDecoder2.decryptString(new byte[] {}, 145), String.valueOf(consumeTime));
                StatReporter.report(map, mContext, 1, mContext.getPackageName(), null);
            }
        }).setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo payInfo, VivoPayCallback callback) {
        // Answers at once with code -11 and no data; no recharge flow is started.
        callback.onMideDexResult(-11, null);
    }

    @Override
    public void registerOrderResultEventHandler(Context context, MissOrderEventHandler orderResultHandler) {
        // Checked before the process flag, so calling this without a successful initSdk in the
        // main process fails loudly.
        if (mContext == null) {
            throw new RuntimeException(StringDecoder.decrypt(new byte[] {}, 131));
        }
        if (notMainProcess) {
            return;
        }
        mOrderHandler = new MissOrderHandler(mContext, orderResultHandler);
        // Sandbox mode is switched on every time a handler is registered.
        PayOrderManager.getInstance().setSandbox(true);
    }

    @Override
    public void getRealNameInfo(Activity activity, final VivoRealNameInfoCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        // The display key and token of the stored entry become the two request parameters.
        RegistryEntry entry = CookieHelper.parseUpdateInfo(SdkGlobals.packageName);
        String key = entry.getDisplayKey();
        params.put(StringDecoder2.decryptString(new byte[] {}, 76), key);
        String id = entry.getToken();
        params.put(StringDecoder.decrypt(new byte[] {}, 226), id);

        // Shared account parameters are added to the same map before the request is sent.
        UrlHelpers.appendAccountGeneralParams(activity, params);
        DataLoadCallback dataCallback = new DataLoadCallback() {

            @Override
            public void onDataLoadSucceeded(ResponseData response) {
                // The cast holds because the parser below always builds a RealNameResult.
                RealNameResult refreshResult = (RealNameResult) response;
                int status = refreshResult.getStatus();
                if (refreshResult.isSuccess()) {
                    // A success always reports true, together with the status the server returned.
                    callback.onGetRealNameInfoSucc(true, status);
                } else {
                    callback.onGetRealNameInfoFailed();
                }
            }

            @Override
            public void onDataLoadFailed(DataLoadError error) {
                callback.onGetRealNameInfoFailed();
            }
        };
        ResponseParser responseParser = new ResponseParser() {

            @Override
            public ResponseData parseData(JSONObject obj) {
                RealNameResult result = new RealNameResult();
                // Only the two integer fields are read; the rest of the JSON object is ignored.
                result.setCode(JsonParser.getInt(obj, StringDecoder.decrypt(new byte[] {}, 18)));
                result.setStatus(JsonParser.getInt(obj,
                        StringDecoder2.decryptString(new byte[] {}, 121)));

                return result;
            }

            @Override
            public boolean ignorResultCodeCheck() {
                // Returns true, so success is judged here through isSuccess and not by a generic
                // result code check.
                return true;
            }

        };
        DataLoader.load(StringDecoder.decrypt(new byte[] {},
                239), params, dataCallback, responseParser);
    }

    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        // A null handler throws; any other handler is told at once that the feature is off, with
        // code 4.
        if (handler == null) {
            throw new RuntimeException(StringDecoder.decrypt(new byte[] {}, 147));
        }
        handler.onSecretaryEnable(false, 4);

    }

    @Override
    @Deprecated
    public void fillRealNameInfo(Activity activity, FillRealNameCallback callback) {
        // 该接口已被废弃
    }

    @Override
    public void queryOrderResult(final String order) {
        // This requires registerOrderResultEventHandler to have run first; without it the call
        // throws instead of doing nothing.
        if (mOrderHandler == null) {
            throw new RuntimeException(StringDecoder2
                    .decryptString(new byte[] {}, 86));
        }
        // The handler runs on the UI thread, while the statistics report below goes out straight
        // away on the calling thread.
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                mOrderHandler.reportEvent(order, mAppId);
            }
        });

        StatReporter.report(mContext, StringDecoder2
                .decryptString(new byte[] {},
                247), new String[] { StringDecoder.decrypt(new byte[] {}, 182) });
    }

    @Override
    public void reportOrderComplete(final List<String> orders, boolean status) {
        // Unlike queryOrderResult, this returns quietly when no handler is registered.
        if (mOrderHandler == null) {
            return;
        }
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                mOrderHandler.reportOrders(orders, mAppId);
            }
        });
        StringBuilder sb = new StringBuilder();
        // Joins the ids with a separator placed only between items; for example, a, b and c give
        // a, separator, b, separator, c, with no separator at the end.
        for (int i = 0; i < orders.size(); i++) {
            sb.append(orders.get(i));
            if (i < orders.size() - 1) {
                sb.append(StringDecoder.decrypt(new byte[] {}, 17));
            }
        }
        // The overlap check picks which of the two report values is sent.
        boolean overlap = mOrderHandler.hasOverlap(orders);
        String content = sb.toString();
        // An empty list gives empty content, so no report is sent.
        if (!TextUtils.isEmpty(content)) {
            StatReporter.report(mContext, StringDecoder2
                    .decryptString(new byte[] {},
                    234), overlap ? StringDecoder.decrypt(new byte[] {}, 222) : StringDecoder
                            .decrypt(new byte[] {}, 228), content);
        }
    }

    /**
     * Parsed result of the real-name query; the private constructor limits creation to the
     * enclosing class, where the response parser builds it.
     */
    public static class RealNameResult extends ResponseData {

        public int status;
        public int code;

        private RealNameResult() {
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        public boolean isSuccess() {
            // Both conditions must hold: code 200 with status 0 is a success, while code 200 with
            // status -1, or code 500 with any status, is a failure.
            return code == 200 && status != -1;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback callback) {
        // Always answers with the fixed status 3 and does no query.
        callback.onReceivedVibrateStatus(3);
    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback callback) {
        // Always reports failure with two empty strings.
        callback.onCommunityResult(false, "", "");
    }

    @Override
    public void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payNowType) {
        PayOrderManager.getInstance().startPayWithType(activity, payInfo, callback, payNowType);
    }

    @Override
    public void jumpTo(VivoConstants.JumpType activityType) {
        // The jump type is ignored; only a short toast is shown, using the context stored by
        // initSdk.
        Toast.makeText(mContext, StringDecoder.decrypt(new byte[] {}, 252), Toast.LENGTH_SHORT).show();
    }
}
