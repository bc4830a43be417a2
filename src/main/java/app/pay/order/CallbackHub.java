/*
 * Takes a Pair2 event and either writes its name and value to the tagged log (onBegin) or forwards
 * both to PluginDispatcher.event with the launcher's safe context (dispatch).
 */
package app.pay.order;

import app.analytics.SdkLauncher;
import app.assets.secure.Logger;
import app.net.model.Pair2;

import com.module.dispatch.PluginDispatcher;

/**
 * 渠道登录流程的事件：onBegin 记下这一步，dispatch 把事件名与状态值交给统计插件
 */
public class CallbackHub {
    public static final String TAG = "CallbackHub";
    public static CallbackHub instance;

    public static synchronized CallbackHub getInstance() {
        if (instance == null) {
            instance = new CallbackHub();
        }
        return instance;
    }

    public void onBegin(Pair2 event) {
        Logger.logTagged(TAG, "step " + event.getName() + " = " + event.getValue());
    }

    public void dispatch(Pair2 event) {
        // String.valueOf turns the status into decimal text, so a value of 2 is sent as "2".
        PluginDispatcher.getInstance().event(SdkLauncher.getInstance().getContextSafe(), event.getName(),
                String.valueOf(event.getValue()));
    }
}
