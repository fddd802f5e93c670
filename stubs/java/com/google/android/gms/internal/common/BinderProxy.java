package com.google.android.gms.internal.common;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for Play services' (obfuscated) base class of AIDL proxies: holds the binder of the
 * other side and its interface descriptor. The int its callers pass is accepted and not read.
 */
public class BinderProxy implements IInterface {
  private final IBinder remote;
  protected final String descriptor;

  protected BinderProxy(IBinder remote, String descriptor, int unused) {
    this.remote = remote;
    this.descriptor = descriptor;
  }

  @Override
  public IBinder asBinder() {
    return remote;
  }
}
