/*
 * Starts an SDK from the host application's lifecycle, only in the main process. onCreate reads a
 * remote config value and stops early if it equals a fixed string. Otherwise it starts a
 * background task that waits for a current activity and hooks it. It then updates privacy state if
 * the manager is ready, registers the missed-order handler and calls onInitFinish. These steps do
 * not wait for the background task.
 */
package com.sdk.launch;

import app.codec.strings.text.decode.StringDecoder;
import codec.strings.StringDecoder2;
import app.assets.secure.Logger;
import app.assets.secure.ProcessInfo;
import app.hook.impl.InstrumentationHelper;
import app.remoteconfig.XmlValueParser;
import app.signing.task.model.VivoSdkManager;
import app.task.executor.TaskExecutor;
import app.analytics.SdkLauncher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.module.base.SdkModule;

public class SdkApplication extends SdkModule {

    @Override
    public void attachBaseContext(Application context, Context baseContext) {
        Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 92), StringDecoder2.decryptString(new byte[]{}, 133));
    }

    @Override
    public int getPayType() {
        return 107;
    }

    @Override
    public void onCreate(Application application) {
        Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 255), StringDecoder2.decryptString(new byte[]{}, 63));

        // Android runs onCreate in every process of the app, so this check keeps the SDK setup to
        // the main process.
        if (!ProcessInfo.isMainProcess(application.getApplicationContext())) {
            Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 24), StringDecoder2.decryptString(new byte[]{}, 186));
            return;
        }

        //根据配置判断是否需要加载sdk
        XmlValueParser manager = SdkLauncher.getInstance().getRemoteConfig();
        String managerStr = StringDecoder.decryptString(new byte[]{}, 150) + manager;
        Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 164), managerStr);
        // A null config skips the check, so the SDK starts by default.
        if (manager != null) {
            String vivo_is_sdk_init = manager.getValue(StringDecoder.decryptString(new byte[]{}, 39), StringDecoder2.decryptString(new byte[]{}, 166));
            String vivo_is_sdk_initStr = StringDecoder.decryptString(new byte[]{}, 124) + vivo_is_sdk_init;
            Logger.logTagged(StringDecoder.decryptString(new byte[]{}, 147), vivo_is_sdk_initStr);
            // The constant is on the left, so a null value gives false instead of throwing.
            if (StringDecoder2.decryptString(new byte[]{}, 111).equals(vivo_is_sdk_init)) {
                return;
            }
        }

        // Returns at once, so the steps below may run before any activity is hooked.
        startWhenActivityReady();

        if (VivoSdkManager.getInstance().isSdkReady()) {
            VivoSdkManager.getInstance().updatePrivacyState(application);
        }

        VivoSdkManager.getInstance().registerMissOrderHandler(application);
        onInitFinish();
    }

    public final void startWhenActivityReady() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Polls every 10 ms with no limit. If no activity ever appears, the task holds its
                // executor thread forever.
                while (true) {
                    //获取当前栈顶的activity
                    Activity activity = SdkLauncher.getInstance().getCurrentActivity();
                    if (activity != null) {
                        InstrumentationHelper.postHookActivity(activity);
                        // Leaving after the first hook means each start hooks only one activity.
                        break;
                    } else {
                        try {
                            // The interrupt is swallowed, so polling continues.
                            Thread.sleep(10);
                        } catch (InterruptedException e) {

                        }
                    }
                }

            }
        });

    }

}
