package activitybase;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tormelio.roastperfect.common.SplashVideoActivity;

public class SplashVideoToastErrorListener implements Response.ErrorListener {
    public SplashVideoToastErrorListener(SplashVideoActivity activity) {
        super();
        this.activity = activity;

    }

    public final SplashVideoActivity activity;

    public void onErrorResponse(VolleyError error) {
        // The message goes to the toast as is and may be null for some errors.
        Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
