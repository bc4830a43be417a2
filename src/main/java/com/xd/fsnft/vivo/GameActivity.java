package com.xd.fsnft.vivo;

import app.analytics.SdkBootstrap;
import app.assets.secure.Logger;
import app.lifecycle.support.LifecycleHelper;
import app.remoteconfig.SplashScreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.android.hgj.inapp.IInApp;
import com.cyrilia.GameMusicHelper;
import com.game.sdk.GameBridge;

/**
 * The game's host Activity: shows the start screen that SplashScreen builds, hands its lifecycle to the SDK
 * services through LifecycleHelper, and the back key to the game's exit page.
 */
public class GameActivity extends Activity implements IInApp, LifecycleOwner {
    public static final String TAG = "GameActivity";

    private final LifecycleHelper lifecycleHelper = new LifecycleHelper(this);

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
            lifecycleHelper.onCreate(savedInstanceState, this);
        } catch (RuntimeException e) {
            // a plugin that fails (e.g. on a name behind a hidden string) must not take the game's screen down
            Logger.logError(TAG, "SDK services failed on Activity create", e);
        }
        GameBridge.registerPayCallbacks();
        new GameMusicHelper().init(this);
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleHelper.lifecycleRegistry;
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleHelper.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            lifecycleHelper.onResume(this);
        } catch (RuntimeException e) {
            // the deeplink check reads the start-screen config, which sits behind a hidden asset name
            Logger.logError(TAG, "SDK services failed on Activity resume", e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        lifecycleHelper.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        lifecycleHelper.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lifecycleHelper.onDestroy();
        SdkBootstrap.onActivityDestroy(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        lifecycleHelper.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        lifecycleHelper.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        lifecycleHelper.onActivityResult(this, requestCode, resultCode, data);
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
