/*
 * Handles the OK button of the "no stores found" dialog. It puts one marker at the searched
 * coordinates, centers the camera on it and then hides the progress indicator.
 */
package app.storelocator;

import android.content.DialogInterface;
import android.util.Log;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapFallbackClickListener implements DialogInterface.OnClickListener {

  public final StoresResponseListener listener;

  public MapFallbackClickListener(StoresResponseListener listener) {
    this.listener = listener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The coordinates are read through the response listener's activity reference, so they are the
    // values the geocoding step stored.
    LatLng latLng = new  LatLng(listener.storeLocatorMap.latitude,listener.storeLocatorMap.longitude);
    MarkerOptions markerOptions = new MarkerOptions();
    markerOptions.position(latLng);
    listener.storeLocatorMap.mMap.addMarker(markerOptions);
    listener.storeLocatorMap.mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
    Log.d("Error","Error");
    // Progress is hidden here after the camera move, once the user confirms the dialog.
    listener.storeLocatorMap.hideProgress();

  }
}
