/*
 * Volley JSON array request for Settings that passes its arguments through unchanged and sends
 * only a JSON Content-Type header.
 */
package activitybase;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;
import com.tormelio.roastperfect.common.Settings;

import java.util.Map;

import org.json.JSONArray;

import utils.ThemeUtils;

/**
 * Sets headers to Content-Type application/json for a JsonArrayRequest.
 * @see JsonArrayRequest
 */
public class SettingsArrayRequest extends JsonArrayRequest {
    public SettingsArrayRequest(Settings settings, int requestMethod, String url, JSONArray jsonRequest, Response.Listener<JSONArray> jsonResponseListener, Response.ErrorListener errorListener) {
        // settings is not kept.
        super(requestMethod, url, jsonRequest, jsonResponseListener, errorListener);
    }

    @Override
    public Map<String,String> getHeaders() {
        // Unlike the splash requests, no Authorization header is added; the header map is whatever
        // ThemeUtils.singleHeader returns.
        return ThemeUtils.singleHeader("Content-Type", "application/json");
    }
}
