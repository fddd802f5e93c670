/*
 * Volley JSON object request from MainSplashScreen whose method follows from jsonBody, with the
 * screen's Authorization header added to the JSON content type.
 */
package activitybase;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.tormelio.roastperfect.common.MainSplashScreen;

import java.util.Map;

import org.json.JSONObject;

import utils.ThemeUtils;

/**
 * This Volley constructor sends jsonBody as the body: a GET when it is null, else a POST.
 */
public class MainSplashJsonRequest extends JsonObjectRequest {


    public final MainSplashScreen screen;

    /**
     * The screen is stored only so getHeaders can read its authHeader.
     */
    public MainSplashJsonRequest(MainSplashScreen mainSplashScreen, String url, JSONObject jsonBody, Response.Listener responseListener, Response.ErrorListener errorListener) {
        super(url, jsonBody, responseListener, errorListener);
        this.screen=mainSplashScreen;
    }


    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = ThemeUtils.singleHeader("Content-Type", "application/json");

        // Volley asks for headers when the request runs, so a change to authHeader after
        // construction is still sent.
        headers.put("Authorization", screen.authHeader);

        return headers;
    }


}
