package com.android.hgj.inapp;

/**
 * 标记接口：游戏主 Activity 实现它，支付渠道据此判断是否在游戏界面中
 */
public interface IInApp {
}
