// Stand-in for the vendor anti-fraud code's com.vivo.mobilead.antifraud.deviceid.BaseIdReader (not in the sources): the base of
// the device makers' OAID readers. A reader overrides readId() or getId(); getIdWithTimeout runs the read on its own thread and
// gives up after the timeout (a service bind or provider query may never answer).
package com.vivo.mobilead.antifraud.deviceid;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public abstract class BaseIdReader {

    public String readId() {
        return "";
    }

    public String getId() {
        return readId();
    }

    public final String getIdWithTimeout(long timeoutMs) {
        FutureTask<String> task = new FutureTask<>(new Callable<String>() {
            @Override
            public String call() {
                return getId();
            }
        });
        Thread thread = new Thread(task, "id-reader");
        thread.setDaemon(true);
        thread.start();
        try {
            String id = task.get(timeoutMs, TimeUnit.MILLISECONDS);
            return id == null ? "" : id;
        } catch (Exception e) {
            task.cancel(true);
            return "";
        }
    }
}
