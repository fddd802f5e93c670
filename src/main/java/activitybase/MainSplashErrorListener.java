/*
 * Error listener for the main splash screen that does nothing: Volley errors are dropped and the
 * screen argument isn't kept.
 */
package activitybase;

import com.tormelio.roastperfect.common.MainSplashScreen;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class MainSplashErrorListener implements Response.ErrorListener {
    public MainSplashErrorListener(MainSplashScreen mainSplashScreen) {}

    @Override
    public void onErrorResponse(VolleyError error) {}
}
