package analytics.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public abstract class AnalyticsBase {

    /**
     * 调试模式
     */
    public abstract void setDebugMode(boolean debug);

    /**
     * 初始化
     */
    public abstract boolean init(Context context);

    /**
     * 设置OpenGL Context
     */
    public abstract void setOpenGLContext(GL10 gl);

    /**
     * 页面监控, 进入起始页面
     * @param page
     */
    public void onPageStart(String page) {}

    /**
     * 页面监控, 退出终止页面
     * @param page
     */
    public void onPageEnd(String page) {}

    /**
     * onCreate() 中调用
     * @param activity
     */
    public abstract void onCreate(Activity activity);

    /**
     * onResume() 中调用
     * @param activity
     */
    public abstract void onResume(Activity activity);

    /**
     * onPause() 中调用
     * @param activity
     */
    public abstract void onPause(Activity activity);

    /**
     * onDestroy() 中调用
     * @param activity
     */
    public abstract void onDestroy(Activity activity);


    /**
     * 玩家登录
     * @param account 账号ID
     * @param channel 渠道
     */
    public abstract void profileSignIn(String account, String channel);


    /**
     * 玩家登录
     *
     * @param account 账号ID
     */
    public abstract void profileSignIn(String account);


    /**
     * 玩家登出
     */
    public abstract void profileSignOff();

    /**
     * 开始关卡
     *
     * @param levelId 关卡ID
     */
    public abstract void startLevel(String levelId);


    /**
     * 完成关卡
     *
     * @param levelId 关卡ID
     * @param users   用户
     */
    public abstract void finishLevel(String levelId, String users);

    /**
     * 关卡失败
     *
     * @param levelId 关卡ID
     * @param users   用户
     */
    public abstract void failLevel(String levelId, String users);


    /**
     * 奖励
     * @param amount 数量
     * @param type   类型
     */
    public abstract void bonus(double amount, int type);


    /**
     * 奖励道具
     * @param itemId           道具ID
     * @param count            道具数量
     * @param virtualAmount    虚拟货币数量
     * @param platformCurrency 平台货币
     */
    public abstract void bonus(String itemId, int count, double virtualAmount, int platformCurrency);


    /**
     * 购买道具
     * @param itemId           道具ID
     * @param count            道具数量
     * @param platformCurrency 平台货币
     */
    public abstract void buy(String itemId, int count, double platformCurrency);


    /**
     * 使用道具
     * @param itemId 道具ID
     * @param count  道具数量
     */
    public abstract void use(String itemId, int count, double count2);


    /**
     * 支付
     */
    public abstract void pay(double revenue, double currencyAmount, int act);


    /**
     * 支付并购买道具
     * @param itemId             道具ID
     * @param count              道具数量
     */
    public abstract void pay(double currencyAmount, String itemId, int count, double amount, int inGameCurrencyType);

    /**
     * 事件
     *
     * @param context context
     * @param id      事件的ID
     */
    public abstract void event(Context context, String id);

    /**
     * 带标签的事件
     *
     * @param context context
     * @param id      事件的ID
     * @param label   分类标签
     */
    public abstract void event(Context context, String id, String label);


    /**
     * 事件拥有某种属性
     *
     * @param context context
     * @param id      事件的ID
     * @param map     包含了事件的属性和内容的map
     */
    public abstract void event(Context context, String id, HashMap<String, String> map);

    /**
     * 带数值的事件
     *
     * @param context context
     * @param id      事件的ID
     * @param map     包含了事件的属性和内容的map
     * @param du      数值
     */
    public abstract void eventValue(Context context, String id, HashMap<String, String> map, int du);


    /**
     * Activity结果回调
     */
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * Application onCreate 回调
     */
    public abstract void applicationOnCreate(Application application);

    /**
     * Application attachBaseContext 回调
     */
    public abstract void applicationAttachBaseContext(Application application);

    /**
     * 实时上报数据
     * @param eventName  上报数据的名称
     * @param data  上报的数据值
     */
    public void realTimeUpload(String eventName, HashMap<String, Object> data){

    }

    /**
     * 崩溃信息上报
     * @param eventName  上报数据的名称
     * @param data  上报的数据值
     */
    public void crashUpload(String eventName, HashMap<String, Object> data){

    }

    /**
     * 设置玩家ID
     * @param userId  玩家ID
     */
    public void setAccountId(String userId){

    }

    /**
     * 首次启动事件
     */
    public void  setFirstLaunchEvent(Context context,List<String> macConut){

    }

    /**
     * 发送一些额外参数
     * @param params
     */
    public void trackCustomParameter(String params){

    }

    /**
     * 发送公共参数信息
     * @param params
     */
    public void trackCommonParameter(Map<String, Object> params){

    }

    /**
     * 设置玩家等级
     *
     * @param playerlevel  玩家等级
     */
    public abstract void setPlayerLevel(int playerlevel);
}
