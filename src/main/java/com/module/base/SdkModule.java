/*
 * Abstract base for SDK modules: subclasses give a pay type and Application attachBaseContext and
 * onCreate hooks, while the base keeps an init flag that onInitFinish sets.
 */
package com.module.base;

import android.app.Application;
import android.content.Context;

public abstract class SdkModule {
    // 初始化完成标志
    public boolean mIsInited = false;

    // 初始化完成标志设置
    public final void onInitFinish() {
        this.mIsInited = true;
    }

    // 初始化完成标志获取
    public final boolean isInited() {
        return this.mIsInited;
    }

    // 获取支付类型
    public abstract int getPayType();

    // Application的attachBaseContext回调
    public abstract void attachBaseContext(Application app, Context baseContext);

    // Application的onCreate回调
    public abstract void onCreate(Application application);

}
