/*
 * Asks the rewards service to send a password reset for the email address typed in. The request is
 * a POST with the address in the query string. A progress dialog is shown on click, and the reply
 * goes to the success and error listeners, which both receive this activity. showError puts a
 * message in a plain dialog, and the toolbar's Back button simply finishes the screen.
 */
package com.tormelio.roastperfect.common;

import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request;
import com.tormelio.roastperfect.R;

import activitybase.BaseActivity;
import activitybase.ResetPasswordErrorListener;
import activitybase.ResetPasswordIntJsonRequest;
import activitybase.ResetPasswordSuccessListener;

/**
 * Asks the rewards service to mail a password reset link to the email address given. The request
 * carries no body, so the address goes in the query string. On success a dialog leads back to
 * SignIn.
 */
public class ResetPassword extends BaseActivity {
    public EditText etEmail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        setupToolbarWithBackButton();
        bindNavigationButtons(activity);
        openSettingsOnUserImageClick();

        etEmail = findViewById(R.id.et_reset_email);
        Button btnReset = findViewById(R.id.reset_password);
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logSelectContent("Reset Password button", "ResetPassword", "Steakholder Reset Password");
                // This class never hides the dialog itself; only the listeners, which are given
                // this activity, can do that.
                showProgress();
                String url = CRPapplication.rewardsUrl + "/v2/users/reset_password?api_key=YOUR_API_KEY&email_address="
                        + Uri.encode(etEmail.getText().toString().trim());
                ResetPasswordIntJsonRequest request = new ResetPasswordIntJsonRequest(ResetPassword.this, Request.Method.POST, url, null,
                        new ResetPasswordSuccessListener(ResetPassword.this), new ResetPasswordErrorListener(ResetPassword.this));
                CRPapplication.getInstance().addToRequestQueue(request);
            }
        });
    }

    /**
     * Shows the service's message in a dialog.
     */
    public void showError(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Error");
        builder.setMessage(message);
        // A null listener means OK only dismisses the dialog.
        builder.setPositiveButton("OK", null);
        builder.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Finishes instead of opening a parent screen, which returns the user to whichever
            // screen opened this one.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
