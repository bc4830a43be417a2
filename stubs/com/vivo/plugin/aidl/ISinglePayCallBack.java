// Stand-in for the AIDL callback com.vivo.plugin.aidl.ISinglePayCallBack of the vendor's service app (not in the sources): single pay results.
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface ISinglePayCallBack extends IInterface {
    void payResult(String transNo, boolean success, String errorMsg, String cpOrder, String signData);

    abstract class Stub extends Binder implements ISinglePayCallBack {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
