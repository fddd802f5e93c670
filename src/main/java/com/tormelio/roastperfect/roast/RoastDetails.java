/*
 * Shows the details of one roast cut passed in through intent extras: its image, serving count,
 * weight and portion size in pounds and ounces or kilograms and grams, cost, common names,
 * description, cooking methods and the recipes stored for that cut. onCreate reads the extras and
 * several preference files, renders the values, starts CookingMethodsLoader to look up method
 * names off the UI thread, and observes the recipes whose recommended cut key matches. The metric
 * switch is held in the static Roasts.useMetric, and onResume re-reads it after the screen has
 * been stopped and redraws the weight and size. The screen also opens the timer, tips, store map
 * and doneness screens, and for a logged-in user who has not yet been awarded it posts a points
 * activity to the rewards service.
 */
package com.tormelio.roastperfect.roast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelio.roastperfect.R;
import com.tormelio.roastperfect.activities.Roasts;
import com.tormelio.roastperfect.activities.TimerMain;
import com.tormelio.roastperfect.common.CRPapplication;
import com.tormelio.roastperfect.cookingmethodsdb.CookingMethodsDatabase;
import com.tormelio.roastperfect.location.StoreLocatorMap;
import com.tormelio.roastperfect.more.DegreeOfDoneness;
import com.tormelio.roastperfect.more.RoastingTips;
import com.tormelio.roastperfect.reciperoastsdb.RecipeRoastsDatabase;

import activitybase.BaseActivity;

import app.cuts.CutsAdapter;
import app.home.FeaturedRecipesAdapter;
import images.BitmapLoader;
import app.recipe.Recipe;
import app.recipe.RecipeRoastDao;
import recipe.RecipesByCutKeyCallable;
import app.roast.ui.EmptyErrorListener;
import app.roast.ui.JsonPostRequest;
import app.roast.ui.NoOpClickListener;
import app.roast.ui.QuizPointsResponseListener;
import app.roast.ui.SearchResultsObserver;
import app.roast.ui.StopTimerClickListener;

import com.android.volley.Request;

import androidx.room.RoomSQLiteQuery;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RoastDetails extends BaseActivity {

    public Activity activity = this;
    /**
     * Static, so the key of the last cut shown is shared by every instance. It is set from the
     * "keyVlaue" extra and is 0 when that extra is absent.
     */
    public static Long cutKey;
    public String  alternativeNames;
    public String cookMethods;

    public TextView roastWeightsText, roastSizeText, nameText, serveText, roastDetailsText,cookMethodsText,costText, namesText,roastsTab;

    public Integer servePeople;
    public Double roastWeight = 0.0;
    public Float serveSize;
    public String title, roastDescription,costRank;

    public ArrayList<Recipe> recipes;
    public FeaturedRecipesAdapter recipesAdapter;
    public RecyclerView recipesRecycler;

    public CookingMethodsDatabase cookingMethodsDb;

    public ImageView roastImage;
    public RelativeLayout helpfulTipsLayout,findStoreLayout,degreeOfDonenessLayout,timerLayout;
    public boolean isTimerRunning;
    /**
     * prefs is reassigned to several preference files in turn (MetricStatus, imagePref and Timer),
     * so it refers to whichever file was opened last.
     */
    public SharedPreferences prefs,steakHolderPrefs;
    /**
     * Set in onStop. This lets onResume tell a return from another screen apart from the first
     * resume that follows onCreate.
     */
    public boolean wasStopped =false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roast_details);

        getResources().getString(R.string.app_name);

        setupToolbarWithBackButton();
        bindNavigationButtons(activity);
        openSettingsOnUserImageClick();

        cookingMethodsDb = CookingMethodsDatabase.getDatabase(RoastDetails.this);

        roastsTab = findViewById(R.id.roasts);

        // activity is this, so the Roasts tab is always shown in its selected colour and icon on
        // this screen.
        if (this.activity instanceof RoastDetails) {
            roastsTab.setTextColor(getResources().getColorStateList(R.color.text_activate));
            roastsTab.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.roasts_selectedv1), null, null);
        }

        recipes = new ArrayList<>();
        RecipeRoastsDatabase db = RecipeRoastsDatabase.getInstance(RoastDetails.this);

        roastWeightsText = findViewById(R.id.txt_roast_weights);
        roastSizeText = findViewById(R.id.txt_roast_size);
        nameText = findViewById(R.id.txt_name);
        serveText = findViewById(R.id.txt_roast_serve);

        roastDetailsText = findViewById(R.id.txt_roast_details);
        cookMethodsText = findViewById(R.id.txt_roast_methods);
        namesText = findViewById(R.id.txt_roast_names);
        costText = findViewById(R.id.txt_roast_cost);

        helpfulTipsLayout = findViewById(R.id.roasts_details_helpful_tips_layout);
        findStoreLayout = findViewById(R.id.roasts_details_find_store_layout);
        degreeOfDonenessLayout = findViewById(R.id.roasts_details_degree_of_doneness_layout);

        roastImage = findViewById(R.id.image_roast1);
        FrameLayout imageFrameLayout = findViewById(R.id.image_roast);
        TextView btnSetTime = findViewById(R.id.btn_setTime);

        timerLayout = findViewById(R.id.roast_details_timerLayout);

        recipesRecycler = findViewById(R.id.recipes_recyclerView);

        Intent intent = getIntent();

        // Numeric extras fall back to 0 when absent, while string extras stay null.
        // alternativeNames is dereferenced below, so the sender must supply "alternativenames".
        // These keys must match the ones RoastViewDetails writes, including the spelling
        // "keyVlaue".
        servePeople = intent.getIntExtra("servePeople",0 );
        roastWeight = intent.getDoubleExtra("roastWeight",0.0 );
        serveSize = intent.getFloatExtra("serveSize",0.0f);
        title = intent.getStringExtra("title");
        roastDescription = intent.getStringExtra("roastDescription");
        costRank = intent.getStringExtra("costRank");
        alternativeNames = intent.getStringExtra("alternativenames");
        cookMethods = intent.getStringExtra("cookMethods");
        cutKey = intent.getLongExtra("keyVlaue",0L);

        prefs = getSharedPreferences("MetricStatus", MODE_PRIVATE);
        // The switch is loaded into the shared static before the weight and size are formatted
        // below.
        Roasts.useMetric = prefs.getBoolean("switchValue", false);
        // Looking up methods touches the database, so it runs on the task's background thread.
        // Without the JSON, the method text keeps its layout default.
        if(cookMethods !=null){
            new CookingMethodsLoader(this,cookMethods).execute();
        }

        prefs = getSharedPreferences("imagePref", MODE_PRIVATE);
        String cutImg = prefs.getString("sharedBitmap", null);

        // The stored value is an asset file name saved by RoastViewDetails. A name containing
        // "png" loads the image through BitmapLoader from the "Cuts" folder, keyed by the cut's
        // title rather than by the stored name. Any other name is opened from assets
        // under "cutsnew/".
        if(cutImg.contains("png")){

            BitmapLoader bitmapLoader = new BitmapLoader(activity);
            bitmapLoader.fileName = title + ".png";
            bitmapLoader.directoryName = "Cuts";
            Bitmap bitmap = bitmapLoader.load();
            Drawable drawable = new BitmapDrawable(bitmap);
            roastImage.setImageDrawable(drawable);
        }else {
            try {
                InputStream assetStream = activity.getAssets().open("cutsnew/" + cutImg);
                Drawable drawable = new BitmapDrawable(assetStream);
                assetStream.close();
                roastImage.setImageDrawable(drawable);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        // For example, servePeople 6 is shown as "6 people".
        serveText.setText(servePeople+" people");

        logSelectContent(title, "Roast selected", "Selected roast details");
        logSelectContent("" + roastWeight, "Weight of roast", "Selected roast details");
        logSelectContent("" + servePeople, "Serving count", "Selected roast details");

        // Rounds the kilograms up to the next quarter. For example, 3.3 lbs × 0.453592 = 1.497,
        // times 4 = 5.987, ceil gives 6, and 6 / 4 shows "1.5 kg".
        if(Roasts.useMetric) {
            double roundOff = Math.ceil(roastWeight * .453592 * 4.0) / 4.0;
            roastWeightsText.setText(roundOff + " kg");

            // Rounds grams to a whole number. For example, 8 oz × 28.34952 = 226.8, which rounds
            // to 227. The ceil step then leaves a whole number unchanged, and the text is "227
            // gm".
            roundOff = Math.round(serveSize * 28.34952);
            roundOff = Math.ceil(roundOff * 10) / 10;
            roastSizeText.setText((int) roundOff + " gm");
        } else{

            // Rounds pounds up to the next half. For example, 3.3 × 2 = 6.6, ceil gives 7, and 7 /
            // 2 shows "3.5 lbs.".
            double roundOff = Math.ceil(roastWeight * 2.0) / 2.0;
            roundOff = Math.round(roundOff * 10) / 10.0;
            roastWeightsText.setText(roundOff + " lbs.");

            // Ounces are not rounded and use the float's own text, so 8.0f becomes "8.0  oz.".
            roastSizeText.setText(serveSize + "  oz.");
        }

        // costRank is the symbol string built by RoastViewDetails, such as "$$", shown after a
        // bold label.
        costText.setText(Html.fromHtml("<b>COST: </b> " + costRank));

        // Adds a space after each comma, so "Rib roast,Prime rib" is shown as "Rib roast, Prime
        // rib".
        namesText.setText(Html.fromHtml("<b>COMMON NAMES: </b> " + alternativeNames.replaceAll(",", ", ")));

        nameText.setText(title);
        roastDetailsText.setText(Html.fromHtml("<b>ROAST DESCRIPTION: </b> " + roastDescription));

        // The adapter starts with the empty list. Results from the recipe query below go to
        // SearchResultsObserver rather than being fetched here.
        recipesAdapter = new FeaturedRecipesAdapter(this, recipes,"" );
        recipesRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        recipesRecycler.setAdapter(recipesAdapter);

        recipes = new ArrayList<>();

        // Observe the recipes recommended for this cut
        RecipeRoastDao recipeRoastDao = (RecipeRoastDao) RecipeRoastsDatabase.getInstance(RoastDetails.this).recipeRoastsDao();
        // The query takes exactly one argument. Room binding is 1-based, so the cut key goes into
        // index 1.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE `recommendedCutKey` IN (?)", 1);
        if (cutKey == null) {
            query.bindNull(1);
        } else {
            query.bindLong(1, cutKey);
        }
        // Room's invalidation tracker re-runs RecipesByCutKeyCallable whenever the reciperoasts
        // table changes. Observing with this activity as lifecycle owner delivers results only
        // while the screen is at least started, and the observer is removed when the screen is
        // destroyed.
        recipeRoastDao.database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false,
                new RecipesByCutKeyCallable(recipeRoastDao, query)).observe(this, new SearchResultsObserver(this));

        // No timer is offered for these cuts
        if(cutKey == 101 || cutKey == 113 || cutKey == 109 || cutKey== 120){
            timerLayout.setVisibility(View.GONE);
        }else {
            timerLayout.setVisibility(View.VISIBLE);
        }

        // Tapping the timer row opens TimerMain unless a timer is already running, in which case
        // the user is asked first.
        timerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // These are the same four keys as the visibility check above, so the two lists
                // must be kept identical.
                if (cutKey == 101 || cutKey == 113 || cutKey == 109 || cutKey== 120) {
                } else {
                    // The running flag is read fresh from the Timer preferences on every tap, not
                    // cached from onCreate.
                    prefs = getSharedPreferences("Timer", MODE_PRIVATE);
                    isTimerRunning = prefs.getBoolean("isTimerRunning", false);
                    boolean isTimeFinished = prefs.getBoolean("isTimeFinished", false);
                    String timerValue = prefs.getString("TimerValue", "");

                    // The dialog cannot be dismissed with Back or an outside tap. OK goes to
                    // StopTimerClickListener and Cancel goes to NoOpClickListener.
                    if (isTimerRunning) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle("Alert");
                        builder.setCancelable(false);
                        builder.setMessage(getResources().getString(R.string.timeralredy_running));
                        builder.setPositiveButton("OK", new StopTimerClickListener(RoastDetails.this));
                        builder.setNegativeButton("Cancel", new NoOpClickListener(RoastDetails.this));
                        builder.show();

                    } else {
                            // Passes "RoastDetails" under the contextValue extra to the new
                            // TimerMain.
                            startActivity(new Intent(activity, TimerMain.class).putExtra("contextValue","RoastDetails"));
                    }
                }
            }
        });
        
        helpfulTipsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, RoastingTips.class));
            }
        });
        
        findStoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, StoreLocatorMap.class));
            }
        });
        
        degreeOfDonenessLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RoastDetails.this , DegreeOfDoneness.class));
            }
        });

        steakHolderPrefs = getSharedPreferences("SteakHolder", MODE_PRIVATE);
        Boolean isLoggedIn = steakHolderPrefs.getBoolean("LoginStatus", false);

        // Only a logged-in user whose QUIZActivity "awarded" flag is still false triggers the
        // request. This method only reads the flag, so while it stays false each new RoastDetails
        // posts again.
        if(isLoggedIn) {
            Boolean isAwarded = getSharedPreferences("QUIZActivity", MODE_PRIVATE).getBoolean("awarded", false);

            if (!isAwarded) {
                // Both values fall back to empty strings when the login preferences lack them, and
                // they are placed into the URL unchanged.
                String username = steakHolderPrefs.getString("usernamesuccess", "");
                String userType = steakHolderPrefs.getString("usertypeonlogin", "");

                String requestUrl = CRPapplication.rewardsUrl + "/v2/users/" + username + "/activities?api_key=YOUR_API_KEY&id_type="
                        + userType;

                JSONObject jsonBody = new JSONObject();
                try {
                    jsonBody.put("activity_id", "410092753");
                    jsonBody.put("num_points", "5");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The request is added to the application-wide Volley queue and completes
                // asynchronously after onCreate returns. A response goes to
                // QuizPointsResponseListener and an error goes to EmptyErrorListener.
                JsonPostRequest jsonObjectRequest = new JsonPostRequest(RoastDetails.this, Request.Method.POST,
                        requestUrl, jsonBody, new QuizPointsResponseListener(RoastDetails.this),new EmptyErrorListener(RoastDetails.this));
                CRPapplication.getInstance().addToRequestQueue(jsonObjectRequest);
            }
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
     * onCreate has already rendered the units, so only a resume after a stop re-reads the switch,
     * which may have changed while another screen was showing.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (wasStopped) {
            prefs = getSharedPreferences("MetricStatus", MODE_PRIVATE);
            Roasts.useMetric = prefs.getBoolean("switchValue", false);

            if (Roasts.useMetric) {

                // Uses the same rounding as onCreate, so the two unit blocks must stay in step.
                double roundOff = Math.ceil(roastWeight * .453592 * 4.0) / 4.0;
                roastWeightsText.setText(roundOff + " kg");

                roundOff = Math.round(serveSize * 28.34952) ;
                roundOff = Math.ceil(roundOff * 10) / 10;
                roastSizeText.setText((int) roundOff + " gm");
            } else {
                double roundOff = Math.ceil(roastWeight * 2.0) / 2.0;
                roundOff = Math.round(roundOff * 10) / 10.0;
                roastWeightsText.setText(roundOff + " lbs.");
                roastSizeText.setText(serveSize + "  oz.");
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        wasStopped = true;
    }

    /**
     * A static nested task that holds the activity only through a WeakReference, so a pending
     * lookup does not keep a closed screen alive. doInBackground turns the JSON array of method
     * keys into the list of rows found, and onPostExecute turns that list into a label on the UI
     * thread.
     */
    public static class CookingMethodsLoader extends AsyncTask<Void, Void, Object> {

        public WeakReference<RoastDetails> activityRef;
        public String json;

        @Override
        public Object doInBackground(Void... voids) {

            // Keys with no matching row are skipped. A non-numeric entry throws, which ends the
            // loop and returns the rows collected up to that point.
            ArrayList<Object> methods = new ArrayList<>();
            try {

                JSONArray array = new JSONArray(json);

                for(int i = 0; i <array.length(); i++){
                    if(activityRef.get().cookingMethodsDb.cookingMethodsDao().findByKey(array.getInt(i)) !=null) {
                        methods.add(activityRef.get().cookingMethodsDb.cookingMethodsDao().findByKey(array.getInt(i)));
                    }
                }
            }catch (JSONException e) {
                e.printStackTrace();
            }
            return  methods;
        }

        @Override
        public void onPostExecute(Object value) {
            // The activity may be gone by the time the methods are looked up.
            if (activityRef.get() == null) return;

            // Only a list whose text is exactly "Roast" or "Braise" gets a label.
            // ArrayList.toString joins elements with ", ", so two or more methods, or none, leave
            // the text empty.
            String methodType = "";
            if(value !=null){

                ArrayList<?> methods = (ArrayList<?>) value;

                String methodNames = methods.toString().replace("[", "").replace("]", "");

                if(methodNames.equals("Roast")){
                    methodType = "Roasting";
                }else if(methodNames.equals("Braise")){
                    methodType = "Braising";
                }
            }
            activityRef.get().cookMethodsText.setText(methodType);
        }

        /**
         * The JSON is the array text of method keys, such as "[1,3]", taken from the cookMethods
         * extra.
         */
        public CookingMethodsLoader(RoastDetails activity, String json) {
            activityRef = new WeakReference<>(activity);
            this.json = json;
        }
    }
}
