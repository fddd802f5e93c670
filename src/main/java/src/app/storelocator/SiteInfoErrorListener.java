package app.storelocator;

import android.util.Log;

import com.tormelio.roastperfect.location.StoreLocatorMap;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * responds to API error events for On Site Info request
 */
public class SiteInfoErrorListener implements Response.ErrorListener {

  /**
   * Instantiates a new on site info error listener.
   *
   * @param storeLocatorMap Container Activity
   */
  public SiteInfoErrorListener(final StoreLocatorMap storeLocatorMap) {
  }

  /**
   *
   * {@inheritDoc}
   */
  @Override
  public void onErrorResponse(VolleyError error) {
    // Only logs under the "times" tag. The map argument is ignored, so nothing reaches the user,
    // and a null error logs as "null".
    Log.e("times", "Site Info Error: " + error);
  }

}
