package activitybase;

import com.tormelio.roastperfect.common.SplashVideoActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Accepts the splash video activity but stores nothing, and ignores every error Volley reports to
 * it.
 */
public class SplashVideoNullErrorListener implements Response.ErrorListener {
    public SplashVideoNullErrorListener(SplashVideoActivity activity) {}

    @Override
    public void onErrorResponse(VolleyError error) {}
}
