/*
 * Adds no behaviour of its own to Volley's JsonArrayRequest, so it is sent and answered exactly as
 * that class is.
 */
package requests;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;

/**
 * The city list lookup: the answer is a JSON array of {"id", "name"} objects.
 */
public class CityRequest extends JsonArrayRequest {
    /**
     * Passes every argument unchanged to JsonArrayRequest, whose listener receives the parsed
     * array on success.
     */
    public CityRequest(int method, String url, JSONArray jsonRequest, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }
}
