package activitybase;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

import utils.ThemeUtils;

/** Overridden class used to set specific headers for a JsonObjectRequest.
 * @see JsonObjectRequest*/
public class ResetPasswordIntJsonRequest extends JsonObjectRequest {
    /** The constructor for ResetPasswordIntJsonRequest. Takes
     * any type of request method (POST, GET, PUT etc.), along with the url associated with it
     * and also its success and error listeners. jsonRequest is sent as its body.
     * @param resetPassword The ResetPassword class.
     * @param requestMethod The request method (POST, GET, PUT, etc.) which is associated with the network request.
     * @param url The url associated with the network request
     * @param jsonRequest The body of the request, or null for none
     * @param jsonResponseListener The callback for a successful response from the server, if the network request was indeed successful.
     * @param errorListener The callback for a failed response from the server, if the network request
     *                      was not successful.
     * @see Response.ErrorListener
     * @see Response.Listener
     * @see JsonObjectRequest
     * */
    public ResetPasswordIntJsonRequest(com.tormelio.roastperfect.common.ResetPassword resetPassword, int requestMethod, String url, JSONObject jsonRequest, Response.Listener<JSONObject> jsonResponseListener, Response.ErrorListener errorListener) {
        // resetPassword is not kept.
        super(requestMethod, url, jsonRequest, jsonResponseListener, errorListener);
    }

    /**
     * Content-Type is the only header sent; no Authorization header is added.
     */
    @Override
    public Map<String,String> getHeaders() {
        return ThemeUtils.singleHeader("Content-Type", "application/json");
    }
}
