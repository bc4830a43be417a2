// Stand-in for the vendor anti-fraud code's com.vivo.mobilead.antifraud.cache.DeviceIdFetchTask (not in the sources): answers
// DeviceIdManager.getDeviceId(callback, force). A server id already stored is given without a request unless forced; else the
// server id request is sent and its answer (or error) awaited, up to WAIT_MS, then the timeout error.
package com.vivo.mobilead.antifraud.cache;

import android.text.TextUtils;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class DeviceIdFetchTask implements Runnable {

    static final long WAIT_MS = 5000L;
    // DeviceIdManager's error code for a request without answer.
    static final int ERROR_TIMEOUT = -4;

    private final DeviceIdManager manager;
    private final boolean force;
    private final VivoAntiFraud.IDeviceIdCallback callback;

    public DeviceIdFetchTask(DeviceIdManager manager, boolean force, VivoAntiFraud.IDeviceIdCallback callback) {
        this.manager = manager;
        this.force = force;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!force && (!TextUtils.isEmpty(AppContextHolder.cachedValue)
                || !TextUtils.isEmpty(DeviceIdStore.getInstance().getHashId()))) {
            deliver(manager.getDeviceIdSync(), 0);
            return;
        }
        final CountDownLatch answered = new CountDownLatch(1);
        final String[] id = new String[1];
        final int[] code = {ERROR_TIMEOUT};
        VivoAntiFraud.IDeviceIdCallback waiter = new VivoAntiFraud.IDeviceIdCallback() {
            @Override
            public void onSuccess(String deviceId) {
                id[0] = deviceId;
                answered.countDown();
            }

            @Override
            public void onError(int error) {
                code[0] = error;
                answered.countDown();
            }
        };
        VivoAntiFraud.awaitServerId(waiter);
        DeviceIdManager.getRequest(manager).execute();
        try {
            answered.await(WAIT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        VivoAntiFraud.stopWaiting(waiter);
        deliver(id[0], code[0]);
    }

    private void deliver(String id, int error) {
        if (callback == null) {
            return;
        }
        if (id != null) {
            callback.onSuccess(id);
        } else {
            callback.onError(error);
        }
    }
}
