/*
 * Asks AuthManager.checkApkAbility2 whether the installed client supports a given ability, then
 * either continues the step chain or sends the user to a client page. Only the success branch
 * calls proceed, so the chain ends after the jump.
 */
package com.vivo.sdkplugin.step;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.app.Activity;

import com.vivo.sdkplugin.PluginContext;
import com.vivo.unionsdk.account.AuthManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

/**
 * 检测客户端能力，满足就继续下一步，否则跳转到客户端页面
 */
public class GuardStep implements PluginStep {

    @Override
    public void execute(StepContext stepContext) {
        LOG.d(StringDecoder.decode(new byte[]{}, 35),
                StringDecoder.decode(new byte[]{}, 198));
        // The ability name comes from StringDecoder; a false result leads to jumpToClientPage
        // instead of proceed.
        if (AuthManager.getInstance().checkApkAbility2(StringDecoder.decode(new byte[]{}, 237))) {
            LOG.d(StringDecoder.decode(new byte[]{}, 98),
                    StringDecoder2.decode(new byte[]{}, 145));
            stepContext.proceed();
        } else {
            LOG.d(StringDecoder2.decode(new byte[]{}, 209),
                    StringDecoder.decode(new byte[]{}, 66));
            jumpToClientPage(stepContext);
        }
    }

    /***
     * 跳转到客户端页面
     */
    private void jumpToClientPage(StepContext stepContext) {
        // Needs a PluginContext with a non-null activity; any other context type fails the cast.
        final Activity activity = ((PluginContext) stepContext).getActivity();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(StringDecoder.decode(new byte[]{}, 143), String.valueOf(1002));
        params.put(StringDecoder.decode(new byte[]{}, 238),
                StringDecoder2.decode(new byte[]{}, 137));
        // params goes both into the URL query and to jumpToClientActivity, with the same 1002
        // value that ClientJumpStep uses for its jump.
        String url = UrlHelpers.appendParams(StringDecoder2.decode(new byte[]{}, 58), params);
        JumpUtils.jumpToClientActivity(activity, url, activity.getPackageName(), params);
    }
}
