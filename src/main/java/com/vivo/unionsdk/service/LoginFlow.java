/*
 * Drives one login connection. begin sets state to 2 and calls launch, which chooses a
 * PluginServiceClient or a FallbackClient from the plugin's installed version code and the mode,
 * then starts it. The strategy reports back through onResult; on a non-zero result it drops the
 * strategy and calls SdkConfig.markReady. onResult then stores the result code as the new state,
 * and setState informs UnionSdkManager, may show a toast and reports a stat. While state is 2,
 * begin does nothing until onResult replaces it.
 */
package com.vivo.unionsdk.service;

import codec.strings.core.text.decoder.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.Context;
import android.widget.Toast;

import com.vivo.unionsdk.ResourceText;
import com.vivo.unionsdk.account.SdkConfig;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.manifest.ClientVerifier;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class LoginFlow implements LoginStrategy.ConnectListener {
    private boolean useNewPlugin = false;
    private LoginStrategy strategy;
    /**
     * Starts at 1, becomes 2 in begin, 5 after launch(false), and otherwise holds the last result
     * code from onResult.
     */
    private int state = 1;
    private Context appContext;
    private String appKey;
    private int mode;

    public LoginFlow(Context ctx, String key, int mode) {
        this.appContext = ctx.getApplicationContext();
        this.appKey = key;
        this.mode = mode;
    }

    public int getState() {
        return state;
    }

    public LoginStrategy getStrategy() {
        return strategy;
    }

    /**
     * 开始登录处理，判断是否已在登录中
     */
    public void begin() {
        // A second begin while a connection is pending only logs a warning and does not restart
        // the strategy.
        if (state == 2) {
            LOG.w(StringDecoder2.decryptString(new byte[]{}, 131), StringDecoder2.decryptString(new byte[]{}, 16));
            return;
        }

        state = 2;
        // 通过策略发起连接
        launch(true);
    }

    private void setState(int code) {
        this.state = code;
        UnionSdkManager.getInstance().startSdkSession(state);

        // The toast for states 3 and 4 is shown only on non-vivo devices; every state change is
        // reported.
        if ((state == 3 || state == 4) && !Helpers.isVivoMobile()) {
            Toast.makeText(appContext, ResourceText.getText(StringDecoder.decryptString(new byte[]{}, 29)), Toast.LENGTH_SHORT).show();
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(StringDecoder.decryptString(new byte[]{}, 121), StringDecoder.decryptString(new byte[]{}, 125));
        // This local shadows the field, so the field is read explicitly through this.
        String state = String.valueOf(this.state);
        params.put(StringDecoder.decryptString(new byte[]{}, 170), state);
        // 上报当前状态，携带模式
        StatReporter.report(params, appContext, mode, this.appContext.getPackageName(), null);
    }

    public void launch(boolean flag) {
        String str = StringDecoder2.decryptString(new byte[]{}, 78) + flag;
        LOG.i(StringDecoder2.decryptString(new byte[]{}, 19), str);

        // launch(false) records state 5 and leaves any existing strategy running.
        if (!flag) {
            setState(5);
            return;
        }

        if (strategy != null) {
            // 若策略已存在则先取消
            strategy.cancel();
        }

        // 检测插件版本，决定使用哪种连接方式
        int versionCode = Helpers.getAppVersionCode(appContext, StringDecoder2.decryptString(new byte[]{}, 101));
        // Trace: a negative version code means the fallback; mode 0 needs at least 9 and mode 2 at
        // least 600, so mode 2 with 500 falls back, while any other mode uses the new plugin for
        // any non-negative version.
        if (versionCode < 0) {
            useNewPlugin = false;
        } else {
            if (mode == 0 && versionCode < 9) {
                useNewPlugin = false;
            } else if (mode == 2 && versionCode < 600) {
                useNewPlugin = false;
            } else {
                useNewPlugin = true;
            }
        }

        // For this one host package, 600 is required regardless of mode.
        if (appContext.getPackageName().equals(StringDecoder.decryptString(new byte[]{}, 250)) && versionCode < 600) {
            useNewPlugin = false;
        }

        if (useNewPlugin) {
            strategy = new PluginServiceClient(appContext, appKey, mode, versionCode, this);
            ClientVerifier.checkDynamicEnv(appContext);
        } else {
            strategy = new FallbackClient(appContext, appKey, mode, this);
            ClientVerifier.checkDynamicEnv(appContext);
        }

        // Only one strategy is active at a time; the previous one was cancelled above, and this
        // new one calls back into onResult.
        strategy.begin();
    }

    @Override
    public void onResult(int state) {
        // markReady runs on every non-zero result, so repeated failures re-run SDK initialisation
        // each time.
        if (state != 0) {
            strategy = null;
            // 失败时通知配置标记可用性
            SdkConfig.getInstance().markReady();
        }
        // 更新当前状态供外部查询
        setState(state);
    }
}
