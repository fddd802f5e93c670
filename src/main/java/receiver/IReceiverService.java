package receiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IReceiverService extends IInterface
{
  /**
   * Sends the bundle to the service and returns the service's int reply.
   */
  public int dispatch(Bundle bundle_) throws RemoteException;

  public static abstract class Stub extends Binder implements IReceiverService {
    public static final int FALLBACK_VALUE = 0;

    /**
     * A same-process binder yields its local object directly. Any other binder is wrapped in a
     * Proxy that marshals each call over transact.
     */
    public static IReceiverService asInterface(IBinder iBinder_) {
      IInterface iInterface = iBinder_.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
      return iInterface != null && iInterface instanceof IReceiverService ? (IReceiverService) iInterface : new Proxy(iBinder_);
    }

    public static class Proxy implements IReceiverService {
      public IBinder remote;

      public Proxy(IBinder iBinder_) {
        this.remote = iBinder_;
      }

      @Override
      public int dispatch(Bundle bundle_) throws RemoteException {
        Parcel oParcel = Parcel.obtain();
        Parcel oParcel2 = Parcel.obtain();
        try {
          oParcel.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService");
          // The 1 marks that a bundle follows. bundle_ must be non-null because writeToParcel is
          // called on it.
          oParcel.writeInt(1);
          bundle_.writeToParcel(oParcel, 0);
          if (!remote.transact(1, oParcel, oParcel2, 0)) {
            int i = Stub.FALLBACK_VALUE;
          }

          // A remote exception is rethrown here, before the int reply is read.
          oParcel2.readException();
          return oParcel2.readInt();
        } finally {
          oParcel2.recycle();
          oParcel.recycle();
        }
      }

      @Override
      public IBinder asBinder() {
        return this.remote;
      }
    }
  }
}
