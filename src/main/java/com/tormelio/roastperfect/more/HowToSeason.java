/*
 * Shows a fixed seasoning guide, marks the more entry as active, and opens HowToRoast when the
 * button is pressed. It reads no saved setting, so unlike the neighbouring guide screens it needs
 * no onResume refresh.
 */
package com.tormelio.roastperfect.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tormelio.roastperfect.R;

import activitybase.BaseActivity;

public class HowToSeason extends BaseActivity {

    public Button nextButton;
    public TextView moreLabel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls below can find anything.
        setContentView(R.layout.activity_how_to_season);
        String title = getResources().getString(R.string.app_name);
        setupToolbarWithBackButton();
        bindNavigationButtons(activity);
        openSettingsOnUserImageClick();

        moreLabel = findViewById(R.id.more);
        nextButton = findViewById(R.id.btn);

        if (activity instanceof HowToSeason) {
            // The text_activate color plus the more_selectedv1 top drawable flag the more entry as
            // the current section.
            moreLabel.setTextColor(getResources().getColorStateList(R.color.text_activate));
            moreLabel.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.more_selectedv1), null, null);
        }

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HowToSeason.this, HowToRoast.class));
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // finish() closes just this screen; returning true stops further handling of Up.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
