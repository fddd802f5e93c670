/*
 * Binder interface with a single call, dispatch, that sends a bundle to a service and returns an
 * int reply. asInterface uses a same-process implementation when the binder offers one and
 * otherwise wraps the binder in Proxy. Proxy writes the descriptor, a presence flag and the
 * bundle, and sends transaction code 1. It then reads back an exception status followed by the
 * int.
 */
package receiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IReceiverService extends IInterface
{
  public int dispatch(Bundle bundle) throws RemoteException;

  public static abstract class Stub extends Binder implements IReceiverService {
    public static final int FALLBACK_VALUE = 0;

    public static IReceiverService asInterface(IBinder binder) {
      IInterface iInterface = binder.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
      return iInterface != null && iInterface instanceof IReceiverService ? (IReceiverService) iInterface : new Proxy(binder);
    }

    public static class Proxy implements IReceiverService {
      public IBinder remote;

      public Proxy(IBinder binder) {
        this.remote = binder;
      }

      @Override
      public int dispatch(Bundle bundle) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
          data.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService");
          // The 1 marks that a bundle follows. bundle must be non-null because writeToParcel is
          // called on it.
          data.writeInt(1);
          bundle.writeToParcel(data, 0);
          if (!remote.transact(1, data, reply, 0)) {
            int i = Stub.FALLBACK_VALUE;
          }

          // readException rethrows any exception the remote side reported, before the int result
          // is read.
          reply.readException();
          return reply.readInt();
        } finally {
          // Both parcels are recycled even when the call throws, returning them to the pool that
          // Parcel.obtain draws from.
          reply.recycle();
          data.recycle();
        }
      }

      @Override
      public IBinder asBinder() {
        return this.remote;
      }
    }
  }
}
