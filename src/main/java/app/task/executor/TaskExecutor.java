/*
 * Holds three executor services: a fixed pool of two threads, a cached pool and a single-thread
 * executor. executeOnPool picks one of them by mode number. execute and executeDelayed wrap a
 * Runnable in a Task that sleeps for the delay, logs its creation timestamp and then runs it on
 * the cached pool, so each delayed job occupies a cached-pool thread while it waits.
 */
package app.task.executor;

import app.assets.secure.Logger;
import ad.codec.core.common.strings.ByteArrayDecoder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {

    public ExecutorService fixedPool = null;
    public ExecutorService cachedPool = null;
    public ExecutorService singlePool = null;

    /**
     * Runs once, when InstanceHolder initializes its INSTANCE, so all callers share these three
     * pools.
     */
    public TaskExecutor() {
        // 2 threads
        fixedPool = Executors.newFixedThreadPool(2);
        // 可根据实际情况调整线程数的线程池
        cachedPool = Executors.newCachedThreadPool();
        singlePool = Executors.newSingleThreadExecutor();
    }

    public static TaskExecutor getInstance() {
        return InstanceHolder.getInstance();
    }

    public void execute(Runnable runnable) {
        executeDelayed(runnable, 0);
    }

    // 1: 单线程池, 2: 缓存线程池, 3: 固定线程池, 其他值不执行
    public void executeOnPool(Task task, int threadMode) {
        ExecutorService executorService;
        switch (threadMode) {
            case 1:
                executorService = singlePool;
                break;
            case 2:
                executorService = cachedPool;
                break;
            case 3:
                executorService = fixedPool;
                break;
            default:
                return;
        }
        executorService.execute(task);
    }

    public void executeCached(Task task) {
        executeOnPool(task, 2);
    }

    public void executeDelayed(Runnable runnable, long delay) {
        if (runnable != null) {
            Task task = new Task() {
                @Override
                public void execute() {
                    try {
                        // A delay of 0 makes sleep return at once. An interrupt cuts the sleep
                        // short, and the runnable still runs.
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    String val = ByteArrayDecoder.decryptString(new byte[]{}, 41) + getTimestamp();
                    Logger.logTagged(ByteArrayDecoder.decryptString(new byte[]{}, 231), val);
                    runnable.run();
                }
            };
            // Milliseconds divided by 1000 give epoch seconds, e.g. 1,700,000,000,000 ms becomes
            // 1,700,000,000, which fits in an int.
            task.setTimestamp(new Long(System.currentTimeMillis() / 1000).intValue());
            executeCached(task);
        }
    }

    /**
     * Holder idiom: the JVM initializes this class, and so builds INSTANCE, on the first
     * getInstance call, exactly once and without explicit locking.
     */
    public static final class InstanceHolder {

        public static final TaskExecutor INSTANCE = new TaskExecutor();

        public static TaskExecutor getInstance() {
            return INSTANCE;
        }
    }
}
