/*
 * Shows a guide screen whose step-3 text comes from one of two HTML string resources, chosen by a
 * saved boolean, with a button that opens HowToTie. onCreate inflates the layout, marks the view
 * with id more as active, and sets the text. onResume reads the same preference again, so a change
 * made while this screen was hidden appears on return.
 */
package com.tormelio.roastperfect.more;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tormelio.roastperfect.R;

import activitybase.BaseActivity;

public class HowToChoose extends BaseActivity {

    public Button nextButton;
    public TextView moreLabel;
    public TextView step3Text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, or those lookups return null.
        setContentView(R.layout.activity_how_to_choose);
        nextButton = findViewById(R.id.btn);
        String title = getResources().getString(R.string.app_name);
        setupToolbarWithBackButton();
        bindNavigationButtons(activity);
        openSettingsOnUserImageClick();

        moreLabel = findViewById(R.id.more);
        step3Text = findViewById(R.id.txt_step3);

        SharedPreferences spref;
        boolean value;
        // A missing "switchValue" in the "MetricStatus" file reads as false, so a fresh install
        // shows tv_htcstep3; true selects tv_metrics_htcstep3 instead.
        spref = getSharedPreferences("MetricStatus", Context.MODE_PRIVATE);
        value = spref.getBoolean("switchValue", false);
        if (value) {
            String str = getResources().getString(R.string.tv_metrics_htcstep3);
            // Html.fromHtml turns markup inside the resource into styled text instead of showing
            // the tags literally.
            step3Text.setText(Html.fromHtml(str));
        } else {
            String str = getResources().getString(R.string.tv_htcstep3);
            step3Text.setText(Html.fromHtml(str));
        }
        if (activity instanceof HowToChoose) {
            // The text_activate color and the more_selectedv1 drawable placed on top flag the more
            // entry as the current section.
            moreLabel.setTextColor(getResources().getColorStateList(R.color.text_activate));
            moreLabel.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.more_selectedv1), null, null);
        }

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HowToChoose.this, HowToTie.class));
            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // finish() closes only this screen, so Up returns to whatever launched it;
                // returning true marks the item as handled.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        // This also runs right after onCreate on first launch, so the step text is set twice then;
        // it is what picks up a setting changed on another screen.
        super.onResume();

        SharedPreferences spref;
        boolean value;
        spref = getSharedPreferences("MetricStatus", Context.MODE_PRIVATE);
        value = spref.getBoolean("switchValue", false);
        if (value) {
            String str = getResources().getString(R.string.tv_metrics_htcstep3);
            step3Text.setText(Html.fromHtml(str));
        } else {
            String str = getResources().getString(R.string.tv_htcstep3);
            step3Text.setText(Html.fromHtml(str));
        }
    }
}
