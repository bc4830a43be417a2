/*
 * Checks ServiceIdProvider against a fake Binder. The shadow application returns that Binder to a
 * bindService for the given component. The read runs on a worker thread while the test keeps
 * idling the main looper until the read finishes, then checks the id and that one connection was
 * unbound.
 */
package com.vivo.mobilead.antifraud.deviceid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CompletableFuture;

@RunWith(RobolectricTestRunner.class)
public class ServiceIdProviderTest {

    // The maker's id service answers the read; the provider lets the service go once it has the id.
    @Test
    public void readsTheIdAndUnbindsTheService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("", ""), new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Every transaction answers with no exception and "id-" plus its transaction code,
                // so the returned value shows the code the provider sent: "id-3" means code 3.
                reply.writeNoException();
                reply.writeString("id-" + code);
                return true;
            }
        });

        CompletableFuture<String> id = CompletableFuture.supplyAsync(() -> new ServiceIdProvider(app).getId());
        while (!id.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals("id-3", id.get());
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }
}
