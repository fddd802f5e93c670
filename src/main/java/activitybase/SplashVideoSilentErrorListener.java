package activitybase;

import com.tormelio.roastperfect.common.SplashVideoActivity;

import volley.Response;
import volley.VolleyError;

/**
 * Ignores every request error, so the screen stays as it is on failure.
 */
public class SplashVideoSilentErrorListener implements Response.ErrorListener {
    public SplashVideoSilentErrorListener(SplashVideoActivity activity) {}

    @Override
    public void onErrorResponse(VolleyError error) {}
}
