package com.xd.fsnft.vivo;

import app.analytics.SdkBootstrap;
import app.assets.secure.Logger;
import app.remoteconfig.SplashScreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.android.hgj.inapp.IInApp;
import com.cyrilia.GameMusicHelper;
import com.game.sdk.GameBridge;

/**
 * The game's host Activity: shows the start screen that SplashScreen builds, hands its lifecycle to the SDK
 * services and the back key to the game's exit page.
 */
public class GameActivity extends Activity implements IInApp {
    public static final String TAG = "GameActivity";

    // The game engine's native library (a stand-in here: stubs/native/engine.c); the build names its file.
    static {
        try {
            System.load(System.getProperty("engine.library"));
        } catch (Throwable e) {
            Logger.logError(TAG, "engine library not loaded", e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SplashScreen splash = SplashScreen.getInstance();
        setContentView(splash.createView(this, splash.isTrackingEnabled()));
        try {
            SdkBootstrap.onActivityLaunch(this);
        } catch (RuntimeException e) {
            // a plugin that fails (e.g. on a name behind a hidden string) must not take the game's screen down
            Logger.logError(TAG, "SDK services failed on Activity create", e);
        }
        GameBridge.registerPayCallbacks();
        new GameMusicHelper().init(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkBootstrap.onActivityReady(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkBootstrap.onActivityStart(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SdkBootstrap.onActivityDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SdkBootstrap.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SdkBootstrap.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            GameBridge.openExitGamePage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
