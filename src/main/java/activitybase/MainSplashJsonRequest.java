package activitybase;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.tormelio.roastperfect.common.MainSplashScreen;

import java.util.Map;

import org.json.JSONObject;

import utils.ThemeUtils;

/**
 * This Volley constructor sends o as the body: a GET when o is null, else a POST.
 */
public class MainSplashJsonRequest extends JsonObjectRequest {


    public final MainSplashScreen screen;

    public MainSplashJsonRequest(MainSplashScreen mainSplashScreen, String PROF_INFO, JSONObject o, Response.Listener jsonResponseListener, Response.ErrorListener mainSplashSilentErrorListener) {
        super(PROF_INFO, o, jsonResponseListener, mainSplashSilentErrorListener);
        this.screen=mainSplashScreen;
    }


    /**
     * Volley calls this when it sends the request, so authHeader is read at send time, not at
     * construction.
     */
    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = ThemeUtils.singleHeader("Content-Type", "application/json");

        params.put("Authorization", screen.authHeader);

        return params;
    }


}
