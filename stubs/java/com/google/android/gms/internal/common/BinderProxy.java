package com.google.android.gms.internal.common;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for Play services' (obfuscated) base class of AIDL proxies: holds the binder of the
 * other side. The descriptor and the int its callers pass are accepted and not read.
 */
public class BinderProxy implements IInterface {
  private final IBinder remote;

  protected BinderProxy(IBinder remote, String descriptor, int unused) {
    this.remote = remote;
  }

  @Override
  public IBinder asBinder() {
    return remote;
  }
}
