/*
 * Binds to a system service, waits for its binder and makes one raw Binder transaction whose reply
 * carries a device identifier string. The ServiceConnection callback and readId share binderQueue:
 * the callback puts the binder in and readId takes it out. readId returns an empty string if
 * binding fails or the transaction throws.
 */
package com.vivo.mobilead.antifraud.deviceid;

import codec.strings.StringDecoder;
import codec.strings.StringDecoder2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;

import java.util.concurrent.LinkedBlockingQueue;

public final class ServiceIdReader extends BaseIdReader {
    private Context context;
    /**
     * Queue of capacity 1 that hands the binder from the connection callback's thread to readId.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue;
    private ServiceConnection serviceConnection;

    public ServiceIdReader(Context context) {
        super();
        this.binderQueue = new LinkedBlockingQueue<IBinder>(1);
        this.serviceConnection = new ServiceConnection() {
            @Override
            public final void onServiceConnected(ComponentName name, IBinder binder) {
                try {
                    ServiceIdReader.this.binderQueue.put(binder);
                }
                catch(Exception exception) {
                }
            }

            @Override
            public final void onServiceDisconnected(ComponentName name) {
            }
        };
        this.context = context;
    }

    @Override
    public final String readId() {
        String id = "";
        Intent intent = new Intent();
        intent.setAction(StringDecoder2.decryptString(new byte[]{}, 79));
        intent.setComponent(new ComponentName(StringDecoder.decryptString(new byte[]{}, 213), StringDecoder.decryptString(new byte[]{}, 147)));
        // Flag 1 is Context.BIND_AUTO_CREATE, so the service is created if it is not already
        // running.
        if(this.context.bindService(intent, this.serviceConnection, 1)) {
            try {
                // Blocks until the service connection hands over its binder
                IBinder binder = this.binderQueue.take();
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decryptString(new byte[]{}, 179));
                    binder.transact(3, data, reply, 0);
                    // readException rethrows an error reported by the service, which leaves id
                    // empty.
                    reply.readException();
                    id = reply.readString();
                    this.context.unbindService(this.serviceConnection);
                }
                catch(Throwable e) {
                }

                // Both parcels are recycled whether the transaction succeeded or threw.
                data.recycle();
                reply.recycle();
            }
            catch(Exception e) {
            }
        }

        return id;
    }
}
