/*
 * Sends Volley JSON requests for the store locator with fixed JSON and authorization headers. Each
 * request keeps a reference to the map activity so that it can read the current auth token when
 * Volley asks for headers.
 */
package app.storelocator;

import com.tormelio.roastperfect.location.StoreLocatorMap;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AuthenticatedJsonRequest extends JsonObjectRequest {

  public final StoreLocatorMap storeLocatorMap;

  public AuthenticatedJsonRequest(StoreLocatorMap context,final int method, final String url, final JSONObject jsonRequest,
                                  final Response.Listener listener, final Response.ErrorListener errorListener) {
    super(method, url, null, listener, errorListener);
    storeLocatorMap = context;
  }

  /**
   *
   * {@inheritDoc}
   */
  @Override
  public Map<String, String> getHeaders() {
    // A new map is built on every call, so the Authorization value is whatever authToken holds
    // when Volley reads the headers, not when the request was created.
    Map<String, String> params = new HashMap<>();
    params.put("Content-Type", "application/json");
    params.put("Authorization", storeLocatorMap.authToken);
    return params;
  }

}
