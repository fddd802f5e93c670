package activitybase;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.tormelio.roastperfect.common.SplashVideoActivity;

import java.util.Map;

import org.json.JSONObject;

import utils.ThemeUtils;

/**
 * This Volley constructor sends o as the body: a GET when o is null, else a POST.
 */
public class SplashVideoJsonRequest extends JsonObjectRequest {


    public final SplashVideoActivity activity;

    public SplashVideoJsonRequest(SplashVideoActivity splashVideoActivity, String getUrl, JSONObject o, Response.Listener splashVideoGetResponseListener, Response.ErrorListener splashVideoSilentErrorListener) {
        super(getUrl, o, splashVideoGetResponseListener, splashVideoSilentErrorListener);
        this.activity = splashVideoActivity;
    }


    /**
     * Runs when Volley sends, so the activity's authHeader at that moment is used. singleHeader's
     * map must accept put.
     */
    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = ThemeUtils.singleHeader("Content-Type", "application/json");

        params.put("Authorization", activity.authHeader);

        return params;
    }


}
