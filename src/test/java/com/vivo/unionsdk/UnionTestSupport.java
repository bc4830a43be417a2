package com.vivo.unionsdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Shared waiting for the union SDK tests: its requests run on worker threads and answer on the main looper. */
public final class UnionTestSupport {

    private UnionTestSupport() {
    }

    /** Runs the main looper until the condition holds or five seconds pass; returns the condition. */
    public static boolean awaitMain(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }
}
