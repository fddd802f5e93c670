package app.storelocator;

import android.util.Log;

import com.tormelio.roastperfect.location.StoreLocatorMap;

import f1.q_2;
import f1.v_2;

public class GeocodeErrorListener implements q_2.a_2 {

  public GeocodeErrorListener(StoreLocatorMap context) {}

  /**
   *
   * {@inheritDoc}
   */
  @Override
  public void onErrorResponse(v_2 error) {
    // String.valueOf turns a null message into "null", so the log call never gets a null message.
    Log.d("errorResponse", String.valueOf(error.getMessage()));
  }

}
