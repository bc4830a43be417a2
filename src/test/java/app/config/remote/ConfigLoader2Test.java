package app.config.remote;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The request address of the message list is hidden (Utils.buildUrl of two hidden strings), so a fetch
 * from the running app cannot reach a server: it must end as a fetch without items, told to its SyncSession.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigLoader2Test {

    @Test
    public void aFetchThatCannotBeMadeEndsWithoutItems() throws Exception {
        String id = "messages-" + System.nanoTime();
        SessionManager sessionManager = new SessionManager();
        SessionManager.register(id, sessionManager);
        ConfigLoader2 loader = new ConfigLoader2();
        ConfigLoader2.register(id, loader);

        loader.fetchWithRetry(id);
        SyncSession session = SyncSession.getInstance(id);
        long end = System.currentTimeMillis() + 10000;
        while (!session.notified && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(session.notified);
        assertTrue(session.empty);
        assertTrue(sessionManager.items.isEmpty());
    }
}
