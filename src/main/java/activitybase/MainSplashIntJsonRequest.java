/*
 * Volley JSON object request from MainSplashScreen that sends body o with any method the caller
 * picks and adds the screen's Authorization header to the JSON content type.
 */
package activitybase;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.tormelio.roastperfect.common.MainSplashScreen;

import java.util.Map;

import org.json.JSONObject;

import utils.ThemeUtils;

/**
 * Sends a request with the caller's method and o as its body.
 */
public class MainSplashIntJsonRequest extends JsonObjectRequest {


    public final MainSplashScreen screen;

    /**
     * Points is the URL; the screen is kept only so getHeaders can read authHeader.
     */
    public MainSplashIntJsonRequest(MainSplashScreen mainSplashScreen, int method, String Points, JSONObject o, Response.Listener jsonResponseListener, Response.ErrorListener mainSplashSilentErrorListener) {
        super(method, Points, o, jsonResponseListener, mainSplashSilentErrorListener);
        this.screen = mainSplashScreen;

    }


    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = ThemeUtils.singleHeader("Content-Type", "application/json");

        // Read when Volley runs the request, not when it is built, so the authHeader value at send
        // time is used.
        params.put("Authorization", screen.authHeader);

        return params;
    }


}
