/*
 * Error callback for SplashVideoActivity requests that takes no action and keeps no field, so
 * failures pass unseen.
 */
package activitybase;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tormelio.roastperfect.common.SplashVideoActivity;

public class SplashVideoSilentErrorListener8 implements Response.ErrorListener {
    public SplashVideoSilentErrorListener8(SplashVideoActivity activity) {
        super();
    }
    public void onErrorResponse(VolleyError error) {
    }
}
