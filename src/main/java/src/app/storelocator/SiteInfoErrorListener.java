package app.storelocator;

import android.util.Log;

import com.tormelio.roastperfect.location.StoreLocatorMap;

import f1.q_2;
import f1.v_2;

/**
 * responds to API error events for On Site Info request
 */
public class SiteInfoErrorListener implements q_2.a_2 {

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
  public void onErrorResponse(v_2 error) {
    // Only logs under the "times" tag. The map argument is ignored, so nothing reaches the user,
    // and a null error logs as "null".
    Log.e("times", "Site Info Error: " + error);
  }

}
