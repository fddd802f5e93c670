/*
 * Volley error listener that ignores every error, so failed requests end quietly.
 */
package app.roast.ui;

import com.tormelio.roastperfect.roast.RoastDetails;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class EmptyErrorListener implements Response.ErrorListener {
    public EmptyErrorListener(RoastDetails roastDetails) { }

    public void onErrorResponse(VolleyError error) {}
}
