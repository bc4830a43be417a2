/*
 * Checks that task events posted on the EventBus from a background thread reach the listener
 * registered for their task id. They must arrive in posting order and on the main looper's thread.
 * Events for other ids are dropped. The manager is a process-wide instance from getInstance, and
 * the listener is tied to one id through setListener.
 */
package app.download.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CacheTaskManagerTest {

    @Test
    public void workerEventsReachTheTaskListenerOnTheMainThread() throws Exception {
        CacheTaskManager manager = CacheTaskManager.getInstance(RuntimeEnvironment.getApplication());
        List<TaskEvent> events = new ArrayList<>();
        List<Thread> threads = new ArrayList<>();
        // The listener records each event and the thread it ran on, so the assertions can check
        // both what arrived and where.
        manager.setListener(42L, event -> {
            events.add(event);
            threads.add(Thread.currentThread());
        });

        // the worker posts from okhttp's callback thread: progress, then a failure with its message
        Thread worker = new Thread(() -> {
            EventBus.getDefault().post(new TaskEvent(42L, 1, 60, 600L));
            // An event for task 7, which has no listener here, must not reach the listener for
            // task 42.
            EventBus.getDefault().post(new TaskEvent(7L, 1, 10, 100L));
            EventBus.getDefault().post(new TaskEvent(42L, 3, 42, "connection reset"));
        });
        worker.start();
        // join makes sure all three posts are done before the main looper is drained.
        worker.join();
        // Deliveries are queued on the main looper, so nothing reaches the listener until the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();

        // Two events arrive: the progress and the failure for task 42; the one for task 7 is
        // filtered out.
        assertEquals(2, events.size());
        assertEquals(60, events.get(0).getTotal());
        assertEquals(3, events.get(1).getStatus());
        // The failure event carries its message in the path field, which getPath returns.
        assertEquals("connection reset", events.get(1).getPath());
        assertSame(Looper.getMainLooper().getThread(), threads.get(0));
    }
}
