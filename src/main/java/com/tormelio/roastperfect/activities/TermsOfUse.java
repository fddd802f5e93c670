/*
 * Shows the terms of use screen with the shared toolbar and bottom navigation, recolors the More
 * tab with the activate color and its selected icon, and makes links in the terms text tappable.
 */
package com.tormelio.roastperfect.activities;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.widget.TextView;

import com.tormelio.roastperfect.R;

import activitybase.BaseActivity;

public class TermsOfUse extends BaseActivity {

    public TextView moreTab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_of_use);
        String appName = getResources().getString(R.string.app_name);
        setupToolbarWithBackButton();
        bindNavigationButtons(activity);
        // Highlight this screen's tab
        moreTab = findViewById(R.id.more);
        if (activity instanceof TermsOfUse) {
            moreTab.setTextColor(getResources().getColorStateList(R.color.text_activate));
            moreTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.more_selectedv1), null, null);
        }
        openSettingsOnUserImageClick();
        TextView terms = findViewById(R.id.hyperlink);
        // LinkMovementMethod makes the link spans in this TextView respond to taps; without it
        // they would render but do nothing.
        terms.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The toolbar back arrow finishes this screen; other items go to the base class.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
