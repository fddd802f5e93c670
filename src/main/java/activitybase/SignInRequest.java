/*
 * Volley JSON request whose only change is the header set, so the body and response parsing come
 * from JsonObjectRequest.
 */
package activitybase;

import com.tormelio.roastperfect.common.SignIn;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

import utils.ThemeUtils;

/**
 * Sign-in and sign-in points requests: they send the JSON body (so Volley uses POST) with a
 * content-type header and no Authorization header.
 */
public class SignInRequest extends JsonObjectRequest {
    public SignInRequest(SignIn signIn, String url, JSONObject jsonBody, Response.Listener responseListener, Response.ErrorListener errorListener) {
        super(url, jsonBody, responseListener, errorListener);
    }

    /**
     * The returned map is the full header set sent with the request, and the parent's getHeaders
     * is not called.
     */
    @Override
    public Map<String, String> getHeaders() {
        return ThemeUtils.singleHeader("Content-Type", "application/json");
    }
}
