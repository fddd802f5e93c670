/*
 * Discards errors from SplashVideoActivity requests; the activity passed in is not stored, and the
 * overriding onErrorResponse does nothing at all.
 */
package activitybase;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tormelio.roastperfect.common.SplashVideoActivity;

public class SplashVideoSilentErrorListener22 implements Response.ErrorListener {
    public SplashVideoSilentErrorListener22(SplashVideoActivity activity) {
        super();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        
    }
}
