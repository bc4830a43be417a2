/*
 * Binder client for a remote OAID service that also answers whether it is supported.
 * Stub.asInterface yields either the same-process IOaidServiceExt or a Proxy around the binder.
 * getOAID sends transaction code 1 and reads a string, while isSupport sends code 3 and reads an
 * int, so this client never sends code 2. Both calls fall back to the static default
 * implementation when transact returns false and one has been set.
 */
package com.vivo.mobilead.oaid.aidl.v3;

import protect.runtime.strings.codec.decoder.StringDecoder;
import codec.strings.StringDecoder2;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOaidServiceExt
  extends IInterface
{
  String getOAID()
    throws RemoteException;
  
  boolean isSupport()
    throws RemoteException;
  
  public static abstract class Stub
    extends Binder
    implements IOaidServiceExt
  {
    public static IOaidServiceExt asInterface(IBinder paramIBinder)
    {
      if (paramIBinder == null) {
        return null;
      }
      // A local object that is not an IOaidServiceExt is ignored and wrapped in a Proxy instead.
      IInterface localIInterface = paramIBinder.queryLocalInterface(StringDecoder.decode(new byte[0], 71));
      if ((localIInterface != null) && ((localIInterface instanceof IOaidServiceExt))) {
        return (IOaidServiceExt)localIInterface;
      }
      return new Stub.Proxy(paramIBinder);
    }
    
    public static IOaidServiceExt getDefaultImpl()
    {
      return Stub.Proxy.sDefaultImpl;
    }
    
    public static class Proxy
      implements IOaidServiceExt
    {
      public static IOaidServiceExt sDefaultImpl;
      /**
       * The binder every call is sent through; asBinder exposes it so the proxy can be handed back
       * to binder APIs.
       */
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
          localParcel1.writeInterfaceToken(StringDecoder.decode(new byte[0], 203));
          boolean bool = this.remote.transact(1, localParcel1, localParcel2, 0);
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
          localParcel1.writeInterfaceToken(StringDecoder2.decryptString(new byte[] { 51, 114, 72, 99, 56, 111, 106, 57, 108, 76, 114, 101, 117, 56, 50, 107, 120, 54, 76, 76, 114, 57, 121, 53, 121, 55, 51, 85, 116, 57, 76, 56, 116, 102, 71, 85, 52, 111, 118, 111, 106, 101, 83, 65, 121, 97, 102, 84, 116, 115, 83, 105, 119, 54, 68, 70, 10 }, 189));
          boolean bool2 = this.remote.transact(3, localParcel1, localParcel2, 0);
          boolean bool1 = false;
          // The default implementation only replaces a failed transact; a remote exception in a
          // successful reply is rethrown by readException below instead.
          if ((!bool2) && (Stub.getDefaultImpl() != null)) {
            return Stub.getDefaultImpl().isSupport();
          }
          localParcel2.readException();
          // Any nonzero value means supported: 1 gives true and 0 gives false.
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
