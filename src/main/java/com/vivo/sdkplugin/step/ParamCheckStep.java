/*
 * Checks that a PluginContext holds each field the other steps read: client id, activity,
 * verifier, access token, app key and extra info. If all are present, the chain continues;
 * otherwise failure code 100 goes to AuthManager and proceed is not called.
 */
package com.vivo.sdkplugin.step;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.text.TextUtils;

import com.vivo.sdkplugin.PluginContext;
import com.vivo.unionsdk.account.AuthManager;
import com.vivo.unionsdk.utils.LOG;

/**
 * 参数必填项检测
 */
public class ParamCheckStep implements PluginStep {

    @Override
    public void execute(StepContext stepContext) {
        LOG.d(StringDecoder.decode(new byte[]{}, 96),
                StringDecoder.decode(new byte[]{}, 102));
        PluginContext context = (PluginContext) stepContext;
        // An empty errMsg means no problem was found. The checks below stop at the first missing
        // field, so only one message is reported. For example, with a client id and activity set
        // but a null verifier, errMsg holds only the verifier message.
        String errMsg = "";
        if (TextUtils.isEmpty(context.getClientId())) {
            errMsg = StringDecoder2.decode(new byte[]{}, 205);
        } else if (context.getActivity() == null) {
            errMsg = StringDecoder2.decode(new byte[]{}, 174);
        } else if (context.getVerifier() == null) {
            errMsg = StringDecoder2.decode(new byte[]{}, 46);
        } else if (TextUtils.isEmpty(context.getAccessToken())) {
            errMsg = StringDecoder2.decode(new byte[]{}, 5);
        } else if (TextUtils.isEmpty(context.getAppKey())) {
            errMsg = StringDecoder.decode(new byte[]{}, 21);
        } else if (TextUtils.isEmpty(context.getExtraInfo())) {
            errMsg = StringDecoder2.decode(new byte[]{}, 168);
        }

        if (TextUtils.isEmpty(errMsg)) {
            LOG.i(StringDecoder2.decode(new byte[]{}, 140),
                    StringDecoder2.decode(new byte[]{}, 60));
            stepContext.proceed();
        } else {
            // A prefix is added for the log line only; notifyFailed receives the fixed code 100,
            // not the message.
            errMsg = StringDecoder2.decode(new byte[]{}, 238) + errMsg;
            LOG.i(StringDecoder2.decode(new byte[]{}, 142), errMsg);
            AuthManager.getInstance().notifyFailed(100);
        }
    }

}
