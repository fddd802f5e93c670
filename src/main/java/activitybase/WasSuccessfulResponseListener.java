package activitybase;

import com.android.volley.Response;
import com.tormelio.roastperfect.common.SplashVideoActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listener of the token request: a successful response hands its token to the activity, which
 * then sends the data requests.
 */
public class WasSuccessfulResponseListener implements Response.Listener {
    public final SplashVideoActivity activity;

    public WasSuccessfulResponseListener(SplashVideoActivity activity) {
        super();
        this.activity = activity;
    }
    public void onResponse(Object response) {
        String wasSuccessful= "default";
        try {
            // Throws if the response is not a JSONObject. If wasSuccessful is missing, getString
            // throws and wasSuccessful stays default.
            wasSuccessful = ((JSONObject) response).getString("wasSuccessful");
            if (wasSuccessful.equals("true")) {
                activity.onTokenReceived((JSONObject) response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
