/*
 * Entry screen of the roast section. It highlights the Roasts tab and offers two buttons: one
 * opens the RoastQuestions quiz and the other opens the full Roasts list. An optional "Name" extra
 * is read and written to the log under the tag requestBody, and nothing else keeps it.
 */
package com.tormelio.roastperfect.roast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tormelio.roastperfect.R;
import com.tormelio.roastperfect.activities.Roasts;

import activitybase.BaseActivity;

public class RoastMain extends BaseActivity {

    public Button quizButton, allRoastsButton;
    public Activity activity = this;

    public TextView roastsTab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roast_main);

        getResources().getString(R.string.app_name);
        setupToolbar();

        quizButton = findViewById(R.id.button1);
        allRoastsButton = findViewById(R.id.button2);

        bindNavigationButtons(activity);
        openSettingsOnUserImageClick();

        roastsTab = findViewById(R.id.roasts);

        if (this.activity instanceof RoastMain) {
            roastsTab.setTextColor(getResources().getColorStateList(R.color.text_activate));
            roastsTab.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.roasts_selectedv1), null, null);
        }

        // getExtras returns null when the intent carries no extras, which is why the check is
        // needed before reading the name.
        Bundle extras = getIntent().getExtras();
        String name = null;
        if (extras != null) {
            name = extras.getString("Name");
            Log.i("requestBody", name);
        }

        SharedPreferences preferences = getSharedPreferences("MetricStatus", Context.MODE_PRIVATE);
        preferences.getBoolean("switchValue", false);

        // Each button starts a new activity on top of this one and does not finish this screen, so
        // Back returns here.
        quizButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, RoastQuestions.class));
            }
        });

        allRoastsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, Roasts.class));
            }
        });
    }
}
