/*
 * Volley JSON request whose headers are replaced so that Content-Type: application/json is the
 * only header sent. The method, URL, body and both listeners are passed straight to
 * JsonObjectRequest.
 */
package app.roast.ui;

import com.tormelio.roastperfect.roast.RoastDetails;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import utils.ThemeUtils;

import java.util.Map;

import org.json.JSONObject;

public class JsonPostRequest extends JsonObjectRequest {
    public JsonPostRequest(RoastDetails roastDetails, int method, String url, JSONObject params, Response.Listener respListener, Response.ErrorListener errListener) {
        super(method, url, params, respListener, errListener);
    }

    @Override
    public Map<String, String> getHeaders() {
        return ThemeUtils.singleHeader(
                "Content-Type", "application/json"
        );
    }
}
