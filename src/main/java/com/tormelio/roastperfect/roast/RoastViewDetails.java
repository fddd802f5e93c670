/*
 * Lists the cuts chosen earlier, taken from ServingCountFragment.selectedCuts, in a horizontal
 * list and prepares the first cut's details for RoastDetails. onCreate fills the title,
 * description, names, cost symbol, method-key JSON and image name from that cut and computes the
 * raw roast weight. It also publishes the cut key, yield loss and method keys through static
 * fields of CutsHolder and CutsAdapter. View Details copies these values into intent extras, while
 * the image name travels through the imagePref preferences. onActivityResult can append or replace
 * a cut in the shared list, and onResume redraws the list after the screen has been stopped.
 */
package com.tormelio.roastperfect.roast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelio.roastperfect.R;
import com.tormelio.roastperfect.activities.Roasts;
import com.tormelio.roastperfect.cutsdb.CutsDatabase;

import java.io.IOException;
import java.util.ArrayList;

import activitybase.BaseActivity;

import app.cuts.Cut;
import app.cuts.CutsAdapter;
import app.cuts.CutsHolder;
import app.roast.ui.RoastListAdapter;
import app.obrevel.ServingCountFragment;

import org.json.JSONArray;
import org.json.JSONException;

public class RoastViewDetails extends BaseActivity {

    public Activity activity = this;
    public TextView viewRoastsText, roastsTab;
    public RoastListAdapter roastsAdapter;
    /**
     * Set in onStop so onResume refreshes the list only when returning from another screen.
     */
    public boolean wasStopped = false;
    public ArrayList<Cut> roasts;
    public Button viewDetailsButton;
    public RecyclerView roastsRecyclerView;

    /**
     * These fields are filled from the first cut in onCreate and sent as extras. A null
     * selectedTitle blocks the View Details button.
     */
    public String costRank, selectedTitle, roastDescription, alternativeNames, cookMethods;
    public Double roastWeight;
    /**
     * Static, so the last portion size computed here is shared by every instance and is readable
     * outside the class.
     */
    public static float serveSize;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roast_view_details);

        getResources().getString(R.string.app_name);
        setupToolbarWithBackButton();

        viewRoastsText = findViewById(R.id.txt_viewroats);
        viewDetailsButton = findViewById(R.id.btn_viewdetails);
        TextView descriptionText = findViewById(R.id.txt_viewdescription);
        roastsRecyclerView = findViewById(R.id.roastviewdetails_recycler);

        roasts = new ArrayList<>();
        ArrayList<Object> cookingMethods = new ArrayList<>();
        ArrayList<Object> placements = new ArrayList<>();

        CutsDatabase db = CutsDatabase.getInstance(this);

        bindNavigationButtons(activity);
        openSettingsOnUserImageClick();

        roastsTab = findViewById(R.id.roasts);

        if (this.activity instanceof RoastViewDetails) {
            roastsTab.setTextColor(getResources().getColorStateList(R.color.text_activate));
            roastsTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.roasts_selectedv1), null, null);
        }

        viewRoastsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(RoastViewDetails.this, Roasts.class));
                logSelectContent("View all roasts selected", "View all roast details", "Roast view all Details");
            }
        });

        viewDetailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // selectedTitle is taken from the first cut in onCreate, so the toast appears only
                // when that cut has a null name.
                boolean isSelected = true;
                if (selectedTitle == null) {
                    Toast.makeText(RoastViewDetails.this, "please select your Roast", Toast.LENGTH_LONG).show();
                    isSelected = false;
                }

                if (isSelected) {
                    // The extra names must match what RoastDetails reads, including "keyVlaue" and
                    // the lower-case "alternativenames". The cut key is read from
                    // CutsHolder.selectedCutKey at tap time, not from a field of this activity.
                    Intent intent = new Intent(RoastViewDetails.this, RoastDetails.class);
                    intent.putExtra("servePeople", ServingCountFragment.servingPeople);
                    intent.putExtra("roastWeight", roastWeight);
                    intent.putExtra("serveSize", serveSize);
                    intent.putExtra("title", selectedTitle);
                    intent.putExtra("roastDescription", roastDescription);
                    intent.putExtra("costRank", costRank);
                    intent.putExtra("cookMethods", cookMethods);
                    intent.putExtra("alternativenames", alternativeNames);
                    intent.putExtra("keyVlaue", CutsHolder.selectedCutKey);
                    startActivity(intent);
                    logSelectContent(selectedTitle, "View roast details", "View roast details button selected");
                }
            }
        });

        SharedPreferences preferences = getSharedPreferences("QuizResults", Context.MODE_PRIVATE);
        String results = preferences.getString("Results", "");
        JSONArray resultArray = null;

        try {
            resultArray = new JSONArray(results);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // roasts refers to the same list object as the static selectedCuts, so changes made in
        // onActivityResult alter that shared list too. Every step below reads element 0, so the
        // list must not be empty.
        roasts = ServingCountFragment.selectedCuts;

        roastsRecyclerView = findViewById(R.id.roastviewdetails_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        roastsRecyclerView.setLayoutManager(layoutManager);
        roastsAdapter = new RoastListAdapter(this, roasts, roastsRecyclerView);
        roastsRecyclerView.setAdapter(roastsAdapter);

        // Publishes the first cut's key, and below it the yield loss and method keys, in static
        // fields that other screens read.
        CutsHolder.selectedCutKey = roasts.get(0).key;

        // The portion size and yield loss feed the weight formula. For example, 6 people × 8 oz /
        // (1 − 0.25) = 64 oz, and 64 / 16 = 4.0 lbs. The loss must be below 1 for the weight to be
        // positive and finite.
        serveSize = roasts.get(0).servingSizeOunces;
        CutsAdapter.yieldLoss = roasts.get(0).cookingYieldLoss;

        // Raw weight in pounds needed for the servings after cooking loss
        roastWeight = (float) ((ServingCountFragment.servingPeople * serveSize) / (1.0 - CutsAdapter.yieldLoss)) / 16.0;
        selectedTitle = roasts.get(0).name;
        roastDescription = roasts.get(0).description;
        alternativeNames = roasts.get(0).alternativeNamesCsv;
        CutsAdapter.cookingMethodKeys = roasts.get(0).cookingMethodKeys;

        // If opening the asset throws, the editor steps are skipped and imagePref keeps the
        // previous name, which RoastDetails then displays.
        String imgPath = roasts.get(0).imgPath;
        try {
            // An asset is opened only to prove it exists; a downloaded ("png") image is stored as
            // is. commit() writes it before RoastDetails reads it.
            if (imgPath == null || !imgPath.contains("png")) getAssets().open("cutsnew/" + imgPath);
            SharedPreferences.Editor editor = activity.getSharedPreferences("imagePref", Context.MODE_PRIVATE).edit();
            editor.putString("sharedBitmap", imgPath);
            editor.commit();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // A cost rank of 1 gives "$" and 2 gives "$$". Any other value, including 0, gives "$$$".
        costRank = roasts.get(0).costRank == 1 ? "$" : roasts.get(0).costRank == 2 ? "$$" : "$$$";

        try {
            // Parses and re-serializes the method keys into array text such as "[1,3]". If parsing
            // fails, cookMethods stays as it was, null on a first run, and RoastDetails then skips
            // the method lookup.
            JSONArray methodArray = new JSONArray(CutsAdapter.cookingMethodKeys);
            cookMethods = methodArray.toString();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The toolbar Up arrow closes this screen. Other items fall through to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Only request code 100 with result 1 or 2 changes the list: 1 appends the Cut from the
     * "roasts" extra and 2 replaces the first cut. Zero and negative results, such as RESULT_OK
     * (-1), are ignored, and the fields derived from the first cut are not recomputed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);

        if (requestCode == 100) {
            if (resultCode > 0) {

                if (resultCode == 1) {
                    roasts.add((Cut) intent.getSerializableExtra("roasts"));
                } else if (resultCode == 2) {
                    roasts.set(0, (Cut) intent.getSerializableExtra("roasts"));
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skipped on the first resume after onCreate. Later resumes load the metric switch into
        // the shared static and have the adapter redraw every item with the current setting.
        if (wasStopped) {

            SharedPreferences preferences = getSharedPreferences("MetricStatus", Context.MODE_PRIVATE);
            Roasts.useMetric = preferences.getBoolean("switchValue", false);

            roastsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        wasStopped = true;
    }
}
