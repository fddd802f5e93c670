/*
 * Reads the user name and password and posts them as a JSON body to the rewards login address. The
 * success and error listeners, which both get this activity, handle the reply. parseJsonField
 * reads one field from a reply's text, and showError shows a message in a dialog; both are public
 * so code holding this activity can call them. The forgot-password link opens ResetPassword on top
 * of this screen.
 */
package com.tormelio.roastperfect.common;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tormelio.roastperfect.R;

import activitybase.BaseActivity;
import activitybase.SignInErrorListener;
import activitybase.SignInRequest;
import activitybase.SignInSuccessListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Steakholder Rewards sign-in with the user name (or email address) and password. A successful
 * sign-in is stored in the "SteakHolder" preferences and earns the sign-in points; their dialog
 * leads on to Settings. Opened from the onboarding pager ("splash"), Signup ("settings", with the
 * new account filled in), Settings ("settings") and ResetPassword ("resetPass").
 */
public class SignIn extends BaseActivity {
    public EditText etUserName, etPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        setupToolbarWithBackButton();
        bindNavigationButtons(activity);
        openSettingsOnUserImageClick();

        etUserName = findViewById(R.id.et_user_name);
        etPassword = findViewById(R.id.et_sign_in_password);
        // "settings".equals is false, rather than throwing, when the extra is absent; only that
        // exact tag fills the fields.
        if ("settings".equals(getIntent().getStringExtra("activity"))) {
            // Signup hands on the account it just made; from Settings both extras are absent.
            etUserName.setText(getIntent().getStringExtra("settingsSignInUserName"));
            etPassword.setText(getIntent().getStringExtra("settingsSignInPass"));
        }

        Button btnSignIn = findViewById(R.id.sign_in);
        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logSelectContent("SignIn button", "SignIn", "Steakholder SignIn");
                // Shown before the request; this class never hides it.
                showProgress();
                JSONObject object = new JSONObject();
                try {
                    // The user name is trimmed but the password is sent as typed, so any leading
                    // or trailing spaces stay part of it.
                    object.put("username", etUserName.getText().toString().trim());
                    object.put("password", etPassword.getText().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The api key goes in the query string, while the credentials travel in the JSON
                // body.
                String url = CRPapplication.rewardsUrl + "/v2/users/login?api_key=YOUR_API_KEY";
                SignInRequest request = new SignInRequest(SignIn.this, url, object, new SignInSuccessListener(SignIn.this), new SignInErrorListener(SignIn.this));
                CRPapplication.getInstance().addToRequestQueue(request);
            }
        });

        TextView forgotPassword = findViewById(R.id.forgot_password);
        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened on top of this screen, so finishing ResetPassword returns here.
                startActivity(new Intent(SignIn.this, ResetPassword.class));
            }
        });
    }

    /**
     * The string value of key in the JSON text, or null when the text is not a JSON object or has
     * no such key.
     */
    public String parseJsonField(String json, String key) {
        try {
            // getString turns non-string values into text: parseJsonField("{\"id\":5}", "id")
            // returns "5" and a JSON null gives "null", while "[1]" is not an object and gives
            // null.
            JSONObject object = new JSONObject(json);
            return object.has(key) ? object.getString(key) : null;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Shows the service's message in a dialog.
     */
    public void showError(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Error");
        builder.setMessage(message);
        builder.setPositiveButton("OK", null);
        builder.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
