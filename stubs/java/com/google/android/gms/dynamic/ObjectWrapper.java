package com.google.android.gms.dynamic;

import android.os.IBinder;

import mapfragment.IObjectWrapper;

/**
 * Stand-in for Play services' ObjectWrapper: wraps an object of this process as a binder of the
 * app's copy of IObjectWrapper (mapfragment.IObjectWrapper), and unwraps it again. Only the
 * members the mapfragment files call.
 */
public final class ObjectWrapper<T> extends IObjectWrapper.Stub {
  private final T wrapped;

  public ObjectWrapper(T wrapped) {
    this.wrapped = wrapped;
  }

  /** Gives back the wrapped object; a wrapper from another process can't be unwrapped. */
  public static <T> T unwrap(IObjectWrapper wrapper) {
    IBinder binder = wrapper.asBinder();
    if (binder instanceof ObjectWrapper) {
      return ((ObjectWrapper<T>) binder).wrapped;
    }
    throw new IllegalArgumentException("Not an ObjectWrapper of this process");
  }
}
