// Stand-in for the reward-video SDK's stat dispatcher adsdk.core.base.comm.plugin.stat.EventDispatcher (not in the sources):
// no stat server is here, so an event goes to the SDK log.
package adsdk.core.base.comm.plugin.stat;

import adsdk.core.base.comm.plugin.util.SdkLog;

public class EventDispatcher {

    public static void report(int eventId, StatContext context, int count, int code, Object extra) {
        SdkLog.logInfo("EventDispatcher", "event " + eventId + " code " + code + " count " + count);
    }
}
