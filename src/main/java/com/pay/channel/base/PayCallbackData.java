/*
 * Base of the payment channels. Subclasses supply the pay type and attribute, their own init and
 * pay, and the name of the fee-info file. The base reads that file's text into mFeeInfoString,
 * tells PayManager about the channel through onInitFinish, and hands each order back through
 * onPayFinish. The readiness flags turn true only in onInitFinish, and the lifecycle hooks do
 * nothing unless a channel overrides them.
 */
package com.pay.channel.base;

import app.assets.secure.SecureAssetLoader;
import app.pay.order.PayConfig;
import app.sdk.pay.order.PayManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 支付渠道基类：PayManager 按类名加载的渠道都继承它
 */
public abstract class PayCallbackData {
    // 初始化标志
    public boolean mIsInited = false;

    // 计费信息读取完成标志
    public boolean mIsInitFinished = false;

    // 计费信息（交给游戏的 json）
    public String mFeeInfoString = null;

    // 获取支付类型
    public abstract int getPayType();

    // 获取支付属性
    public abstract int getPayAttribute();

    // 初始化渠道，成功返回 true
    public abstract boolean init(Context context);

    // 发起支付
    public abstract void pay(Activity activity, PayConfig payConfig);

    // 计费信息文件名
    public abstract String getFeeInfoFileName();

    public boolean isInited() {
        return this.mIsInited;
    }

    public boolean isInitFinished() {
        return this.mIsInitFinished;
    }

    public String getFeeInfoString() {
        return this.mFeeInfoString;
    }

    // 读取计费信息文件，读到内容返回 true
    public boolean initFeeInfo(Context context) {
        String feeInfo = SecureAssetLoader.readFileContent(context, getFeeInfoFileName());
        // Null or empty content gives false and leaves mFeeInfoString as it was, which is null if
        // it was never read.
        if (TextUtils.isEmpty(feeInfo)) {
            return false;
        }
        this.mFeeInfoString = feeInfo;
        return true;
    }

    // 初始化完成：标记并通知 PayManager 渠道可用
    public void onInitFinish() {
        // Both flags are set before PayManager is told, so the channel already reads as ready when
        // it is notified.
        this.mIsInited = true;
        this.mIsInitFinished = true;
        PayManager.getInstance().notifyChannelReady(this);
    }

    // 支付结束：结果交回 PayManager
    public void onPayFinish(PayConfig payConfig) {
        PayManager.getInstance().notifyOrderResult(payConfig);
    }

    /**
     * Empty by default.
     */
    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    // 上报角色信息
    public void reportUserGameInfo(String roleId, String roleName, int roleLevel, String zoneId, String zoneName,
                                   String partyName, int vip, int userBalance, String sign) {
    }
}
