/*
 * Counts incoming events and forwards analytics events. Each send goes first to AnalyticsReporter
 * and then to EventReporter. handleEvent bumps the stage and phase counters, keeps a burst window
 * of up to nine timestamps and calls dispatchStage for milestone events. Allowed names are then
 * written into the shared 16-slot ring, where markPending writes 1 and handleEvent writes 2, and
 * errorStreak tracks how many 2s the ring holds. sendLimited counts allowed calls per 60-second
 * window.
 */
package ad.manager.core;

import android.text.TextUtils;

import app.assets.secure.Logger;
import app.singleton.Singleton;
import app.analytics.AnalyticsReporter;
import app.codec.strings.decoder.StringDecoder;
import codec.strings.StringDecoder2;
import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.prinovia.EventReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EventTracker extends Singleton {
    public static final EventTracker instance = new EventTracker();

    public final int[] history = new int[16]; // 最近16次记录的环形缓冲：1 来自 markPending，2 来自 handleEvent
    /**
     * Number of ring writes since the last reset; the next slot is cursor % 16, so cursor 17
     * writes slot 1.
     */
    public int cursor = 0;
    /**
     * Kept equal to the number of slots holding 2, because each write adjusts it by what it
     * overwrites.
     */
    public int errorStreak = 0;

    public int stage;
    public int phase;

    /**
     * Start of the current sendLimited window, in the units of Utils.timestampMillis.
     */
    public long lastReportTime = 0;
    public int reportCount = 0;
    
    public static EventTracker getInstance() {
        return instance;
    }
    

	public ArrayList<Long> timestamps = new ArrayList<Long>();


    public void init(Map<String, String> params) {
        sendEvent(StringDecoder.decryptString(new byte[]{}, 44), params);
        Logger.logWarning(StringDecoder.decryptString(new byte[]{}, 93), StringDecoder2.decryptString(new byte[]{}, 125));
    }

    public void markPending(String eventName) {
        if (!isAllowed(eventName)) return;
        synchronized (history) {
            Logger.logDebug(StringDecoder.decryptString(new byte[]{}, 100), StringDecoder.decryptString(new byte[]{119, 75, 47, 66, 113, 78, 121, 122, 119, 90, 76, 54, 108, 101, 76, 67, 52, 115, 75, 104, 122, 97, 84, 72, 114, 79, 50, 68, 53, 55, 84, 99, 115, 56, 83, 72, 54, 74, 51, 122, 104, 47, 84, 85, 54, 99, 107, 61, 10}, 173) + cursor + StringDecoder.decryptString(new byte[]{}, 113) + errorStreak);

            // If the overwritten slot held a 2, that 2 leaves the ring, so the count drops by one.
            int replaceIdx = cursor % history.length;
            if (history[replaceIdx] == 2) {
                errorStreak--;
            }

            int writeIdx = cursor % history.length;
            history[writeIdx] = 1;
            cursor++;
        }
    }

    public final void reportBlocked() {
        send(StringDecoder.decryptString(new byte[]{}, 130));
        Logger.logWarning(StringDecoder.decryptString(new byte[]{}, 7), StringDecoder2.decryptString(new byte[]{}, 154));
    }

    public void sendLimited(String eventName) {
        if (!isAllowed(eventName)) return;

        Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 214), StringDecoder2.decryptString(new byte[]{}, 252) + reportCount + StringDecoder.decryptString(new byte[]{}, 158) + lastReportTime);

        long now = Utils.timestampMillis();
        long timeDiff = now - lastReportTime;

        // A gap over 60000 ms, or a clock that went backwards, opens a new window and restarts the
        // count.
        if (timeDiff > 60 * 1000 || timeDiff < 0) {
            lastReportTime = Utils.timestampMillis();
            reportCount = 0;
        }

        // Within one window, calls 1 to 100 only count. Call 101 makes the count 101, which
        // restarts the window and calls flushReport.
        reportCount++;
        if (reportCount > 100) {
            lastReportTime = Utils.timestampMillis();
            reportCount = 0;
            flushReport();
        }
    }

    public final void flushReport() {
        send(StringDecoder.decryptString(new byte[]{}, 28));
        Logger.logWarning(StringDecoder.decryptString(new byte[]{}, 93), StringDecoder2.decryptString(new byte[]{}, 0));
    }

    public final boolean isAllowed(String eventName) {
        // Null or empty names are rejected. Other names are lowercased, so the three substring
        // checks ignore case.
        if (TextUtils.isEmpty(eventName)) return false;

        String lower = eventName.toLowerCase();
        return !lower.contains(StringDecoder.decryptString(new byte[]{}, 6)) && !lower.contains(StringDecoder.decryptString(new byte[]{}, 68)) && !lower.contains(StringDecoder2.decryptString(new byte[]{}, 114));
    }

    public void send(String eventName) {
		sendEvent(eventName, null);
	}

    public void sendEvent(String eventName, Map<String, String> paramsMap) {
        // A non-null map goes to reportMap and null goes to reportEvent. EventReporter always
        // receives a map, which is empty when paramsMap is null.
        if(paramsMap != null) {
            AnalyticsReporter.reportMap(eventName, paramsMap);
        } else {
            AnalyticsReporter.reportEvent(eventName);
        }
        // Exceptions from the second reporter are swallowed, so they never reach the caller.
        try {
            Map<String, Object> params = new HashMap<>();
            if(paramsMap != null) params.putAll(paramsMap);
            EventReporter.reportEventWithParams(eventName, params);
        } catch (Exception e) {}
    }
	

    public void handleEvent(String eventName) {
        // stage counts every call, including names isAllowed later rejects. A null name throws at
        // equals after stage has already been incremented.
        stage++;
        if(eventName.equals(StringDecoder2.decryptString(new byte[]{}, 128))) {
            phase++;
        }

        // The first nine calls only fill the list. Later, if the oldest stamp is within 180 of
        // now, the list is cleared and an event is sent. Otherwise the oldest is dropped and now
        // is appended. Example: stamps at 0 to 160 and a call at 170 give 170 − 0 ≤ 180, so it
        // reports.
        if (timestamps.size() < 9) {
            timestamps.add(Utils.timestampMillis());
        } else if (timestamps.size() == 9) {
            long oldest = timestamps.get(0);
            if (Utils.timestampMillis()- oldest <= 180L) {
                timestamps.clear();
                send(StringDecoder.decryptString(new byte[]{}, 159));
            } else {
                timestamps.remove(0);
                timestamps.add(Utils.timestampMillis());
            }
        }
        dispatchStage();

        if (!isAllowed(eventName)) return;
        synchronized (history) {
            Logger.logDebug(StringDecoder.decryptString(new byte[]{}, 180), StringDecoder2.decryptString(new byte[]{}, 179) + cursor + StringDecoder.decryptString(new byte[]{}, 87) + errorStreak);

            int replaceIdx = cursor % history.length;
            // Writing a 2 over a 0 or 1 adds one to the count.
            if (history[replaceIdx] != 2) {
                errorStreak++;
            }

            int writeIdx = cursor % history.length;
            history[writeIdx] = 2;
            cursor++;
            Logger.logDebug(StringDecoder2.decryptString(new byte[]{}, 237), StringDecoder2.decryptString(new byte[]{}, 34) + cursor + StringDecoder.decryptString(new byte[]{}, 118) + errorStreak);

            // At six 2s among the ring's 16 slots, the block is reported once. The ring, cursor
            // and count are then reset, so counting starts fresh.
            if (errorStreak >= 6) {
                reportBlocked();
                cursor = 0;
                errorStreak = 0;
                System.arraycopy(new int[history.length], 0, history, 0, history.length);
            }
        }
    }


    /**
     * Fires only on exact equality. Both switches are checked on each call, so one call can send a
     * stage event and a phase event.
     */
    public void dispatchStage() {
        switch (stage) {
            case 20:
                send(StringDecoder.decryptString(new byte[]{}, 35));
                break;
            case 30:
                send(StringDecoder.decryptString(new byte[]{}, 182));
                break;
            case 40:
                send(StringDecoder2.decryptString(new byte[]{}, 172));
                break;
            case 50:
                send(StringDecoder.decryptString(new byte[]{}, 101));
                break;
        }

        switch (phase) {
            case 10:
                send(StringDecoder.decryptString(new byte[]{}, 187));
                break;
            case 20:
                send(StringDecoder.decryptString(new byte[]{}, 232));
                break;
            case 30:
                send(StringDecoder2.decryptString(new byte[]{}, 60));
                break;
        }

    }
}
