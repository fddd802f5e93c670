/*
 * Volley error callback for the store search request: it logs the error and removes the progress
 * display through the map activity, with no retry or other recovery.
 */
package app.storelocator;

import android.util.Log;

import com.tormelio.roastperfect.location.StoreLocatorMap;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Responds to an error answer to the store search request.
 */
public class StoresErrorListener implements Response.ErrorListener {

  /**
   * The activity whose progress display is hidden, held for as long as this listener lives.
   */
  public final StoreLocatorMap storeLocatorMap;

  /**
   * Instantiates a new store search error listener.
   *
   * @param storeLocatorMap Container Activity
   */
  public StoresErrorListener(final StoreLocatorMap storeLocatorMap) {
    this.storeLocatorMap = storeLocatorMap;
  }

  /**
   *
   * {@inheritDoc}
   */
  @Override
  public void onErrorResponse(VolleyError error) {
    // Logs under the "times" tag (a null error logs as "null") and takes down the progress
    // dialog that fetchStores put up.
    Log.e("times", "Site Info Error: " + error);
    storeLocatorMap.hideProgress();
  }

}
