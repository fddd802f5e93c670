package app.roast.ui;

import com.tormelio.roastperfect.roast.RoastDetails;

import network.ApiRequest;
import requests.JsonRequest;
import utils.ThemeUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * Request whose headers are limited to a JSON content type.
 */
public class JsonPostRequest extends JsonRequest {
    public JsonPostRequest(RoastDetails roastDetails, int method, String url, JSONObject params, ApiRequest.JsonResponseListener respListener, ApiRequest.ErrorListener errListener) {
        super(method, url, params, respListener, errListener);
    }

    /**
     * Returns only Content-Type, so every request sent through this class declares a JSON body.
     */
    @Override
    public Map<String, String> getHeaders() {
        return ThemeUtils.headerMap(
                "Content-Type", "application/json"
        );
    }
}
