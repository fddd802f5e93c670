/*
 * Parses the store search response into StoreInfo objects on the map activity and draws markers
 * for them. When the search succeeds but finds no stores, it shows a dialog that cannot be
 * cancelled, and its OK button falls back to marking the searched location.
 */
package app.storelocator;

import android.app.AlertDialog;
import android.util.Log;

import com.tormelio.roastperfect.R;
import com.tormelio.roastperfect.location.StoreLocatorMap;

import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoresResponseListener implements Response.Listener{

  public final StoreLocatorMap storeLocatorMap;

  public StoresResponseListener(final StoreLocatorMap storeLocatorMap) {
    this.storeLocatorMap = storeLocatorMap;
  }

  @Override
  public void onResponse(Object response) {
    JSONObject result = (JSONObject) response;
    // Progress is hidden before parsing, so it is cleared even when the response is unsuccessful
    // or malformed.
    storeLocatorMap.hideProgress();
    Log.d("result",result.toString());

    try {
      // When wasSuccessful is not "true", nothing further happens: no markers are drawn, no dialog
      // is shown, and the previous store list stays.
      if(result.getString("wasSuccessful").equals("true")) {
        JSONArray shopsArr = result.getJSONArray("result");
        // Each successful response replaces the stored list, so stores from an earlier search are
        // dropped even if this one returns none.
        storeLocatorMap.stores = new ArrayList<>();
        if(shopsArr.length()!=0) {
          for (int i = 0; i < shopsArr.length(); i++) {
            JSONObject shopObj = shopsArr.getJSONObject(i);
            StoreInfo info = new StoreInfo();

            // isNull is true for both a missing key and a JSON null, so absent fields keep their
            // StoreInfo defaults instead of throwing.
            if (!shopObj.isNull("latitude")) {
              info.latitude = shopObj.getDouble("latitude");
            }
            if (!shopObj.isNull("longitude")) {
              info.longitude = shopObj.getDouble("longitude");
            }
            if (!shopObj.isNull("companyName")) {
              info.companyName = shopObj.getString("companyName");
            }
            if (!shopObj.isNull("address1")) {
              info.address1 = shopObj.getString("address1");
            }
            if (!shopObj.isNull("address2")) {
              info.address2 = shopObj.getString("address2");
            }
            if (!shopObj.isNull("city")) {
              info.city = shopObj.getString("city");
            }
            if (!shopObj.isNull("state")) {
              info.state = shopObj.getString("state");
            }
            if (!shopObj.isNull("zip")) {
              info.zip = shopObj.getString("zip");
            }
            if (!shopObj.isNull("website")) {
              info.website = shopObj.getString("website");
            }
            if (!shopObj.isNull("phone")) {
              info.phone = shopObj.getString("phone");
            }
            storeLocatorMap.stores.add(info);
          }

          // Markers are added once, after every entry has been parsed, using the full list.
          StoreLocatorMap.addStoreMarkers(storeLocatorMap, storeLocatorMap.stores);
        }else{

          // The dialog is built on the activity with the app's alert style. Since it is not
          // cancellable, the OK button is the only way to close it.
          AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(storeLocatorMap, R.style.MyAlertDialogStyle);

          // set dialog message
          alertDialogBuilder.setTitle(storeLocatorMap.getResources().getString(R.string.stores_not_found))
                  .setMessage(storeLocatorMap.getResources().getString(R.string.no_stores_in20miles))
                  .setCancelable(false)
                  .setPositiveButton("Ok",new MapFallbackClickListener(this));


          // create alert dialog
          AlertDialog alertDialog = alertDialogBuilder.create();

          // show it
          alertDialog.show();

        }


      }
    } catch (JSONException e) {
      // A JSON error partway through the array leaves a partly filled stores list and no markers.
      e.printStackTrace();
    }

  }
}
