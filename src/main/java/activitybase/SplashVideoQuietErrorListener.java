package activitybase;

import com.tormelio.roastperfect.common.SplashVideoActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Does nothing on request failure: no log, no message, and the splash video activity isn't kept.
 */
public class SplashVideoQuietErrorListener implements Response.ErrorListener {
    public SplashVideoQuietErrorListener(SplashVideoActivity activity) {}

    @Override
    public void onErrorResponse(VolleyError error) {}
}
