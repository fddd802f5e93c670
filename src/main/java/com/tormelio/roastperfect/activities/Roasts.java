/*
 * Lets the user pick a roast cut from a horizontal list and a serving count from a seek bar, then
 * shows the raw weight to buy in pounds or kilograms. onCreate wires the views and starts
 * LoadRoastsTask, which reads all cuts from CutsDatabase off the main thread. The task fills the
 * list and copies the first cut's details into CutsAdapter's static fields as the default
 * selection. The seek bar listeners and onResume recompute or reformat the weight from those
 * statics and this class's static fields, and the details button sends them all to RoastDetails.
 */
package com.tormelio.roastperfect.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelio.roastperfect.R;
import com.tormelio.roastperfect.cutsdb.CutsDatabase;
import com.tormelio.roastperfect.reciperoastsdb.RecipeRoastsDatabase;
import com.tormelio.roastperfect.roast.RoastDetails;

import images.BitmapLoader;

import activitybase.BaseActivity;

import app.cuts.Cut;
import app.cuts.CutsAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class Roasts extends BaseActivity {

    public CutsDatabase cutsDatabase;
    public CutsAdapter adapter;
    /**
     * Raw roast weight in pounds, or null until a serving size is known; static, like the other
     * shared fields here, so LoadRoastsTask can set it without an activity reference.
     */
    public static Double roastWeight;
    public TextView roastsTab;
    public Activity activity = this;
    public SeekBar servingSeekBar;
    public TextView progressText;
    public EditText roastWeightField;
    /**
     * True shows kilograms, false pounds; read from the MetricStatus preferences in onCreate and
     * again in onResume.
     */
    public static boolean useMetric;
    public View thumbView; // Thumb layout view
    /**
     * Selected number of people, set to 1 in onCreate and then to each seek bar value.
     */
    public static Integer servingCount;
    public Button detailsButton;
    /**
     * Key of the first loaded cut, set by LoadRoastsTask and sent to RoastDetails as the keyVlaue
     * extra.
     */
    public static Long selectedKey;
    public RecyclerView recyclerView;
    /**
     * Set in onStop and never cleared, so after the first stop every resume refreshes the weight
     * text and the list when a weight exists.
     */
    public boolean wasStopped = false;
    public ArrayList<Cut> roasts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The progress indicator stays up until LoadRoastsTask fills the list; hideProgress is
        // called only in onPostExecute.
        showProgress();
        setContentView(R.layout.activity_roasts);
        String appName = getResources().getString(R.string.app_name);
        setupToolbarWithBackButton();
        servingSeekBar = findViewById(R.id.seek_serving);
        TextView minText = findViewById(R.id.textMin1);
        TextView maxText = findViewById(R.id.textMax1);
        roastWeightField = findViewById(R.id.et_roast_weight);
        recyclerView = findViewById(R.id.roasts_recyclerView);
        detailsButton = findViewById(R.id.btn_details);
        progressText = findViewById(R.id.text_view_progress);
        bindNavigationButtons(activity);
        // Highlight this screen's tab
        roastsTab = findViewById(R.id.roasts);
        if (activity instanceof Roasts) {
            roastsTab.setTextColor(getResources().getColorStateList(R.color.text_activate));
            roastsTab.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.roasts_selectedv1), null, null);
        }
        openSettingsOnUserImageClick();
        cutsDatabase = CutsDatabase.getInstance(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
        SharedPreferences switchPref = getSharedPreferences("MetricStatus", Activity.MODE_PRIVATE);
        // A missing key defaults to pounds.
        useMetric = switchPref.getBoolean("switchValue", false);
        LayoutInflater inflater = LayoutInflater.from(this);
        // One thumb view, inflated without a parent, is reused: createThumbDrawable renders it to
        // a new bitmap for each value.
        thumbView = inflater.inflate(R.layout.layout_seekbar_thumb, null, false);
        int minimum = 1;
        // Starting at one serving means LoadRoastsTask can compute a weight for the first cut
        // before the user touches the seek bar.
        servingCount = minimum;
        servingSeekBar.setProgress(minimum);
        servingSeekBar.setMin(minimum);
        servingSeekBar.incrementProgressBy(minimum);
        // Serving count ranges from 1 to 25.
        int maximum = 25;
        servingSeekBar.setMax(maximum);
        // The thumb first shows 1; each progress change replaces it with a freshly drawn one.
        Drawable thumb = createThumbDrawable(minimum);
        servingSeekBar.setThumb(thumb);
        servingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int steps = 1;
                // Round down to the nearest multiple of steps
                int progressValue = ((progress / steps) * steps);
                int thumbOffset = seekBar.getThumbOffset();
                int seekbarWidth = seekBar.getWidth();
                // Integer arithmetic places the label over the thumb: width 600, offset 20,
                // progress 5 and max 25 give (560 * 5) / 25 = 112 pixels into the track.
                float xPos = (((seekbarWidth - 2 * thumbOffset) * progressValue / seekBar.getMax()));
                Drawable thumb = createThumbDrawable(progressValue);
                seekBar.setThumb(thumb);
                progressText.setTextColor(getColor(R.color.black));
                progressText.setText(progressValue + "");
                // The label's x is the track position plus the seek bar's own x plus a fraction of
                // the thumb offset.
                progressText.setX((float) (xPos + seekBar.getX() + thumbOffset / 2.8));
                // Stored before the serving-size check, so the count is kept even while no cut is
                // loaded.
                servingCount = progressValue;
                // Without a cut (none loaded yet, or none stored) there is no weight to show.
                if (CutsAdapter.servingSizeOunces == null) return;
                // Raw ounces = servings x ounces per serving / (1 - cooking yield loss), then /16
                // for pounds. For example, 4 x 8 oz / 0.8 = 40 oz = 2.5 lb. A yield loss of 1
                // divides by zero. The float cast narrows precision first.
                roastWeight = (double) (float) ((servingCount * CutsAdapter.servingSizeOunces) / (1.0 - CutsAdapter.yieldLoss));
                roastWeight = roastWeight.floatValue() / 16.0;
                if (useMetric) {
                    // Rounds kilograms up to the next quarter: 2.5 lb is 1.134 kg, times 4 is
                    // 4.54, ceiling 5, so 1.25 kg.
                    double Metric = Math.ceil(0.453592 * roastWeight * 4.00);
                    Metric = Metric / 4.00;
                    roastWeightField.setText(String.valueOf(Metric) + " kg");
                } else {
                    // Rounds pounds up to the next half: 2.3 lb times 2 is 4.6, ceiling 5, so 2.5;
                    // the round to one decimal only tidies the printed value.
                    double lbs = Math.ceil(roastWeight.doubleValue() * 2.00);
                    lbs = lbs / 2.00;
                    roastWeightField.setText(String.valueOf(Math.round(lbs * 10.00) / 10.00) + " lbs.");
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Repeats the progress calculation when the finger lifts, so the field shows the
                // weight for the final count.
                if (CutsAdapter.servingSizeOunces == null) return;
                roastWeight = (double) (float) ((servingCount * CutsAdapter.servingSizeOunces) / (1.0 - CutsAdapter.yieldLoss));
                roastWeight = roastWeight.floatValue() / 16.0;
                if (useMetric) {
                    double Metric = Math.ceil(0.453592 * roastWeight * 4.00);
                    Metric = Metric / 4.00;
                    roastWeightField.setText(String.valueOf(Metric) + " kg");
                } else {
                    double lbs = Math.ceil(roastWeight.doubleValue() * 2.00);
                    lbs = lbs / 2.00;
                    roastWeightField.setText(String.valueOf(Math.round(lbs * 10.00) / 10.00) + " lbs.");
                }
            }
        });

        RecipeRoastsDatabase recipeRoastsDatabase = RecipeRoastsDatabase.getInstance(this);
        detailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs a selected cut (servingSizeOunces set) and a serving count before the
                // details screen opens.
                boolean hasSelection = false;
                boolean hasServings = false;
                if (CutsAdapter.servingSizeOunces != null) {
                    hasSelection = true;
                } else {
                    Toast.makeText(activity, "please select your roast", Toast.LENGTH_LONG).show();
                }
                if (hasSelection) {
                    if (servingCount != null) {
                        hasServings = true;
                    } else {
                        Toast.makeText(activity, "please select how many people are you serve?", Toast.LENGTH_LONG).show();
                    }
                    if (hasServings) {
                        logSelectContent(CutsAdapter.cutName, "Roast selected", "View roast button selected");
                        // String concatenation logs "null" if no weight has been computed yet.
                        logSelectContent(roastWeight + "", "Weight of roast", "View roast button selected");
                        logSelectContent(servingCount + "", "Serving count", "View roast button selected");
                        // All extras come from static state: the CutsAdapter fields and this
                        // class's roastWeight, servingCount and selectedKey.
                        Intent intent = new Intent(Roasts.this, RoastDetails.class);
                        intent.putExtra("roastWeight", roastWeight);
                        intent.putExtra("serveSize", CutsAdapter.servingSizeOunces);
                        intent.putExtra("servePeople", servingCount);
                        intent.putExtra("roastDescription", CutsAdapter.cutDescription);
                        intent.putExtra("title", CutsAdapter.cutName);
                        intent.putExtra("costRank", CutsAdapter.costSymbol);
                        intent.putExtra("cookMethods", CutsAdapter.cookingMethodsJson);
                        intent.putExtra("alternativenames", CutsAdapter.alternativeNames);
                        intent.putExtra("keyVlaue", selectedKey);
                        startActivity(intent);

                    }
                }
            }
        });

        RecipeRoastsDatabase recipeRoastsDb = RecipeRoastsDatabase.getInstance(this);
        recyclerView = findViewById(R.id.roasts_recyclerView);
        roasts = new ArrayList<>();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter starts over an empty list so the recycler has one before loading ends;
        // LoadRoastsTask replaces both adapter and layout manager once cuts arrive.
        adapter = new CutsAdapter(this, roasts, recyclerView);
        recyclerView.setAdapter(adapter);
        cutsDatabase = CutsDatabase.getInstance(this);
        // The database read runs off the main thread; its results are applied in onPostExecute.
        LoadRoastsTask loadRoastsTask = new LoadRoastsTask(this);
        loadRoastsTask.execute();
    }

    /**
     * Sets the number on the shared thumb view, measures it at its natural size, lays it out at
     * the origin and draws it into an ARGB bitmap of that size. The returned drawable holds its
     * own bitmap, so later calls that change the text do not alter thumbs already set.
     */
    public Drawable createThumbDrawable(int value) {
        TextView tvProgress = thumbView.findViewById(R.id.tvProgress);
        tvProgress.setText(value + "");
        thumbView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        Bitmap bitmap = Bitmap.createBitmap(thumbView.getMeasuredWidth(), thumbView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        thumbView.layout(0, 0, thumbView.getMeasuredWidth(), thumbView.getMeasuredHeight());
        thumbView.draw(canvas);
        return new BitmapDrawable(getResources(), bitmap);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 100 with a positive result is handled; result 1 appends the returned Cut to
        // the list the adapter was given, and rows are redrawn on a later adapter notification
        // such as the one in onResume.
        if (requestCode == 100 && resultCode > 0) {
            if (resultCode == 1) {
                Cut cut = (Cut) data.getSerializableExtra("roasts");
                roasts.add(cut);
            } else if (resultCode == 2) {
                // Result 2 is not supported here and throws.
                throw new NullPointerException();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The toolbar back arrow closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //Update the EditText with the latest data
        if (wasStopped && roastWeight != null) {
            // Re-reads the unit setting, which may have changed while the screen was hidden.
            // Without a computed weight (no cut loaded) there is nothing to refresh.
            SharedPreferences switchPref = getSharedPreferences("MetricStatus", Activity.MODE_PRIVATE);
            useMetric = switchPref.getBoolean("switchValue", false);
            if (useMetric) {
                double Metric = Math.ceil(0.453592 * roastWeight * 4.00);
                Metric = Metric / 4.00;
                roastWeightField.setText(String.valueOf(Metric) + " kg");
            } else {
                double lbs = Math.ceil(roastWeight.doubleValue() * 2.00);
                lbs = lbs / 2.00;
                roastWeightField.setText(String.valueOf(Math.round(lbs * 10.00) / 10.00) + " lbs.");
            }
            // Rebinds every row so the list reflects changes made while hidden, such as cuts
            // appended in onActivityResult.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        wasStopped = true;
    }

    /**
     * A static nested class holds no hidden reference to the activity, and the WeakReference lets
     * the activity be collected while the query runs; each use of the activity goes through
     * activityRef.get().
     */
    public static class LoadRoastsTask extends AsyncTask<Void, Void, List<Cut>> {
        public WeakReference<Roasts> activityRef;

        public LoadRoastsTask(Roasts context) {
            activityRef = new WeakReference<>(context);
        }

        @Override
        public List<Cut> doInBackground(Void... voids) {
            if (activityRef.get() != null) {
                // A collected activity yields null, which onPostExecute skips like an empty list.
                return activityRef.get().cutsDatabase.getCutsDao().getAllCuts();
            } else {
                return null;
            }
        }

        @Override
        public void onPostExecute(List<Cut> cuts) {
            // The first cut becomes the default selection, and its details are copied into
            // CutsAdapter's static fields.
            // The activity may be gone by the time the cuts arrive; then there is nothing to fill.
            if (activityRef.get() == null) return;
            // A null or empty list changes nothing and leaves the progress indicator showing,
            // since hideProgress sits inside this branch.
            if (cuts != null && cuts.size() > 0) {
                activityRef.get().roasts.clear();
                activityRef.get().roasts.addAll(cuts);
                Context context = activityRef.get();
                // Builds a new layout manager and adapter over the refilled list, replacing those
                // made in onCreate.
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
                activityRef.get().recyclerView.setLayoutManager(layoutManager);
                activityRef.get().adapter = new CutsAdapter(activityRef.get(), activityRef.get().roasts, activityRef.get().recyclerView);
                activityRef.get().recyclerView.setAdapter(activityRef.get().adapter);
                // The first cut's fields are what the seek bar, onResume and the details button
                // read as the current selection.
                selectedKey = activityRef.get().roasts.get(0).getKey();
                CutsAdapter.servingSizeOunces = activityRef.get().roasts.get(0).getServingSizeOunces();
                CutsAdapter.yieldLoss = activityRef.get().roasts.get(0).getCookingYieldLoss();
                CutsAdapter.cutName = activityRef.get().roasts.get(0).getName();
                CutsAdapter.cutDescription = activityRef.get().roasts.get(0).getDescription();
                CutsAdapter.alternativeNames = activityRef.get().roasts.get(0).getAlternativeNamesCsv();
                CutsAdapter.cookingMethodKeys = activityRef.get().roasts.get(0).getCookingMethodKeys();
                String imagePath = activityRef.get().roasts.get(0).getImgPath();
                // When the path is null, the stored imagePref entry is left as it was.
                if (imagePath != null) {
                    // Paths containing png are loaded from the Cuts directory under the cut name
                    // plus .png, not under the path itself; other paths are opened from the
                    // cutsnew asset folder.
                    if (imagePath.contains("png")) {
                        BitmapLoader loader = new BitmapLoader(activityRef.get());
                        loader.setFileName(CutsAdapter.cutName + ".png");
                        loader.setDirectory("Cuts");
                        Bitmap loadedBitmap = loader.load();
                        Drawable roastImageDrawable = new BitmapDrawable(loadedBitmap);
                        SharedPreferences imagePref = activityRef.get().activity.getSharedPreferences("imagePref", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = imagePref.edit();
                        // The path, not the bitmap, is saved under sharedBitmap; commit writes
                        // synchronously on this thread.
                        editor.putString("sharedBitmap", imagePath);
                        editor.commit();
                    } else {
                        try {
                            InputStream inputStream = activityRef.get().getAssets().open("cutsnew/" + imagePath);
                            Drawable roastImageDrawable = new BitmapDrawable(inputStream);
                            BitmapFactory.decodeStream(inputStream);
                            // Save the image path in SharedPreferences
                            SharedPreferences imagePref = activityRef.get().activity.getSharedPreferences("imagePref", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = imagePref.edit();
                            editor.putString("sharedBitmap", imagePath);
                            editor.commit();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Rank 1 is $, rank 2 is $$, and any other rank, including 0, shows $$$.
                if (activityRef.get().roasts.get(0).getCostRank() == 1) {
                    CutsAdapter.costSymbol = "$";
                } else if (activityRef.get().roasts.get(0).getCostRank() == 2) {
                    CutsAdapter.costSymbol = "$$";
                } else {
                    CutsAdapter.costSymbol = "$$$";
                }
                JSONArray jsonCookingMethodsArray = null;
                try {
                    // Parses the keys as a JSON array and stores its compact text; on a parse
                    // error, cookingMethodsJson keeps its previous value.
                    jsonCookingMethodsArray = new JSONArray(CutsAdapter.cookingMethodKeys);
                    CutsAdapter.cookingMethodsJson = jsonCookingMethodsArray.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (servingCount != null) {
                    // Same weight formula as the seek bar: with the default of one serving, 8 oz
                    // and 20 percent loss give 10 oz, or 0.625 lb, shown as 1.0 lbs. after
                    // rounding up to the half pound.
                    roastWeight = (double) (float) ((servingCount * CutsAdapter.servingSizeOunces) / (1.0 - CutsAdapter.yieldLoss));
                    roastWeight = roastWeight.floatValue() / 16.0;
                    if (useMetric) {
                        double Metric = Math.ceil(0.453592 * roastWeight * 4.00);
                        Metric = Metric / 4.00;
                        activityRef.get().roastWeightField.setText(String.valueOf(Metric) + " kg");
                    } else {
                        double lbs = Math.ceil(roastWeight.doubleValue() * 2.00);
                        lbs = lbs / 2.00;
                        activityRef.get().roastWeightField.setText(String.valueOf(Math.round(lbs * 10.00) / 10.00) + " lbs.");
                    }
                } else {
                    // With no serving count, a zero weight is shown in the current unit.
                    if (useMetric) {
                        activityRef.get().roastWeightField.setText("0 kg");
                    } else {
                        activityRef.get().roastWeightField.setText("0 lbs.");
                    }
                }
                activityRef.get().hideProgress();
            }
        }
    }
}
