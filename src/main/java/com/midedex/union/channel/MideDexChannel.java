/*
 * Connects the vivo union SDK to the PayCallbackData payment-channel base class. init registers
 * the login, channel-info, exit and privilege callbacks, then starts a 200 ms polling task whose
 * cancel listener runs checkAndLogin. pay stores the PayConfig in currentOrder and builds a
 * PayOrder. PayOrder.submitOrder either starts a login when no openid is cached, or signs the
 * order and calls payV2 with payCallback. Results arrive through payCallback, onActivityResult or
 * the onResume timeout, and each of them ends in onPayFinish, which clears payPending. A
 * successful transaction is kept in OrderManager until initCallback matches it and reports the
 * order complete.
 */
package com.midedex.union.channel;

import app.codec.strings.core.decode.StringDecoder;
import codec.strings.StringDecoder2;
import app.messaging.MessageBus;
import app.sdk.common.base.api.bridge.callback.PayDialog;
import app.assets.secure.HandlerUtil;
import app.assets.secure.Logger;
import app.assets.secure.MmkvStore;
import app.assets.secure.PrefsStore2;
import app.assets.secure.ProcessInfo;
import app.ui.toast.ToastUtil;
import app.remoteconfig.SplashScreen;
import app.analytics.SdkLauncher;
import app.hook.callback.HookCallback;
import app.net.model.Document;
import app.net.model.Envelope;
import app.net.model.Pair2;
import app.net.model.Request2;
import app.pay.order.CallbackHub;
import app.pay.order.OrderManager;
import app.pay.order.PayConfig;
import app.sdk.pay.order.PayManager;
import app.hook.impl.LoginTipDialog;
import app.hook.impl.PollingTask;
import app.hook.impl.RequestSigner;
import app.net.lifecycle.Lifecycle2;
import app.signing.task.model.VivoSdkManager;
import app.util.AppUtils;
import com.android.hgj.inapp.IInApp;
import com.pay.channel.base.PayCallbackData;
import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.tracker.core.event.EventTracker;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * vivo 联运支付渠道
 */
public class MideDexChannel extends PayCallbackData {
    /**
     * Both strings are decoded once per instance. getFeeInfoFileName decodes its own string and
     * does not read FEE_INFO_FILE_NAME.
     */
    public final String TAG = StringDecoder.decryptString(new byte[]{}, 185);
    public final String FEE_INFO_FILE_NAME = StringDecoder2.decryptString(new byte[]{}, 8);
    /**
     * Fixed channel identifiers that getPayType and getPayAttribute return unchanged.
     */
    public final int PAY_TYPE = 107;
    public final int PAY_ATTRIBUTE = 3;
    /**
     * Created on the first login cancel and reused for later cancels.
     */
    public LoginTipDialog loginTipDialog;
    /**
     * Set to true by submitOrder when it has to start a login because no openid is cached.
     * onLoginSuccess clears it and resubmits the order once.
     */
    public boolean sdkReady;
    /**
     * Set by both login success and login cancel. The 15 s retry in checkAndLogin only logs in
     * again while this is still false.
     */
    public boolean loginDone;
    /**
     * Assigned in the constructor and added to OrderManager during init, so it is non-null by the
     * time it is registered.
     */
    public HookCallback initCallback;
    /**
     * Scheduled every 200 ms on scheduler. resultListener marks it done, and its cancel listener
     * runs checkAndLogin.
     */
    public PollingTask pollTask = new PollingTask();
    /**
     * A single worker thread, so pollTask runs are never concurrent.
     */
    public ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    /**
     * True from the start of pay until onPayFinish. onResume uses it to detect a payment that
     * returned without a result.
     */
    public Boolean payPending = false;
    /**
     * The PayConfig of the latest pay call that passed the init check. payCallback,
     * onActivityResult, generateOrderId and PayOrder all read it without a null check.
     */
    public PayConfig currentOrder = null;
    public Lifecycle2 loginCallback;
    public VivoPayCallback payCallback;
    public SdkLauncher.ResultCallback resultListener;

    /**
     * Counts onResume calls. Only the first one schedules the missed-order query.
     */
    public int resumeCount = 0;
    @Override
    public boolean init(Context context) {
        if (!(context instanceof IInApp)) {
            boolean sdkInited = initFeeInfo(context);
            if (sdkInited) {
                onInitFinish();
                return true;
            }
            return false;
        }

        boolean isAlreadyInited = isInited();
        if (isAlreadyInited) {
            return true;
        }

        mIsInited = true;
        sdkReady = false;
        Logger.logTagged(StringDecoder.decryptString(new byte[]{}, 91), StringDecoder.decryptString(new byte[]{}, 89));

        OrderManager.getInstance().addListener(this.initCallback);

        Application application = SdkLauncher.getInstance().getApplication();
        boolean sdkIsReady = VivoSdkManager.getInstance().isSdkReady();
        // The privacy state is pushed at init only when the vivo SDK already reports ready.
        // checkAndLogin pushes it again on the feature-B path.
        if (sdkIsReady) {
            VivoSdkManager.getInstance().updatePrivacyState(application);
        }

        // The login listener is registered before startPollTask, because that task's cancel
        // listener can start a login whose result this listener must receive.
        registerLoginListener();
        readChannelInfo();
        registerSdkCallbacks(application);
        startPollTask();
        registerExitCallback();
        boolean sdkResult = initFeeInfo(context);
        if (sdkResult) {
            onInitFinish();
            return true;
        }
        return false;
    }

    /**
     * 设置退出回调：结束当前进程
     */
    public final void registerExitCallback() {
        // Runs when the exit dialog is confirmed and runBackCallback is called. It kills this
        // process, and System.exit ends the VM as well.
        PayManager.getInstance().setBackCallback(new Runnable() {
            @Override
            public void run() {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
    }

    /**
     * 注册SDK回调
     */
    public final void registerSdkCallbacks(Context application) {
        // PrefsStore2 is initialised with whatever activity is current at init time.
        PrefsStore2.init(SdkLauncher.getInstance().getCurrentActivity());
        // The privilege callback opens the app detail page. onNewIntent triggers it when the
        // intent's action extra matches.
        PayManager.getInstance().setPrivilegeGameCallback(new Runnable() {
            @Override
            public void run() {
                openAppDetail();
            }
        });
        PayManager.getInstance().setOpenExitGameCallback(new Runnable() {
            @Override
            public void run() {
                Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 213), StringDecoder2.decryptString(new byte[]{}, 148));
                // The exit dialog is started on the current activity's UI thread, because the
                // callback can be invoked from any thread.
                SdkLauncher.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        VivoUnionSDK.exit(SdkLauncher.getInstance().getCurrentActivity(), new VivoExitCallback() {
                            @Override
                            public void onExitCancel() {
                                Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 37),
                                        StringDecoder.decryptString(new byte[]{}, 149));
                            }

                            @Override
                            public void onExitConfirm() {
                                Logger.logTagged(StringDecoder.decryptString(new byte[]{}, 144), StringDecoder2.decryptString(new byte[]{}, 77));
                                // When the SDK is ready or feature B is on, confirming runs the
                                // back callback, which kills the process, and then
                                // killAppProcesses. Otherwise the confirm is handed to
                                // runExitCallback.
                                if (VivoSdkManager.getInstance().isSdkReady() ||
                                        AppUtils.isFeatureB()) {
                                    PayManager.getInstance().runBackCallback();
                                    AppUtils.killAppProcesses(SdkLauncher.getInstance().getCurrentActivity());
                                } else {
                                    PayManager.getInstance().runExitCallback();
                                }
                            }
                        });
                    }
                });
            }
        });

    }


    /**
     * 上报实名认证状态
     *
     * @param isIdentify       是否认证过
     * @param identifyAdultAge 年龄
     */
    public final void reportRealNameStatus(boolean isIdentify, int identifyAdultAge) {
        // authType starts at a default value and switches to the "identified" value when
        // isIdentify is true. An unidentified user with feature B on records one extra event and
        // gets a third value. Without feature B, an unidentified user keeps the default.
        String authType = StringDecoder.decryptString(new byte[]{}, 97);
        boolean isFeeB = AppUtils.isFeatureB();
        if (isIdentify) {
            authType = StringDecoder2.decryptString(new byte[]{}, 59);
        } else {
            if (isFeeB) {
                Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 99), StringDecoder.decryptString(new byte[]{}, 58));
                EventTracker.getInstance().event(SdkLauncher.getInstance().getContextSafe(), StringDecoder.decryptString(new byte[]{}, 206));
                authType = StringDecoder2.decryptString(new byte[]{}, 100);
            }
        }
        String authTime = StringDecoder.decryptString(new byte[]{}, 84);
        // Ages of 18 and over get the adult value. Ages 1 to 17 change the value and send a minor
        // event only when feature B is on. Zero and negative ages keep the default. Example:
        // (true, 16) with feature B gives the identified authType, the minor authTime and an age
        // entry of "16". (false, 0) sends only the defaults.
        if (identifyAdultAge >= 18) {
            authTime = StringDecoder2.decryptString(new byte[]{}, 146);
        } else if (identifyAdultAge < 18 && identifyAdultAge > 0) {
            if (isFeeB) {
                HashMap<String, String> param2 = new HashMap<>();
                param2.put(StringDecoder.decryptString(new byte[]{}, 213), StringDecoder2.decryptString(new byte[]{}, 252));
                Logger.logTagged(StringDecoder.decryptString(new byte[]{}, 1), StringDecoder2.decryptString(new byte[]{}, 219));
                EventTracker.getInstance().event(SdkLauncher.getInstance().getContextSafe(), StringDecoder.decryptString(new byte[]{}, 235), param2);
                authTime = StringDecoder2.decryptString(new byte[]{}, 142);
            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decryptString(new byte[]{}, 178), authType);
        params.put(StringDecoder.decryptString(new byte[]{}, 197), authTime);
        params.put(StringDecoder2.decryptString(new byte[]{}, 126), StringDecoder2.decryptString(new byte[]{}, 107));
        // The age entry is added only for positive ages, so an unknown age of 0 sends no age key
        // at all.
        if (identifyAdultAge > 0) {
            String identifyAdultAgeString = String.valueOf(identifyAdultAge);
            params.put(StringDecoder2.decryptString(new byte[]{}, 176), identifyAdultAgeString);
        }
        Logger.logTagged(StringDecoder.decryptString(new byte[]{}, 86), StringDecoder.decryptString(new byte[]{}, 22));
        EventTracker.getInstance().event(SdkLauncher.getInstance().getContextSafe(), StringDecoder.decryptString(new byte[]{}, 44), params);

    }

    /**
     * 缓存openid
     */
    public final void saveCachedOpenId(String openId) {
        // Writes the openid to MMKV. Every login success calls this, so the most recent value
        // replaces the earlier one.
        MmkvStore.getMMKV().putString(StringDecoder.decryptString(new byte[]{}, 200), openId);
    }

    /**
     * 获取应用启动activity的类名称
     */
    public final String getLauncherActivity(Context context) {
        // Returns null for a null context or when the package's own info cannot be read. Otherwise
        // it queries the activities that match the decoded action and category, limited to this
        // package.
        if (context == null) {
            return null;
        }
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return null;
        }

        Intent resolveIntent = new Intent(StringDecoder.decryptString(new byte[]{}, 81), null);
        resolveIntent.addCategory(StringDecoder.decryptString(new byte[]{}, 70));
        resolveIntent.setPackage(packageInfo.packageName);

        List<ResolveInfo> resolveinfoList = context.getPackageManager()
                .queryIntentActivities(resolveIntent, 0);

        //debug 查看所有符合条件的activity
        for (ResolveInfo reInfo : resolveinfoList) {
            Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 254), StringDecoder2.decryptString(new byte[]{}, 55) + reInfo);
        }
        // 取出第一个activity的类名
        ResolveInfo resolveinfo = resolveinfoList.iterator().next();
        if (resolveinfo != null) {
            return resolveinfo.activityInfo.name;
        }
        return null;
    }

    /**
     * 判断当前activity是否不是首页
     */
    public final boolean isNotTopActivity(Context context) {
        // The context counts as the home page when its class name equals either the configured
        // link from SplashScreen or the launcher activity name. Example: if the launcher is
        // MainActivity and the context's class is MainActivity, isIndex is true and the method
        // returns false, so checkAndLogin goes on.
        String configIndexActivity = SplashScreen.getInstance().getLinkUrl();
        String topActivity = getLauncherActivity(context);
        String currentActivity = "";
        if (context != null) {
            currentActivity = context.getClass().getName();
        }
        Logger.logTagged(StringDecoder.decryptString(new byte[]{}, 42), StringDecoder.decryptString(new byte[]{}, 177) + configIndexActivity + StringDecoder2.decryptString(new byte[]{},
                245) + currentActivity + StringDecoder2.decryptString(new byte[]{}, 4) + topActivity);
        boolean isIndex = false;
        // configIndexActivity is compared first. If it matches, topActivity is never compared.
        if (configIndexActivity.equals(currentActivity) || topActivity.equals(currentActivity)) {
            isIndex = true;
        }
        Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 123), StringDecoder2.decryptString(new byte[]{}, 184) + isIndex);
        //不是首页
        return !isIndex;
    }

    public final void startPollTask() {
        // resultListener is registered before scheduling, so SdkLauncher becoming ready marks the
        // task done.
        SdkLauncher.getInstance().whenReady(resultListener);

        // Starts with no delay and then waits 200 ms between the end of one run and the start of
        // the next. The returned future is handed to pollTask.
        ScheduledFuture<?> future = scheduler.scheduleWithFixedDelay(pollTask, 0, 200, TimeUnit.MILLISECONDS);
        pollTask.setFuture(future);
        pollTask.setListener(new PollingTask.CancelListener() {
            @Override
            public void onCancel() {
                // A login check runs only when pollTask reports a cancel. The poll itself never
                // calls checkAndLogin.
                checkAndLogin();
            }
        });
    }

    /**
     * Builds the four callbacks used elsewhere. They capture this and read fields such as
     * currentOrder and pollTask when they fire, not when they are built. The first decoded string
     * is computed and discarded.
     */
    public MideDexChannel() {
        StringDecoder.decryptString(new byte[]{}, 102);
        this.resultListener = new SdkLauncher.ResultCallback() {
            @Override
            public void onResult(int exitCode) {
                Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 25), StringDecoder2.decryptString(new byte[]{}, 219));

                // Marks the polling task as done once SdkLauncher reports a result, whatever
                // exitCode it carries.
                pollTask.setDone(true);
            }
        };
        // Handed to LoginTipDialog after a login cancel. Exit kills the app processes, and relogin
        // records an event and calls VivoUnionSDK.login again.
        this.loginCallback = new Lifecycle2() {
            @Override
            public void onExitGame() {
                AppUtils.killAppProcesses(SdkLauncher.getInstance().getCurrentActivity());
            }

            @Override
            public void onRelogin() {
                Logger.logTagged(StringDecoder.decryptString(new byte[]{}, 255), StringDecoder2.decryptString(new byte[]{}, 122));
                Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 144), StringDecoder2.decryptString(new byte[]{}, 181));
                EventTracker.getInstance().event(SdkLauncher.getInstance().getContextSafe(), StringDecoder2.decryptString(new byte[]{}, 11));
                VivoUnionSDK.login(SdkLauncher.getInstance().getCurrentActivity());//重新登录
            }
        };
        // Maps vivo result codes onto PayConfig codes: 0 becomes 0, -1 becomes 2, and any other
        // code except -100 becomes 1. For -100 it queries missed orders and returns without
        // onPayFinish, so payPending stays true and the onResume timeout can still report -2.
        this.payCallback = new VivoPayCallback() {
            @Override
            public void onMideDexResult(int resultCode, OrderResultInfo orderResultInfo) {
                String orderInfo = StringDecoder2.decryptString(new byte[]{}, 68)
                        + (orderResultInfo != null ? orderResultInfo.getCpOrderNumber() : "")
                        + StringDecoder2.decryptString(new byte[]{}, 230) + resultCode;
                Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 150), orderInfo);
                if (resultCode == 0) {
                    currentOrder.setResultCode(0);
                    currentOrder.setResultMessage(StringDecoder.decryptString(new byte[]{}, 30));
                    String _notifyUrl = StringDecoder.decryptString(new byte[]{}, 83) + currentOrder.getNotifyUrl();
                    Logger.logTagged(StringDecoder.decryptString(new byte[]{}, 58), _notifyUrl);
                    // When orderResultInfo is null, transNo is empty, and that empty string is
                    // still stored and used as the envelope key.
                    String transNo = orderResultInfo != null ? orderResultInfo.getTransNo() : "";
                    OrderManager.getInstance().appendToStoredList(StringDecoder2.decryptString(new byte[]{}, 244), transNo);
                    OrderManager orderManager = OrderManager.getInstance();
                    // Pairs the order's notify URL as the value with the transaction number as the
                    // key. initCallback later looks this envelope up.
                    Envelope.Builder envelopeBuilder = new Envelope.Builder();
                    envelopeBuilder.withValue(currentOrder.getNotifyUrl());
                    envelopeBuilder.withKey(transNo);
                    Envelope envelope = envelopeBuilder.build();
                    orderManager.registerListener(StringDecoder.decryptString(new byte[]{}, 156), envelope);
                } else if (resultCode == -1) {
                    Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 214), StringDecoder.decryptString(new byte[]{}, 132)
                            + (orderResultInfo != null ? orderResultInfo.getProductPrice() :
                            StringDecoder.decryptString(new byte[]{}, 78)));
                    currentOrder.setResultCode(2);
                    currentOrder.setResultMessage(StringDecoder2.decryptString(new byte[]{}, 100));
                } else if (resultCode == -100) {
                    queryMissedOrder();
                    return;
                } else {
                    Logger.logTagged(StringDecoder.decryptString(new byte[]{}, 30), StringDecoder2.decryptString(new byte[]{}, 229)
                            + (orderResultInfo != null ? orderResultInfo.getProductPrice() : StringDecoder2.decryptString(new byte[]{}, 241)));
                    currentOrder.setResultCode(1);
                    currentOrder.setResultMessage(StringDecoder2.decryptString(new byte[]{}, 243));
                }
                // Reached by every code except -100. onPayFinish clears payPending before the base
                // class handles the result.
                onPayFinish(currentOrder);
            }

        };
        // Does nothing unless request2 is enabled. It looks up a stored envelope by the document
        // title, using an empty title when document is null.
        this.initCallback = new HookCallback() {
            @Override
            public void onHook(Request2 request2, Document document) {
                String _isOpened = StringDecoder.decryptString(new byte[]{}, 129) + request2.isEnabled();
                Logger.logTagged(StringDecoder.decryptString(new byte[]{}, 239), _isOpened);
                if (!request2.isEnabled()) {
                    return;
                }
                String testString = "";
                if (document != null) {
                    testString = document.getTitle();
                }
                Envelope orderEnvelope = OrderManager.getInstance().findListener(StringDecoder.decryptString(new byte[]{}, 162), testString);
                if (orderEnvelope != null) {
                    // The envelope's value is the order number passed to reportOrderComplete and
                    // to both removals from OrderManager.
                    String orderNo = orderEnvelope.getValue();
                    Logger.logTagged(StringDecoder.decryptString(new byte[]{}, 151), StringDecoder.decryptString(new byte[]{}, 121));
                    VivoUnionSDK.reportOrderComplete(Arrays.asList(orderNo), true);
                    OrderManager.getInstance().removeFromList(StringDecoder.decryptString(new byte[]{}, 106), orderNo);
                    OrderManager.getInstance().removeListener(StringDecoder2.decryptString(new byte[]{}, 120), orderNo);
                } else {
                    Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 149), StringDecoder2.decryptString(new byte[]{}, 26));
                }
            }
        };
    }


    /**
     * 检测是否满足登录条件
     */
    public final void checkAndLogin() {
        // Logs in only from the main process and only while the context is on the home page. Both
        // exits return without any event.
        if (!ProcessInfo.isMainProcess(SdkLauncher.getInstance().getContextSafe())) {
            Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 134), StringDecoder.decryptString(new byte[]{}, 122));
            return;
        }
        boolean notOnIndex = isNotTopActivity(SdkLauncher.getInstance().getContextSafe());
        if (notOnIndex) {
            Logger.logTagged(StringDecoder.decryptString(new byte[]{}, 5), StringDecoder.decryptString(new byte[]{}, 172));
            return;
        }

        boolean isFeeB = AppUtils.isFeatureB();
        String cFlag = StringDecoder2.decryptString(new byte[]{}, 36) + isFeeB;
        Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 232), cFlag);
        // Feature-B path: pushes the privacy state, records an event and starts the vivo login.
        if (isFeeB) {
            Application application = SdkLauncher.getInstance().getApplication();
            VivoSdkManager.getInstance().updatePrivacyState(application);
            Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 52), StringDecoder2.decryptString(new byte[]{}, 161));
            EventTracker.getInstance().event(SdkLauncher.getInstance().getContextSafe(), StringDecoder.decryptString(new byte[]{}, 254));
            VivoUnionSDK.login(SdkLauncher.getInstance().getCurrentActivity());
            //15s内未收到登录回调则重新登录
            MessageBus.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!loginDone) {
                        Logger.logTagged(StringDecoder.decryptString(new byte[]{}, 15), StringDecoder.decryptString(new byte[]{}, 195));
                        VivoUnionSDK.login(SdkLauncher.getInstance().getCurrentActivity());
                    }

                }
            }, 15000);
        } else {
            // Non-feature-B path: when the SDK is not ready and the stored flag is false, a toast
            // is posted and a stored flag is written after it is shown. reportEvent with tab 2
            // runs in every case.
            boolean isHideToast = MmkvStore.getBoolean(StringDecoder2.decryptString(new byte[]{}, 70), false);
            if (VivoSdkManager.getInstance().isSdkReady() || isHideToast) {
                //sdk已就绪 或者提示过了
            } else {
                //sdk未就绪 进行提示
                HandlerUtil.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(SdkLauncher.getInstance().getCurrentActivity(), StringDecoder.decryptString(new byte[]{}, 212));
                        MmkvStore.putBoolean(StringDecoder.decryptString(new byte[]{}, 136), true);
                    }
                });

            }
            reportEvent(StringDecoder2.decryptString(new byte[]{}, 80), 2);
        }
    }

    /**
     * 查询用户实名认证信息
     */
    public final void queryRealNameInfo() {
        // A failed lookup is ignored. A successful one logs the result and forwards isAnswer and
        // actAge to reportRealNameStatus.
        Activity activity = SdkLauncher.getInstance().getCurrentActivity();
        VivoUnionSDK.getRealNameInfo(activity, new VivoRealNameInfoCallback() {
            /**
             * 查询实名认证信息失败时回调
             */
            @Override
            public void onGetRealNameInfoFailed() {

            }

            /**
             * 查询实名认证信息成功时回调
             *
             * @param isAnswer 是否认证过
             * @param actAge   认证年龄
             */
            @Override
            public void onGetRealNameInfoSucc(boolean isAnswer, int actAge) {
                String answerInfo = StringDecoder2.decryptString(new byte[]{}, 72) + isAnswer + StringDecoder2.decryptString(new byte[]{}, 166) + actAge;
                Logger.logTagged(StringDecoder.decryptString(new byte[]{}, 137), answerInfo);
                reportRealNameStatus(isAnswer, actAge);
            }
        });
    }

    /**
     * 查询当前用户未完成上报的订单
     */
    public final void queryMissedOrder() {
        // An empty cached openid is only logged, and the query is still sent with it. Called 5 s
        // after the first resume and when payCallback receives -100. This class does not handle
        // the query's result.
        Logger.logTagged(StringDecoder.decryptString(new byte[]{}, 138), StringDecoder.decryptString(new byte[]{}, 88));
        String openId = getCachedOpenId();
        if (TextUtils.isEmpty(openId)) {
            Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 201), StringDecoder2.decryptString(new byte[]{}, 56));
        }
        VivoUnionSDK.queryMissOrderResult(openId);
    }

    /**
     * 获取本地缓存的openid
     */
    public final String getCachedOpenId() {
        // Returns the stored value, or "" when nothing is stored under the key.
        String appstoreChannelInfo = MmkvStore.getMMKV().getString(StringDecoder.decryptString(new byte[]{}, 251), "");
        return appstoreChannelInfo;
    }

    /**
     * 获取联运渠道
     */
    public final void readChannelInfo() {
        // The read happens at most until a result callback arrives, because the callback stores
        // the flag checked here.
        boolean hadReadChannelInfo = MmkvStore.getBoolean(StringDecoder.decryptString(new byte[]{}, 67), false);
        Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 187), StringDecoder.decryptString(new byte[]{}, 247) + hadReadChannelInfo);
        if (hadReadChannelInfo) {
            return;
        }
        Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 195), StringDecoder2.decryptString(new byte[]{}, 207));
        EventTracker.getInstance().event(SdkLauncher.getInstance().getContextSafe(), StringDecoder2.decryptString(new byte[]{}, 78));
        //获取联运渠道信息
        VivoUnionSDK.getChannelInfo(new ChannelInfoCallback() {
            @Override
            public void onReadResult(String accountId) {
                // The flag and the account id are saved before the empty check, so an empty result
                // also counts as read and is stored. Only a non-empty id reaches VivoSdkManager
                // and the second event.
                MmkvStore.putBoolean(StringDecoder2.decryptString(new byte[]{}, 79), true);
                MmkvStore.putString(StringDecoder2.decryptString(new byte[]{}, 157), accountId);
                String channelInfo = StringDecoder2.decryptString(new byte[]{}, 130) + accountId;
                Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 221), channelInfo);
                if (TextUtils.isEmpty(accountId)) {
                    return;
                }
                VivoSdkManager.getInstance().setAccountId(accountId);
                Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 54), StringDecoder2.decryptString(new byte[]{},
                        76));
                EventTracker.getInstance().event(SdkLauncher.getInstance().getContextSafe(), StringDecoder2.decryptString(new byte[]{}, 150));
            }
        });
    }


    /**
     * 上报事件
     */
    public void reportEvent(String eventName, int tab) {
        // onBegin is called before dispatch with the same Pair2. Callers use tab 0 for login
        // success, 1 for cancel and logout, and 2 for the non-feature-B login check.
        Pair2 pair2 = new Pair2(eventName, tab);
        CallbackHub.getInstance().onBegin(pair2);
        CallbackHub.getInstance().dispatch(pair2);
    }


    @Override
    public void pay(Activity activity, PayConfig payConfig) {
        // payPending is set before the init check, so onPayFinish clears it on the early-failure
        // path too. That path reports -2 on the given config and leaves currentOrder unchanged.
        payPending = true;
        //支付如果没有初始化成功，则直接上报支付失败
        if (!isInited()) {
            payConfig.setResultCode(-2);
            onPayFinish(payConfig);
            return;
        }
        // currentOrder must be assigned before PayOrder is built, because its constructor and
        // generateOrderId read it.
        this.currentOrder = payConfig;
        new PayOrder().submitOrder();
    }

    @Override
    public String getFeeInfoFileName() {
        return StringDecoder2.decryptString(new byte[]{}, 119);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        // Only the first resume schedules the missed-order query, after 5000 ms on a Handler tied
        // to the calling thread's looper.
        resumeCount++;
        if (resumeCount == 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Logger.logTagged(StringDecoder.decryptString(new byte[]{}, 8), StringDecoder2.decryptString(new byte[]{}, 195));
                    queryMissedOrder();
                }
            }, 5000);
        }

        // While a payment is pending, any resume starts a thread that waits 1 s and then reports
        // -2 on the UI thread. A result that arrives within that second calls onPayFinish, which
        // clears payPending, so the check at the end skips the timeout.
        if (payPending) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                        SdkLauncher.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (payPending && currentOrder != null) {
                                    currentOrder.setResultCode(-2);
                                    onPayFinish(currentOrder);
                                }
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 65), StringDecoder.decryptString(new byte[]{}, 166));
        // Handles request code 10086 only. The intent and its bundle extra must be present for the
        // reads below to work.
        if (requestCode == 10086) {
            Bundle bundle = data.getBundleExtra(StringDecoder.decryptString(new byte[]{}, 131));
            String cpOrderNumber = bundle.getString(StringDecoder.decryptString(new byte[]{}, 128));
            boolean isSuccess = bundle.getBoolean(StringDecoder2.decryptString(new byte[]{}, 37));
            String exCode = bundle.getString(StringDecoder.decryptString(new byte[]{}, 146));
            // This extra is read and its value dropped.
            bundle.getString(StringDecoder2.decryptString(new byte[]{}, 95));

            // Success reports 0. A failure whose exCode equals the decoded code reports 2, and any
            // other failure reports 1. Both failure cases then share one onPayFinish call.
            if (isSuccess) {
                //支付成功
                currentOrder.setResultCode(0);
                currentOrder.setResultMessage(StringDecoder2.decryptString(new byte[]{}, 42));
                onPayFinish(currentOrder);
                String _cpOrderNumber = StringDecoder.decryptString(new byte[]{}, 81) + cpOrderNumber;
                Logger.logTagged(StringDecoder.decryptString(new byte[]{}, 231), _cpOrderNumber);
            } else {
                //支付失败
                if (StringDecoder2.decryptString(new byte[]{}, 28).equals(exCode)) {
                    String _orderNumber = StringDecoder2.decryptString(new byte[]{}, 40) + cpOrderNumber;
                    Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 151), _orderNumber);
                    currentOrder.setResultCode(2);
                    currentOrder.setResultMessage(StringDecoder.decryptString(new byte[]{}, 119));
                } else {
                    String _orderNumber = StringDecoder2.decryptString(new byte[]{}, 64) + cpOrderNumber;
                    Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 198), _orderNumber);
                    currentOrder.setResultCode(1);
                    currentOrder.setResultMessage(StringDecoder.decryptString(new byte[]{}, 64));
                }
                onPayFinish(currentOrder);
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null intent is ignored. Otherwise the privilege callback runs only when the action
        // extra equals the decoded value.
        if (intent != null) {
            String action = intent.getStringExtra(StringDecoder.decryptString(new byte[]{}, 65));
            if (StringDecoder.decryptString(new byte[]{}, 148).equals(action)) {
                PayManager.getInstance().runPrivilegeCallback();
            }
        }
    }

    @Override
    public void reportUserGameInfo(String roleId, String roleName,
                                   int roleLevel, String zoneId, String zoneName,
                                   String partyName, int vip, int userBalance, String sign) {
        // Only roleId, roleLevel as text and roleName are passed. The other arguments are ignored,
        // and the two remaining role fields are empty strings.
        VivoUnionSDK.reportRoleInfo(new VivoRoleInfo(roleId, roleLevel + "", roleName, "", ""));
    }

    @Override
    public int getPayType() {
        return PAY_TYPE;
    }

    @Override
    public int getPayAttribute() {
        return PAY_ATTRIBUTE;
    }

    @Override
    public void onPayFinish(PayConfig payConfig) {
        // payPending is cleared before the base class runs, so a pending onResume timeout skips
        // its -2 report.
        payPending = false;
        super.onPayFinish(payConfig);
    }

    /**
     * 生成订单号
     */
    public final String generateOrderId() {
        // Builds the id as: formatted date, the last 3 digits of the millisecond timestamp, the
        // first 4 characters of a formatted random number, a prefix with the order code, a prefix
        // with the sub code, and the subject if one is set. Example: a timestamp ending in 123
        // adds "123" after the date.
        SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decryptString(new byte[]{}, 33));
        long timestamp = System.currentTimeMillis();
        String strTime = String.valueOf(timestamp);
        String strOrder = strTime;
        Date date = new Date(timestamp);
        String ymd = "" + format.format(date);
        ymd = ymd + strOrder.substring(strOrder.length() - 3, strOrder.length());

        long max = 0xffffffffL;
        Random random = new Random();
        // Masking with 0xffffffffL turns the signed int into its unsigned value, so rand is
        // between 0 and 4294967295.
        long rand = random.nextInt() & max;
        String randomStr = String.format(StringDecoder.decryptString(new byte[]{}, 249), rand);
        ymd = ymd + randomStr.substring(0, 4);

        String codePrefix = StringDecoder.decryptString(new byte[]{}, 55);
        ymd = ymd + codePrefix;
        ymd = ymd + Utils.getOrderCode();
        String subCodePrefix = StringDecoder.decryptString(new byte[]{}, 188);
        ymd = ymd + subCodePrefix + Utils.getOrderSubCode();

        // The subject is appended only when it is non-null and non-empty. currentOrder itself must
        // be non-null here.
        if ((null != currentOrder.getSubject()) && !currentOrder.getSubject().isEmpty()) {
            String subjectPrefix = StringDecoder.decryptString(new byte[]{}, 94);
            ymd = ymd + subjectPrefix + currentOrder.getSubject();
        }

        return ymd;
    }


    /**
     * One PayOrder per submission. The constructor fixes appId, signKey and a newly generated
     * order id, and submitOrder uses those values.
     */
    public class PayOrder {
        public ProgressDialog loadingDialog;

        public PayOrder() {
            // appId and signKey come from trimResultPrefix on decoded strings. The result of the
            // middle call is discarded.
            appId = PayManager.getInstance().trimResultPrefix(StringDecoder.decryptString(new byte[]{}, 239));
            PayManager.getInstance().trimResultPrefix(StringDecoder2.decryptString(new byte[]{}, 100));
            signKey = PayManager.getInstance().trimResultPrefix(StringDecoder.decryptString(new byte[]{}, 25));
            cpOrderNo = generateOrderId();

            // Ids of 64 characters or more are cut to their first 60. A 63-character id is kept
            // whole.
            if (this.cpOrderNo.length() >= 64) {
                this.cpOrderNo = this.cpOrderNo.substring(0, 60);
            }

            Double pr = Double.parseDouble(formatAmount(currentOrder.getMode()));
            String txnAmt = currentOrder.getMode() + "";
            String productName = currentOrder.getReturnUrl();
            String productDesc = currentOrder.getReturnUrl();
            vivoSignature = null;
        }

        public String appId;

        public String signKey;

        public String cpOrderNo;

        public String vivoSignature;

        /**
         * Splits an amount given in the smallest unit into digits. 1 to 9 and 10 to 99 get decoded
         * prefixes, and 0 or negative amounts get a fixed decoded string. Example: 1234 gives ge
         * 4, shi 3 and bai 12, so the result is "12", the separator, then "34".
         */
        public final String formatAmount(int pr) {
            String txnAmt = pr + "";
            if (pr > 0 && pr < 10) {
                txnAmt = StringDecoder2.decryptString(new byte[]{}, 19) + pr;
            } else if (pr >= 10 && pr < 100) {
                txnAmt = StringDecoder.decryptString(new byte[]{}, 117) + pr;
            } else if (pr >= 100) {
                int ge = pr % 10;
                int shi = pr % 100 / 10;
                int bai = pr / 100;
                txnAmt = bai + StringDecoder2.decryptString(new byte[]{}, 90) + shi
                        + ge;
            } else {
                txnAmt = StringDecoder2.decryptString(new byte[]{}, 107);
            }
            return txnAmt;
        }

        //提交统一订单
        public void submitOrder() {
            // With no cached openid, it sets sdkReady, records an event, starts a login and
            // returns. onLoginSuccess then builds a new PayOrder, which gets a new order id.
            String openId = getCachedOpenId();

            Logger.logDebug(StringDecoder.decryptString(new byte[]{}, 172), StringDecoder.decryptString(new byte[]{}, 114) + openId);
            if (TextUtils.isEmpty(openId)) {
                Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 79), StringDecoder2.decryptString(new byte[]{}, 58));
                sdkReady = true;
                Logger.logTagged(StringDecoder.decryptString(new byte[]{}, 42), StringDecoder2.decryptString(new byte[]{}, 226));
                EventTracker.getInstance().event(SdkLauncher.getInstance().getContextSafe(), StringDecoder2.decryptString(new byte[]{}, 130));
                VivoUnionSDK.login(SdkLauncher.getInstance().getCurrentActivity());
                return;
            }

            // The progress dialog shows during the 500 ms delay before the order is built. The
            // runnable dismisses it first.
            loadingDialog = ProgressDialog.show(SdkLauncher.getInstance().getContextSafe(),
                    StringDecoder.decryptString(new byte[]{}, 28), StringDecoder.decryptString(new byte[]{}, 176));

            final String callbackUrl = Utils.getNotifyUrl(StringDecoder2.decryptString(new byte[]{}, 236), StringDecoder.decryptString(new byte[]{}, 207));


            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    //用户唯一标识
                    String userId = getCachedOpenId();
                    //订单参数通过 map 传入
                    HashMap<String, String> params = new HashMap<>();
                    params.put(StringDecoder2.decryptString(new byte[]{}, 158), appId);
                    params.put(StringDecoder2.decryptString(new byte[]{}, 109), cpOrderNo);
                    params.put(StringDecoder.decryptString(new byte[]{}, 60), currentOrder.getMode() + "");
                    params.put(StringDecoder.decryptString(new byte[]{}, 117), currentOrder.getReturnUrl());
                    params.put(StringDecoder.decryptString(new byte[]{}, 199), currentOrder.getReturnUrl());
                    params.put(StringDecoder.decryptString(new byte[]{}, 59), callbackUrl);
                    // Extra fields go into a JSON object. A JSONException is only printed, and
                    // whatever fields were already put are still sent.
                    JSONObject extMap = new JSONObject();
                    try {
                        extMap.put(StringDecoder.decryptString(new byte[]{}, 24), Utils.getPrimaryExtra());
                        extMap.put(StringDecoder.decryptString(new byte[]{}, 243), Utils.getSecondaryExtra());
                        extMap.put(StringDecoder.decryptString(new byte[]{}, 83), currentOrder.getNotifyUrl());
                        extMap.put(StringDecoder.decryptString(new byte[]{}, 195), currentOrder.getSubject());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String extInfo = extMap.toString();
                    params.put(StringDecoder2.decryptString(new byte[]{}, 89), extInfo);

                    String logInfo2 = StringDecoder.decryptString(new byte[]{}, 125) + extMap.toString();
                    Logger.logTagged(StringDecoder.decryptString(new byte[]{}, 149), logInfo2);
                    // The signature covers the params map, which includes the same extMap text.
                    // The builder also receives that text, so the signed and sent values match.
                    vivoSignature = RequestSigner.sign(params, signKey);
                    VivoPayInfo.Builder puBuilder = new VivoPayInfo.Builder();
                    VivoPayInfo.Builder payBuilder = puBuilder.setProductName(currentOrder.getReturnUrl())
                            .setProductDesc(currentOrder.getReturnUrl())
                            .setCpOrderNo(cpOrderNo)
                            .setNotifyUrl(callbackUrl)
                            .setOrderAmount(currentOrder.getMode() + "")
                            .setVivoSignature(vivoSignature)
                            .setAppId(appId)
                            .setExtInfo(extMap.toString())
                            .setExtUid(userId);
                    VivoPayInfo info = payBuilder.build();

                    Logger.logWarning(StringDecoder.decryptString(new byte[]{}, 166), StringDecoder.decryptString(new byte[]{}, 186) + info.toMapParams().toString());
                    // Results come back through payCallback, which reads currentOrder at that
                    // moment.
                    VivoUnionSDK.payV2(SdkLauncher.getInstance().getCurrentActivity(), info, payCallback);
                }
            }, 500);


        }

    }

    /**
     * 打开当前应用对应的页面
     */
    public final void openAppDetail() {
        // Builds an intent with a decoded action and a data URI that contains the package name
        // twice, then starts it from the current activity.
        Activity activity = SdkLauncher.getInstance().getCurrentActivity();
        Intent intent = new Intent(StringDecoder.decryptString(new byte[]{}, 193));
        intent.setData(Uri.parse(StringDecoder2.decryptString(new byte[]{}, 126) + activity.getPackageName() + StringDecoder.decryptString(new byte[]{}, 54) + activity.getPackageName()));
        intent.putExtra(StringDecoder.decryptString(new byte[]{}, 160), StringDecoder2.decryptString(new byte[]{}, 144));
        activity.startActivity(intent);
    }


    /**
     * 注册登录回调
     */
    public final void registerLoginListener() {
        // Registers login handling on the activity that is current at init. Cancel and success
        // both set loginDone, which stops the 15 s retry.
        Activity activity = SdkLauncher.getInstance().getCurrentActivity();
        VivoSdkManager.getInstance().registerLoginListener(activity, new PayDialog() {
            @Override
            public void onLoginCancel() {
                reportEvent(StringDecoder2.decryptString(new byte[]{}, 130), 1);
                loginDone = true;
                // The dialog is created on the first cancel and gets loginCallback before every
                // show.
                if (loginTipDialog == null) {
                    loginTipDialog = new LoginTipDialog(SdkLauncher.getInstance().getContextSafe());
                }
                loginTipDialog.setListener(loginCallback);
                loginTipDialog.show();
            }

            @Override
            public void onLoginSuccess(String code, String msg, String accountName) {
                loginDone = true;
                if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(accountName)) {
                    Logger.logTagged(StringDecoder.decryptString(new byte[]{}, 62), StringDecoder2.decryptString(new byte[]{}, 185));
                    EventTracker.getInstance().event(SdkLauncher.getInstance().getContextSafe(), StringDecoder.decryptString(new byte[]{}, 81));
                }
                reportEvent(StringDecoder.decryptString(new byte[]{}, 25), 0);
                //查询实名认证信息
                queryRealNameInfo();
                //缓存openid 仅保存最新的
                saveCachedOpenId(msg);
                // sdkReady is cleared before resubmitting, so a later login success does not
                // submit the same payment again.
                if (sdkReady) {
                    sdkReady = false;
                    new PayOrder().submitOrder();
                }

            }

            @Override
            public void onLogout(int step) {
                // Logout only reports an event with tab 1. It does not clear the cached openid or
                // loginDone.
                reportEvent(StringDecoder2.decryptString(new byte[]{}, 88), 1);
            }
        });
    }
    
}
