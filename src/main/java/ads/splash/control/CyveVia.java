/*
 * Adapts the AdConfig interface onto static AdManager helpers and owns the SplashAdManager that
 * init creates and starts. Most methods pass their arguments straight through and return
 * AdManager's answer unchanged. init sets up the enabled flag and the daily count first, then
 * creates the manager and only afterwards registers the SDK state listener, because the listener
 * reads the manager field. The manager can be started from two places: at once when
 * AdManager.enabled is already set, or later when the SDK reports READY with SUCCESS and a config
 * value matches the expected value.
 */
package ads.splash.control;

import app.codec.strings.core.decode.ByteArrayDecoder;
import codec.strings.StringDecoder2;
import app.analytics.SdkLauncher;
import app.main.sdk.launch.core.Outcome;
import app.main.sdk.launch.core.State;
import app.assets.secure.Logger;
import callback.AdConfig;
import app.sdk.base.core.registry.plaque.PlaqueCallback;

import com.pynupt.SdkHelper;
import com.razerdp.annotations.modules.ServiceImpl;

import org.json.JSONObject;

@ServiceImpl
public class CyveVia implements AdConfig {

    @Override
    public boolean checkRule(boolean b, String first, String second) {
        return AdManager.shouldShowAd(b, first, second);
    }

    /**
     * Stores the callback as current and registers it under index i before scheduling the finish,
     * so the callback is in place when the finish runs.
     */
    @Override
    public void handleEvent(PlaqueCallback plaqueCallback, int i, String p1, String first) {
        AdManager.setCurrentCallback(plaqueCallback);
        AdManager.registerCallback(plaqueCallback, i);
        AdManager.scheduleFinish(null, i, p1, first);
    }

    @Override
    public void notifyCode(int i, String code) {
        AdManager.logEvent(i, code);
    }

    @Override
    public void sendMessage(int i, String first, String second) {
        AdManager.scheduleFinish(null, i, first, second);
    }

    @Override
    public boolean isAllowed(String code) {
        return AdManager.isExcludedPlacement(code);
    }

    @Override
    public int lookupCode(String first, String second) {
        return AdManager.loadIndex(first, second);
    }

    @Override
    public void init(){
        AdManager.initEnabled();
        AdManager.resetDailyCountIfNewDay();
        // Must be assigned before the listener below is added, since the listener's start call
        // reads this field.
        manager = new SplashAdManager();
        SdkLauncher.getInstance().addStateListener(new SdkLauncher.StateListener() {
            @Override
            public void onStateChanged(State state, Outcome result) {
                // Every other state and outcome pair is ignored.
                if (state == State.READY && result == Outcome.SUCCESS) {
                    String tokenValue = SdkHelper.getConfigValue(ByteArrayDecoder.decryptBytes(new byte[]{}, 230));
                    String expectedValue = StringDecoder2.decryptString(new byte[]{}, 177);
                    if (tokenValue.equals(expectedValue)) {
                        manager.start();
                    }
                    // Logged on every READY with SUCCESS, whether or not the token matched, and
                    // chosen by AdManager.enabled rather than by the match.
                    Logger.logTagged(SplashAdManager.logTag, AdManager.enabled ? ByteArrayDecoder.decryptBytes(new byte[]{}, 86) : ByteArrayDecoder.decryptBytes(new byte[]{}, 99));
                }
            }
        });

        // Starts without waiting for the SDK when initEnabled already turned ads on.
        if (AdManager.enabled) {
            manager.start();
        }
    }

    @Override
    public boolean isReady() {
        return AdManager.enabled;
    }

    @Override
    public JSONObject fetchConfig(String context, boolean flag) {
        return AdManager.buildReport(context, flag);
    }

    /**
     * Null until init runs.
     */
    public SplashAdManager manager;
}
