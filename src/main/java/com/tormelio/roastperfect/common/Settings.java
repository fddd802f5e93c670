/*
 * Binds the unit switch to its saved preference, then branches on the saved sign-in flag. If
 * signed in, it requests the user's activity list from the rewards service, and the points
 * listener, which gets this activity, handles the reply. If not, it hides the points text and
 * wires the sign-in and sign-up buttons, both of which tag their intent with "settings". The
 * toolbar's Back button opens Home first when this screen was reached from SignIn.
 */
package com.tormelio.roastperfect.common;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.android.volley.Request;
import com.tormelio.roastperfect.R;
import com.tormelio.roastperfect.activities.Home;

import activitybase.BaseActivity;
import activitybase.SettingsArrayRequest;
import activitybase.SettingsPointsResponseListener;
import activitybase.SettingsSilentErrorListener;

/**
 * Settings: the metric/imperial switch, stored as "MetricStatus"/"switchValue" (true is metric)
 * where the roast, timer, recipe and guide screens read it, and the Steakholder Rewards account.
 * A signed-in user sees the total of the points earned; anyone else can sign in or sign up.
 */
public class Settings extends BaseActivity {
    /** The running total of the points listed by the rewards service. */
    public int totalPoints;
    public TextView totalRewardPointsText;
    public SwitchCompat metricSwitch;
    /** Set when SignIn opened this screen; Back then goes Home, as SignIn is gone. */
    public String fromSignin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setupToolbarWithBackButton();
        bindNavigationButtons(activity);
        fromSignin = getIntent().getStringExtra("FromSignin");

        // Declared final so the anonymous switch listener can capture it.
        final SharedPreferences metricPrefs = getSharedPreferences("MetricStatus", MODE_PRIVATE);
        metricSwitch = findViewById(R.id.metric_switch);
        // A missing value reads as false, so a fresh install shows imperial units.
        metricSwitch.setChecked(metricPrefs.getBoolean("switchValue", false));
        metricSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saved on every toggle; apply writes in the background without blocking the UI
                // thread.
                metricPrefs.edit().putBoolean("switchValue", isChecked).apply();
                // The logged label follows the new state: checked logs "Metric", unchecked logs
                // "Imperial".
                logSelectContent(isChecked ? "Metric" : "Imperial", "Settings", "Units Selected");
            }
        });

        totalRewardPointsText = findViewById(R.id.total_reward_points);
        View signedOutLayout = findViewById(R.id.layout_signed_out);
        SharedPreferences steakHolderPrefs = getSharedPreferences("SteakHolder", MODE_PRIVATE);
        // LoginStatus defaults to false, so without a stored sign-in the signed-out branch runs.
        if (steakHolderPrefs.getBoolean("LoginStatus", false)) {
            signedOutLayout.setVisibility(View.GONE);
            // Built from the stored user name and id type, so "jo" and "username" give
            // ".../v2/users/jo/activities?...&id_type=username"; a missing value becomes an empty
            // string in the address.
            String url = CRPapplication.rewardsUrl + "/v2/users/" + steakHolderPrefs.getString("usernamesuccess", "")
                    + "/activities?api_key=YOUR_API_KEY&id_type=" + steakHolderPrefs.getString("usertypeonlogin", "");
            SettingsArrayRequest request = new SettingsArrayRequest(Settings.this, Request.Method.GET, url, null,
                    new SettingsPointsResponseListener(Settings.this), new SettingsSilentErrorListener(Settings.this));
            CRPapplication.getInstance().addToRequestQueue(request);
        } else {
            // Hidden because, with no account, there are no points to show.
            totalRewardPointsText.setVisibility(View.GONE);
            Button btnSignIn = findViewById(R.id.settings_signin);
            btnSignIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The "settings" tag makes SignIn read its prefill extras; this intent carries
                    // none, so both fields start empty.
                    startActivity(new Intent(Settings.this, SignIn.class).putExtra("activity", "settings"));
                }
            });
            Button btnSignup = findViewById(R.id.settings_signup);
            btnSignup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(Settings.this, Signup.class).putExtra("activity", "settings"));
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Any FromSignin value counts here, even an empty string; only an absent extra
                // skips the trip Home.
                if (fromSignin != null) {
                    startActivity(new Intent(Settings.this, Home.class));
                }
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
