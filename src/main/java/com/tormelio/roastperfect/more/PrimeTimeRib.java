/*
 * Shows the prime rib guide layout with the shared toolbar, a back arrow and the bottom bar, with
 * the More tab drawn as selected; the back arrow simply finishes the activity.
 */
package com.tormelio.roastperfect.more;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.tormelio.roastperfect.R;

import activitybase.BaseActivity;

/**
 * Prime rib guide, opened from a Home slide and the More list.
 */
public class PrimeTimeRib extends BaseActivity {

    public TextView moreTab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById, or the More tab lookup returns null and
        // the color call below throws.
        setContentView(R.layout.activity_prime_time_rib);
        setupToolbarWithBackButton();
        bindNavigationButtons(activity);
        // Highlight the More tab, as the other More screens do
        moreTab = findViewById(R.id.more);
        moreTab.setTextColor(getResources().getColorStateList(R.color.text_activate));
        moreTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.more_selectedv1), null, null);
        openSettingsOnUserImageClick();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar back arrow closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                // Other menu items go to BaseActivity's handling.
                return super.onOptionsItemSelected(item);
        }
    }
}
