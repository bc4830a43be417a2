/*
 * Records in scheduledTime the latest due time of any message sent, and sending one with a later
 * time cancels a pending quit. After each dispatch, once that latest time has passed, it arms a
 * single quit message ten seconds out. When the quit runs, it asks HandlerManager to drop and quit
 * this thread, then sets quit so nothing re-arms.
 */
package com.vivo.ic.dm.thread;

import codec.strings.Log2;
import codec.strings.StringDecoder2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.vivo.ic.VLog;

// Quits its handler thread once no message has arrived for IDLE_TIMEOUT_MS.
public class IdleQuitHandler extends Handler {
    private static final boolean ENABLED = true;

    private static final String TAG = null;

    private static final int MSG_QUIT = -27;
    private static final int IDLE_TIMEOUT_MS = 10000;

    private boolean quit = false;
    /**
     * Uptime of the latest-due message sent so far, or -1 before any.
     */
    private long scheduledTime = -1;

    private final String threadName;

    public IdleQuitHandler(final String threadName, final Looper looper) {
        super(looper);

        this.threadName = threadName;

        log(Log2.decryptString(new byte[]{}, 96));
    }

    private void scheduleQuitIfIdle() {
        if (this.quit) {
            return;
        }

        // A negative difference means a later message is still queued, and that message's own
        // dispatch re-arms the timer. For example, scheduledTime at now+5000 gives -5000 and
        // returns. At now+5000 the difference is 0, so the quit is set for now+15000.
        long timeDiff = SystemClock.uptimeMillis() - scheduledTime;
        log(Log2.decryptString(new byte[]{}, 109) + timeDiff
                + StringDecoder2.decryptString(new byte[]{}, 99));

        if (timeDiff < 0) {
            return;
        }

        // Removing before sending keeps one quit message pending and restarts the ten-second
        // window after each dispatch.
        this.removeMessages(MSG_QUIT);
        this.sendEmptyMessageDelayed(MSG_QUIT, IDLE_TIMEOUT_MS);

    }

    @Override
    public void dispatchMessage(final Message msg) {
        log(StringDecoder2.decryptString(new byte[]{}, 24) + msg.what);
        super.dispatchMessage(msg);

        scheduleQuitIfIdle();
    }

    @Override
    public void handleMessage(final Message msg) {
        log(Log2.decryptString(new byte[]{}, 232) + msg.what);
        // quitHandler also takes this handler out of the map. The flag matters because
        // dispatchMessage calls scheduleQuitIfIdle right after this returns.
        if (msg.what == MSG_QUIT) {
            HandlerManager.getInstance().quitHandler(this.threadName);

            this.removeMessages(MSG_QUIT);

            this.quit = true;
            return;
        }

        super.handleMessage(msg);
    }

    @Override
    public boolean sendMessageAtTime(final Message msg, final long uptimeMillis) {
        log(StringDecoder2.decryptString(new byte[]{}, 132) + msg.what);
        // sendToTarget, post and postDelayed all reach this method. The quit message is excluded
        // so that arming it cannot move scheduledTime and cancel itself. An earlier due time
        // leaves both scheduledTime and the pending quit untouched.
        if (msg.what != MSG_QUIT && scheduledTime < uptimeMillis) {
            scheduledTime = uptimeMillis;
            this.removeMessages(MSG_QUIT);
        }

        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    private void log(String msg) {
        msg = this.threadName + Log2.decryptString(new byte[]{}, 149) + msg;
        VLog.d(StringDecoder2.decryptString(new byte[]{}, 186), msg);
    }
}
