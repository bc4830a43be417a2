// Stand-in for the AIDL interface com.vivo.plugin.aidl.ExecuteServiceAIDL of the vendor's service app (not in the sources).
// Its transaction protocol is not known here: a remote binder gets a proxy whose calls fail with RemoteException.
package com.vivo.plugin.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ExecuteServiceAIDL extends IInterface {

    void registerCallBack(String packageName, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payCallBack,
                          int orientation, ISinglePayCallBack singlePayCallBack) throws RemoteException;

    void registerClient(IClient client, String packageName, int appVersion, int mode, int sdkVersion) throws RemoteException;

    void registerProcessDeath(IBinder token, String packageName) throws RemoteException;

    boolean checkApkAbility(String ability, String arg1, String arg2) throws RemoteException;

    void doCommand(String commandKey, String jsonArg, String packageName, int sdkVersion) throws RemoteException;

    /**
     * This Stub has only asInterface; an AIDL-generated Stub also extends Binder, implements the
     * interface and dispatches incoming calls in onTransact, so a service cannot be built on this
     * one.
     */
    abstract class Stub {
        private static final String DESCRIPTOR = "com.vivo.plugin.aidl.ExecuteServiceAIDL";

        public static ExecuteServiceAIDL asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ExecuteServiceAIDL) {
                return (ExecuteServiceAIDL) local;
            }
            return new Proxy(binder);
        }
    }

    /**
     * In this stub, every call throws RemoteException without touching the binder, unlike an
     * AIDL-generated proxy, which writes the arguments to a Parcel and sends them through
     * IBinder.transact.
     */
    class Proxy implements ExecuteServiceAIDL {
        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        private static RemoteException unknownProtocol() {
            return new RemoteException("service protocol not in this build");
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public void registerCallBack(String packageName, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payCallBack,
                                     int orientation, ISinglePayCallBack singlePayCallBack) throws RemoteException {
            throw unknownProtocol();
        }

        @Override
        public void registerClient(IClient client, String packageName, int appVersion, int mode, int sdkVersion) throws RemoteException {
            throw unknownProtocol();
        }

        @Override
        public void registerProcessDeath(IBinder token, String packageName) throws RemoteException {
            throw unknownProtocol();
        }

        @Override
        public boolean checkApkAbility(String ability, String arg1, String arg2) throws RemoteException {
            throw unknownProtocol();
        }

        @Override
        public void doCommand(String commandKey, String jsonArg, String packageName, int sdkVersion) throws RemoteException {
            throw unknownProtocol();
        }
    }
}
