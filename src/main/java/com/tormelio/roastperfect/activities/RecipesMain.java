/*
 * Builds the recipes home screen: up to five horizontal recipe sliders, a search field that opens
 * the recipe list, and a favourites toggle that swaps the main layout for a favourites grid.
 * onCreate wires the views, hides every slider, records the five slider slots and starts
 * SliderLoadTask. That task ranks the stored slider definitions off the main thread, then on the
 * main thread gives each result a slot by position and starts one SliderRecipesLoader per slot
 * that has recipe keys. Each loader fetches its recipes by key and installs an adapter into its
 * slot's recycler. The tasks hold the activity only weakly and stop if it has been finished or
 * destroyed.
 */
package com.tormelio.roastperfect.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tormelio.roastperfect.R;
import com.tormelio.roastperfect.reciperoastsdb.RecipeRoastsDatabase;
import com.tormelio.roastperfect.recipeslidersdb.RecipeSliderDatabase;

import activitybase.BaseActivity;
import app.listeners.ArrayOrderComparator;
import app.listeners.RecipeKeyExtractor;
import app.listeners.CategoryKeyStringPredicate;
import app.listeners.RankComparator;
import app.home.FeaturedRecipesAdapter;
import app.recipe.Recipe;
import app.recipe.RecipeSlidesAdapter;
import dao.RecipeSliderDao;
import slider.RoastResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

public class RecipesMain extends BaseActivity {
    /**
     * activity always refers to this activity, so the instanceof check below always holds.
     */
    public Activity activity = this;
    public LinearLayout favouriteLayout, wholeLayout;
    public TextView favouriteLabel;
    public List<Recipe> favouriteRecipes;
    public RecyclerView favouriteRecycler,slider1Recycler,slider2Recycler,slider3Recycler,slider4Recycler,slider5Recycler;
    public RecyclerView.Adapter slider1Adapter,slider2Adapter,slider3Adapter,slider4Adapter,slider5Adapter;
    /**
     * Static, so it is shared by every instance of this screen; onCreate replaces it with a new
     * empty list each time the activity is created.
     */
    public static List<Recipe> allRecipes = new ArrayList<Recipe>();
    /**
     * Set to true by the editor-action listener and never reset, so once a search action has been
     * handled, every later editor action also reports itself consumed.
     */
    public boolean searchConsumed;
    public AutoCompleteTextView searchField;
    public TextView recipesTab;
    public RecipeSliderDatabase sliderDatabase;
    public RecipeRoastsDatabase roastsDatabase;
    /**
     * Position i holds the view ids for the i-th ranked slider result; onCreate fills it with
     * exactly five entries.
     */
    public ArrayList<SliderSlot> sliderSlots;

    //region Sliders
    public class SliderSlot{
        /**
         * Resource ids looked up with findViewById each time a task needs the slot's recycler or
         * title.
         */
        public int recyclerId;
        public int textViewId;
        /**
         * Written by SliderLoadTask.onPostExecute before the slot's loader starts, and read by
         * that loader to choose the adapter; stays false for slots that get no result.
         */
        public Boolean largeSlider;

        public SliderSlot(int recyclerId, int textViewId){
            this.recyclerId = recyclerId;
            this.textViewId = textViewId;
            this.largeSlider = false;
        }
    }

    /**
     * Reads slider definitions on a background thread, keeps the five best ranked, and rewrites
     * each one's recipe keys from the recipes database before handing them to the UI thread.
     */
    public static class SliderLoadTask extends AsyncTask<Void, Void, List<RoastResult>> {
        public static final int DEFAULT_INDEX = 0;

        /**
         * Weak so that a pending task does not keep a closed activity in memory; each use re-reads
         * it and bails out when it is cleared.
         */
        public final WeakReference<RecipesMain> activityRef;

        public SliderLoadTask(RecipesMain context) {
            activityRef = new WeakReference<>(context);
        }

        @Override
        public List<RoastResult> doInBackground(Void... voids) {
            // A null result makes onPostExecute return without touching any view.
            if (activityRef.get() == null)
                return null;

            RecipeSliderDao sliderDao = activityRef.get().sliderDatabase.getRecipeSliderDao();
            // All slider rows are sorted with RankComparator and only the first five are kept, one
            // per slot.
            List<RoastResult> roastResults = sliderDao
                    .getAll()
                    .stream()
                    .sorted((a, b) -> RankComparator.instance.compare(a, b))
                    .limit(5)
                    .collect(Collectors.toList());
            roastResults.sort(RankComparator.instance);

            for (RoastResult roastResult : roastResults) {
                // A result with no category keys keeps its stored recipeKeys unchanged, and it
                // still takes up a slot position in onPostExecute.
                if (roastResult.categoryKeys.size() == 0) {
                    continue;
                } ArrayList<String> categoryKeys = new ArrayList<>(roastResult.categoryKeys);
                ArrayList<String> recipeKeys = new ArrayList<>(roastResult.recipeKeys);
                // Loads every stored recipe and keeps those accepted by CategoryKeyStringPredicate
                // for this result's category keys at index DEFAULT_INDEX.
                List<Recipe> recipesWithCategories =
                        activityRef.get()
                                .roastsDatabase
                                .recipeRoastsDao()
                                .getAll()
                                .stream()
                                .filter(new CategoryKeyStringPredicate(categoryKeys, DEFAULT_INDEX))
                                .collect(Collectors.toList());
                // Orders the matching recipes with ArrayOrderComparator, using the result's stored
                // recipeKeys as the reference order.
                recipesWithCategories.sort(new ArrayOrderComparator(recipeKeys));
                // The slider's keys become the keys of the matched recipes, so with categories set
                // the slider shows category matches rather than the stored key list; if nothing
                // matches the list is empty and the slot is left hidden.
                roastResult.recipeKeys = new ArrayList<>(recipesWithCategories
                        .stream()
                        .map(RecipeKeyExtractor.instance)
                        .collect(Collectors.toList()));
            }

            return roastResults;
        }

        @Override
        public void onPostExecute(List<RoastResult> roastResults) {
            if (roastResults == null)
                return;
            final RecipesMain activity = activityRef.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed())
                return;

            // The index advances for every result, shown or not, so result i always lands in slot
            // i; for example, with three results the third goes to slot 2 and slots 3 and 4 stay
            // hidden as onCreate left them. limit(5) keeps the index within the five slots.
            int sliderSlotIndex = 0;
            for (RoastResult roastResult : roastResults) {
                TextView title = activity.findViewById(activity.sliderSlots.get(sliderSlotIndex).textViewId);
                // Must be set before the loader is started, because the loader reads this flag in
                // its own onPostExecute.
                activity.sliderSlots.get(sliderSlotIndex).largeSlider = roastResult.largeSlider;
                if (roastResult.recipeKeys.size() == 0) {
                    // Ignore the query result since it doesn't have any assigned recipes.
                } else {
                    title.setText(roastResult.title);
                    // Each non-empty slot gets its own loader, so slots fill independently and in
                    // no fixed order.
                    new SliderRecipesLoader(activity, roastResult.recipeKeys, sliderSlotIndex).execute();
                }
                sliderSlotIndex++;
            }
        }
    }

    /**
     * Fetches the recipes for one slot's keys in the background and shows them in that slot, or
     * hides the slot when none are found.
     */
    public static class SliderRecipesLoader extends AsyncTask<Void, Void, List<Recipe>> {
        public final WeakReference<RecipesMain> activityRef;
        public final int slotIndex;
        public final ArrayList<String> recipeKeys;

        public SliderRecipesLoader(RecipesMain context, ArrayList<String> recipeKeys, int slotIndex) {
            activityRef = new WeakReference<>(context);
            this.slotIndex = slotIndex;
            this.recipeKeys = recipeKeys;
        }

        @Override
        public List<Recipe> doInBackground(Void... voids) {
            // Stays null when the activity is already gone.
            List<Recipe> recipes = null;

            if (activityRef.get() != null) {
                recipes = new ArrayList<>();
                for (int i = 0; i < recipeKeys.size(); i++) {
                    // Keys are stored as strings and must be decimal numbers; Long.parseLong
                    // throws NumberFormatException on anything else, which fails the whole task.
                    Long recipeKey = Long.parseLong(recipeKeys.get(i));
                    Recipe item = activityRef.get()
                            .roastsDatabase
                            .recipeRoastsDao()
                            .findByKey(recipeKey);

                    // Keys without a stored recipe are skipped, so the list keeps the key order
                    // minus the missing entries.
                    if (item != null) {
                        recipes.add(item);
                    }
                }
            }

            return recipes;
        }

        @Override
        public void onPostExecute(List<Recipe> recipes) {
            final RecipesMain activity = activityRef.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed())
                return;

            RecyclerView sliderRecyclerView = activity.findViewById(activity.sliderSlots.get(slotIndex).recyclerId);
            TextView sliderTextView = activity.findViewById(activity.sliderSlots.get(slotIndex).textViewId);

            // A slot with no recipes hides both its title and its list, even though SliderLoadTask
            // already set the title text.
            if (recipes == null || recipes.size() <= 0) {
                sliderRecyclerView.setVisibility(View.INVISIBLE);
                sliderTextView.setVisibility(View.INVISIBLE);
            } else {
                RecyclerView.Adapter sliderAdapter;
                // Small sliders use FeaturedRecipesAdapter and large ones use RecipeSlidesAdapter;
                // both get the same selection label.
                if (activity.sliderSlots.get(slotIndex).largeSlider == false) {
                    sliderAdapter = new FeaturedRecipesAdapter(activity, recipes, "Slide item selected");
                } else {
                    sliderAdapter = new RecipeSlidesAdapter(activity, recipes, "Slide item selected");
                }

                // Set up the recycler
                sliderRecyclerView.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
                // Replaces the empty placeholder adapter that onCreate installed for this
                // recycler.
                sliderRecyclerView.setAdapter(sliderAdapter);
                sliderAdapter.notifyDataSetChanged();
                sliderRecyclerView.setVisibility(View.VISIBLE);
                sliderTextView.setVisibility(View.VISIBLE);
            }
        }
    }
    // endregion

    @Override
    public void onDestroy() {
        // Releases the slider database through its own destroyInstance; the roasts database is not
        // released here.
        sliderDatabase.destroyInstance();

        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Executor executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        setContentView(R.layout.activity_recipes_main_screen);
        String title = getResources().getString(R.string.app_name);
        setupToolbar();
        bindNavigationButtons(RecipesMain.this);
        recipesTab = findViewById(R.id.recipes);
        if(activity instanceof RecipesMain){

            // Marks the recipes tab in the bottom navigation as the selected one.
            recipesTab.setTextColor(getResources().getColorStateList(R.color.text_activate));
            recipesTab.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.recipes_selectedv1),null,null);

        }
        openSettingsOnUserImageClick();


        new ArrayList<>();
        sliderDatabase = RecipeSliderDatabase.getDatabase(this);
        roastsDatabase = RecipeRoastsDatabase.getInstance(this);

        favouriteLabel = findViewById(R.id.txt_fav_recipes);
        searchField = (AutoCompleteTextView) findViewById(R.id.at_search_recipes);

        wholeLayout = findViewById(R.id.wholeLayout);

        new ArrayList<>();
        favouriteRecipes = new ArrayList<Recipe>();

        // Resets the shared static list for this new instance.
        allRecipes = new ArrayList<Recipe>();

        /*
         *   Sliders
         * */

        favouriteLayout = findViewById(R.id.favourite_recipesLayout);
        favouriteRecycler = findViewById(R.id.favourite_recipes_recyclerView);
        // Favourites are shown as a two-column grid, unlike the horizontal sliders.
        favouriteRecycler.setLayoutManager(new GridLayoutManager(this, 2));

        // The adapter starts with the empty favourites list; the favourites observer later swaps
        // in a new adapter for each update.
        FeaturedRecipesAdapter favouriteAdapter = new FeaturedRecipesAdapter(activity, favouriteRecipes, "");
        favouriteRecycler.setAdapter(favouriteAdapter);

        slider1Recycler = findViewById(R.id.slider1_recyclerView);
        slider2Recycler = findViewById(R.id.slider2_recyclerView);
        slider3Recycler = findViewById(R.id.slider3_recyclerView);
        slider4Recycler = findViewById(R.id.slider4_recyclerView);
        slider5Recycler = findViewById(R.id.slider5_recyclerView);



        // Empty placeholders so each recycler has an adapter before its loader finishes;
        // SliderRecipesLoader replaces them.
        slider1Adapter = new RecipeSlidesAdapter(activity, new ArrayList<>(), "Slide item selected");
        slider2Adapter = new RecipeSlidesAdapter(activity, new ArrayList<>(), "Slide item selected");
        slider3Adapter = new RecipeSlidesAdapter(activity, new ArrayList<>(), "Slide item selected");
        slider4Adapter = new RecipeSlidesAdapter(activity, new ArrayList<>(), "Slide item selected");
        slider5Adapter = new RecipeSlidesAdapter(activity, new ArrayList<>(), "Slide item selected");



        slider1Recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        slider2Recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        slider3Recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        slider4Recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        slider5Recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));


        slider1Recycler.setAdapter(slider1Adapter);
        slider2Recycler.setAdapter(slider2Adapter);
        slider3Recycler.setAdapter(slider3Adapter);
        slider4Recycler.setAdapter(slider4Adapter);
        slider5Recycler.setAdapter(slider5Adapter);

        // All slots start hidden; only a loader that finds recipes makes its slot visible, so
        // slots without results never appear.
        slider1Recycler.setVisibility(View.INVISIBLE);
        slider2Recycler.setVisibility(View.INVISIBLE);
        slider3Recycler.setVisibility(View.INVISIBLE);
        slider4Recycler.setVisibility(View.INVISIBLE);
        slider5Recycler.setVisibility(View.INVISIBLE);

        findViewById(R.id.slider1_txtView).setVisibility(View.INVISIBLE);
        findViewById(R.id.slider2_txtView).setVisibility(View.INVISIBLE);
        findViewById(R.id.slider3_txtView).setVisibility(View.INVISIBLE);
        findViewById(R.id.slider4_txtView).setVisibility(View.INVISIBLE);
        findViewById(R.id.slider5_txtView).setVisibility(View.INVISIBLE);

        // Order matters: entry i must pair slider i's recycler with slider i's title, since
        // results are mapped to slots by position.
        sliderSlots = new ArrayList<>();
        sliderSlots.add(new SliderSlot(R.id.slider1_recyclerView, R.id.slider1_txtView));
        sliderSlots.add(new SliderSlot(R.id.slider2_recyclerView, R.id.slider2_txtView));
        sliderSlots.add(new SliderSlot(R.id.slider3_recyclerView, R.id.slider3_txtView));
        sliderSlots.add(new SliderSlot(R.id.slider4_recyclerView, R.id.slider4_txtView));
        sliderSlots.add(new SliderSlot(R.id.slider5_recyclerView, R.id.slider5_txtView));

        // Started only after sliderSlots is filled, because its onPostExecute indexes into that
        // list.
        final SliderLoadTask sliderTask = new SliderLoadTask(RecipesMain.this);
        sliderTask.execute();

        /*
         *   Search
         * */

        searchField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Focus is granted on tap, so the field takes keyboard input once the user touches
                // it.
                searchField.setFocusable(true);
                searchField.setFocusableInTouchMode(true);
            }
        });
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles the keyboard "next" action, or an Enter key event when one is supplied;
                // any other action returns the current searchConsumed value.
                if ( actionId == EditorInfo.IME_ACTION_NEXT || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Non-empty text opens Recipes with the search text and the favourite flag set
                    // to false; empty text only shows a toast.
                    if (!searchField.getText().toString().isEmpty()) {
                        logSelectContent(searchField.getText().toString(),
                                "RecipeSearch",
                                "RecipeSearch Value");
                        startActivity(new Intent(RecipesMain.this, Recipes.class)
                                .putExtra("search_recipe_name", searchField.getText().toString())
                                .putExtra("favourite", false));

                    } else {
                        showToast("Please enter recipe name");
                    }
                    searchConsumed = true;
                }
                return searchConsumed;
            }
        });

        /*
         *   Favourite
         * */

        favouriteLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_unfilled, 0, 0, 0);
        // The tag holds the drawable id of the icon now shown and serves as the toggle state read
        // by the click handler, starting in the unfilled (not showing favourites) state.
        favouriteLabel.setTag(R.drawable.ic_favorite_unfilled);
        favouriteLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click flips between the two states: unfilled shows favourites and fills the
                // icon, filled restores the main layout and clears the icon.
                switch ((int) v.getTag()) {
                    case R.drawable.ic_favorite_unfilled:
                        logSelectContent("true",
                                "RecipeSearch",
                                "View my favorite recipes");
                        favouriteLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite, 0, 0, 0);
                        favouriteLabel.setTag(R.drawable.ic_favorite);
                        favouriteRecipes = new ArrayList<Recipe>();
                        // The observer is tied to this activity's lifecycle, so updates stop when
                        // it is destroyed; a fresh list is created before each subscription.
                        roastsDatabase.recipeRoastsDao().getFavourites(true).observe(RecipesMain.this, recipes -> {
                            // Each emission replaces the shown favourites.
                            favouriteRecipes.clear();
                            favouriteRecipes.addAll(recipes);
                            // A new adapter is installed on every emission rather than notifying
                            // the old one.
                            favouriteRecycler.setAdapter(new FeaturedRecipesAdapter(activity, favouriteRecipes, ""));
                        });
                        // The favourites grid replaces the whole main layout instead of sitting
                        // above it.
                        wholeLayout.setVisibility(View.GONE);
                        favouriteLayout.setVisibility(View.VISIBLE);
                        break;
                    case R.drawable.ic_favorite:
                        logSelectContent("false",
                                "RecipeSearch",
                                "View my favorite recipes");
                        favouriteLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_unfilled, 0, 0, 0);
                        favouriteLabel.setTag(R.drawable.ic_favorite_unfilled);
                        // Returning to the main layout only switches visibility; the sliders keep
                        // whatever content their loaders already set.
                        wholeLayout.setVisibility(View.VISIBLE);
                        favouriteLayout.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }
}
