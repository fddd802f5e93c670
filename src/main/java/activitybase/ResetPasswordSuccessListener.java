/*
 * On a successful reset request, logs the reply, hides progress and shows a dialog whose OK button
 * leads to SignIn.
 */
package activitybase;

import android.app.AlertDialog;
import android.util.Log;

import com.android.volley.Response;

import org.json.JSONObject;

public class ResetPasswordSuccessListener implements Response.Listener{

    public ResetPasswordSuccessListener(com.tormelio.roastperfect.common.ResetPassword resetPassword) {

        this.resetPassword = resetPassword;
    }
    public final com.tormelio.roastperfect.common.ResetPassword resetPassword;

    public void onResponse(Object response) {
        // The cast throws ClassCastException if the request delivers anything but a JSONObject.
        final JSONObject jsonObject = (JSONObject) response;


        Log.d("ResetPassword", String.valueOf(jsonObject));

        this.resetPassword.hideProgress();

        AlertDialog.Builder builder = new AlertDialog.Builder(resetPassword.activity);

        builder.setTitle("Reset Password");

        // Not cancelable, so back or an outside tap cannot close it and OK is the only way on.
        builder.setCancelable(false);

        builder.setMessage("Password Reset Link has been sent to your registered Email-ID");
        builder.setPositiveButton("OK",
                new ResetPasswordDialogClickListener(this));

        builder.show();
    }
}
