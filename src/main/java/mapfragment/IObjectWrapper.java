/*
 * Binder interface for an object wrapper, identified by its descriptor string. asInterface turns a
 * binder into an IObjectWrapper. It reuses a same-process object when the binder offers one and
 * otherwise wraps the binder in an ObjectWrapperProxy.
 */
package mapfragment;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.common.BinderStub;

public interface IObjectWrapper extends IInterface {

  abstract class Stub extends BinderStub implements IObjectWrapper {

    public Stub() {
      super("com.google.android.gms.dynamic.IObjectWrapper");
    }

    public static IObjectWrapper asInterface(IBinder binder) {
      // A null binder yields null rather than a proxy.
      if (binder == null) {
        return null;
      }

      IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");

      return (IObjectWrapper) (localInterface instanceof IObjectWrapper ? localInterface : new ObjectWrapperProxy(binder));
    }
  }


}
