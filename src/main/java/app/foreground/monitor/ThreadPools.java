/*
 * Holds shared executors with named threads. cachedPool grows on demand and reuses idle threads;
 * serialPool and singleThreadPool each run tasks one at a time in submission order; scheduledPool
 * runs delayed or periodic work on a single thread.
 */
package app.foreground.monitor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

import app.security.strings.codec.impl.StringDecoder;
import codec.strings.StringDecoder2;

public class ThreadPools {
    public static final ExecutorService cachedPool = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            // All threads of this pool share the same decoded name.
            return new Thread(r, StringDecoder.decode(new byte[]{}, 31));
        }
    });

    public static final ExecutorService serialPool = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, StringDecoder2.decryptString(new byte[]{}, 156));
        }
    });

    public static final ScheduledExecutorService scheduledPool = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, StringDecoder.decode(new byte[]{}, 186));
        }
    });

    /**
     * The same instance as scheduledPool, so shutting either down stops both.
     */
    public static final ScheduledExecutorService scheduledPoolAlias = scheduledPool;

    /**
     * The same instance as cachedPool, so I/O work shares its threads and lifecycle.
     */
    public static final ExecutorService ioPool = cachedPool;

    public static final ExecutorService singleThreadPool = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, StringDecoder.decode(new byte[]{}, 210));
        }
    });
}
