/*
 * Client-side binder proxy for a remote service that returns an OAID string and a flag telling
 * whether its use is limited. Stub.asInterface hands back a same-process IOaidLimitService
 * directly or wraps the binder in Proxy. Each Proxy method marshals an interface token, issues
 * transaction code 1 or 2 and unpacks the reply. It delegates to the static default implementation
 * only when transact returns false and one is set.
 */
package com.vivo.mobilead.oaid.aidl.v2;

import protect.runtime.strings.codec.decoder.StringDecoder;
import codec.strings.StringDecoder2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOaidLimitService
  extends IInterface
{
  String getOaid()
    throws RemoteException;
  
  boolean isLimited()
    throws RemoteException;
  
  public static abstract class Stub
    extends Binder
    implements IOaidLimitService
  {
    public static IOaidLimitService asInterface(IBinder paramIBinder)
    {
      if (paramIBinder == null) {
        return null;
      }
      // Returns null for a null binder; the local-interface check avoids Parcel round trips when
      // the service lives in this process.
      IInterface localIInterface = paramIBinder.queryLocalInterface(StringDecoder.decode(new byte[0], 64));
      if ((localIInterface != null) && ((localIInterface instanceof IOaidLimitService))) {
        return (IOaidLimitService)localIInterface;
      }
      return new Stub.Proxy(paramIBinder);
    }
    
    public static IOaidLimitService getDefaultImpl()
    {
      return Stub.Proxy.sDefaultImpl;
    }
    
    public static class Proxy
      implements IOaidLimitService
    {
      public static IOaidLimitService sDefaultImpl;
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
      public String getOaid()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken(StringDecoder2.decryptString(new byte[0], 132));
          // If transact returns false and no default implementation is set, execution still falls
          // through to read the reply.
          boolean bool = this.remote.transact(1, localParcel1, localParcel2, 0);
          if ((!bool) && (Stub.getDefaultImpl() != null))
          {
            String str = Stub.getDefaultImpl().getOaid();
            return str;
          }
          // readException rethrows an exception the remote side wrote into the reply before the
          // string is read; the finally block still recycles both parcels.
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
      public boolean isLimited()
        throws RemoteException
      {
        Parcel localParcel1 = Parcel.obtain();
        Parcel localParcel2 = Parcel.obtain();
        try
        {
          localParcel1.writeInterfaceToken(StringDecoder.decode(new byte[0], 21));
          boolean bool2 = this.remote.transact(2, localParcel1, localParcel2, 0);
          boolean bool1 = false;
          if ((!bool2) && (Stub.getDefaultImpl() != null)) {
            return Stub.getDefaultImpl().isLimited();
          }
          localParcel2.readException();
          // Nonzero means limited, so a reply of 0 yields false and 2 yields true.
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
