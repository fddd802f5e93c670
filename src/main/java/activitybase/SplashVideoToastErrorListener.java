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
        // As SplashVideoTokenErrorListener does: a null message becomes the text null, as a toast
        // needs a text.
        Toast.makeText(activity, "" + error.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
