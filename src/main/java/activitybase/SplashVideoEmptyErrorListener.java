package activitybase;

import com.tormelio.roastperfect.common.SplashVideoActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Empty error handler for the splash video screen; failures are ignored and the activity argument
 * is dropped.
 */
public class SplashVideoEmptyErrorListener implements Response.ErrorListener {
    public SplashVideoEmptyErrorListener(SplashVideoActivity activity) {}

    @Override
    public void onErrorResponse(VolleyError error) {}
}
