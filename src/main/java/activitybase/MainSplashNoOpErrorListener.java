/*
 * Discards every Volley error without logging or UI; the main splash screen passed in is not
 * stored.
 */
package activitybase;

import com.tormelio.roastperfect.common.MainSplashScreen;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class MainSplashNoOpErrorListener implements Response.ErrorListener {
    public MainSplashNoOpErrorListener(MainSplashScreen mainSplashScreen) {}

    @Override
    public void onErrorResponse(VolleyError error) {}
}
