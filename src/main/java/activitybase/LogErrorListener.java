/*
 * Volley error listener that writes each error's toString to the debug log under the tag "Error";
 * the Signup argument is not kept.
 */
package activitybase;

import android.util.Log;

import com.tormelio.roastperfect.common.Signup;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class LogErrorListener implements Response.ErrorListener {
    public LogErrorListener(Signup signup) {
    }
    
    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("Error", error.toString());
    }
}
