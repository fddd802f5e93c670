/*
 * Handles failed geocoding requests by logging the error message under the tag "errorResponse",
 * with no feedback shown to the user.
 */
package app.storelocator;

import android.util.Log;

import com.tormelio.roastperfect.location.StoreLocatorMap;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class GeocodeErrorListener implements Response.ErrorListener {

  public GeocodeErrorListener(StoreLocatorMap context) {}

  /**
   *
   * {@inheritDoc}
   */
  @Override
  public void onErrorResponse(VolleyError error) {
    // String.valueOf turns a null message into the text "null".
    Log.d("errorResponse", String.valueOf(error.getMessage()));
  }

}
