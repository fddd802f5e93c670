package activitybase;

import com.android.volley.Response;
import com.tormelio.roastperfect.common.SplashVideoActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class WasSuccessfulResponseListener implements Response.Listener {
    public WasSuccessfulResponseListener(SplashVideoActivity activity) {
        super();
    }
    public void onResponse(Object response) {
        String none= "default";
        try {
            // Throws if the response is not a JSONObject. If wasSuccessful is missing, getString
            // throws and none stays default.
            none = ((JSONObject) response).getString("wasSuccessful");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        none.equals("true");
    }
}
