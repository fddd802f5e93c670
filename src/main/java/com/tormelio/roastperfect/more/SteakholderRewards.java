/*
 * Shows the rewards sign-in state. onCreate sets up the toolbar, bottom bar and More highlight,
 * then finds the status text and the two buttons and gives each a tap that logs an event and
 * starts SignIn or Signup; onResume, which Android runs after onCreate and on every return, fills
 * the status text and shows the buttons only while signed out. Those views must be found in
 * onCreate before onResume touches them.
 */
package com.tormelio.roastperfect.more;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tormelio.roastperfect.R;
import com.tormelio.roastperfect.common.SignIn;
import com.tormelio.roastperfect.common.Signup;

import activitybase.BaseActivity;

/**
 * The rewards account: shows whether a Steakholder user is signed in (prefs "SteakHolder", as
 * SignIn writes them) and, for a signed-out user, leads to SignIn and Signup.
 */
public class SteakholderRewards extends BaseActivity {

    public TextView moreTab, statusText;
    public Button signInButton, signUpButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_steakholder_rewards);
        setupToolbarWithBackButton();
        bindNavigationButtons(activity);
        // Highlight the More tab, as the other More screens do
        moreTab = findViewById(R.id.more);
        moreTab.setTextColor(getResources().getColorStateList(R.color.text_activate));
        moreTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.more_selectedv1), null, null);
        openSettingsOnUserImageClick();

        statusText = findViewById(R.id.steakholder_status);
        signInButton = findViewById(R.id.steakholder_signin);
        signUpButton = findViewById(R.id.steakholder_signup);
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logSelectContent("SignIn Selected", "Steakholder", "Steakholder Rewards SignIn");
                // Both the sign-in and sign-up launches carry the extra activity = settings for
                // the started screen to read.
                startActivity(new Intent(activity, SignIn.class).putExtra("activity", "settings"));
            }
        });
        signUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logSelectContent("Signup Selected", "Steakholder", "Steakholder Rewards Signup");
                startActivity(new Intent(activity, Signup.class).putExtra("activity", "settings"));
            }
        });
    }

    /**
     * Read on every return, so a sign-in made from here shows when the user comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        SharedPreferences prefs = getSharedPreferences("SteakHolder", Context.MODE_PRIVATE);
        // A missing preferences file or key reads as false, so a fresh install shows the
        // signed-out text and both buttons.
        boolean signedIn = prefs.getBoolean("LoginStatus", false);
        if (signedIn) {
            // The stored user name fills the format argument of steakholder_signed_in; with no
            // usernamesuccess key it is the empty string.
            statusText.setText(getResources().getString(R.string.steakholder_signed_in, prefs.getString("usernamesuccess", "")));
        } else {
            statusText.setText(getResources().getString(R.string.steakholder_signed_out));
        }
        // GONE rather than INVISIBLE, so hidden buttons take no room; when signed out both are set
        // VISIBLE again, which matters after a sign-out while this screen was stopped.
        signInButton.setVisibility(signedIn ? View.GONE : View.VISIBLE);
        signUpButton.setVisibility(signedIn ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar back arrow closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
