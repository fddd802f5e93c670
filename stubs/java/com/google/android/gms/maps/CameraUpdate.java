package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the Maps SDK's CameraUpdate: a move of the camera to a point, keeping the zoom if
 * none is given, or to a whole camera position. Made by CameraUpdateFactory, applied by GoogleMap.
 */
public final class CameraUpdate {
  final LatLng target;
  final Float zoom;
  final CameraPosition position;

  CameraUpdate(LatLng target, Float zoom, CameraPosition position) {
    this.target = target;
    this.zoom = zoom;
    this.position = position;
  }

  /** The camera this update makes out of the current one. */
  CameraPosition applyTo(CameraPosition current) {
    if (position != null) {
      return position;
    }
    return new CameraPosition(target, zoom != null ? zoom : current.zoom, current.tilt, current.bearing);
  }
}
