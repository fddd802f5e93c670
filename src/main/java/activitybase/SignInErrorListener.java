/*
 * Reacts to a failed sign-in request. It hides the progress dialog and, if the error carries a
 * response body, records the status code as an analytics event and acts on it. A 400 shows the
 * body's "error" field, and a 401 or 404 shows its "message" field through showError. A 403 with a
 * message moves to Settings and closes sign-in, and other statuses end after the analytics event.
 */
package activitybase;

import android.content.Intent;
import android.util.Log;

import com.tormelio.roastperfect.common.Settings;
import com.tormelio.roastperfect.common.SignIn;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class SignInErrorListener implements Response.ErrorListener {
    public final SignIn signIn;

    public SignInErrorListener(SignIn signIn) {
        this.signIn = signIn;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.d("response123", String.valueOf(error));
        signIn.hideProgress();

        NetworkResponse response = error.networkResponse;
        // Errors raised before any HTTP reply, such as a timeout or no connection, carry no
        // networkResponse; they stop here with only the progress dialog hidden.
        if (response == null || response.data == null) {
            return;
        }

        // Logged for every status, including ones the switch ignores: a 500 records item id "500"
        // and nothing else happens.
        signIn.logSelectContent(String.valueOf(response.statusCode), "SignIn", "Steakholder Response code");

        switch (response.statusCode) {
            case 400:
                signIn.logSelectContent("User sign in field validation error", "SignIn", "Steakholder User Validation Error");
                // new String(bytes) uses the platform charset, which is UTF-8 on Android.
                final String json = new String(response.data);
                String errorMsg = signIn.parseJsonField(json, "error");
                if (errorMsg != null) {
                    signIn.showError(errorMsg);
                }
                break;
            case 401:
                final String unauthorizedJson = new String(response.data);
                Log.d("venkveynk1", String.valueOf(response.data));
                Log.d("venkveynk", unauthorizedJson);
                String unauthorizedMessage = signIn.parseJsonField(unauthorizedJson, "message");
                if (unauthorizedMessage != null) {
                    signIn.showError(unauthorizedMessage);
                }
                break;
            case 403:
                final String forbiddenJson = new String(response.data);
                Log.d("venkveynk1e", String.valueOf(response.data));
                Log.d("venkveynker", forbiddenJson);
                String forbiddenMessage = signIn.parseJsonField(forbiddenJson, "message");
                if (forbiddenMessage != null) {
                    // A 403 with a message opens Settings marked with the FromSignin extra; the
                    // message text itself is not shown.
                    Intent intent = new Intent(signIn.activity, Settings.class);
                    intent.putExtra("FromSignin", "FromSignin");
                    // CLEAR_TOP removes screens above an existing Settings in the task, and finish
                    // then takes sign-in off the back stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    signIn.startActivity(intent);
                    signIn.finish();
                }
                break;
            case 404:
                final String notFoundJson = new String(response.data);
                String notFoundMessage = signIn.parseJsonField(notFoundJson, "message");
                if (notFoundMessage != null) {
                    signIn.showError(notFoundMessage);
                }
                break;
        }
    }
}
