/*
 * Sends its JSON body with the splash video screen's current authHeader as Authorization, plus a
 * JSON Content-Type. The field is read inside getHeaders rather than stored at construction, so
 * changing authHeader before the queue runs the request changes what is sent.
 */
package activitybase;

import com.tormelio.roastperfect.common.SplashVideoActivity;

import utils.ThemeUtils;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

public class SplashVideoAuthenticatedRequest extends JsonObjectRequest {
    public final SplashVideoActivity splashActivity;

    public SplashVideoAuthenticatedRequest(SplashVideoActivity splashActivity, int method, String url, JSONObject jsonBody, Response.Listener responseListener, Response.ErrorListener errorListener) {
        super(method, url, jsonBody, responseListener, errorListener);
        this.splashActivity = splashActivity;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = ThemeUtils.singleHeader("Content-Type", "application/json");
        headers.put("Authorization", splashActivity.authHeader);
        return headers;
    }
}
