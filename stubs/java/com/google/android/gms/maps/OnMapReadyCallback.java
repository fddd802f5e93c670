package com.google.android.gms.maps;

/**
 * Stand-in for the Maps SDK's OnMapReadyCallback: told once the map of a SupportMapFragment exists.
 */
public interface OnMapReadyCallback {
  void onMapReady(GoogleMap googleMap);
}
