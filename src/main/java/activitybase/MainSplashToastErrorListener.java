package activitybase;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tormelio.roastperfect.common.MainSplashScreen;

/**
 * Shows the failure text from Volley as a short toast on the splash screen.
 */
public class MainSplashToastErrorListener implements Response.ErrorListener {


    public final MainSplashScreen screen;

    public MainSplashToastErrorListener(MainSplashScreen screen) {

        this.screen = screen;

    }

    @Override
    public void onErrorResponse(VolleyError error) {

        // A null message, for errors that carry none, becomes the text null, as a toast needs a text.
        Toast.makeText(screen, "" + error.getMessage(), Toast.LENGTH_SHORT).show();


    }
}
