package app.sdk.core.runtime.lib.dispatch;

/** The key a stat event is filed under. */
public class EventKey {
}
