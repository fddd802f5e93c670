package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Maps SDK's GoogleMap (there is no Maps engine here): it draws nothing, but keeps
 * what the app gives it, the markers, the info-window adapter, the camera and the settings, so they
 * can be read back. Camera moves take effect at once; the zoom is held between the minimum zoom
 * preference and the maximum zoom, 21.
 */
public final class GoogleMap {
  public static final float MAX_ZOOM = 21.0f;

  public final List<Marker> markers = new ArrayList<>();
  public InfoWindowAdapter infoWindowAdapter;
  public CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2.0f, 0, 0);
  public float minZoomPreference = 2.0f;
  public boolean myLocationEnabled;
  private final UiSettings uiSettings = new UiSettings();

  GoogleMap() {
  }

  public interface InfoWindowAdapter {
    View getInfoWindow(Marker marker);

    View getInfoContents(Marker marker);
  }

  public void clear() {
    markers.clear();
  }

  public UiSettings getUiSettings() {
    return uiSettings;
  }

  public void setMinZoomPreference(float minZoom) {
    minZoomPreference = minZoom;
    moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
  }

  public Marker addMarker(MarkerOptions options) {
    Marker marker = new Marker(options.getPosition(), options.getIcon());
    markers.add(marker);
    return marker;
  }

  public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
    infoWindowAdapter = adapter;
  }

  public void moveCamera(CameraUpdate update) {
    CameraPosition next = update.applyTo(cameraPosition);
    float zoom = Math.max(minZoomPreference, Math.min(MAX_ZOOM, next.zoom));
    cameraPosition = new CameraPosition(next.target, zoom, next.tilt, next.bearing);
  }

  public void animateCamera(CameraUpdate update) {
    moveCamera(update);
  }

  public void setMyLocationEnabled(boolean enabled) {
    myLocationEnabled = enabled;
  }
}
