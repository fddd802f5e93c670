/*
 * JSON object request for SplashVideoActivity whose method follows from jsonBody, with the
 * activity's Authorization header added to the JSON content type.
 */
package activitybase;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.tormelio.roastperfect.common.SplashVideoActivity;

import java.util.Map;

import org.json.JSONObject;

import utils.ThemeUtils;

/**
 * This Volley constructor sends jsonBody as the body: a GET when it is null, else a POST.
 */
public class SplashVideoJsonRequest extends JsonObjectRequest {


    public final SplashVideoActivity activity;

    /**
     * The four-argument Volley constructor picks the method; the activity is kept only for
     * getHeaders.
     */
    public SplashVideoJsonRequest(SplashVideoActivity splashVideoActivity, String url, JSONObject jsonBody, Response.Listener responseListener, Response.ErrorListener errorListener) {
        super(url, jsonBody, responseListener, errorListener);
        this.activity = splashVideoActivity;
    }


    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = ThemeUtils.singleHeader("Content-Type", "application/json");

        // Read when Volley runs the request, so the authHeader current then is sent.
        headers.put("Authorization", activity.authHeader);

        return headers;
    }


}
