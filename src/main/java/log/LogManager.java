/*
 * Process-wide singleton that sends each log call to an optional custom printer and to a built-in
 * BaseLogger. The custom printer receives the message unchanged. For the built-in logger, messages
 * are split into pieces of about 3000 characters. Enabling and tag filtering are forwarded to
 * BaseLogger.
 */
package log;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class LogManager {
    public static ReentrantLock lock = new ReentrantLock();
    /**
     * May stay null, in which case only baseLogger prints; it receives even empty messages.
     */
    public LogPrinter printer;
    public BaseLogger baseLogger = new BaseLogger();
    public volatile static LogManager instance = null;

    /**
     * Double-checked creation: the lock and the volatile field make concurrent first callers share
     * one instance.
     */
    public static LogManager getInstance() {
        if (instance == null) {
            lock.lock();
            if (null == instance) {
                instance = new LogManager();
            }

            lock.unlock();
        }
        return instance;
    }

    public void addTags(List<String> tags){
        BaseLogger.addTags(tags);
    }

    public void log(int priority, String tag, String msg, Throwable tr) {
        if (printer != null) {
            printer.println(priority, tag, msg, tr);
        }
        if (null != baseLogger && !TextUtils.isEmpty(msg)) {
            // Example: 7500 characters gives steps 2, printing characters 0 to 3000 and then 3000
            // to the end, which is 4500 characters. Any length below 3000 gives 0 steps and a
            // single call.
            int steps = msg.length() / 3000;
            if (steps >= 1) {
                for (int i = 0; i < steps; i++) {
                    String subMsg;
                    // The last piece takes all remaining text, so no tail is lost when the length
                    // is not a multiple of 3000.
                    if (i == steps - 1) {
                        subMsg = msg.substring(3000 * i );
                    } else {
                        subMsg = msg.substring(3000 * i, 3000 * (i + 1));
                    }
                    baseLogger.println(priority, tag, subMsg, tr);
                }
            } else {
                baseLogger.println(priority, tag, msg, tr);
            }
        }
    }

    public void setEnabled(boolean enabled) {
        if (baseLogger != null)
            baseLogger.setEnabled(enabled);
    }
}
