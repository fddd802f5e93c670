package activitybase;

import com.tormelio.roastperfect.common.SplashVideoActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Ignores all Volley errors for the splash video screen; its constructor keeps no reference to the
 * activity.
 */
public class SplashVideoSilentErrorListener implements Response.ErrorListener {
    public SplashVideoSilentErrorListener(SplashVideoActivity activity) {}

    @Override
    public void onErrorResponse(VolleyError error) {}
}
