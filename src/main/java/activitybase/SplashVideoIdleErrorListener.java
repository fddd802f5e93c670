package activitybase;

import com.tormelio.roastperfect.common.SplashVideoActivity;

import volley.Response;
import volley.VolleyError;

/**
 * Does nothing on error, so failures are silent.
 */
public class SplashVideoIdleErrorListener implements Response.ErrorListener {
    public SplashVideoIdleErrorListener(SplashVideoActivity activity) {}

    @Override
    public void onErrorResponse(VolleyError error) {}
}
