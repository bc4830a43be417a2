/*
 * Logs the reward video's show stages (start, failure with its code, success) through SdkLog under
 * one tag. Each method only writes a log line and does not read its StatContext.
 */
package reward.video.impl.delegate;

import adsdk.core.base.comm.plugin.stat.StatContext;
import adsdk.core.base.comm.plugin.util.SdkLog;

/** The reward video's show stats: start, failure with its code, success. */
public class RewardVideoStats {

    private static final String TAG = "RewardVideoStats";

    public static void reportShowStart(StatContext context) {
        SdkLog.logInfo(TAG, "show start");
    }

    public static void reportShowFail(StatContext context, int code) {
        SdkLog.logInfo(TAG, "show failed: " + code);
    }

    /**
     * The two flags only go into the log text. For example, true and false give "show success,
     * show rate reached: true, trace id: false".
     */
    public static void reportShowSuccess(StatContext context, boolean showRateReached, boolean hasTraceId) {
        SdkLog.logInfo(TAG, "show success, show rate reached: " + showRateReached + ", trace id: " + hasTraceId);
    }
}
