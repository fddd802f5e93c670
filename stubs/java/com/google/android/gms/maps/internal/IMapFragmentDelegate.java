package com.google.android.gms.maps.internal;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;

import mapfragment.IObjectWrapper;

/**
 * Stand-in for the Maps SDK's map fragment delegate, the (remote) map engine's side of
 * SupportMapFragment. Only the lifecycle calls the mapfragment tasks forward.
 */
public interface IMapFragmentDelegate {
  void onInflate(IObjectWrapper activity, GoogleMapOptions options, Bundle savedState)
      throws RemoteException;

  void onCreate(Bundle savedState) throws RemoteException;

  IObjectWrapper onCreateView(IObjectWrapper inflater, IObjectWrapper container, Bundle savedState)
      throws RemoteException;

  void onStart() throws RemoteException;

  void onResume() throws RemoteException;
}
