/*
 * Lets the user pick a roast cut, a doneness level and a weight, then looks up the cook time and
 * opens the Timer screen. In onCreate the fixed doneness lists are filled, the doneness is preset
 * from intent extras, and the seek bar and Begin button are wired; setupRoastList then starts
 * RoastListLoader. That loader fills the cut list, chooses a cut and starts WeightListLoader,
 * which builds the pound and quarter-kilogram weight lists behind the seek bar. Begin runs
 * CookTimeLoader, which queries the cook time and either asks before replacing a running timer or
 * starts Timer. Selections are shared through static fields here and in CutsHolder and
 * DonenessAdapter, and through the "Timer" and "MetricStatus" preferences.
 */
package com.tormelio.roastperfect.activities;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import activitybase.BaseActivity;

import app.cuts.Cut;
import app.cuts.CutsHolder;
import app.listeners.TimerMainNoOpListener;
import app.listeners.TimerMainStartListener;

import com.tormelio.roastperfect.R;
import com.tormelio.roastperfect.adapters.CountdownTimerService;
import com.tormelio.roastperfect.cooktimesdb.CookTimesDatabase;
import com.tormelio.roastperfect.cutsdb.CutsDatabase;
import com.tormelio.roastperfect.roast.RoastDetails;

import cookTime.CookTimeRecord;
import cooktimes.DonenessAdapter;


import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The three nested loaders each keep only a WeakReference to this activity and reach its fields in
 * onPostExecute, so these fields are public and form the state shared between the tasks, the seek
 * bar listener and onResume.
 */
public class TimerMain extends BaseActivity {

    public TextView servingText, text_view_progress, textMin, textMax, timertxtview;
    /**
     * Static, and always a weight in pounds even when the screen shows kilograms. It is the value
     * passed to CookTimeLoader and sent to Timer as "seekBarVal". It starts at 0.0 until a weight
     * load or a seek bar move sets it.
     */
    public static Double  selectedWeight = 0.0;
    /**
     * Set by CookTimeLoader from the current cut and doneness just before Timer is started.
     */
    public static String  selectedRoastName;
    public static String  selectedDonenessName;
    /**
     * Taken from the "degreeValue" extra and used to preset the doneness when "activities" is
     * "DegreeOfDoneness".
     */
    public static String  initialDegree;
    public static String  initialActivity;
    public SharedPreferences sharedPreferences;
    public DonenessAdapter doneAdapter;
    public RecyclerView roastrecycler, doneness_recycler;
    /**
     * The three doneness lists run in parallel, so one index gives a label, an image resource and
     * a level 1-5. For example, index 2 is "MEDIUM", R.drawable.roast_medium and level 3.
     */
    public ArrayList<String> doneneslabelsArray;
    public ArrayList<Integer> doneimagesArray;
    public ArrayList<Integer> donelevelsArray;
    /**
     * Cuts shown in the roast recycler, after RoastListLoader has dropped keys 101, 109, 113 and
     * 120.
     */
    public ArrayList<Cut> roastItems;
    public CutsHolder roastAdapter;
    public Button beginBtn;
    public SeekBar weightSeekBar;
    /**
     * Copy of selectedWeight taken when a new timer is started without a confirmation dialog.
     */
    public static Double savedWeight;
    public CutsDatabase cutsDatabase;
    public CookTimesDatabase cookTimesDatabase;
    /**
     * Distinct quarter-kilogram values in first-seen order. In metric mode, a seek bar position is
     * an index into this list.
     */
    public List<Double> kilogramWeights;
    /**
     * Distinct pound weights of the current cut in the order the DAO returned them. In pound mode,
     * a seek bar position is an index into this list.
     */
    public List<Double> poundWeights;
    /**
     * Holds one converted value per entry of poundWeights, duplicates included, so the kilogram at
     * index i belongs to the pound weight at index i. It is used to map a kilogram choice back to
     * pounds and stays null until the first weight load.
     */
    public List<Double> kilogramWeightsAll;
    /**
     * Read from the Timer preferences in onCreate and again in onResume.
     */
    public boolean isTimerRunning;
    /**
     * selectIndex mirrors the seek bar progress. minvalue is the first pound weight truncated to
     * an int, so 2.5 becomes 2.
     */
    public int selectIndex, minvalue;
    /**
     * thumbView is one inflated layout that makeThumbDrawable redraws for every thumb image.
     */
    public View thumbView, firstVisibleView;
    /**
     * The "contextValue" extra. RoastDetails.cutKey is kept only when it is "RecipeDetails" or
     * "RoastDetails" and cleared otherwise.
     */
    public String contextValue;


    /**
     * Replaces the roast recycler's layout manager and adapter with a fresh empty list, then loads
     * the cuts asynchronously. It must run after cookTimesDatabase is set, because the loader
     * chain ends in WeightListLoader, which reads it.
     */
    public final void setupRoastList(){

        // roast list with Recycler view
        roastrecycler = findViewById(R.id.timerroast_recycler);
        roastItems = new ArrayList<>();

        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(TimerMain.this, LinearLayoutManager.HORIZONTAL, false);

        roastrecycler.setLayoutManager(horizontalLayoutManager);
        roastAdapter = new CutsHolder(TimerMain.this, roastItems, roastrecycler);
        roastrecycler.setAdapter(roastAdapter);

        // get an instance of the database
        cutsDatabase = CutsDatabase.getInstance(TimerMain.this);

        // AsyncTask runs doInBackground on a worker thread and onPostExecute on the main thread,
        // so the database query stays off the UI thread while the view updates happen on it.
        new RoastListLoader(TimerMain.this).execute();
    }


    /**
     * Loads all cuts from the cuts database, keeps the ones meant for the timer, and picks the
     * selected cut. It chooses RoastDetails.cutKey when that cut is in the list and the first cut
     * otherwise.
     */
    public static class RoastListLoader extends AsyncTask<Void, Void, List<Cut>> {
        public WeakReference<TimerMain> activityReference;

        public RoastListLoader(TimerMain context) {
            activityReference = new WeakReference<>(context);
        }
        @Override
        public List<Cut> doInBackground(Void... voids) {
            // Returning null when the activity is gone makes onPostExecute skip all of its work.
            if (activityReference.get() != null)
                return activityReference.get().cutsDatabase
                        .getCutsDao().getAllCuts();
            else
                return null;
        }

        @Override
        public void onPostExecute(List<Cut> cuts) {
            // A null or empty result leaves roastItems and the current selection unchanged.
            if(cuts != null && cuts.size() > 0) {
                activityReference.get().roastItems.clear();
                // The selection reset and the weight load sit inside the loop, so they run once
                // for each kept cut, always for item 0. For example, keys 100, 101 and 102 give
                // roastItems [100, 102] and two weight loads for cut 100.
                for (int i = 0; i < cuts.size(); i++) {
                    // some cuts are left out of the timer list
                    if(cuts.get(i).key != 101 && cuts.get(i).key != 113
                            && cuts.get(i).key != 109 && cuts.get(i).key != 120) {

                        activityReference.get().roastItems.add(cuts.get(i));
                        CutsHolder.selectedCutKey = activityReference.get().roastItems.get(0).key;
                        CutsHolder.selectedCutName =  activityReference.get().roastItems.get(0).name;
                        activityReference.get().roastAdapter.notifyDataSetChanged();
                        activityReference.get().roastAdapter.notifyItemChanged(0);
                        new WeightListLoader(activityReference.get(), CutsHolder.selectedCutKey).execute();
                    }
                }

                // roastItems is read by position while the loop walks the adapter's items, so the
                // two lists must be the same length.
                ArrayList<Cut> items = activityReference.get().roastAdapter.items;

                for (int i = 0; i< items.size() ; i++)
                {

                    Cut item = activityReference.get().roastItems.get(i);
                    final int position = i;

                    // RoastDetails.cutKey is null when onCreate cleared it, which happens for any
                    // contextValue other than "RecipeDetails" or "RoastDetails". In that case the
                    // first cut is selected.
                    if (RoastDetails.cutKey == null){

                       CutsHolder.selectedCutKey = activityReference.get().roastItems.get(0).key;
                        CutsHolder.selectedCutName =  activityReference.get().roastItems.get(0).name;
                        LinearLayoutManager mLayoutManager = (LinearLayoutManager) activityReference.get().roastrecycler.getLayoutManager();
                        activityReference.get().firstVisibleView = mLayoutManager.findViewByPosition(0);
                        CutsHolder.selectedCutPosition = 0;
                        activityReference.get().roastAdapter.notifyItemChanged(0);
                        activityReference.get().roastAdapter.notifyDataSetChanged();
                        // A Handler made here binds to the main looper, so both delayed runnables
                        // run on the UI thread about 500 ms later. The scroll and the weight load
                        // for the first cut happen then.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                activityReference.get().roastrecycler.getLayoutManager().scrollToPosition(0);
                                new WeightListLoader(activityReference.get(), CutsHolder.selectedCutKey).execute();
                            }
                        }, 500);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {

                                activityReference.get().roastAdapter.notifyItemChanged(0);
                                activityReference.get().roastAdapter.notifyDataSetChanged();


                            }
                        }, 500);
                    }else if ( RoastDetails.cutKey == 101 ||  RoastDetails.cutKey == 113 || RoastDetails.cutKey == 109 ||  RoastDetails.cutKey == 120)
                    {

                            CutsHolder.selectedCutKey = activityReference.get().roastItems.get(0).key;
                            CutsHolder.selectedCutName =  activityReference.get().roastItems.get(0).name;
                            activityReference.get().firstVisibleView = activityReference.get().roastrecycler.getChildAt(0);
                            CutsHolder.selectedCutPosition = 0;
                            activityReference.get().roastAdapter.notifyDataSetChanged();
                            activityReference.get().roastAdapter.notifyItemChanged(0);
                            new WeightListLoader(activityReference.get(), CutsHolder.selectedCutKey).execute();
                            new Handler().postDelayed(new Runnable() {
                                public void run() {

                                        activityReference.get().roastrecycler.scrollTo(0, 0);


                                }
                            }, 500);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {

                                    activityReference.get().roastAdapter.notifyItemChanged(0);
                                    activityReference.get().roastAdapter.notifyDataSetChanged();


                                }
                            }, 500);
                    } else if ( item.key == RoastDetails.cutKey) {

                        CutsHolder.selectedCutKey = item.key;
                        CutsHolder.selectedCutName =  item.name;
                        CutsHolder.selectedCutPosition = i;
                        new WeightListLoader(activityReference.get(), CutsHolder.selectedCutKey).execute();
                        activityReference.get().roastAdapter.notifyItemChanged(i);
                        activityReference.get().roastAdapter.notifyDataSetChanged();
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                activityReference.get().roastrecycler.getLayoutManager().scrollToPosition(position);
                            }
                        }, 500);

                        new Handler().postDelayed(new Runnable() {
                            public void run() {

                                activityReference.get().roastAdapter.notifyItemChanged(position);
                                activityReference.get().roastAdapter.notifyDataSetChanged();


                            }
                        }, 500);

                    }
                }

            }

        }

    }

    /**
     * Loads the pound weights stored for one cut and turns them into the two seek bar scales:
     * distinct pounds, and distinct quarter kilograms with an index-aligned mapping back to
     * pounds. It then resets the seek bar, its labels and its thumb to the first weight.
     */
    public static class WeightListLoader extends AsyncTask<Void, Void, List<Double>> {
        public WeakReference<TimerMain> activityReference;
        public long cutKey;

        public WeightListLoader(TimerMain context, long key) {
            activityReference = new WeakReference<>(context);
            cutKey = key;
        }
        @Override
        public List<Double> doInBackground(Void... voids) {
            if (activityReference.get() != null) {

                // The key is captured in the constructor, so a later change to
                // CutsHolder.selectedCutKey does not affect a load that has already started.
                return activityReference.get().cookTimesDatabase
                        .cookTimesDao().getWeights(cutKey);
            }
            else
                return null;
        }

        @Override
        public void onPostExecute(List<Double> weights) {
            // With no weights, the previous lists and seek bar settings stay as they were.
            if(weights != null && weights.size() > 0) {

                // LinkedHashSet removes duplicates but keeps the first-seen order. For example,
                // [2.0, 2.0, 3.5] becomes [2.0, 3.5], rewritten into the same list object.
                LinkedHashSet<Double> distinctWeights = new LinkedHashSet<>();
                distinctWeights.addAll(weights);
                weights.clear();
                weights.addAll(distinctWeights);



                activityReference.get().kilogramWeightsAll = new ArrayList<>();
                // pounds to kilograms, rounded up to the next quarter kilogram
                for (int i = 0; i < weights.size(); i++) {
                    double pound = weights.get(i);
                    double kilograms = pound * 0.453592;
                    double nearestmultiple = 4.0;
                    // Multiplying by 4, taking the ceiling and dividing by 4 rounds up to a
                    // quarter. For example, 3.5 lb is 1.587572 kg, times 4 is 6.350288, the
                    // ceiling is 7, and 7 / 4 is 1.75. Likewise 2.0 lb becomes 1.0.
                    double kiloNearestQuarter = (Math.ceil(kilograms * nearestmultiple) / nearestmultiple);
                    activityReference.get().kilogramWeightsAll.add(kiloNearestQuarter);
                }


                // Two pound weights can round to the same quarter kilogram. For example, 2.0 and
                // 2.2 lb both give 1.0, so the metric list can be shorter than the pound list.
                LinkedHashSet<Double> distinctKilograms = new LinkedHashSet<>();
                distinctKilograms.addAll(activityReference.get().kilogramWeightsAll);



                // The kilogram list is cleared and refilled in place instead of replaced, while
                // kilogramWeightsAll and poundWeights get new list objects.
                activityReference.get().kilogramWeights.clear();


                activityReference.get().kilogramWeights.addAll(distinctKilograms);



                activityReference.get().poundWeights = weights;


                double minvalue = 0;
                double maxvalue = 0;

                // The first and last entries become the minimum and maximum labels, so these
                // labels are right only when the DAO returns the weights in ascending order.
                minvalue = activityReference.get().poundWeights.get(0);
                activityReference.get().minvalue = (int) minvalue;

                maxvalue = activityReference.get().poundWeights.get(activityReference.get().poundWeights.size() - 1);
                activityReference.get().sharedPreferences = activityReference.get().getSharedPreferences("MetricStatus", MODE_PRIVATE);
                // The unit setting is read again here, so a weight load always shows the unit
                // stored in "MetricStatus" under "switchValue".
                Roasts.useMetric = activityReference.get().sharedPreferences.getBoolean("switchValue", false);
                if (Roasts.useMetric)
                {

                    activityReference.get().servingText.setText(activityReference.get().getResources().getString(R.string.roast_weight_kgs));
                    activityReference.get().textMin.setText("" + activityReference.get().kilogramWeights.get(0));
                    activityReference.get().textMax.setText("" + activityReference.get().kilogramWeights.get(activityReference.get().kilogramWeights.size() - 1));
                    // Setting the maximum to count minus one makes every progress value from 0
                    // upward a valid index into the list for the current unit.
                    activityReference.get().weightSeekBar.setMax(activityReference.get().kilogramWeights.size()-1);

                } else {


                    activityReference.get().servingText.setText(activityReference.get().getResources().getString(R.string.roast_weight));
                    activityReference.get().textMin.setText("" + minvalue);
                    activityReference.get().textMax.setText("" + maxvalue);
                    activityReference.get().weightSeekBar.setMax(activityReference.get().poundWeights.size()-1);

                }
                // This label always shows the truncated first pound weight, even in metric mode.
                activityReference.get().text_view_progress.setText("" + activityReference.get().minvalue);

                    // SeekBar.setMin exists only from API 26. On older versions the minimum is
                    // already 0.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        activityReference.get().weightSeekBar.setMin(0);
                    }
                // Resetting progress to 0 calls the listener only if the progress actually
                // changes. The thumb and selectedWeight are therefore set explicitly below as
                // well.
                activityReference.get().weightSeekBar.setProgress(0);


                if (Roasts.useMetric) {
                    activityReference.get().weightSeekBar.setThumb(activityReference.get().makeThumbDrawable(activityReference.get().kilogramWeights.get(0)));
                    activityReference.get().servingText.setText(activityReference.get().getResources().getString(R.string.roast_weight_kgs));
                } else {
                    activityReference.get().weightSeekBar.setThumb(activityReference.get().makeThumbDrawable(minvalue));
                    activityReference.get().servingText.setText(activityReference.get().getResources().getString(R.string.roast_weight));

                }

                // This indexes poundWeights with the current selectIndex, so selectedWeight stays
                // in pounds whatever unit is shown.
                selectedWeight = activityReference.get().poundWeights.get(activityReference.get().selectIndex);


            }

        }

    }

    /**
     * Looks up the cook time for the chosen weight in pounds, the selected cut key and
     * the level (1-5) at the index of DonenessAdapter.selectedImage among the doneness images, as
     * the cook time rows hold it.
     */
    public static class CookTimeLoader extends AsyncTask<Void, Void, CookTimeRecord> {
        public WeakReference<TimerMain> activityReference;
        public Double weight;

        public CookTimeLoader(TimerMain context, Double selectedWeight) {
            activityReference = new WeakReference<>(context);
            weight = selectedWeight;
        }
        @Override
        public CookTimeRecord doInBackground(Void... voids) {
            if (activityReference.get() != null) {

                // The doneness level is found by looking up the selected image's index in
                // doneimagesArray and reading donelevelsArray at that index. For example,
                // roast_medium is at index 2, which gives level 3. The query key is the weight,
                // the cut key and that level.
                return activityReference.get().cookTimesDatabase
                        .cookTimesDao().findCookTime(weight,CutsHolder.selectedCutKey, activityReference.get().donelevelsArray.get(activityReference.get().doneimagesArray.indexOf(DonenessAdapter.selectedImage)));
            }
            else
                return null;
        }

        @Override
        public void onPostExecute(CookTimeRecord record) {
            // A null record means no cook time is stored for this weight, cut and level, and the
            // toast below is shown instead.
            if (record != null) {

                double cookTime = record.cookTimeInMinutes;
                activityReference.get().logSelectContent("TimerMain","TimerMain","Begin button selected");
                activityReference.get().logSelectContent(CutsHolder.selectedCutName,"TimerMain","Roast selected");
                activityReference.get().logSelectContent(DonenessAdapter.selectedDoneness,"TimerMain","Degree of doneness selected");
                activityReference.get().logSelectContent(selectedWeight+"","TimerMain","Roast weight selected");
                activityReference.get().logSelectContent(cookTime+"","TimerMain","Total cook time");
                // isTimerRunning comes from the "Timer" preferences, read in onCreate and
                // onResume. When it is true, the cook time goes to TimerMainStartListener, which
                // runs only if the user presses OK.
                if (activityReference.get().isTimerRunning) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(activityReference.get().activity) ;
                    dialog.setTitle ("Alert") ;
                    dialog.setCancelable(false) ;

                    dialog.setMessage ("Your Roasting Timer is already running. Would you like to start over with a new roast?") ;

                    dialog.setPositiveButton ("OK", new TimerMainStartListener(activityReference.get(), cookTime));

                    dialog.setNegativeButton ("Cancel", new TimerMainNoOpListener(activityReference.get())) ;
                    dialog.show();
                } else {


                    // Before a fresh timer starts, both Timer preference flags are reset. The
                    // chosen cut, doneness and weight are then kept in statics, and Timer receives
                    // the cook time, the pound weight and timerRun set to false.
                    activityReference.get().sharedPreferences = activityReference.get().getSharedPreferences("Timer", MODE_PRIVATE);
                    SharedPreferences.Editor editor = activityReference.get().sharedPreferences.edit();
                    editor.putBoolean("isTimerRunning", false);
                    editor.putBoolean("IsTimerInBackground", false);
                    editor.apply();
                    selectedRoastName = CutsHolder.selectedCutName;
                    selectedDonenessName = DonenessAdapter.selectedDoneness;
                    savedWeight = selectedWeight;
                    activityReference.get().startActivity(new Intent(activityReference.get(), Timer.class).putExtra("cooktime", cookTime)
                            .putExtra("seekBarVal",selectedWeight).putExtra("timerRun",false));
                }



            } else {
                Toast.makeText(activityReference.get().activity, "Timer not Available for this combination", Toast.LENGTH_LONG).show();
            }

        }

    }

    /**
     * The steps run in order: views, the fixed doneness lists, the unit and timer preferences, the
     * forward to a running timer, RoastDetails.cutKey handling, the doneness preset, the
     * listeners, and last the roast list load. That load needs the databases and weight lists
     * created earlier.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer_main);

        setupToolbar();
        bindNavigationButtons(activity);
        NotificationManager manager =
                (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        timertxtview = findViewById(R.id.timer);

        // activity is this activity, so this check always holds and the timer tab is shown as
        // selected.
        if (activity instanceof TimerMain) {

            timertxtview.setTextColor(getResources().getColorStateList(R.color.text_activate));
            timertxtview.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.timer_selectedv1), null, null);
        }

        openSettingsOnUserImageClick();
        poundWeights = new ArrayList<>();
        kilogramWeights = new ArrayList<>();
        // get an instance of the database
        cutsDatabase = CutsDatabase.getInstance(TimerMain.this);
        cookTimesDatabase = CookTimesDatabase.getDatabase(TimerMain.this);

        weightSeekBar = findViewById(R.id.seek_selectroast);
        textMin = findViewById(R.id.textMin1);
        textMax = findViewById(R.id.textMax1);
        text_view_progress = findViewById(R.id.text_view_progress);
        beginBtn = findViewById(R.id.btn_begin);

        roastrecycler = findViewById(R.id.timerroast_recycler);
        doneness_recycler = findViewById(R.id.timerdoneness_recycler);
        servingText = findViewById(R.id.serving_text);
        ArrayList<Long> keys = new ArrayList<>();

        doneneslabelsArray = new ArrayList<>();
        doneimagesArray = new ArrayList<>();
        donelevelsArray = new ArrayList<>();

        Intent i = getIntent();
        initialDegree = i.getStringExtra("degreeValue");
        initialActivity = i.getStringExtra("activities");
        // These labels, the five images and the levels 1 to 5 must be added in the same order,
        // because code elsewhere matches them by index.
        doneneslabelsArray.add("RARE");
        doneneslabelsArray.add("MEDIUM RARE");
        doneneslabelsArray.add("MEDIUM");
        doneneslabelsArray.add("MEDIUM WELL");
        doneneslabelsArray.add("WELL DONE");
        doneimagesArray.add(R.drawable.roast_rare);
        doneimagesArray.add(R.drawable.roast_medium_rare);
        doneimagesArray.add(R.drawable.roast_medium);
        doneimagesArray.add(R.drawable.roast_medium_well);
        doneimagesArray.add(R.drawable.roast_well);
        donelevelsArray.add(1);
        donelevelsArray.add(2);
        donelevelsArray.add(3);
        donelevelsArray.add(4);
        donelevelsArray.add(5);



        sharedPreferences = getSharedPreferences("MetricStatus", MODE_PRIVATE);
        Roasts.useMetric = sharedPreferences.getBoolean("switchValue", false);

        sharedPreferences = activity.getSharedPreferences("Timer", MODE_PRIVATE);

        isTimerRunning = sharedPreferences.getBoolean("isTimerRunning", false);
        Boolean isTimeFinished = sharedPreferences.getBoolean("isTimeFinished", false);
        String savedTimeValue = sharedPreferences.getString("TimerValue", "");


        SharedPreferences.Editor editor = sharedPreferences.edit();
        // When a timer is already running, this screen hands off to Timer with timerRun set to
        // true and finishes. finish() does not return early, so the rest of onCreate still runs.
        if (isTimerRunning) {
            editor.putBoolean("IsTimerInBackground" , false);
            editor.apply();
            startActivity(new Intent(TimerMain.this, Timer.class).putExtra("timerRun", true));
            finish();

        }

        contextValue =  getIntent().getStringExtra("contextValue");

        // Only an arrival from RecipeDetails or RoastDetails keeps RoastDetails.cutKey, which lets
        // RoastListLoader preselect that cut. Every other arrival clears it so the first cut is
        // chosen.
        if (contextValue == null)
        {
            RoastDetails.cutKey = null;

        }
        else if (!(contextValue.equals("RecipeDetails") || contextValue.equals("RoastDetails"))) {
            RoastDetails.cutKey = null;

        }

        // The view drawn into the seek bar thumb
        thumbView = LayoutInflater.from(this).inflate(R.layout.layout_seekbar_thumb, null, false);




        // Calling the RecyclerView
        doneness_recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

        // The adapter gets the three parallel lists, and its selection is kept in static fields
        // that CookTimeLoader and the Begin button read.
        doneAdapter = new DonenessAdapter(TimerMain.this, doneneslabelsArray, doneimagesArray, donelevelsArray, doneness_recycler);
        doneness_recycler.setAdapter(doneAdapter);


        // roast list with Recycler view
        roastrecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));


        // seek bar
        weightSeekBar.incrementProgressBy(1);
        weightSeekBar.setProgress(0);
        // The listener turns a progress value into a list index and updates the thumb text and
        // selectedWeight. In metric mode, the chosen kilogram is mapped back to the first pound
        // weight that converts to it.
        weightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                selectIndex = progress;

                if (Roasts.useMetric) {
                    servingText.setText(getResources().getString(R.string.roast_weight_kgs));
                    // Before the first weight load the lists are empty, so this check skips
                    // everything. It also keeps the loop from reading kilogramWeightsAll while it
                    // is still null.
                    if (selectIndex >= 0 && selectIndex < kilogramWeights.size()) {
                        seekBar.setThumb(makeThumbDrawable(kilogramWeights.get(selectIndex)));
                        // For example, with poundWeights [2.0, 2.2, 3.5], kilogramWeightsAll [1.0,
                        // 1.0, 1.75] and kilogramWeights [1.0, 1.75]: progress 1 is 1.75, which
                        // matches at i = 2 and gives 3.5 lb, while progress 0 is 1.0, which
                        // matches first at i = 0 and gives 2.0 lb.
                        for (int i = 0; i < kilogramWeightsAll.size(); i++)
                            if (kilogramWeights.get(selectIndex).equals(kilogramWeightsAll.get(i))) {

                                if (i < poundWeights.size()) {
                                    selectedWeight = poundWeights.get(i);
                                }
                                break;
                            }
                    }
                } else {
                    // In pound mode the progress indexes poundWeights directly, so the shown
                    // weight and selectedWeight are the same value.
                    if (progress >= 0 && progress < poundWeights.size()) {

                        seekBar.setThumb(makeThumbDrawable(poundWeights.get(selectIndex)));
                        selectedWeight = poundWeights.get(selectIndex);
                        servingText.setText(getResources().getString(R.string.roast_weight));
                    }
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                int middle = minvalue / 2;
                // Nothing to show until the weights have loaded.
                if (selectIndex >= (Roasts.useMetric ? kilogramWeights : poundWeights).size())
                    return;
                if (Roasts.useMetric) {
                    servingText.setText(getResources().getString(R.string.roast_weight_kgs));
                    seekBar.setThumb(makeThumbDrawable(kilogramWeights.get(selectIndex)));
                    // Same kilogram-to-pound mapping as in onProgressChanged, done again once the
                    // drag ends.
                    for (int i = 0; i < kilogramWeightsAll.size(); i++)
                        if (kilogramWeights.get(selectIndex).equals(kilogramWeightsAll.get(i))) {
                            selectedWeight = poundWeights.get(i);
                            break;
                        }
                } else {

                    servingText.setText(getResources().getString(R.string.roast_weight));
                    seekBar.setThumb(makeThumbDrawable(poundWeights.get(selectIndex)));
                    selectedWeight = poundWeights.get(selectIndex);


                }
            }
        });

        // The first doneness image is the default selection, so the Begin button's doneness check
        // passes even if the user never taps a doneness.
        ArrayList<String> labels = doneAdapter.labels;
        ArrayList<Integer> images = doneAdapter.images;
        doneAdapter.selectedImage = images.get(0);
        if (initialActivity == null) {
            doneAdapter.selectedDoneness = labels.get(0);
            doneAdapter.selectedDonenessPosition = 0;
            doneAdapter.notifyItemChanged(0);
            doneAdapter.notifyDataSetChanged();
        }

        if ((initialDegree != null) && initialActivity.equals( "DegreeOfDoneness")){

            // The doneness text maps to an index: "Rare" is 0, "Medium Rare" is 1, "Medium" is 2,
            // "Medium Well" is 3, and any other value is 4 (well done). The label and image are
            // set at once, while the scroll and the highlighted position follow after 500 ms.
            switch (initialDegree) {

                case "Rare":
                    doneAdapter.selectedImage = images.get(0);
                    doneAdapter.selectedDoneness = labels.get(0);
                    // Both delayed runnables go to the main looper with the same 500 ms delay.
                    // Each scrolls to the chosen position, sets selectedDonenessPosition and
                    // refreshes the adapter.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            doneness_recycler.getLayoutManager().scrollToPosition(0);
                            doneAdapter.selectedDonenessPosition = 0;

                            doneAdapter.notifyItemChanged(0);
                            doneAdapter.notifyDataSetChanged();
                        }
                    }, 500);

                    new Handler().postDelayed(new Runnable() {
                        public void run() {

                            doneness_recycler.getLayoutManager().scrollToPosition(0);
                            doneAdapter.selectedDonenessPosition = 0;
                            LinearLayoutManager mLayoutManager = (LinearLayoutManager) doneness_recycler.getLayoutManager();
                            mLayoutManager.findViewByPosition(0);
                            doneAdapter.notifyItemChanged(0);
                            doneAdapter.notifyDataSetChanged();

                        }
                    }, 500);

                    break;
                case "Medium Rare":

                    doneAdapter.selectedImage = images.get(1);
                    doneAdapter.selectedDoneness = labels.get(1);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            doneness_recycler.getLayoutManager().scrollToPosition(1);
                            doneAdapter.selectedDonenessPosition = 1;

                            doneAdapter.notifyItemChanged(1);
                            doneAdapter.notifyDataSetChanged();


                        }
                    }, 500);

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            doneness_recycler.getLayoutManager().scrollToPosition(1);
                            doneAdapter.selectedDonenessPosition = 1;
                            LinearLayoutManager mLayoutManager = (LinearLayoutManager) doneness_recycler.getLayoutManager();
                            mLayoutManager.findViewByPosition(1);
                            doneAdapter.notifyItemChanged(1);
                            doneAdapter.notifyDataSetChanged();

                        }
                    }, 500);
                    break;
                case "Medium":
                    doneAdapter.selectedImage = images.get(2);
                    doneAdapter.selectedDoneness = labels.get(2);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            doneness_recycler.getLayoutManager().scrollToPosition(2);
                            doneAdapter.selectedDonenessPosition = 2;

                            doneAdapter.notifyItemChanged(2);
                            doneAdapter.notifyDataSetChanged();


                        }
                    }, 500);

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            doneness_recycler.getLayoutManager().scrollToPosition(2);
                            doneAdapter.selectedDonenessPosition = 2;
                            LinearLayoutManager mLayoutManager = (LinearLayoutManager) doneness_recycler.getLayoutManager();
                            mLayoutManager.findViewByPosition(2);
                            doneAdapter.notifyItemChanged(2);
                            doneAdapter.notifyDataSetChanged();
                        }
                    }, 500);
                    break;
                case "Medium Well":
                    doneAdapter.selectedImage = images.get(3);
                    doneAdapter.selectedDoneness = labels.get(3);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            doneness_recycler.getLayoutManager().scrollToPosition(3);
                            roastrecycler.getLayoutManager().findViewByPosition(3);
                            doneAdapter.selectedDonenessPosition = 3;

                            doneAdapter.notifyItemChanged(3);
                            doneAdapter.notifyDataSetChanged();


                        }
                    }, 500);

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            doneness_recycler.getLayoutManager().scrollToPosition(3);
                            doneAdapter.selectedDonenessPosition = 3;

                            doneAdapter.notifyItemChanged(3);
                            doneAdapter.notifyDataSetChanged();
                        }
                    }, 500);
                    break;
                default:
                    doneAdapter.selectedImage = images.get(4);
                    doneAdapter.selectedDoneness = labels.get(4);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            doneness_recycler.getLayoutManager().scrollToPosition(4);
                            roastrecycler.getLayoutManager().findViewByPosition(4);
                            doneAdapter.selectedDonenessPosition = 4;

                            doneAdapter.notifyItemChanged(4);
                            doneAdapter.notifyDataSetChanged();


                        }
                    }, 500);

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            doneness_recycler.getLayoutManager().scrollToPosition(4);
                            doneAdapter.selectedDonenessPosition = 4;
                            LinearLayoutManager mLayoutManager = (LinearLayoutManager) doneness_recycler.getLayoutManager();
                            mLayoutManager.findViewByPosition(4);
                            doneAdapter.notifyItemChanged(4);
                            doneAdapter.notifyDataSetChanged();
                        }
                    }, 500);
                    break;
            }

        }



        // The checks run in a chain of roast, then doneness, then weight. Each later check runs
        // only if the earlier one passed, so at most one toast appears per tap.
        beginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean roastChosen = false;
                boolean donenessChosen = false;
                boolean weightChosen = false;

                if (CutsHolder.selectedCutKey != null)
                    roastChosen = true;
                else {
                    Toast.makeText(activity, "please select your roast", Toast.LENGTH_LONG).show();
                }

                if (roastChosen) {
                    if (DonenessAdapter.selectedImage != null)
                        donenessChosen = true;
                    else {
                        Toast.makeText(activity, "please select your degre of doneness", Toast.LENGTH_LONG).show();
                    }

                    if (donenessChosen) {
                        if (selectedWeight != null)
                            weightChosen = true;
                        else {
                            Toast.makeText(activity, "please select wieight in pounds", Toast.LENGTH_LONG).show();
                        }

                        if (weightChosen) {
                            // Any CountdownTimerService instance found among the running services
                            // is stopped before the new cook time is looked up.
                            ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                            boolean serviceIsRunning = false;
                            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                                if (CountdownTimerService.class.getName().equals(service.service.getClassName())) {
                                    serviceIsRunning = true;
                                }
                            }


                            if (serviceIsRunning) {
                                stopService(new Intent(TimerMain.this, CountdownTimerService.class));
                            }


                            // The loader gets the pound weight chosen at tap time, while the cut
                            // and doneness are read from the static selections when the query
                            // runs.
                            new CookTimeLoader(TimerMain.this, selectedWeight).execute();
                        }
                    }
                }

            }

        });

        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfos = null;
        if (connectivityManager != null) {
            networkInfos = connectivityManager.getAllNetworkInfo();
            if (networkInfos != null) {
                for (NetworkInfo networkInfo : networkInfos) {
                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        break;
                    }
                }
            }
        }


        // This runs last because its loader chain writes into cookTimesDatabase results,
        // poundWeights and kilogramWeights, which are all set up above.
        setupRoastList();



    }

    /**
     * Writes the weight into the thumb layout's text view, measures it at its natural size, lays
     * it out and draws it into a new ARGB_8888 bitmap of that size. For example, 1.75 is drawn as
     * "1.75". The single thumbView is reused, so each returned drawable is a snapshot of the text
     * at call time.
     */
    public Drawable makeThumbDrawable(double weight) {

        // The thumb's text view
        TextView thumbText = thumbView.findViewById(R.id.tvProgress);

        thumbText.setText("" +weight);

        // With UNSPECIFIED specs the view takes its own preferred size. Bitmap.createBitmap needs
        // a width and height above zero, so the thumb layout must have some measurable content.
        thumbView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        //Render this view (TextView) to a template canvas
        Bitmap bitmap = Bitmap.createBitmap(thumbView.getMeasuredWidth(), thumbView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        thumbView.layout(0, 0, thumbView.getMeasuredWidth(), thumbView.getMeasuredHeight());
        thumbView.draw(canvas);
        return new BitmapDrawable(getResources(), bitmap);

    }


    /**
     * Only request code 100 with a positive result code is examined. All other results go to the
     * superclass alone.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data)  {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100 && resultCode > 0) {

            // a returned roast result is not handled; this path always fails
            if (resultCode == 1) {
                Cut roast = (Cut) data.getSerializableExtra("roasts");
                throw new NullPointerException();
            }
            if (resultCode == 2) {
                Cut roast = (Cut) data.getSerializableExtra("roasts");
                throw new NullPointerException();



            }
        }
    }

    /**
     * Returning to the screen re-reads the timer flag and the unit setting, then relabels and
     * redraws the seek bar from the weight lists already loaded, without querying again. Before
     * any weights have loaded, only the unit label changes.
     */
    public void onResume() {
        super.onResume();
        isTimerRunning = getSharedPreferences("Timer", MODE_PRIVATE).getBoolean("isTimerRunning", false);

        sharedPreferences = getSharedPreferences("MetricStatus", MODE_PRIVATE);

        Roasts.useMetric = sharedPreferences.getBoolean("switchValue", false);
        if (Roasts.useMetric) {
            servingText.setText(getResources().getString(R.string.roast_weight_kgs));
            // The same index is used after a unit change, so selectIndex is applied to whichever
            // list matches the unit now stored.
            if (kilogramWeights.size() > 0) {
                textMin.setText("" + kilogramWeights.get(0));
                textMax.setText("" + kilogramWeights.get(kilogramWeights.size() - 1));
                weightSeekBar.setMax(kilogramWeights.size()-1);
                weightSeekBar.setThumb(makeThumbDrawable(kilogramWeights.get(selectIndex)));
            }


        } else {


            servingText.setText(getResources().getString(R.string.roast_weight));

            if (poundWeights.size() > 0) {
                textMin.setText("" + poundWeights.get(0));
                textMax.setText("" + poundWeights.get(poundWeights.size() - 1));
                weightSeekBar.setThumb(makeThumbDrawable(poundWeights.get(selectIndex)));
                weightSeekBar.setMax(poundWeights.size()-1);
            }
        }


    }

}
