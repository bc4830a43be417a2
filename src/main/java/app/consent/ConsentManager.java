package app.consent;

import app.analytics.SdkLauncher;
import app.assets.secure.Logger;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's consent to the user agreement and privacy policy: kept in the app's preferences and handed
 * to the SDK hub (SdkLauncher.isPrivacyAgreed), which the vendor SDK start reads. Whoever opens the
 * agreement screen sets {@link #callback} to hear the answer.
 */
public class ConsentManager {
    public static final String TAG = "ConsentManager";
    public static final String PREFS_NAME = "consent";
    public static final String KEY_AGREED = "agreed";

    public static ConsentManager instance;

    public final SharedPreferences prefs;
    /** Hears the player's answer; null when nobody asked. */
    public ConsentCallback callback;

    public ConsentManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized ConsentManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentManager(context);
        }
        return instance;
    }

    /** The player agreed. */
    public void saveConsent() {
        prefs.edit().putBoolean(KEY_AGREED, true).apply();
        SdkLauncher.getInstance().privacyAgreed = true;
        Logger.logInfo(TAG, "consent saved");
    }

    /** The player declined: any earlier consent is withdrawn. */
    public void clearConsent() {
        prefs.edit().remove(KEY_AGREED).apply();
        SdkLauncher.getInstance().privacyAgreed = false;
        Logger.logInfo(TAG, "consent cleared");
    }

    public interface ConsentCallback {
        void onAccepted();

        void onDeclined();
    }
}
