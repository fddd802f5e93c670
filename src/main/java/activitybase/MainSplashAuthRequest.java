/*
 * Volley JSON-object request for the main splash screen that sends a JSON Content-Type and
 * mainSplashScreen.authHeader as Authorization. getHeaders reads the field each time it runs, so
 * the token in place when Volley executes the request is the one sent, not the one present at
 * construction.
 */
package activitybase;

import com.tormelio.roastperfect.common.MainSplashScreen;

import utils.ThemeUtils;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

public class MainSplashAuthRequest extends JsonObjectRequest {
    public final MainSplashScreen mainSplashScreen;

    public MainSplashAuthRequest(MainSplashScreen mainSplashScreen, int method, String url, JSONObject jsonBody, Response.Listener responseListener, Response.ErrorListener errorListener) {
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
