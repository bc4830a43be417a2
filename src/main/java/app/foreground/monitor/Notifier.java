package app.foreground.monitor;

/** Sends a stat event by its id. */
public class Notifier {

    public static void postEvent(int eventId) {
        EventPoster.post(eventId, null, 0);
    }
}
