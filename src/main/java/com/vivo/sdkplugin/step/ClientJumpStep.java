/*
 * Sends the plugin context's client id, access token, app key and extra info to UnionSdkManager as
 * a result command, then branches on the returned status. Status 0 continues the step chain
 * through proceed. Status -500 opens a client page from the host activity. Any other status is
 * passed to the verifier as a failure. Only the 0 branch calls proceed, so the chain stops after a
 * jump or a failure.
 */
package com.vivo.sdkplugin.step;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.app.Activity;

import com.vivo.sdkplugin.PluginContext;
import com.vivo.sdkplugin.payment.ResultCallback;
import com.vivo.sdkplugin.request.RequestData;
import com.vivo.unionsdk.account.UnionSdkManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

/**
 * 请求服务端查询插件能力，根据结果继续执行、跳转到客户端页面或回调失败
 */
public class ClientJumpStep implements PluginStep {

    @Override
    public void execute(StepContext stepContext) {
        LOG.d(StringDecoder2.decode(new byte[]{}, 41),
                StringDecoder2.decode(new byte[]{}, 143));
        // The cast throws ClassCastException if the chain hands this step any StepContext that is
        // not a PluginContext.
        final PluginContext pluginContext = (PluginContext) stepContext;
        // Package name of the host activity, passed as the last argument of sendResultCommand
        // below.
        String pkg = pluginContext.getActivity().getPackageName();
        //请求服务端查询
        RequestData requestData = new RequestData();
        // Each of the four values is stored under a key from StringDecoder or StringDecoder2; a
        // null from any getter is kept as a null map value rather than rejected here.
        HashMap<String, String> params = new HashMap<String, String>();
        String clientId = pluginContext.getClientId();
        params.put(StringDecoder2.decode(new byte[]{}, 184), clientId);
        String token = pluginContext.getAccessToken();
        params.put(StringDecoder2.decode(new byte[]{}, 34), token);
        String appKey = pluginContext.getAppKey();
        params.put(StringDecoder.decode(new byte[]{}, 107), appKey);
        String extraInfo = pluginContext.getExtraInfo();
        params.put(StringDecoder.decode(new byte[]{}, 62), extraInfo);
        requestData.setParams(params);
        //0 继续下一步，-500 跳转到客户端页面，其余回调失败
        UnionSdkManager.getInstance().sendResultCommand(requestData, new ResultCallback() {
            @Override
            public void onResult(int status) {
                switch (status) {
                    case 0:
                        pluginContext.proceed();
                        break;
                    // The URL is built by appending jumpParams to a base address, and the same map
                    // is also passed to jumpToClientActivity, so both carry the value 1002.
                    case -500: {
                        //跳转到客户端页面
                        Activity activity = pluginContext.getActivity();
                        HashMap<String, String> jumpParams = new HashMap<String, String>();
                        jumpParams.put(StringDecoder2.decode(new byte[]{}, 92), String.valueOf(1002));
                        jumpParams.put(StringDecoder2.decode(new byte[]{}, 253),
                                StringDecoder.decode(new byte[]{}, 187));
                        String clientPage = UrlHelpers.appendParams(StringDecoder2.decode(new byte[]{}, 155), jumpParams);
                        JumpUtils.jumpToClientActivity(activity, clientPage, activity.getPackageName(), jumpParams);
                        break;
                    }
                    default:
                        // The raw status, for example -1 or 500, reaches verifyFailed unchanged;
                        // this needs getVerifier to return non-null.
                        pluginContext.getVerifier().verifyFailed(status);
                }
            }
        }, pkg);
    }
}
