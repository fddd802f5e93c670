/*
 * Turns a geocoding JSON response into a store search. It takes only the first result, copies its
 * formatted address and coordinates into the map activity, and then asks the activity to fetch
 * nearby stores and log the search. Every response that does not reach that path shows a "valid
 * zipcode" toast.
 */
package app.storelocator;

import android.util.Log;

import com.tormelio.roastperfect.location.StoreLocatorMap;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class GeocodeResponseListener implements Response.Listener {

  public final StoreLocatorMap storeLocatorMap;

  public GeocodeResponseListener(StoreLocatorMap context) {
    storeLocatorMap = context;
  }

  @Override
  public void onResponse(Object response) {
    JSONObject result = (JSONObject) response;
    Log.d("response", result.toString());
    try {
      // Both checks must pass. An "OK" status with an empty results array still falls through to
      // the toast.
      if (result.getString("status").equals("OK") && result.getJSONArray("results").length()!=0) {

        if (result.getJSONArray("results").getJSONObject(0).getJSONObject("geometry") != null
                && result.getJSONArray("results").getJSONObject(0).getJSONObject("geometry").getJSONObject("location") != null) {
          storeLocatorMap.searchedAddress = result.getJSONArray("results").getJSONObject(0).getString("formatted_address");
          storeLocatorMap.latitude = result.getJSONArray("results").getJSONObject(0).getJSONObject("geometry").getJSONObject("location").getDouble("lat");
          storeLocatorMap.longitude = result.getJSONArray("results").getJSONObject(0).getJSONObject("geometry").getJSONObject("location").getDouble("lng");
          // The null comparisons compile only because latitude and longitude are boxed Doubles on
          // the activity.
          if(storeLocatorMap.longitude!=null && storeLocatorMap.latitude!=null) {
            // A coordinate of exactly 0.0 counts as no location, so for example lat 0.0 and lng
            // 12.5 gives the toast and not a store fetch.
            if(storeLocatorMap.longitude!=0d && storeLocatorMap.latitude!=0d) {
              storeLocatorMap.fetchStores();
              storeLocatorMap.logSelectContent(storeLocatorMap.searchedAddress, "Location", "location from Zip");
              return;
            }
          }
        }

      }
      // This runs for every case that did not return above: a bad status, no results, or zero
      // coordinates.
      storeLocatorMap.showToast("Please Enter Valid Zipcode");
    } catch (JSONException e) {
      // A missing key such as "status" ends up here, so no toast is shown for a malformed
      // response.
      e.printStackTrace();
    }
  }

}
