/*
 * Hosts the roast quiz. On creation it places a new OccasionFragment into the container view, then
 * sets up navigation and marks the Roasts tab as selected.
 */
package com.tormelio.roastperfect.roast;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tormelio.roastperfect.R;

import activitybase.BaseActivity;

import app.obrevel.OccasionFragment;

public class RoastQuestions extends BaseActivity {

    public Activity activity = this;

    public TextView roastsTab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.roast_questions);

        setupToolbarWithBackButton();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        OccasionFragment occasionFragment = new OccasionFragment();
        fragmentTransaction.replace(R.id.container, occasionFragment, null);
        // commit() only schedules the transaction, so the fragment is attached after onCreate
        // returns rather than at this line.
        fragmentTransaction.commit();

        bindNavigationButtons(activity);
        openSettingsOnUserImageClick();

        roastsTab = findViewById(R.id.roasts);

        if (this.activity instanceof RoastQuestions) {
            roastsTab.setTextColor(getResources().getColorStateList(R.color.text_activate));
            roastsTab.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.roasts_selectedv1), null, null);
        }
    }

    /**
     * Up is routed through onBackPressed, so it behaves like the Back key instead of finishing the
     * screen directly.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
