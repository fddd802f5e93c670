/*
 * Runs on Volley's success callback for the sign-in call. It records the login locally, then
 * queues a second request that awards points to the same user. The preference writes finish before
 * the points request is queued, so the login is kept whatever that request returns.
 */
package activitybase;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.Response;
import com.tormelio.roastperfect.common.CRPapplication;
import com.tormelio.roastperfect.common.SignIn;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * On a successful sign-in, stores the login in the "SteakHolder" preferences (RoastDetails posts
 * its points with them) and posts the sign-in points. Their answer goes to
 * SignInAwardResponseListener; a refusal (403, points already given) to SignInErrorListener.
 */
public class SignInSuccessListener implements Response.Listener {
    public final SignIn signIn;

    public SignInSuccessListener(SignIn signIn) {
        this.signIn = signIn;
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes the sign-in request delivers a JSONObject; the user object is read here
        // only for the log line.
        JSONObject user = (JSONObject) response;
        Log.d("SignIn", "signed in " + user.optString("username"));
        // The name typed may be the user name or the email address; the service is told which.
        String userName = signIn.etUserName.getText().toString().trim();
        // Any name containing an at sign is sent as an email, and every other name as a username.
        String userType = userName.contains("@") ? "email" : "username";
        SharedPreferences.Editor editor = signIn.getSharedPreferences("SteakHolder", Context.MODE_PRIVATE).edit();
        editor.putBoolean("LoginStatus", true);
        editor.putString("usernamesuccess", userName);
        editor.putString("usertypeonlogin", userType);
        // commit writes synchronously, so the stored login is on disk before the points request
        // starts.
        editor.commit();
        signIn.logSelectContent("User sign in success", "SignIn", "Steakholder SignIn Success");

        // Posted as RoastDetails posts the quiz points: the sign-in activity is 410092754, one past
        // the quiz's 410092753 (which the service would refuse a second time), for the same 5
        // points.
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("activity_id", "410092754");
            jsonBody.put("num_points", "5");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The same trimmed name and type that were just stored pick the account, both in the path
        // and in the id_type parameter.
        String url = CRPapplication.rewardsUrl + "/v2/users/" + userName + "/activities?api_key=YOUR_API_KEY&id_type=" + userType;
        CRPapplication.getInstance().addToRequestQueue(new SignInRequest(signIn, url, jsonBody,
                new SignInAwardResponseListener(signIn), new SignInErrorListener(signIn)));
    }
}
