package com.google.android.gms.maps;

/**
 * Stand-in for the Maps SDK's UiSettings: keeps the one setting the app changes.
 */
public final class UiSettings {
  public boolean zoomControlsEnabled;

  UiSettings() {
  }

  public void setZoomControlsEnabled(boolean enabled) {
    zoomControlsEnabled = enabled;
  }
}
