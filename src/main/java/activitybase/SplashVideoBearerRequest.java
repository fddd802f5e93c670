package activitybase;

import com.tormelio.roastperfect.common.SplashVideoActivity;

import utils.ThemeUtils;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

/**
 * JSON-object request whose headers are built fresh on each getHeaders call: Content-Type
 * application/json from ThemeUtils.singleHeader, then Authorization taken from
 * splashActivity.authHeader as it stands at that moment. The method, URL, body and listeners pass
 * straight to JsonObjectRequest.
 */
public class SplashVideoBearerRequest extends JsonObjectRequest {
    public final SplashVideoActivity splashActivity;

    public SplashVideoBearerRequest(SplashVideoActivity splashActivity, int method, String url, JSONObject jsonBody, Response.Listener responseListener, Response.ErrorListener errorListener) {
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
