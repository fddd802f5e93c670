/*
 * Passes method, URL, body and listeners through to JsonObjectRequest and adds two headers on each
 * getHeaders call: a JSON Content-Type, and Authorization from the main splash screen's
 * authHeader. Because it holds the screen rather than the string, a later change to authHeader
 * still reaches a request not yet executed.
 */
package activitybase;

import com.tormelio.roastperfect.common.MainSplashScreen;

import utils.ThemeUtils;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

public class MainSplashAuthenticatedRequest extends JsonObjectRequest {
    public final MainSplashScreen mainSplashScreen;

    public MainSplashAuthenticatedRequest(MainSplashScreen mainSplashScreen, int method, String url, JSONObject jsonBody, Response.Listener responseListener, Response.ErrorListener errorListener) {
        super(method, url, jsonBody, responseListener, errorListener);
        this.mainSplashScreen = mainSplashScreen;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = ThemeUtils.singleHeader("Content-Type", "application/json");
        headers.put("Authorization", mainSplashScreen.authHeader);
        return headers;
    }
}
