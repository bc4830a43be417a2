// Stand-in for the AIDL callback com.vivo.plugin.aidl.IAccountCallBack of the vendor's service app (not in the sources): login results.
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IAccountCallBack extends IInterface {
    void updateCancel();

    void loginCancel();

    void loginResult(String openId, String token, String uid);

    abstract class Stub extends Binder implements IAccountCallBack {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
