/*
 * Shows the roasting basics page with the shared toolbar, back arrow and bottom bar, More tab
 * highlighted, and wires two buttons that each start one guide screen; the toolbar back arrow
 * finishes it.
 */
package com.tormelio.roastperfect.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.tormelio.roastperfect.R;

import activitybase.BaseActivity;

/**
 * Roasting basics. Leads into the guides: How to Roast starts HowToChoose (whose Next runs Tie,
 * Season, Roast and Carve), How to Braise opens HowToBraise.
 */
public class Roasting101 extends BaseActivity {

    public TextView moreTab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to come first; the findViewById calls below, including the two guide
        // buttons, look in this layout, and a missing id gives null.
        setContentView(R.layout.activity_roasting101);
        setupToolbarWithBackButton();
        bindNavigationButtons(activity);
        // Highlight the More tab, as the other More screens do
        moreTab = findViewById(R.id.more);
        moreTab.setTextColor(getResources().getColorStateList(R.color.text_activate));
        moreTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.more_selectedv1), null, null);
        openSettingsOnUserImageClick();

        // No extras go with either intent, so the guide that opens gets nothing from this screen.
        findViewById(R.id.roasting101_how_to_roast).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, HowToChoose.class));
            }
        });
        findViewById(R.id.roasting101_how_to_braise).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, HowToBraise.class));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar back arrow closes this screen.
            case android.R.id.home:
                // Returning true marks the back arrow as handled so it is not passed on to
                // BaseActivity.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
