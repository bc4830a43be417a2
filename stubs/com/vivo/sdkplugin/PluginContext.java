// Stand-in for the vendor plugin's authentication run com.vivo.sdkplugin.PluginContext (not in the sources):
// the request's values and the steps it goes through in turn (parameter check, client ability, server check).
package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.step.ClientJumpStep;
import com.vivo.sdkplugin.step.GuardStep;
import com.vivo.sdkplugin.step.ParamCheckStep;
import com.vivo.sdkplugin.step.PluginStep;
import com.vivo.sdkplugin.step.StepContext;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.utils.LOG;

public class PluginContext implements StepContext {
    private final AuthenticCallback verifier;
    private final Activity activity;
    private final String clientId;
    private final String appKey;
    private final String accessToken;
    private final String extraInfo;
    private final PluginStep[] steps = {new ParamCheckStep(), new GuardStep(), new ClientJumpStep()};
    private int next;

    private PluginContext(AuthenticCallback verifier, Activity activity, String clientId, String appKey,
                          String accessToken, String extraInfo) {
        this.verifier = verifier;
        this.activity = activity;
        this.clientId = clientId;
        this.appKey = appKey;
        this.accessToken = accessToken;
        this.extraInfo = extraInfo;
    }

    public static PluginContext create(AuthenticCallback verifier, Activity activity, String clientId, String appKey,
                                       String accessToken, String extraInfo) {
        return new PluginContext(verifier, activity, clientId, appKey, accessToken, extraInfo);
    }

    public void start() {
        next = 0;
        proceed();
    }

    @Override
    public void proceed() {
        if (next < steps.length) {
            steps[next++].execute(this);
        } else {
            LOG.d("PluginContext", "all steps passed");
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public String getClientId() {
        return clientId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public AuthenticCallback getVerifier() {
        return verifier;
    }
}
