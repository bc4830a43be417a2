/*
 * Minimal binder client for a remote service exposing only getOAID. Stub.asInterface returns a
 * same-process implementation when the binder holds one, and otherwise a Proxy that sends
 * transaction code 1 and reads one string from the reply.
 */
package com.vivo.mobilead.oaid.aidl.v3;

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
  
  public static abstract class Stub
    extends Binder
    implements IOaidService
  {
    public static IOaidService asInterface(IBinder paramIBinder)
    {
      if (paramIBinder == null) {
        return null;
      }
      IInterface localIInterface = paramIBinder.queryLocalInterface(StringDecoder.decode(new byte[0], 52));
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
       * Shared fallback for every Proxy of this interface; it is consulted only when transact
       * returns false.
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
        // Both parcels come from Android's pool and go back in finally, even when readException or
        // readString throws.
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken(StringDecoder2.decryptString(new byte[0], 108));
          boolean bool = this.remote.transact(1, localParcel1, localParcel2, 0);
          if ((!bool) && (Stub.getDefaultImpl() != null))
          {
            String str = Stub.getDefaultImpl().getOAID();
            return str;
          }
          // Checks the reply for a remote exception first; only then is the OAID string read, and
          // it is null if the service wrote null.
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
    }
  }
}
