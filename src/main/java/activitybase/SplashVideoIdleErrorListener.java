package activitybase;

import com.tormelio.roastperfect.common.SplashVideoActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Swallows each Volley error silently; the splash video activity handed to the constructor is not
 * retained.
 */
public class SplashVideoIdleErrorListener implements Response.ErrorListener {
    public SplashVideoIdleErrorListener(SplashVideoActivity activity) {}

    @Override
    public void onErrorResponse(VolleyError error) {}
}
