/*
 * Builds the More tab screen: after the shared toolbar and bottom-bar setup it marks the More tab
 * as current, then walks the two parallel arrays and gives each entry view a tap listener that
 * starts the screen at the same index. Adding an entry means appending to both arrays at the same
 * position.
 */
package com.tormelio.roastperfect.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tormelio.roastperfect.R;
import com.tormelio.roastperfect.activities.BrandStore;
import com.tormelio.roastperfect.activities.TermsOfUse;

import activitybase.BaseActivity;

/**
 * The More tab: a list of the More screens, each entry opening its screen.
 */
public class MoreMain extends BaseActivity {

    /** Entry views and the screens they open, index for index. */
    public static final int[] ENTRY_IDS = {R.id.more_who_we_are, R.id.more_kitchen_videos, R.id.more_roasting_tips,
            R.id.more_roasting101, R.id.more_prime_time_rib, R.id.more_degree_of_doneness,
            R.id.more_steakholder_rewards, R.id.more_terms_of_use, R.id.more_brand_store};
    /**
     * Must stay the same length as ENTRY_IDS and in the same order; the loop is bounded by
     * ENTRY_IDS.length, so a shorter array here throws ArrayIndexOutOfBoundsException.
     */
    public static final Class<?>[] ENTRY_SCREENS = {WhoWeAre.class, KitchenVideos.class, RoastingTips.class,
            Roasting101.class, PrimeTimeRib.class, DegreeOfDoneness.class,
            SteakholderRewards.class, TermsOfUse.class, BrandStore.class};

    public TextView moreTab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_main);
        setupToolbar();
        // With this screen as the context, a tap on the More tab here does nothing.
        bindNavigationButtons(activity);
        moreTab = findViewById(R.id.more);
        moreTab.setTextColor(getResources().getColorStateList(R.color.text_activate));
        moreTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.more_selectedv1), null, null);
        openSettingsOnUserImageClick();

        for (int i = 0; i < ENTRY_IDS.length; i++) {
            // Copied to a final local on each pass so every listener keeps its own class; for
            // example i = 8 ties more_brand_store to BrandStore.
            final Class<?> screen = ENTRY_SCREENS[i];
            findViewById(ENTRY_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(activity, screen));
                }
            });
        }
    }
}
