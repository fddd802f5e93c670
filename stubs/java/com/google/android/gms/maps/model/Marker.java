package com.google.android.gms.maps.model;

/**
 * Stand-in for the Maps SDK's Marker: a marker on the map, with its position, icon and tag.
 */
public final class Marker {
  private final LatLng position;
  private final BitmapDescriptor icon;
  private Object tag;

  public Marker(LatLng position, BitmapDescriptor icon) {
    this.position = position;
    this.icon = icon;
  }

  public LatLng getPosition() {
    return position;
  }

  public BitmapDescriptor getIcon() {
    return icon;
  }

  public void setTag(Object tag) {
    this.tag = tag;
  }

  public Object getTag() {
    return tag;
  }
}
