/*
 * Finds a rough device position from the network location provider, all inside the constructor.
 * Callers create it directly with a Context, not through the service lifecycle. It registers for
 * updates and takes latitude and longitude from the last known network fix. The update callbacks
 * are empty, so the getters keep returning the values from construction, or 0.0 when no fix was
 * found.
 */
package app.storelocator;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

public class NetworkLocationService extends Service implements LocationListener {

  public double latitude;
  public double longitude;

  public final Context context;

  public Location lastLocation; // location
  public LocationManager locationManager;

  public NetworkLocationService(Context context){
    this.context = context;
    try {
      // LOCATION_SERVICE is the constant inherited from Context, resolved against the supplied
      // context.
      locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);

      // getting network status
      boolean network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

      if (!network_enabled) {
        // no network information
      } else {
        if (network_enabled) {
          // The minimum interval is 100 * 60000 = 6,000,000 ms, which is 100 minutes, with a
          // minimum distance of 1000 metres. This object is the listener.
          locationManager.requestLocationUpdates(
                  LocationManager.NETWORK_PROVIDER,
                  100 * 60000,
                  1000, this);
          Log.d("Network", "Network");
          if (locationManager != null) {
            lastLocation = locationManager
                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            // With no cached fix, latitude and longitude stay at their default of 0.0.
            if (lastLocation != null) {
              latitude = lastLocation.getLatitude();
              longitude = lastLocation.getLongitude();
            }
          }
        }
      }

    } catch (Exception e) {
      // Any failure, such as a missing location permission or a disabled provider, leaves the
      // coordinates at 0.0.
      e.printStackTrace();
    }
  }

  public double getLatitude() {
    return latitude;
  }

  public double getLongitude() {
    return longitude;
  }

  /**
   * Returning null means clients cannot bind to this service.
   */
  public IBinder onBind(Intent intent) {
    return null;
  }

  /**
   * Location updates delivered here do not change latitude or longitude.
   */
  @Override
  public void onLocationChanged(Location location) {

  }

  @Override
  public void onProviderDisabled(String provider) {
  }

  @Override
  public void onProviderEnabled(String provider) {
  }

  @Override
  public void onStatusChanged(String provider, int status, Bundle extras) {
  }
}
