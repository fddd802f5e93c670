/*
 * Error listener for MainSplashScreen requests that ignores every failure: the constructor keeps
 * nothing and onErrorResponse has no body.
 */
package activitybase;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tormelio.roastperfect.common.MainSplashScreen;

public class MainSplashSilentErrorListener implements Response.ErrorListener {
    public MainSplashSilentErrorListener(MainSplashScreen mainSplashScreen) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
