/*
 * Starts the floating menu and background music once, then pauses and resumes the music with one
 * configured activity. init is the only public entry. It returns early if it has already run or if
 * the lower-cased Utils.PoKD() text contains a given substring. Otherwise it sets isInit, shows
 * the float menu, initialises the music and registers lifecycle callbacks on the application that
 * SdkLauncher returns. On each resume or pause the music follows only when it is switched on and
 * the activity's class name equals the value stored under the key from SplashScreen.
 */
package com.cyrilia;

import codec.strings.StringDecoder2;
import codec.strings.ByteArrayDecoder;
import app.remoteconfig.SplashScreen;
import app.prefs.facade.SettingsFacade;
import app.analytics.SdkLauncher;
import app.assets.secure.Logger;
import app.floating.FloatMenu;
import app.floating.BackgroundMusic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sztz.agh.xxy.wqe.xxx.Utils;

public class GameMusicHelper {

    private static String TAG = StringDecoder2.decryptString(new byte[]{}, 156);
    /**
     * Set only after the early-exit check passes, so a blocked call leaves it false and a later
     * call runs the check again.
     */
    private boolean isInit = false;

    /**
     * 判断页面是否是游戏主页面
     */
    private boolean isGameActivity(Activity activity) {
        String key = SplashScreen.getInstance().getLinkUrl();
        // 可配置的游戏启动页
        String gameActivity = SettingsFacade.shared().getValue(key);
        // 当前启动页名
        String activityName = activity.getClass().getName();
        Logger.logTagged(TAG, ByteArrayDecoder.decryptString(new byte[]{}, 63) + key + StringDecoder2.decryptString(new byte[]{}, 166) + gameActivity + ByteArrayDecoder.decryptString(new byte[]{}, 182) + activityName);
        // An exact, case-sensitive match on getClass().getName(), so a subclass of the configured
        // activity does not count as the game page.
        return gameActivity.equals(activityName);
    }
    /**
     * 注册监听生命周期
     */
    private void registerLife() {
        // The callbacks fire for every activity in the process, so the page filter below decides
        // which ones drive the music; isInit keeps them from being registered twice.
        SdkLauncher.getInstance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                Logger.logTagged(TAG, StringDecoder2.decryptString(new byte[]{}, 231));
                // isBgMusicOn is tested first, so the config lookup and log inside isGameActivity
                // are skipped while music is off.
                if (BackgroundMusic.isBgMusicOn() && isGameActivity(activity)) {
                    BackgroundMusic.onResume();
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                Logger.logTagged(TAG, ByteArrayDecoder.decryptString(new byte[]{}, 196));
                // Mirrors the resume case, so leaving the game page pauses the music that
                // returning to it resumes.
                if (BackgroundMusic.isBgMusicOn() && isGameActivity(activity)) {
                    BackgroundMusic.onPause();
                }
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }

    public void init(Context context) {
        if (isInit) return;
        Logger.logTagged(TAG, StringDecoder2.decryptString(new byte[]{}, 59) + context);
        if (Utils.PoKD().toLowerCase().contains(StringDecoder2.decryptString(new byte[]{}, 39))) {
            Logger.logTagged(TAG, StringDecoder2.decryptString(new byte[]{}, 156));
            return;
        }
        isInit = true;
        FloatMenu.showFloat();
        // The music is initialised before the callbacks are registered, so onResume and onPause
        // are never called on music that initMusic has not prepared.
        BackgroundMusic.initMusic();
        registerLife();
    }
}
