/*
 * Extends the tracker to remember which activity is in front and to push app-wide states to
 * ActivityStateManager. On resume, an activity that passes ActivityNameFilter becomes the
 * foreground id, and any other becomes only the fallback id. Each event updates the base table
 * first, then may send several setState calls built from the flags and sizes taken before and
 * after that update. restoreActivities seeds the table from another tracker and subscribes to the
 * manager, and onStateChanged later unsubscribes and replays states 3 and 4. getCurrentActivity
 * reads the foreground entry first, then the fallback.
 */
package com.vivo.unionsdk.activity2;

import codec.strings.encoded.text.decoder.StringDecoder;
import codec.strings.StringDecoder2;

import android.app.Activity;
import android.util.SparseArray;

import com.vivo.unionsdk.ActivityNameFilter;
import com.vivo.unionsdk.activity.ActivityStateListener;
import com.vivo.unionsdk.activity.ActivityStateManager;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.utils.LOG;

/**
 * 相较于ActivityTracker增加了记录前台Activity的能力，并把Activity状态变化通知给{@link ActivityStateManager}
 **/
public class ForegroundActivityTracker extends ActivityTracker implements ActivityStateListener {
    /**
     * 当前位于前台的Activity
     **/
    private int foregroundActivityId;

    /**
     * 当{@link #foregroundActivityId}找不到时能够临时顶一下
     **/
    private int fallbackActivityId;

    /**
     * Ids already tracked keep their current entry, and the restored value is ignored. When
     * several restored entries are at state 3, the last one in key order becomes the foreground.
     */
    public void restoreActivities(SparseArray<ActivityInfo> activities) {
        for (int i = 0; i < activities.size(); ++i) {
            int id = activities.keyAt(i);
            String message = StringDecoder.decode(new byte[]{}, 152) + id;
            LOG.d(StringDecoder2.decode(new byte[]{}, 41), message);
            if (this.activities.

                    get(id)

                    == null) {
                this.activities.

                        put(id,

                                activities
                                        .

                                valueAt(i));
                if (activities.valueAt
                        (i)

                        .mState == 3

                ) {
                    this.foregroundActivityId =
                            id;
                }
            }
        }

        // Subscribes after the merge, even when nothing was restored, so a later replay in
        // onStateChanged sees the restored entries.
        ActivityStateManager.getInstance().

                addListener(this);
    }

    /**
     * Both ids start at 0, so before any resume the lookups find nothing unless a tracked activity
     * hashes to 0.
     */
    public Activity getCurrentActivity() {
        ActivityInfo activityInfo = activities.get(foregroundActivityId);
        String message = StringDecoder.decode(new byte[]{}, 128) + foregroundActivityId
                + StringDecoder.decode(new byte[]{}, 79) +
                activityInfo;
        LOG.d(StringDecoder2.decode(new byte[]{}, 243), message);
        // The foreground id is not cleared on pause or stop, so a stopped foreground activity is
        // still returned until its destroy event removes its entry.
        if (activityInfo != null) {
            return activityInfo.mActivity;
        }
        // 找不到前台Activity，尝试使用fallbackActivity
        activityInfo = activities.get(fallbackActivityId);
        // Returns null when neither id is in the table, for example once both activities have been
        // destroyed.
        return activityInfo != null
                ? activityInfo.mActivity
                : null;
    }

    @Override
    public void recordActivityState(Activity activity, int state) {
        boolean onPaused = false;
        boolean onStopped = false;
        int id = activity.hashCode();
        // Measured before the base update, so it is true for the event that adds the first entry,
        // and for any event while the table is empty.
        boolean firstActivity = activities.size() == 0;
        if (state == 3) {
            if (ActivityNameFilter.isFiltered(activity.getClass().getCanonicalName())) {
                LOG.d(StringDecoder2.decode(new byte[]{}, 146), StringDecoder2.decode(new byte[]{}, 133));
                foregroundActivityId = id;
            } else {
                LOG.d(StringDecoder2.decode(new byte[]{}, 180),
                        StringDecoder.decode(new byte[]{}, 201));
                fallbackActivityId = id;
            }
        } else if (foregroundActivityId == id
                && state == 5) {
            LOG.d(StringDecoder.decode(new byte[]{}, 142),
                    StringDecoder2.decode(new byte[]{}, 214));
            onStopped = true;
        } else if (foregroundActivityId == id
                && state == 4) {
            LOG.d(StringDecoder2.decode(new byte[]{}, 129),
                    StringDecoder2.decode(new byte[]{}, 76));
            onPaused = true;
        }
        String message = StringDecoder2.decode(new byte[]{}, 127) + id
                + StringDecoder.decode(new byte[]{}, 242) + state;
        LOG.i(StringDecoder.decode(new byte[]{}, 161), message);

        super.recordActivityState(activity, state);

        // 根据本次状态变化通知ActivityStateManager
        ActivityStateManager manager = ActivityStateManager.getInstance();
        // While the manager reports 1, no states are sent, but the table and ids above are still
        // updated.
        if (manager.getState() == 1) {
            return;
        }
        // One event can send several states, in this order: 3, 7, then 5 or 4, then 6. For
        // example, the first resume of a filtered activity sends 3 and then 4.
        if (firstActivity) {
            manager.setState(3);
        }
        if (onStopped) {
            manager.setState(7);
        }
        if (onPaused) {
            manager.setState(5);
        } else if (state == 3
                && ActivityNameFilter.isFiltered(activity.getClass().getCanonicalName())) {
            manager.setState(4);
        }
        // Checked after the base update, so destroying the last tracked activity sends 6. A
        // destroy event while the table is already empty sends 3 and then 6.
        if (activities.size() == 0) {
            manager.setState(6);
        }
    }

    // 状态变为2时注销监听，并按已记录的Activity补发状态
    @Override
    public void onStateChanged(int state) {
        if (state == 2) {
            // Removed before the replay, so the replay runs only once for this tracker. It sends 4
            // only if the foreground activity has not been destroyed.
            ActivityStateManager.getInstance().removeListener(this);
            if (activities.size() > 0) {
                ActivityStateManager.getInstance().setState(3);
            }
            if (activities.get(foregroundActivityId) != null) {
                ActivityStateManager.getInstance().setState(4);
            }
        }
    }
}
