package app.crash.callback;

import com.uc.crashsdk.export.ICrashClient;

/**
 * The app's callback for the crash SDK. UmengAnalytics hands it to the crash SDK when Umeng starts;
 * the crash SDK calls it, nothing in the app does.
 */
public class CrashClientImpl implements ICrashClient {
}
