package com.social.sdk.agent;

import app.callback.ConfigHolder;
import app.callback.ObjectResultCallback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

/**
 * Base of the social agents that {@code AgentManager} loads by class name. An agent serves one social type
 * ({@link #getType()}); it calls the Runnable given to {@link #init} once it is ready, and only then does the
 * manager hand it requests. Results go back through the callbacks; the Activity callbacks do nothing unless
 * an agent needs them.
 */
public abstract class Agent {

    public abstract void init(Context context, Runnable onInited);

    public abstract int getType();

    public abstract boolean isInited();

    public abstract boolean isLogined();

    public abstract boolean isSupport();

    public abstract void setUserInfo(HashMap<String, String> userInfo);

    public abstract ConfigHolder getUserInfo();

    public abstract ConfigHolder getLoginResult();

    public abstract void login(ObjectResultCallback callback);

    public abstract void login(int loginType, ObjectResultCallback callback);

    public abstract void logout();

    public abstract void updateUserInfo(ObjectResultCallback callback);

    public abstract void updateUserInfo(ObjectResultCallback callback, int infoType);

    public abstract void share(HashMap<String, String> config, ObjectResultCallback callback);

    public abstract void shareWithDialog(HashMap<String, String> config, ObjectResultCallback callback);

    public abstract void invite(HashMap<String, String> config, ObjectResultCallback callback);

    public abstract Boolean inviteEnable();

    public abstract void openApplication();

    public abstract void launchMiniProgram(String appId, String path);

    public abstract void openWxCustomer(String corpId, String url, ObjectResultCallback callback);

    public abstract void askPeopleForSomething(int requestCode, String[] permissions, String errMsg, String content,
            ObjectResultCallback callback);

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }
}
