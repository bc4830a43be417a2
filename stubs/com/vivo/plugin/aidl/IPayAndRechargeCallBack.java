// Stand-in for the AIDL callback com.vivo.plugin.aidl.IPayAndRechargeCallBack of the vendor's service app (not in the sources): pay and recharge results.
package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IPayAndRechargeCallBack extends IInterface {
    void payResult(String transNo, boolean success, String errorMsg, String cpOrder, String signData);

    void rechargeResult(String orderNo, boolean success, String errorMsg, String cpOrder, String signData);

    abstract class Stub extends Binder implements IPayAndRechargeCallBack {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
