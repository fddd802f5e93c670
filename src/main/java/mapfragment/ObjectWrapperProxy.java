/*
 * Client-side proxy that sends IObjectWrapper calls through the given binder under the wrapper's
 * descriptor.
 */
package mapfragment;

import android.os.IBinder;

import com.google.android.gms.internal.common.BinderProxy;

public final class ObjectWrapperProxy extends BinderProxy implements IObjectWrapper {
  public ObjectWrapperProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper", 1);
  }
}
