/*
 * Sends a JSON object request for SplashVideoActivity with the caller's method and body o, adding
 * the activity's Authorization header to the JSON content type.
 */
package activitybase;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.tormelio.roastperfect.common.SplashVideoActivity;

import java.util.Map;

import org.json.JSONObject;

import utils.ThemeUtils;

/**
 * Sends a request with the caller's method and o as its body.
 */
public class SplashVideoIntJsonRequest10 extends JsonObjectRequest {


    public final SplashVideoActivity activity;

    /**
     * All arguments but the activity go to JsonObjectRequest unchanged; SPLASH is the URL.
     */
    public SplashVideoIntJsonRequest10(SplashVideoActivity splashVideoActivity, int method, String SPLASH, JSONObject o, Response.Listener splashVideoPostResponseListener, Response.ErrorListener splashVideoSilentErrorListener11) {
        super(method, SPLASH, o, splashVideoPostResponseListener, splashVideoSilentErrorListener11);
        this.activity = splashVideoActivity;

    }




    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = ThemeUtils.singleHeader("Content-Type", "application/json");

        // getHeaders runs when Volley sends the request, so authHeader is read at send time, not
        // when the request is built.
        params.put("Authorization", activity.authHeader);

        return params;
    }


}
