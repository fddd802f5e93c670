package activitybase;

import com.tormelio.roastperfect.common.SplashVideoActivity;

import volley.Response;
import volley.VolleyError;

/**
 * Discards every request error, so a failure shows nothing to the user.
 */
public class SplashVideoEmptyErrorListener implements Response.ErrorListener {
    public SplashVideoEmptyErrorListener(SplashVideoActivity activity) {}

    @Override
    public void onErrorResponse(VolleyError error) {}
}
