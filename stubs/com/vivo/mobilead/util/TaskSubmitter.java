// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.TaskSubmitter (not in the sources): runs tasks on a worker pool.
package com.vivo.mobilead.util;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class TaskSubmitter {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static <T> Future<T> submit(Callable<T> task) {
        return EXECUTOR.submit(task);
    }

    public static Future<?> submit(LoadTask task) {
        return EXECUTOR.submit(task);
    }

    public static void runTask(Runnable task) {
        EXECUTOR.execute(task);
    }
}
