package app.storelocator;

import com.tormelio.roastperfect.location.StoreLocatorMap;

import f1.q_2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AuthenticatedJsonRequest extends g1.i_2 {

  public final StoreLocatorMap storeLocatorMap;

  public AuthenticatedJsonRequest(StoreLocatorMap context,final int method, final String url, final JSONObject jsonRequest,
                                  final q_2.b_2 listener, final q_2.a_2 errorListener) {
    // jsonRequest is not forwarded; the superclass receives null in its place.
    super(method, url, null, listener, errorListener);
    storeLocatorMap = context;
  }

  /**
   *
   * {@inheritDoc}
   */
  @Override
  public Map<String, String> getHeaders() {
    Map<String, String> params = new HashMap<>();
    params.put("Content-Type", "application/json");
    // The token is read from the map each time headers are built, so a token set after
    // construction is used.
    params.put("Authorization", storeLocatorMap.authToken);
    return params;
  }

}
