/*
 * Routes the app's AnalyticsBase hooks to the Umeng SDK. applicationOnCreate pre-initialises
 * UMConfigure with a manifest metadata value and the channel, and init then runs the full setup
 * once. Activity lifecycle callbacks report to MobclickAgent only after init. Game calls such as
 * levels, bonus, pay, buy and use go to UMGameAgent, with pay sources remapped into Umeng's range.
 * Custom events all funnel into the three-argument event method, which builds common parameters,
 * may turn one entry into an integer, and picks onEvent or onEventObject.
 */
package com.app.umeng;

import sdk.util.text.codec.strings.StringDecoder;
import codec.strings.StringDecoder2;
import app.assets.secure.DeviceInfo;
import app.assets.secure.Logger;
import analytics.bridge.AnalyticsBase;
import analytics.bridge.umeng.UmengAnalytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class UmengAnalyticsAdapter extends AnalyticsBase {

  public static final String TAG = null;
  /**
   * Only the resume, pause and destroy hooks check this flag; page, game and event calls go to
   * Umeng whether or not init has run.
   */
  private boolean inited = false;

  @Override
  public void applicationAttachBaseContext(Application application) {

  }

  @Override
  public void applicationOnCreate(Application application) {
    UMConfigure.preInit(application, DeviceInfo.getMetaData(application,
                                                                StringDecoder.decryptString(new byte[]{}, 147)),
                            Utils.getChannel());
  }

  @Override
  public boolean init(Context context) {
    // Calls after the first success do nothing. If UmengAnalytics.init throws, the flag stays
    // false and the exception reaches the caller.
    if (!inited) {
      UmengAnalytics.init(context);
    }
    inited = true;
    return true;
  }

  @Override
  public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

  }

  @Override
  public void onCreate(Activity activity) {

  }

  @Override
  public void onResume(Activity activity) {
    if (!inited) {
      return;
    }
    MobclickAgent.onResume(activity);
  }

  @Override
  public void onPause(Activity activity) {
    if (!inited) {
      return;
    }
    MobclickAgent.onPause(activity);
  }

  @Override
  public void onDestroy(Activity activity) {
    if (!inited) {
      return;
    }
    // Destroying an activity is reported to Umeng as a process kill through onKillProcess.
    MobclickAgent.onKillProcess(activity);
  }

  @Override
  public void setDebugMode(boolean debug) {

  }

  @Override
  public void onPageStart(String pageName) {
    MobclickAgent.onPageStart(pageName);
  }

  @Override
  public void onPageEnd(String pageName) {
    MobclickAgent.onPageEnd(pageName);
  }

  @Override
  public void setPlayerLevel(int playerLevel) {
    UMGameAgent.setPlayerLevel(playerLevel);
  }

  @Override
  public void startLevel(String level) {
    UMGameAgent.startLevel(level);
  }

  @Override
  public void finishLevel(String level, String id) {
    UMGameAgent.finishLevel(level);
  }

  @Override
  public void failLevel(String level, String id) {
    UMGameAgent.failLevel(level);
  }

  @Override
  public void event(Context context, String eventId) {
    // The cast on null selects the map overload rather than the String-label one.
    event(context, eventId, (HashMap<String, String>)null);
  }

  @Override
  public void eventValue(Context context, String eventId, HashMap<String, String> para, int value) {
    MobclickAgent.onEventValue(context, eventId, para, value);
  }

  @Override
  public void event(Context context, String eventId, String label) {
    // The label is stored under the event id itself, so event(ctx, "share", "chat") sends
    // {share=chat} as parameters.
    final HashMap<String, String> para = new HashMap<>();
    para.put(eventId, label);
    event(context, eventId, para);
  }

  @Override
  public void bonus(double coin, int source) {
    UMGameAgent.bonus(coin, source);
  }

  @Override
  public void bonus(String item, int amount, double price, int source) {
    UMGameAgent.bonus(item, amount, price, source);
  }

  @Override
  public void pay(double cash, double coin, int source) {
    // The source goes through convertPayType before Umeng sees it, while the bonus methods pass
    // their source unchanged.
    UMGameAgent.pay(cash, coin, convertPayType(source));
  }

  @Override
  public void pay(double cash, String item, int amount, double price, int source) {
    UMGameAgent.pay(cash, item, amount, price, convertPayType(source));
  }

  @Override
  public void buy(String item, int amount, double price) {
    UMGameAgent.buy(item, amount, price);
  }

  @Override
  public void use(String item, int amount, double price) {
    UMGameAgent.use(item, amount, price);
  }

  @Override
  public void profileSignIn(String userID) {
    MobclickAgent.onProfileSignIn(userID);
  }

  @Override
  public void profileSignIn(String provider, String userID) {
    MobclickAgent.onProfileSignIn(provider, userID);
  }

  @Override
  public void profileSignOff() {
    MobclickAgent.onProfileSignOff();
  }

  @Override
  public void setOpenGLContext(GL10 gl) {

  }

  @Override
  public void setFirstLaunchEvent(Context context, List<String> list) {
    MobclickAgent.setFirstLaunchEvent(context, list);
  }

  @Override
  public void event(Context context, String eventId, HashMap<String, String> para) {
    HashMap<String, Object> commonParams = UmengAnalytics.buildCommonParams(para);
    Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 206), StringDecoder2.decryptString(new byte[]{}, 3) + eventId + StringDecoder2.decryptString(new byte[]{}, 13) + commonParams);
    // This applies only to one event id, and only when the common params hold a given key. One
    // entry is read as a String, an entry is removed, and the parsed int is put back. A
    // ClassCastException or NumberFormatException is printed and the event is still sent. A parse
    // failure happens after the removal, so that entry is left out.
    if (TextUtils.equals(eventId, StringDecoder2.decryptString(new byte[]{}, 211)) && commonParams
                                                                                                   .containsKey(StringDecoder2.decryptString(new byte[]{}, 117))) {
      try {
        String v = (String)commonParams.get(StringDecoder.decryptString(new byte[]{}, 63));
        commonParams.remove(StringDecoder2.decryptString(new byte[]{}, 239));
        commonParams.put(StringDecoder2.decryptString(new byte[]{}, 20), Integer.parseInt(v));
      } catch (Throwable t) {
        t.printStackTrace();
      }
    }

    // The id is cleaned only after the comparison above, so that comparison uses the raw id.
    eventId = UmengAnalytics.stripNonMatching(eventId);
    Logger.logDebug(StringDecoder.decryptString(new byte[]{}, 93), StringDecoder2.decryptString(new byte[]{}, 56) + eventId);
    // An empty map sends a plain onEvent. Otherwise onEventObject sends the Object-valued map, so
    // an Integer stored above stays numeric.
    if (commonParams.size() == 0) {
      MobclickAgent.onEvent(context, eventId);
    } else {
      MobclickAgent.onEventObject(context, eventId, commonParams);
    }
  }

  /**
   * Returns a two-slot array holding the device id and the MAC address. Both slots stay null when
   * context is null. If the device-id lookup throws, the MAC slot is never filled.
   */
  public static String[] getTestDeviceInfo(Context context) {
    String[] info = new String[2];
    if (context != null) {
      try {
        info[0] = DeviceConfig.getDeviceIdForGeneral(context);
        info[1] = DeviceConfig.getMac(context);
      } catch (Exception e) {
      }
    }

    return info;
  }

  /**
   * 将 pay 的 source 参数转为 umeng 中 pay 方法的 source 参数<br>
   * 1 ～ 29 加上 20，100 ～ 149 加上 50 - 100；<br>
   * 其余取值，或结果不在 1 ～ 99 之间时，取 1。
   */
  private static int convertPayType(int source) {
    int res = 1;
    // For example, 5 gives 25, 29 gives 49, 120 gives 70 and 149 gives 99, while 0, 30 and 150
    // fall through to 1.
    if (source >= 1 && source <= 29) {
      res = source + 20;
    } else if (source >= 100 && source < 150) {
      res = source + 50 - 100;
    }

    if (res <= 0 || res >= 100) {
      res = 1;
    }

    return res;
  }

}
