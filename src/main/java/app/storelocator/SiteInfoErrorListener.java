package app.storelocator;

import android.util.Log;

import com.tormelio.roastperfect.location.StoreLocatorMap;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * responds to API error events for On Site Info request
 */
public class SiteInfoErrorListener implements Response.ErrorListener {

  public final StoreLocatorMap storeLocatorMap;

  /**
   * Instantiates a new on site info error listener.
   *
   * @param storeLocatorMap Container Activity
   */
  public SiteInfoErrorListener(final StoreLocatorMap storeLocatorMap) {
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
