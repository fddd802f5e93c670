/*
 * Handles a failed signup request by hiding progress first. Only an HTTP 400 whose JSON body has a
 * "message" string produces output. That text is shown both as a long toast and in a
 * non-cancelable Error alert, whose OK button hides progress again through
 * SignupDialogDismissListener. Any other status, or a reply with no body, ends quietly after
 * hiding progress.
 */
package activitybase;

import android.app.AlertDialog;
import android.widget.Toast;

import com.tormelio.roastperfect.common.Signup;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class SignupErrorListener implements Response.ErrorListener {
    public final Signup signup;

    public SignupErrorListener(Signup signup) {
        this.signup = signup;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        signup.hideProgress();
        String errorMessage = null;
        NetworkResponse response = error.networkResponse;
        if (response != null && response.data != null) {
            switch (response.statusCode) {
                case 400:
                    String json = new String(response.data);
                    try {
                        // Throws when the body isn't JSON or lacks "message"; errorMessage then
                        // stays null and nothing is shown.
                        errorMessage = new JSONObject(json).getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
            if (errorMessage != null) {
                Toast.makeText(signup.context, errorMessage, Toast.LENGTH_LONG).show();
                AlertDialog.Builder builder = new AlertDialog.Builder(signup.activity);
                builder.setTitle("Error");
                builder.setCancelable(false);
                builder.setMessage(errorMessage);
                builder.setPositiveButton("OK", new SignupDialogDismissListener(signup));
                builder.show();
            }
        }
    }
}
