// Stand-in for the vendor ad SDK's com.vivo.mobilead.util.TaskExecutor (not in the sources): delivers results on the main thread.
package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;

public class TaskExecutor {

    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
