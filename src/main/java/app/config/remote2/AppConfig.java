package app.config.remote2;

import app.analytics.SdkLauncher;
import app.assets.secure.Logger;
import app.main.remote.config.RemoteConfig;
import app.remoteconfig.SplashScreen;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The channel's own settings for the age-rating notice, the agreement screen and the vendor SDK
 * start, as the channel app data gives them (app.main.remote.config.RemoteConfig parses that data
 * into its fields), and the agreement pages that the agreement screen links to.
 * Callers ask the online parameters (SdkHelper) first where they have one.
 */
public class AppConfig {
    public static final String TAG = "AppConfig";
    private static AppConfig instance;

    public static synchronized AppConfig obtain() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /** Age-rating type: 1, 2 or 3 picks the rating icon; any other value shows none. */
    public int getAgeRatingType() {
        return RemoteConfig.getGradeLevel();
    }

    /** Text of the age-rating notice; the channel app data carries none, so the online parameter gives it. */
    public String getAgeNoticeText() {
        return "";
    }

    /** Whether the channel config came with its app data. */
    public boolean hasAppData() {
        app.remoteconfig.RemoteConfig channelConfig = SdkLauncher.getInstance().getChannelConfig();
        return channelConfig != null && !TextUtils.isEmpty(channelConfig.getAppData());
    }

    /** The vendor SDK is started at once only when this is 1 (see VivoSdkManager.isSdkReady). */
    public int getSdkStartFlag() {
        return RemoteConfig.getMaxRetries();
    }

    /** Agreement-screen type (which buttons and which cancel dialog); -1 when the data has none. */
    public int getAgreementScreenType() {
        return RemoteConfig.getResultCode();
    }

    /** Opens the user agreement page. */
    public void openUserAgreement(Activity activity, int companyIndex) {
        openPage(activity, SplashScreen.getInstance().getUserAgreementUrl(), companyIndex);
    }

    /** Opens the privacy policy page. */
    public void openPrivacyPolicy(Activity activity, int companyIndex) {
        openPage(activity, SplashScreen.getInstance().getPrivacyPolicyUrl(), companyIndex);
    }

    /** Opens the extra page, shown only when the start-screen config gives its address. */
    public void openExtraPage(Activity activity, int companyIndex) {
        openPage(activity, SplashScreen.getInstance().getExtraPageUrl(), companyIndex);
    }

    public final void openPage(Activity activity, String url, int companyIndex) {
        Logger.logTagged(TAG, "open page " + url + " company " + companyIndex);
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            Logger.logWarning(TAG, "no app opens " + url + ": " + e);
        }
    }
}
