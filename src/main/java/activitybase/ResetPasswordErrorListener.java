/*
 * Handles a failed ResetPassword request: it hides progress, then shows the server's message field
 * for 400 and 404 replies and ignores every other failure.
 */
package activitybase;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/** The listener for errors from the ResetPassword network request.
 * @see Response.ErrorListener
 * */
public class ResetPasswordErrorListener implements Response.ErrorListener {

    public ResetPasswordErrorListener(com.tormelio.roastperfect.common.ResetPassword resetPassword) {

        this.resetPassword = resetPassword;
    }
    public final com.tormelio.roastperfect.common.ResetPassword resetPassword;

    public void onErrorResponse(VolleyError error) {



        // Runs before any check, so the progress is hidden even on the paths that show nothing.
        this.resetPassword.hideProgress();
        // Null when no reply came back, as on a timeout or lost connection; such errors end here
        // with no message.
        NetworkResponse networkResponse = error.networkResponse;
        if (networkResponse != null) {
            byte[] htmlBodyBytes = networkResponse.data;
            if (htmlBodyBytes != null) {
                int statusCode = networkResponse.statusCode;
                // Only 400 and 404 surface text; any other status, such as 500, returns silently.
                switch (statusCode) {
                    case 400:
                        // Decoded with the platform default charset, which is UTF-8 on Android.
                        String bodyString = new String(htmlBodyBytes);
                        String message = null;
                        try {
                            JSONObject jsonResponse = new JSONObject(bodyString);
                            // If the body is not JSON or lacks message, the exception is logged
                            // and message stays null, so nothing is shown.
                            message = jsonResponse.getString("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (message == null) {
                            return;
                        }
                        this.resetPassword.showError(message);
                        return;
                    case 404:
                        String notFoundBody = new String(htmlBodyBytes);
                        String notFoundMessage = null;
                        try {
                            JSONObject jsonResponse = new JSONObject(notFoundBody);
                            // Same parsing as the 400 case: a body of {"message":"x"} shows x, and
                            // anything else shows nothing.
                            notFoundMessage = jsonResponse.getString("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (notFoundMessage == null) {
                            return;
                        }
                        this.resetPassword.showError(notFoundMessage);
                        return;
                    default:
                        return;
                }
            }
        }
    }
}
