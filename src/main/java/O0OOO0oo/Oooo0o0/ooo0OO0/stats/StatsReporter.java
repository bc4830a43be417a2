/*
 * Gathers fields of an ad item into a string map and sends them as one analytics event, but only
 * when a remote config flag is on. reportStats checks isReportEnabled at call time, then posts the
 * collecting and sending to run one second later through HandlerUtil. A shared static counter is
 * added to the event when it is non-zero and reset after the send returns.
 */
package O0OOO0oo.Oooo0o0.ooo0OO0.stats;

import adsdk.base.util.text.crypt.StringDecoder;
import codec.strings.StringDecoder2;
import app.analytics.SdkLauncher;
import app.assets.secure.HandlerUtil;
import app.assets.secure.AnalyticsReporter;
import app.assets.secure.Logger;

import android.text.TextUtils;

import com.pynupt.SdkHelper;
import com.vivo.ad.model.b;
import com.vivo.ad.model.y;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 广告数据上报
 */

public class StatsReporter {
    /**
     * Shared by all calls with no locking; the code here only reads it and sets it back to 0.
     */
    public static int reportCount = 0;
    public static HashMap<String, String> extraParams = new HashMap<>();


    public static void reportStats(final b item) {
        if (!isReportEnabled()) {
            return;
        }
        // The item is read when the runnable runs, 1000 ms after this call, so the event carries
        // the item's state at that moment, not at call time.
        HandlerUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();

                    params.put(StringDecoder.decode(new byte[]{}, 134), item.M());
                    params.put(StringDecoder.decode(new byte[]{}, 178), "" + item.n());
                    params.put(StringDecoder2.decryptString(new byte[]{}, 51), "" + item.l());
                    params.put(StringDecoder2.decryptString(new byte[]{}, 49), item.i0() ? StringDecoder2.decryptString(new byte[]{}, 37) : StringDecoder2.decryptString(new byte[]{}, 95));
                    // Optional fields sit in their own try: if one of them throws, for example on
                    // malformed app-info JSON, that field and the later optional ones are dropped,
                    // but the core fields above are still sent.
                    try {
                        if (item.K() != null) {
                            y appInfo = item.K();
                            JSONObject jsonObject = new JSONObject(appInfo.u());
                            // optString returns an empty string when the key is missing, so a
                            // valid JSON object without it still adds the entry.
                            params.put(StringDecoder2.decryptString(new byte[]{}, 79), jsonObject.optString(StringDecoder.decode(new byte[]{}, 157)));
                        }
                        if (item.g() != null) {
                            params.put(StringDecoder2.decryptString(new byte[]{}, 63), item.g().e());
                        }
                        if (item.f() != null) {
                            params.put(StringDecoder.decode(new byte[]{}, 72), item.f().toString());
                        }
                    } catch (Exception e) {

                    }
                    // A count of 0 is left out of the event rather than sent as "0".
                    if (reportCount != 0) {
                        params.put(StringDecoder2.decryptString(new byte[]{}, 242), reportCount + "");
                    }
                    AnalyticsReporter.report(SdkLauncher.getInstance().getContextSafe(),StringDecoder2.decryptString(new byte[]{}, 59), params);
                    // Reached only if report returns normally; if building or sending throws, the
                    // outer catch logs it and the count carries over to the next event.
                    reportCount = 0;
                } catch (Exception ex) {
                    Logger.logTagged(StringDecoder.decode(new byte[]{}, 28), StringDecoder.decode(new byte[]{}, 39));
                }
            }
        }, 1000);
    }



    /**
     * Returns true only when the config value parses as a JSON object whose flag is the integer 1;
     * an empty value, invalid JSON, or a flag of 0 or 2 all give false.
     */
    public static boolean isReportEnabled() {
        String configValue = SdkHelper.getConfigValue(StringDecoder.decode(new byte[]{}, 142));

        boolean isEnabled = false;
        if (!TextUtils.isEmpty(configValue)) {
            try {
                JSONObject data = new JSONObject(configValue);
                if (data.has(StringDecoder2.decryptString(new byte[]{}, 72))) {
                    // If the flag is present but not readable as an integer, getInt throws
                    // JSONException, which is caught below and leaves the result false.
                    int enabledFlag = data.getInt(StringDecoder.decode(new byte[]{}, 65));
                    Logger.logTagged(StringDecoder.decode(new byte[]{}, 252), StringDecoder.decode(new byte[]{}, 148) + enabledFlag);
                    isEnabled = enabledFlag == 1;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Logger.logTagged(StringDecoder2.decryptString(new byte[]{}, 221), StringDecoder.decode(new byte[]{}, 21));
        }
        return isEnabled;
    }
}
