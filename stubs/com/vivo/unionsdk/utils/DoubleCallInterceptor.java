// Stand-in for the vendor union SDK's repeat-call guard com.vivo.unionsdk.utils.DoubleCallInterceptor (not in the sources): a second call of the same method within a second is intercepted.
package com.vivo.unionsdk.utils;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

public class DoubleCallInterceptor {
    private static final long INTERVAL_MS = 1000L;
    private static final Map<String, Long> lastCalls = new HashMap<>();

    public static synchronized boolean intercept(String method) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastCalls.put(method, now);
        return last != null && now - last < INTERVAL_MS;
    }
}
