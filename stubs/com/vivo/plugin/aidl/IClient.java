// Stand-in for the AIDL callback com.vivo.plugin.aidl.IClient of the vendor's service app (not in the sources): the service app's answers to commands.
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IClient extends IInterface {
    void doCommandCallback(int requestCode, String content);

    abstract class Stub extends Binder implements IClient {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
