package app.lifecycle.support;

import ad.manager.core.AdManager;
import app.analytics.SdkLauncher;
import app.assets.secure.Logger;
import app.sdk.pay.order.PayManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.gardevo.UserAgreementActivity;
import com.pynupt.SdkHelper;

import java.util.HashMap;

/**
 * The shell's entry for the online parameters and the pages the floating menu, the privacy helper and the
 * ad views open: the user agreement / privacy screen, the more-games page and ads. It also keeps the
 * parameters that LifecycleHelper captured from the deeplink that opened the game.
 */
public class ConfigFetcher {
    public static final String TAG = "ConfigFetcher";
    /** Online parameter that hides the ads the shell would show: "1" hides them. */
    public static final String HIDE_AD_KEY = "hideAd";

    public static ConfigFetcher instance;

    /** Parameters of the deeplink that opened the game, empty until one came. */
    public final HashMap<String, String> deeplinkParams = new HashMap<>();

    public static synchronized ConfigFetcher getInstance() {
        if (instance == null) {
            instance = new ConfigFetcher();
        }
        return instance;
    }

    /** The online parameter for the key, "" when there is none. */
    public String getConfigVigameValue(String key) {
        return SdkHelper.getConfigValue(key);
    }

    /** 1 when the online parameters say the ads are hidden, else 0. */
    public int getHideAdFlag() {
        String value = getConfigVigameValue(HIDE_AD_KEY);
        try {
            return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            Logger.logWarning(TAG, "hide-ad flag is no number: " + value);
            return 0;
        }
    }

    public void setDeeplinkParams(HashMap<String, String> params) {
        Logger.logTagged(TAG, "deeplink params " + params);
        deeplinkParams.putAll(params);
    }

    /** Opens the user agreement screen. */
    public void openUserAgreement() {
        startAgreementScreen();
    }

    /** Opens the user agreement screen, whose privacy link leads to the privacy policy. */
    public void openPrivacyPolicy() {
        startAgreementScreen();
    }

    /** Opens the more-games page through the pay code. */
    public void openMoreGame() {
        PayManager.getInstance().openMoreGame();
    }

    /** Hands an ad request for the position on to the ad layer, which opens the ad of that position. */
    public void openAd(String position) {
        AdManager.getInstance().openAd(position);
    }

    public final void startAgreementScreen() {
        Activity activity = SdkLauncher.getInstance().getCurrentActivity();
        Context context = activity != null ? activity : SdkLauncher.getInstance().getContextSafe();
        if (context == null) {
            Logger.logWarning(TAG, "no context to open the agreement screen");
            return;
        }
        Intent intent = new Intent(context, UserAgreementActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Answer of a config request (AdSdk). */
    public interface Callback {
    }

    /** Watches the config (AdSdk). */
    public interface Observer {
    }

    /** Hears config changes (AdSdk). */
    public interface Listener {
    }
}
