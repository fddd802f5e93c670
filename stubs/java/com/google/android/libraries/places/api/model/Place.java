package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the Places SDK's Place: a picked place's address and position.
 */
public final class Place {
  private final String address;
  private final LatLng latLng;

  public Place(String address, LatLng latLng) {
    this.address = address;
    this.latLng = latLng;
  }

  public String getAddress() {
    return address;
  }

  public LatLng getLatLng() {
    return latLng;
  }
}
