/*
 * Ignores errors from Settings requests; the Settings argument is not kept and onErrorResponse has
 * no body.
 */
package activitybase;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tormelio.roastperfect.common.Settings;

public class SettingsSilentErrorListener implements Response.ErrorListener {
    public SettingsSilentErrorListener(Settings settings) {
        super();
    }
    public void onErrorResponse(VolleyError error) {
    }
}
