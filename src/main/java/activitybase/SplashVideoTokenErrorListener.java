/*
 * Turns any Volley failure into a long toast on the splash video activity that shows only the
 * error's message.
 */
package activitybase;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tormelio.roastperfect.common.SplashVideoActivity;

public class SplashVideoTokenErrorListener implements Response.ErrorListener {
    public SplashVideoTokenErrorListener(SplashVideoActivity activity) {
        super();
        this.activity = activity;

    }


    /**
     * Also serves as the Context for the toast, so the toast appears over this activity.
     */
    public final SplashVideoActivity activity;
    public void onErrorResponse(VolleyError error) {
        // Concatenating with an empty string turns a null message into the text null rather than
        // passing null.
        Toast.makeText(activity, "" + error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
