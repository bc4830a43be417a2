/*
 * Measures foreground time in whole seconds. onResume stamps the start, and onPause folds the
 * elapsed seconds into running totals, some of which are saved to MmkvStore. The daily and recent
 * totals grow only when stored markers show that today's date is recorded or that activity falls
 * within the last 24 hours.
 */
package app.event.dispatch;

import app.assets.secure.MmkvStore;
import app.strings.StringDecoder;
import app.strings.TextDecoder;

import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UsageTimer {
    public long totalTime;
    public long todayTime;
    public long recentTime;
    public long accumulatedTime;
    /**
     * Zero until onResume runs, and updateTime does nothing while it is zero.
     */
    public long lastTimestamp;

    public void onResume() {
        this.lastTimestamp = Utils.timestampMillis();
    }

    public void onStart() {

    }

    public void onStop() {

    }

    public void onPause() {
        this.updateTime();
    }

    // Adds the whole seconds since the last timestamp to the counters and stores them.
    public void updateTime() {
        if (this.lastTimestamp > 0L) {
            // Example: a stamp of 10,000 ms and a current time of 12,750 ms give 2 seconds. The
            // 750 ms left over is dropped because the stamp is reset below.
            long sessionSeconds = (Utils.timestampMillis() - this.lastTimestamp) / 1000L;
            if (sessionSeconds > 0L) {
                this.totalTime += sessionSeconds;
                this.accumulatedTime += sessionSeconds;
                MmkvStore.putLong(StringDecoder.decode(new byte[]{}, 86), this.accumulatedTime);
                if (this.hasRecordedToday()) {
                    this.todayTime += sessionSeconds;
                    MmkvStore.putLong(StringDecoder.decode(new byte[]{}, 130), this.todayTime);
                }
                if (this.isRecentlyActive()) {
                    this.recentTime += sessionSeconds;
                    MmkvStore.putLong(StringDecoder.decode(new byte[]{}, 188), this.recentTime);
                }
            }

            // The stamp is reset even when less than one second has passed, so short gaps are
            // discarded rather than carried over.
            this.lastTimestamp = Utils.timestampMillis();
        }
    }

    public boolean hasRecordedToday() {
        String storedDate = MmkvStore.getString(TextDecoder.decode(new byte[]{}, 61), "");
        String today = today();
        return storedDate.equals(today);
    }

    // True when the stored time lies within the last 24 hours.
    public boolean isRecentlyActive() {
        long lastActive = MmkvStore.getLong(TextDecoder.decode(new byte[]{}, 212), 0L);
        long timeDiff = System.currentTimeMillis() - lastActive;
        // A missing value reads as 0, which gives a huge difference and false. A stored time in
        // the future gives a negative difference and is also false.
        return timeDiff > 0L && timeDiff <= 86400000L;
    }

    private String today() {
        return getTodayDate();
    }

    public final String getTodayDate() {
        // Formats the current time in the device's default time zone using a decoded pattern.
        SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, 54), Locale.CHINA);
        return format.format(new Date(System.currentTimeMillis()));
    }
}
