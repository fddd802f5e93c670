/*
 * Signup request that sends only a JSON Content-Type header, with no Authorization; the Signup
 * argument is not kept.
 */
package activitybase;

import com.tormelio.roastperfect.common.Signup;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

import utils.ThemeUtils;

public class SignupRequest extends JsonObjectRequest {
    public SignupRequest(Signup signup, String url, JSONObject jsonBody, Response.Listener responseListener, Response.ErrorListener errorListener) {
        // This constructor form lets JsonObjectRequest pick POST when jsonBody is non-null and GET
        // when it is null.
        super(url, jsonBody, responseListener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        return ThemeUtils.singleHeader("Content-Type", "application/json");
    }
}
