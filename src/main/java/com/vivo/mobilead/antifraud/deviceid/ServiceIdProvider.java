/*
 * Binds to a fixed external service and waits until the connection callback hands over its binder
 * through a one-slot queue. It then sends one raw Binder transaction with code 3 and reads the id
 * string from the reply. The connection and queue belong to each instance and link
 * onServiceConnected to getId. Android delivers that callback on the main thread while getId
 * blocks on take, so getId must run off the main thread.
 */
package com.vivo.mobilead.antifraud.deviceid;

import codec.strings.StringDecoder;
import codec.strings.StringDecryptor;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

public final class ServiceIdProvider extends BaseIdReader {
    private final Context context;
    /**
     * Capacity 1 holds the single binder that one bind delivers until getId takes it.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private ServiceConnection connection = new ServiceConnection() {
        public final void onServiceDisconnected(ComponentName componentName) {
        }

        public final void onServiceConnected(ComponentName componentName, IBinder binder) {
            try {
                ServiceIdProvider.this.binderQueue.put(binder);
            } catch (InterruptedException unused) {
            }
        }
    };

    public ServiceIdProvider(Context context) {
        this.context = context;
    }

    @Override
    public final String getId() {
        Intent intent = new Intent();
        intent.setClassName(StringDecryptor.decryptString(new byte[]{}, 5), StringDecoder.decode(new byte[]{}, 137));
        intent.setAction(StringDecryptor.decryptString(new byte[]{}, 252));
        String packageName = this.context.getPackageName();
        intent.putExtra(StringDecoder.decode(new byte[]{}, 74), packageName);
        // Flag 1 is Context.BIND_AUTO_CREATE, so binding starts the service if it is not already
        // running.
        if (this.context.bindService(intent, this.connection, 1)) {
            try {
                // Blocks with no timeout until onServiceConnected puts the binder in the queue.
                IBinder binder = this.binderQueue.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String id;
                try {
                    // readException rethrows any exception the remote side wrote into the reply.
                    // The catch below turns that, or a failed transact, into "".
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, 64));
                    binder.transact(3, data, reply, 0);
                    reply.readException();
                    id = reply.readString();
                } catch (Throwable throwable) {
                    // The parcels are recycled and the service unbound on failure here, just as on
                    // success below, so each successful transaction path releases them once.
                    data.recycle();
                    reply.recycle();
                    this.context.unbindService(this.connection);
                    return "";
                }
                data.recycle();
                reply.recycle();
                this.context.unbindService(this.connection);
                return id;
            } catch (Exception unused) {
            }
        }
        return "";
    }
}
