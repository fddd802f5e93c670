/*
 * Request whose headers come from ThemeUtils.singleHeader with a JSON Content-Type, to which the
 * main splash screen's authHeader is added under Authorization. The value is looked up at send
 * time through the stored screen reference, so it follows any update made before Volley runs the
 * request.
 */
package activitybase;

import com.tormelio.roastperfect.common.MainSplashScreen;

import utils.ThemeUtils;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

public class MainSplashTokenRequest extends JsonObjectRequest {
    public final MainSplashScreen mainSplashScreen;

    public MainSplashTokenRequest(MainSplashScreen mainSplashScreen, int method, String url, JSONObject jsonBody, Response.Listener responseListener, Response.ErrorListener errorListener) {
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
