/*
 * Single-method sink for a log line with priority, tag, message and optional throwable; LogManager
 * calls it before its own logger.
 */
package log;

public interface LogPrinter {
    void println(int priority, String tag, String msg, Throwable tr);
}
