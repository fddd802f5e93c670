/*
 * On signup success, hides progress and opens SignIn with the entered user name and password as
 * extras and "activity" set to "settings". It then finishes the signup screen, so back doesn't
 * return to it.
 */
package activitybase;

import android.content.Intent;

import com.tormelio.roastperfect.common.SignIn;
import com.tormelio.roastperfect.common.Signup;

import com.android.volley.Response;

import org.json.JSONObject;

public class SignupSuccessListener implements Response.Listener {
    public final Signup signup;

    public SignupSuccessListener(Signup signup) {
        this.signup = signup;
    }

    @Override
    public void onResponse(Object response) {
        // The cast fails with ClassCastException if the reply isn't a JSONObject; the object is
        // not read further.
        JSONObject signupResponse = (JSONObject) response;
        signup.hideProgress();
        signup.startActivity(new Intent(signup, SignIn.class)
                .putExtra("activity", "settings")
                .putExtra("settingsSignInUserName", signup.etSteakHolder.getText().toString())
                .putExtra("settingsSignInPass", signup.etPassword.getText().toString()));
        signup.finish();
    }
}
