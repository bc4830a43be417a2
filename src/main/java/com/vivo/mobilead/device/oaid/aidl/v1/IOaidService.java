/*
 * Client-side binder plumbing for a remote service that reports an OAID string and whether it is
 * supported. Stub.asInterface turns an IBinder into an IOaidService, returning a same-process
 * implementation directly or wrapping a remote binder in Proxy. Each Proxy call writes an
 * interface token into a pooled request Parcel, sends a fixed transaction code and reads the
 * result from the reply. It falls back to the shared static default implementation when the
 * transaction reports failure.
 */
package com.vivo.mobilead.device.oaid.aidl.v1;

import protect.runtime.strings.codec.decoder.StringDecoder;
import codec.strings.StringDecoder2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOaidService
  extends IInterface
{
  String getOAID()
    throws RemoteException;
  
  boolean isSupport()
    throws RemoteException;
  
  public static abstract class Stub
    extends Binder
    implements IOaidService
  {
    /**
     * A null binder gives null. A local object is returned without marshalling only if it also
     * implements IOaidService; anything else is wrapped in a new Proxy on every call.
     */
    public static IOaidService asInterface(IBinder paramIBinder)
    {
      if (paramIBinder == null) {
        return null;
      }
      IInterface localIInterface = paramIBinder.queryLocalInterface(StringDecoder2.decryptString(new byte[0], 87));
      if ((localIInterface != null) && ((localIInterface instanceof IOaidService))) {
        return (IOaidService)localIInterface;
      }
      return new Stub.Proxy(paramIBinder);
    }
    
    public static IOaidService getDefaultImpl()
    {
      return Stub.Proxy.sDefaultImpl;
    }
    
    public static class Proxy
      implements IOaidService
    {
      /**
       * Static, so one fallback is shared by every Proxy. While it is null, a failed transact is
       * not delegated and the reply is read as it stands.
       */
      public static IOaidService sDefaultImpl;
      private IBinder remote;
      
      public Proxy(IBinder paramIBinder)
      {
        this.remote = paramIBinder;
      }
      
      @Override
      public IBinder asBinder()
      {
        return this.remote;
      }
      
      @Override
      public String getOAID()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken(StringDecoder2.decryptString(new byte[0], 5));
          // Code 3 selects getOAID here while isSupport uses 1, so these numbers follow the remote
          // service's numbering, not declaration order.
          boolean bool = this.remote.transact(3, localParcel1, localParcel2, 0);
          if ((!bool) && (Stub.getDefaultImpl() != null))
          {
            String str = Stub.getDefaultImpl().getOAID();
            return str;
          }
          localParcel2.readException();
          String str = localParcel2.readString();
          return str;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
      
      @Override
      public boolean isSupport()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken(StringDecoder.decode(new byte[]{107, 4, 105, 71, 38, 85, 32, 83, 125, 16, 99, 2, 44, 127, 10, 122, 10, 102, 3, 110, 11, 101, 17, 112, 2, 123, 63, 118, 50, 28, 85, 17, 120, 28, 93, 52, 80, 60, 117, 27, 111, 10, 120, 30, 127, 28, 121}, 8));
          boolean bool2 = this.remote.transact(1, localParcel1, localParcel2, 0);
          boolean bool1 = false;
          if ((!bool2) && (Stub.getDefaultImpl() != null)) {
            return Stub.getDefaultImpl().isSupport();
          }
          localParcel2.readException();
          // Any nonzero int counts as supported: 1 or -1 gives true, and only 0 gives false.
          int i = localParcel2.readInt();
          if (i != 0) {
            bool1 = true;
          }
          return bool1;
        }
        finally
        {
          localParcel2.recycle();
          localParcel1.recycle();
        }
      }
    }
  }
}
