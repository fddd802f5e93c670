/*
 * Shows recipe roasts in a two-column grid and narrows them by a favourites toggle, typed name
 * text, a chosen cut, a cost rank and a sort order. onCreate wires each control so that it stores
 * its choice in a field and calls refreshList, which copies the SearchView text into searchText
 * and hands the activity to applyFilters. applyFilters reads the choice fields and calls one query
 * method, which binds them into a Room query on the reciperoasts table and observes the resulting
 * LiveData. showOnly keeps only the newest of these queries observed. CutsLoader fills the cut
 * dropdown off the main thread.
 */
package com.tormelio.roastperfect.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import activitybase.BaseActivity;
import adapters.RecipeAdapter;
import adapters.RoastTypeAdapter;
import app.cuts.Cut;
import app.recipe.Recipe;
import app.recipe.RecipeRoastDao;
import app.recipe.RecipeRoastsDao;
import reciperoasts.RecipesByNameCostCallable;
import reciperoasts.RecipesByNameCutCostAscCallable;
import reciperoasts.RecipesByNameCutCostDescCallable;
import com.tormelio.roastperfect.cutsdb.CutsDatabase;
import com.tormelio.roastperfect.reciperoastsdb.RecipeRoastsDatabase;

import java.util.ArrayList;

import androidx.room.RoomSQLiteQuery;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import java.util.List;
import reciperoasts.CutCostRankAscCallable;
import reciperoasts.CutCostRankDescCallable;
import reciperoasts.CutUpdatedAscCallable;
import reciperoasts.CutUpdatedDescCallable;
import reciperoasts.FavouritesCostRankAscCallable;
import reciperoasts.FavouritesCostRankDescCallable;
import reciperoasts.FavouritesUpdatedAscCallable;
import reciperoasts.FavouritesUpdatedDescCallable;
import reciperoasts.RecommendedCutCallable;
import reciperoasts.SearchNameCostRankUpdatedAscCallable;
import reciperoasts.SearchNameCostRankUpdatedDescCallable;
import reciperoasts.SearchNameCutCallable;
import reciperoasts.SearchNameUpdatedAscCallable;
import android.util.Log;
import android.os.AsyncTask;
import android.view.MenuItem;
import com.tormelio.roastperfect.R;
import reciperoasts.RecipeSearchCallable;
import reciperoasts.RecipesByCutCallable;
import java.lang.ref.WeakReference;

/**
 * Recipe list screen. Sort, cost, cut and text choices are kept as fields, and applyFilters turns
 * them into one database query whose result replaces the list.
 * Lists recipe roasts from the reciperoasts table, with one load method per filter and sort order.
 * Every method filters on isFavourite using favouritesOnly, observes the query so the list
 * refreshes when the table changes, and switches between the list and the empty view.
 */
public class Recipes extends BaseActivity {

    /**
     * Backing list for the cut dropdown's RoastTypeAdapter. CutsLoader clears it and refills it
     * from the cuts table with a "None" entry first, so it stays empty when that table returns no
     * rows.
     */
    public ArrayList<Cut> cutItems;
    /**
     * Cut picker. Its item listener reads the chosen Cut object from the adapter rather than the
     * typed text, so cutChoice and cutKeyFilter change only when a suggestion is tapped.
     */
    public AutoCompleteTextView cutSearchInput;
    /**
     * Cost picker backed by costOptions. Tapping it opens the whole dropdown rather than waiting
     * for typed text.
     */
    public AutoCompleteTextView costInput;
    /**
     * Sort picker backed by sortOptions. The string it selects is compared literally in
     * applyFilters.
     */
    public AutoCompleteTextView sortInput;
    /**
     * Source of searchText. Only submitting the query starts a refresh, but every refresh rereads
     * its current text.
     */
    public SearchView searchView;
    public TextView countText;
    /**
     * Built by CutsLoader once the cuts arrive and null until then, so the cut field offers no
     * suggestions before the load finishes.
     */
    public RoastTypeAdapter cutsAdapter;
    /**
     * Rows shown in the grid. Query methods replace it before observing. Their observers clear and
     * refill it on a non-empty result and swap in a new empty list on an empty one.
     */
    public ArrayList<Recipe> recipeList;
    /**
     * Two-column grid of recipe cards, hidden whenever emptyView is shown.
     */
    public RecyclerView recyclerView;
    /**
     * Replaced by a new RecipeAdapter on every emission instead of being updated in place, so the
     * grid rebinds all its rows after each query result.
     */
    public RecipeAdapter adapter;
    /**
     * The query whose rows the list shows; showOnly stops its observers when another query starts.
     */
    public LiveData<?> shownQuery;
    /**
     * Same object as this. Each RecipeAdapter built in the query callbacks receives it.
     * Kept as a field so the anonymous observers can pass the activity to RecipeAdapter, because
     * inside them this refers to the Observer.
     */
    public Activity activity = this;
    /**
     * Gives the recipe DAO. Every query method reaches the reciperoasts table through it.
     */
    public RecipeRoastsDatabase database;
    /**
     * Read only by CutsLoader, on its background thread, to fetch the cuts for the dropdown.
     */
    public CutsDatabase cutsDatabase;

    /**
     * Message shown in place of the grid. The observers make exactly one of the two visible on
     * each emission.
     */
    public TextView emptyView;
    /**
     * Favourites toggle. Its tag holds the drawable id currently shown, and the click listener
     * derives favouritesOnly from that tag rather than from the field.
     */
    public TextView favouriteIcon;

    /**
     * Empty until a sort is picked. applyFilters treats "" and "None" alike as no sort, and
     * matches every other value against the exact sortOptions strings.
     */
    public String sortChoice = "";
    /**
     * Empty until a cost is picked. "" and "All" both mean no cost filter, while "$", "$$" and
     * "$$$" become cost ranks 1, 2 and 3 in applyFilters.
     */
    public String costChoice = "";
    /**
     * Name of the chosen Cut. "" and "None" both mean no cut filter, and the "None" entry
     * CutsLoader puts first lets the user return to that state.
     */
    public String cutChoice = "";

    /**
     * applyFilters wraps this in % signs. After that, both "" and "%%" count as no text filter.
     * The text filter read by the listByName methods. The filterByCut methods take their own name
     * argument instead.
     */
    public String searchText = "";

    /**
     * Key of the chosen cut, bound into `recommendedCutKey` IN (?). It stays 0 until a cut is
     * tapped, and applyFilters passes it on only on branches where cutChoice names a cut other
     * than "None".
     */
    public long cutKeyFilter = 0;
    /**
     * The position of a label matches the rank applyFilters gives it: "$" sits at index 1 and
     * becomes rank 1, "$$$" at index 3 becomes rank 3. "All" at index 0 means no rank.
     */
    public String[] costOptions = {"All", "$", "$$", "$$$"};
    /**
     * applyFilters compares against these exact strings. If a label changes here but not there,
     * that sort matches none of its branches and ends at the "No Results Found" toast.
     */
    public String[] sortOptions = {"None", "Cost: Low to High", "Cost: High to Low", "Date: Newest to Oldest", "Date: Oldest to Newest"};

    /**
     * Mapped to 1 or 0 and bound into `isFavourite` IN (?, 1): true selects the favourites only,
     * false every row.
     */
    public boolean favouritesOnly = false;

    /**
     * Reads two launch extras: "search_recipe_name" presets the search text and "favourite"
     * presets the toggle. It then wires every control to refreshList, starts the cut load and
     * shows the first list.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipes);
        setupToolbarWithBackButton();
        bindNavigationButtons(this);
        openSettingsOnUserImageClick();
        // Marks the recipes tab as the current one by giving it the active text colour and its
        // selected icon.
        TextView recipesTab = findViewById(R.id.recipes);
        recipesTab.setTextColor(getColorStateList(R.color.text_activate));
        recipesTab.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.recipes_selectedv1, 0, 0);

        database = RecipeRoastsDatabase.getInstance(this);
        cutsDatabase = CutsDatabase.getInstance(this);
        cutItems = new ArrayList<>();
        recyclerView = findViewById(R.id.recipes_recyclerView);
        // Two cards per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        emptyView = findViewById(R.id.txt_empty_recipes);
        favouriteIcon = findViewById(R.id.txt_fav_recipes);
        searchView = findViewById(R.id.search_recipes);
        cutSearchInput = findViewById(R.id.cut_filter);
        costInput = findViewById(R.id.cost_filter);
        sortInput = findViewById(R.id.sort_filter);

        // A missing extra gives null, which becomes "" below so the search starts empty.
        String name = getIntent().getStringExtra("search_recipe_name");
        // false sets the text without submitting it. The listener is not attached yet anyway, so
        // refreshList at the end of onCreate is the first code to use this text.
        searchView.setQuery(name == null ? "" : name, false);
        // A missing extra leaves the toggle off, which binds 0 and lists every row.
        favouritesOnly = getIntent().getBooleanExtra("favourite", false);
        int icon = favouritesOnly ? R.drawable.ic_favorite : R.drawable.ic_favorite_unfilled;
        favouriteIcon.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        // The click listener reads this tag to decide the next state, so the icon and the tag must
        // always be set together.
        favouriteIcon.setTag(icon);
        favouriteIcon.setOnClickListener(view -> {
            // The tag holds the icon shown; loadFavourites resets it when there are no favourites.
            favouritesOnly = !Integer.valueOf(R.drawable.ic_favorite).equals(favouriteIcon.getTag());
            // Example: with the unfilled icon showing, the tag test gives favouritesOnly true, so
            // this picks the filled icon and the tag records it for the next tap.
            int newIcon = favouritesOnly ? R.drawable.ic_favorite : R.drawable.ic_favorite_unfilled;
            favouriteIcon.setCompoundDrawablesWithIntrinsicBounds(newIcon, 0, 0, 0);
            favouriteIcon.setTag(newIcon);
            // Reruns applyFilters so the chosen query method binds the new favourite flag.
            refreshList();
        });

        // ArrayAdapter over costOptions, so the labels offered are exactly those applyFilters
        // tests for.
        costInput.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, costOptions));
        // An AutoCompleteTextView normally suggests only after text is typed. Showing the dropdown
        // on tap lets the user pick without typing.
        costInput.setOnClickListener(view -> costInput.showDropDown());
        costInput.setOnItemClickListener((parent, view, position, id) -> {
            // Stores the label itself. applyFilters turns "$", "$$" or "$$$" into a rank later.
            costChoice = costOptions[position];
            refreshList();
        });
        sortInput.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, sortOptions));
        sortInput.setOnClickListener(view -> sortInput.showDropDown());
        sortInput.setOnItemClickListener((parent, view, position, id) -> {
            // Stores the sort label, which applyFilters matches by exact string.
            sortChoice = sortOptions[position];
            refreshList();
        });
        cutSearchInput.setOnItemClickListener((parent, view, position, id) -> {
            // Taking the Cut from the adapter keeps its name and key paired even when the
            // suggestions are filtered by typed text.
            Cut cut = (Cut) parent.getItemAtPosition(position);
            // A cut named "None" makes applyFilters treat the cut filter as unset, whatever key it
            // carries.
            cutChoice = cut.name;
            cutKeyFilter = cut.key;
            refreshList();
        });
        // Only a submit refreshes the list. Text changes are ignored until then.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                refreshList();
                // false lets SearchView carry out its own default submit handling after the
                // refresh has started.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone does not refresh. The new text is picked up at the next submit or
                // the next change to another control, because refreshList rereads the query every
                // time.
                return false;
            }
        });

        // Runs getAllCuts on a background thread. The dropdown gets its adapter only when that
        // finishes, so it may still be empty when the first list appears.
        new CutsLoader(this).execute();
        // First list for the launch state. With no search extra every choice is unset and
        // applyFilters calls loadFavourites. With "beef" the text is set and it calls
        // loadRecipesByQuery.
        refreshList();
    }

    /**
     * applyFilters wraps searchText in % signs itself, so each run starts again from the typed text.
     */
    public void refreshList() {
        // Refreshes started by the cost, sort, cut or favourite controls reread the text too, so
        // text that was typed but not submitted also filters those lists.
        searchText = searchView.getQuery().toString();
        applyFilters(this);
    }

    /**
     * Removes the observers of the query shown before, so a later table change re-runs only the
     * current query and an earlier filter or sort cannot replace its rows.
     */
    public final <T> LiveData<T> showOnly(LiveData<T> query) {
        // null only before the first query of this activity.
        if (shownQuery != null) {
            // Drops every observer registered on that LiveData with this activity as owner. All
            // the query methods observe with this activity, so this removes all of them.
            shownQuery.removeObservers(this);
        }
        // Recorded before the caller attaches its observer to the returned LiveData, so the next
        // showOnly call can detach it.
        shownQuery = query;
        return query;
    }

    /**
     * Name pattern and one cost rank, with no cut and no ORDER BY. applyFilters uses it for a rank
     * plus text when no date sort is chosen. A cost sort is dropped here, since costRank IN (?)
     * leaves only rows of that single rank.
     */
    public final void queryRecipesByCost(String searchText, int rank) {
        // Starts with a fresh list, which the callback refills on each emission.
        recipeList = new ArrayList<>();
        RecipeRoastsDao recipeRoastsDao = database.recipeRoastsDao();
        // `isFavourite` IN (?, 1): 1 keeps the favourites only, 0 keeps every row.
        int favourite = favouritesOnly ? 1 : 0;
        RecipeRoastDao recipeRoastsDaoImpl = (RecipeRoastDao) recipeRoastsDao;
        // Placeholders in order: name pattern, favourite flag, rank, bound at indexes 1, 2 and 3
        // below. SQLite's LIKE ignores ASCII case by default, so "%beef%" also matches "Roast
        // Beef".
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE name LIKE ? and`isFavourite` IN (?, 1) and costRank IN (?)", 3);
        // A null pattern binds SQL NULL, and name LIKE NULL is never true, so no row would come
        // back. applyFilters always passes its wrapped searchText here.
        if (searchText == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, searchText);
        }
        query.bindLong(2, favourite);
        // Rank 1, 2 or 3 from "$", "$$" or "$$$".
        query.bindLong(3, rank);

        // The false argument asks Room not to run the callable inside a transaction. The table
        // name given here must match the one in the SQL, or writes to it would not rerun the
        // query.
        showOnly(recipeRoastsDaoImpl.database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false, new RecipesByNameCostCallable(recipeRoastsDaoImpl, query))).observe(this, list -> {
            if (list.size() > 0) {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                recipeList.clear();
                recipeList.addAll(list);
                // The adapter is built over the emitted list, while recipeList holds a copy of the
                // same rows.
                adapter = new RecipeAdapter(activity, list);
                recyclerView.setAdapter(adapter);

                for (int i = 0; i < list.size(); i++) {
                }
            } else {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                // An empty result swaps in a new empty recipeList and gives the adapter the empty
                // emitted list, leaving the hidden grid with no items.
                recipeList = new ArrayList<>();
                adapter = new RecipeAdapter(activity, list);
                recyclerView.setAdapter(adapter);
            }
        });
    }

    /**
     * Every filter at once: name pattern, favourite flag, cut key and cost rank, newest
     * updatedDateTime first. applyFilters calls it for "Date: Newest to Oldest" when a rank, text
     * and cut are all set. For example, "%beef%", key 7 and "$$" arrive here as rank 2.
     */
    public final void queryRecipesDescending(String searchText, long cutKey, int rank) {
        recipeList = new ArrayList<>();
        RecipeRoastsDao recipeRoastsDao = database.recipeRoastsDao();
        int favourite = favouritesOnly ? 1 : 0;
        RecipeRoastDao recipeRoastsDaoImpl = (RecipeRoastDao) recipeRoastsDao;
        // Four placeholders, bound at indexes 1 to 4 below in this same order: pattern, favourite
        // flag, cut key, rank.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE name LIKE ? and `isFavourite` IN (?, 1) and `recommendedCutKey` IN (?) and `costRank` IN (?)ORDER BY updatedDateTime DESC", 4);
        if (searchText == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, searchText);
        }
        query.bindLong(2, favourite);
        query.bindLong(3, cutKey);
        query.bindLong(4, rank);

        showOnly(recipeRoastsDaoImpl.database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false, new RecipesByNameCutCostDescCallable(recipeRoastsDaoImpl, query))).observe(this, list -> {
            if (list.size() > 0) {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                recipeList.clear();
                recipeList.addAll(list);
                adapter = new RecipeAdapter(activity, list);
                recyclerView.setAdapter(adapter);

                for (int i = 0; i < list.size(); i++) {
                }
            } else {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                recipeList = new ArrayList<>();
                adapter = new RecipeAdapter(activity, list);
                recyclerView.setAdapter(adapter);
            }
        });
    }

    /**
     * Same as queryRecipesDescending but with the oldest updatedDateTime first. It is used for
     * "Date: Oldest to Newest" with a rank, text and cut all set, and name is the wrapped
     * searchText.
     */
    public final void queryRecipesAscending(String name, long cutKey, int rank) {
        recipeList = new ArrayList<>();
        RecipeRoastsDao recipeRoastsDao = database.recipeRoastsDao();
        int favourite = favouritesOnly ? 1 : 0;
        RecipeRoastDao recipeRoastsDaoImpl = (RecipeRoastDao) recipeRoastsDao;
        // Only the ORDER BY direction differs from queryRecipesDescending, and the binds below
        // follow the same four positions.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE name LIKE ? and `isFavourite` IN (?, 1) and `recommendedCutKey` IN (?) and `costRank` IN (?)ORDER BY updatedDateTime ASC", 4);
        if (name == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, name);
        }
        query.bindLong(2, favourite);
        query.bindLong(3, cutKey);
        query.bindLong(4, rank);

        showOnly(recipeRoastsDaoImpl.database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false, new RecipesByNameCutCostAscCallable(recipeRoastsDaoImpl, query))).observe(this, list -> {
            if (list.size() > 0) {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                recipeList.clear();
                recipeList.addAll(list);
                adapter = new RecipeAdapter(activity, list);
                recyclerView.setAdapter(adapter);

                for (int i = 0; i < list.size(); i++) {
                }
            } else {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                recipeList = new ArrayList<>();
                adapter = new RecipeAdapter(activity, list);
                recyclerView.setAdapter(adapter);
            }
        });
    }

    // Wraps the search text in LIKE wildcards, then runs the query matching the chosen sort, cost, text and cut filters.
    public static void applyFilters(Recipes context) {
        // "beef" becomes "%beef%", and "" becomes "%%". Text already wrapped is kept as it is, so
        // a later call that does not set the text again keeps the same name filter.
        context.searchText = context.searchText.startsWith("%") && context.searchText.endsWith("%") ? context.searchText : "%" + context.searchText + "%";

        // Outer test: is any of sort, cost, text or cut set? Each choice counts as unset when
        // empty or at its no-filter label, and text counts as unset at "%%", the wrapped empty
        // string. With none set, loadFavourites at the bottom runs. For example, sort "None", cost
        // "All", text "%%" and cut "" go there.
        if (!context.sortChoice.equals("None") && !context.sortChoice.isEmpty()
                || !context.costChoice.equals("All") && !context.costChoice.isEmpty()
                || !context.searchText.isEmpty() && !context.searchText.equals("%%")
                || !context.cutChoice.isEmpty() && !context.cutChoice.equals("None")) {
            // Separates text on its own: this fails only when sort, cost and cut are all unset
            // while text is set. For example, "%beef%" with nothing else chosen goes to
            // loadRecipesByQuery.
            if (!context.sortChoice.equals("None") && !context.sortChoice.isEmpty()
                    || !context.costChoice.equals("All") && !context.costChoice.isEmpty()
                    || context.searchText.isEmpty() || context.searchText.equals("%%")
                    || !context.cutChoice.isEmpty() && !context.cutChoice.equals("None")) {
                // The cut term here needs cutChoice to be both empty and "None" at once, which no
                // string is, so the test reduces to sort set, cost set or text unset. It fails
                // when only text is set among those three, and the outer tests then require a cut,
                // giving searchByNameAndRecommendedCut.
                if (!context.sortChoice.equals("None") && !context.sortChoice.isEmpty()
                        || !context.costChoice.equals("All") && !context.costChoice.isEmpty()
                        || context.searchText.isEmpty() || context.searchText.equals("%%")
                        || context.cutChoice.isEmpty() && context.cutChoice.equals("None")) {
                    // The same cut term appears again, so this fails only when sort, cost and text
                    // are all unset. A cut is then the only choice left set, and
                    // loadByRecommendedCut runs.
                    if (!context.sortChoice.equals("None") && !context.sortChoice.isEmpty()
                            || !context.costChoice.equals("All") && !context.costChoice.isEmpty()
                            || !context.searchText.isEmpty() && !context.searchText.equals("%%")
                            || context.cutChoice.isEmpty() && context.cutChoice.equals("None")) {
                        // From here the tests split on whether the sort is a date sort (set, and
                        // not one of the two cost sorts) and whether a rank "$", "$$" or "$$$" is
                        // chosen. "All" and "" count as no rank. This test fails when there is no
                        // date sort, a rank is chosen and text and cut are unset, giving
                        // filterByCostRank. A cost sort combined with a rank is therefore routed
                        // here and not applied.
                        if (!context.sortChoice.equals("Cost: Low to High") && !context.sortChoice.equals("Cost: High to Low")
                                && !context.sortChoice.equals("None") && !context.sortChoice.isEmpty()
                                || !context.costChoice.equals("$") && !context.costChoice.equals("$$") && !context.costChoice.equals("$$$")
                                || !context.searchText.isEmpty() && !context.searchText.equals("%%")
                                || !context.cutChoice.isEmpty() && !context.cutChoice.equals("None")) {
                            // Fails when there is no date sort, a rank is chosen, text is set and
                            // no cut is chosen, giving queryRecipesByCost with the wrapped text.
                            // For example, "%beef%" with "$$$" binds rank 3.
                            if (!context.sortChoice.equals("Cost: Low to High") && !context.sortChoice.equals("Cost: High to Low")
                                    && !context.sortChoice.equals("None") && !context.sortChoice.isEmpty()
                                    || !context.costChoice.equals("$") && !context.costChoice.equals("$$") && !context.costChoice.equals("$$$")
                                    || context.searchText.isEmpty() || context.searchText.equals("%%")
                                    || !context.cutChoice.isEmpty() && !context.cutChoice.equals("None")) {
                                // Its last term is the empty-and-"None" pair again, so this fails
                                // when there is no date sort, a rank is chosen and text is unset.
                                // The earlier tests then require a cut, giving
                                // filterByCutAndCostRank.
                                if (!context.sortChoice.equals("Cost: Low to High") && !context.sortChoice.equals("Cost: High to Low")
                                        && !context.sortChoice.equals("None") && !context.sortChoice.isEmpty()
                                        || !context.costChoice.equals("$") && !context.costChoice.equals("$$") && !context.costChoice.equals("$$$")
                                        || !context.searchText.isEmpty() && !context.searchText.equals("%%")
                                        || context.cutChoice.isEmpty() && context.cutChoice.equals("None")) {
                                    // Fails when there is no date sort and a rank, text and cut
                                    // are all set, giving searchRecipes. Passing it means a date
                                    // sort is chosen or no rank is, and the chain below picks the
                                    // query from the exact sort label.
                                    if (!context.sortChoice.equals("None") && !context.sortChoice.equals("Cost: Low to High")
                                            && !context.sortChoice.equals("Cost: High to Low") && !context.sortChoice.isEmpty()
                                            || !context.costChoice.equals("$") && !context.costChoice.equals("$$")
                                            && !context.costChoice.equals("$$$") || context.searchText.isEmpty() || context.searchText.equals("%%")
                                            || context.cutChoice.isEmpty() && context.cutChoice.equals("None")) {
                                        if (context.sortChoice.equals("Cost: Low to High") && (context.costChoice.equals("All") || context.costChoice.isEmpty()) && !context.searchText.isEmpty() && !context.searchText.equals("%%") && (context.cutChoice.isEmpty() || context.cutChoice.equals("None"))) {
                                            // "Cost: Low to High" with no rank, text set and no
                                            // cut: name matches ordered by cost rank, lowest
                                            // first.
                                            context.listByNameCostAsc();
                                        } else if (context.sortChoice.equals("Cost: Low to High") && (context.costChoice.equals("All") || context.costChoice.isEmpty()) && (context.searchText.isEmpty() || context.searchText.equals("%%")) && (context.cutChoice.isEmpty() || context.cutChoice.equals("None"))) {
                                            // The cost sort alone orders the whole table by rank,
                                            // or only the favourites when the toggle is on.
                                            context.loadFavouritesByCostRankAsc();
                                        } else if (context.sortChoice.equals("Cost: Low to High") && (context.costChoice.equals("All") || context.costChoice.isEmpty()) && !context.searchText.isEmpty() && !context.searchText.equals("%%") && (!context.cutChoice.isEmpty() || !context.cutChoice.equals("None"))) {
                                            // Its cut test is true for any string. This branch
                                            // sees only a chosen cut because the no-cut branch
                                            // above, with the same sort, cost and text, runs
                                            // first, so the cut branches must stay below their
                                            // no-cut twins.
                                            context.filterByCutNameCostAsc(context.cutKeyFilter, context.searchText);
                                        } else if (context.sortChoice.equals("Cost: Low to High") && (context.costChoice.equals("All") || context.costChoice.isEmpty()) && (context.searchText.isEmpty() || context.searchText.equals("%%")) && (!context.cutChoice.isEmpty() || !context.cutChoice.equals("None"))) {
                                            // "Cost: Low to High" with a cut, no text and no rank.
                                            // It reaches here only after the no-cut branch two
                                            // above has taken the empty and "None" cases.
                                            context.loadByRecommendedCutCostRankAsc(context.cutKeyFilter);
                                        } else if (context.sortChoice.equals("Cost: High to Low") && (context.costChoice.equals("All") || context.costChoice.isEmpty()) && !context.searchText.isEmpty() && !context.searchText.equals("%%") && (context.cutChoice.isEmpty() || context.cutChoice.equals("None"))) {
                                            // "Cost: High to Low" with text set, no rank and no
                                            // cut: name matches, highest rank first.
                                            context.listByNameCostDesc();
                                        } else if (context.sortChoice.equals("Cost: High to Low") && (context.costChoice.equals("All") || context.costChoice.isEmpty()) && (context.searchText.isEmpty() || context.searchText.equals("%%")) && (context.cutChoice.isEmpty() || context.cutChoice.equals("None"))) {
                                            // "Cost: High to Low" on its own, over favourites or
                                            // every row depending on the toggle.
                                            context.loadFavouritesByCostRankDesc();
                                        } else if (context.sortChoice.equals("Cost: High to Low") && (context.costChoice.equals("All") || context.costChoice.isEmpty()) && !context.searchText.isEmpty() && !context.searchText.equals("%%") && (!context.cutChoice.isEmpty() || !context.cutChoice.equals("None"))) {
                                            // "Cost: High to Low" with text and a cut. Like the
                                            // Low to High branch, it relies on the no-cut branch
                                            // above catching the no-cut case first.
                                            context.filterByCutNameCostDesc(context.cutKeyFilter, context.searchText);
                                        } else if (context.sortChoice.equals("Cost: High to Low") && (context.costChoice.equals("All") || context.costChoice.isEmpty()) && (context.searchText.isEmpty() || context.searchText.equals("%%")) && (!context.cutChoice.isEmpty() || !context.cutChoice.equals("None"))) {
                                            // "Cost: High to Low" with a cut only, ordered by rank
                                            // descending inside that cut.
                                            context.loadByRecommendedCutCostRankDesc(context.cutKeyFilter);
                                        } else if (context.sortChoice.equals("Date: Newest to Oldest") && (context.costChoice.equals("All") || context.costChoice.isEmpty()) && (context.searchText.isEmpty() || context.searchText.equals("%%")) && (context.cutChoice.isEmpty() || context.cutChoice.equals("None"))) {
                                            // "Date: Newest to Oldest" with no rank, text or cut.
                                            context.loadFavouritesByUpdatedDesc();
                                        } else if (context.sortChoice.equals("Date: Oldest to Newest") && (context.costChoice.equals("All") || context.costChoice.isEmpty()) && (context.searchText.isEmpty() || context.searchText.equals("%%")) && (context.cutChoice.isEmpty() || context.cutChoice.equals("None"))) {
                                            // "Date: Oldest to Newest" with no rank, text or cut.
                                            context.loadFavouritesByUpdatedAsc();
                                        } else if (context.sortChoice.equals("Date: Newest to Oldest") && (context.costChoice.equals("All") || context.costChoice.isEmpty()) && !context.searchText.isEmpty() && !context.searchText.equals("%%") && (context.cutChoice.isEmpty() || context.cutChoice.equals("None"))) {
                                            // "Date: Newest to Oldest" with text only. The query
                                            // method reads searchText itself instead of taking it
                                            // as an argument.
                                            context.listByNameNewestFirst();
                                        } else if (context.sortChoice.equals("Date: Oldest to Newest") && (context.costChoice.equals("All") || context.costChoice.isEmpty()) && !context.searchText.isEmpty() && !context.searchText.equals("%%") && (context.cutChoice.isEmpty() || context.cutChoice.equals("None"))) {
                                            // "Date: Oldest to Newest" with text only, which also
                                            // reads the wrapped searchText field directly.
                                            context.searchFavouritesByNameUpdatedAsc();
                                        } else if (context.sortChoice.equals("Date: Newest to Oldest") && (context.costChoice.equals("All") || context.costChoice.isEmpty()) && (context.searchText.isEmpty() || context.searchText.equals("%%")) && (!context.cutChoice.isEmpty() || !context.cutChoice.equals("None"))) {
                                            // "Date: Newest to Oldest" with a cut only. The no-cut
                                            // case for the same sort was taken by the branch
                                            // calling loadFavouritesByUpdatedDesc above.
                                            context.loadByRecommendedCutUpdatedDesc(context.cutKeyFilter);
                                        } else if (context.sortChoice.equals("Date: Oldest to Newest") && (context.costChoice.equals("All") || context.costChoice.isEmpty()) && (context.searchText.isEmpty() || context.searchText.equals("%%")) && (!context.cutChoice.isEmpty() || !context.cutChoice.equals("None"))) {
                                            // "Date: Oldest to Newest" with a cut only, ordered
                                            // oldest first inside that cut.
                                            context.loadByRecommendedCutUpdatedAsc(context.cutKeyFilter);
                                        } else if (context.sortChoice.equals("Date: Newest to Oldest") && (context.costChoice.equals("All") || context.costChoice.isEmpty()) && !context.searchText.isEmpty() && !context.searchText.equals("%%") && (!context.cutChoice.isEmpty() || !context.cutChoice.equals("None"))) {
                                            // "Date: Newest to Oldest" with text and a cut but no
                                            // rank.
                                            context.filterByCutNameUpdatedDesc(context.cutKeyFilter, context.searchText);
                                        } else if (context.sortChoice.equals("Date: Oldest to Newest") && (context.costChoice.equals("All") || context.costChoice.isEmpty()) && !context.searchText.isEmpty() && !context.searchText.equals("%%") && (!context.cutChoice.isEmpty() || !context.cutChoice.equals("None"))) {
                                            // "Date: Oldest to Newest" with text and a cut but no
                                            // rank.
                                            context.filterByCutNameUpdatedAsc(context.cutKeyFilter, context.searchText);
                                        } else if (context.sortChoice.equals("Date: Newest to Oldest") && (context.costChoice.equals("$") || context.costChoice.equals("$$") || context.costChoice.equals("$$$")) && (context.searchText.isEmpty() || context.searchText.equals("%%")) && (context.cutChoice.isEmpty() || context.cutChoice.equals("None"))) {
                                            // The branch test already limits costChoice to the
                                            // three rank labels, so "$" maps to 1, "$$" to 2 and
                                            // the final else is "$$$", which maps to 3.
                                            if (context.costChoice.equals("$")) {
                                                context.filterByCostRankUpdatedDesc(1);
                                            } else if (context.costChoice.equals("$$")) {
                                                context.filterByCostRankUpdatedDesc(2);
                                            } else {
                                                context.filterByCostRankUpdatedDesc(3);
                                            }
                                        } else if (context.sortChoice.equals("Date: Newest to Oldest") && (context.costChoice.equals("$") || context.costChoice.equals("$$") || context.costChoice.equals("$$$")) && !context.searchText.isEmpty() && !context.searchText.equals("%%") && (context.cutChoice.isEmpty() || context.cutChoice.equals("None"))) {
                                            if (context.costChoice.equals("$")) {
                                                // "Date: Newest to Oldest" with a rank and text, no
                                                // cut. For example, "%beef%" with "$" calls this
                                                // with rank 1.
                                                context.searchByNameAndCostRankDesc(context.searchText, 1);
                                            } else if (context.costChoice.equals("$$")) {
                                                context.searchByNameAndCostRankDesc(context.searchText, 2);
                                            } else {
                                                context.searchByNameAndCostRankDesc(context.searchText, 3);
                                            }
                                        } else if (context.sortChoice.equals("Date: Newest to Oldest") && (context.costChoice.equals("$") || context.costChoice.equals("$$") || context.costChoice.equals("$$$")) && (context.searchText.isEmpty() || context.searchText.equals("%%")) && (!context.cutChoice.isEmpty() || !context.cutChoice.equals("None"))) {
                                            if (context.costChoice.equals("$")) {
                                                // "Date: Newest to Oldest" with a rank and a cut but
                                                // no text. The query method has no name condition.
                                                context.loadRecipesByCut(context.cutKeyFilter, 1);
                                            } else if (context.costChoice.equals("$$")) {
                                                context.loadRecipesByCut(context.cutKeyFilter, 2);
                                            } else {
                                                context.loadRecipesByCut(context.cutKeyFilter, 3);
                                            }
                                        } else if (context.sortChoice.equals("Date: Newest to Oldest") && (context.costChoice.equals("$") || context.costChoice.equals("$$") || context.costChoice.equals("$$$")) && !context.searchText.isEmpty() && !context.searchText.equals("%%") && (!context.cutChoice.isEmpty() || !context.cutChoice.equals("None"))) {
                                            if (context.costChoice.equals("$")) {
                                                // "Date: Newest to Oldest" with every other filter
                                                // set as well.
                                                context.queryRecipesDescending(context.searchText, context.cutKeyFilter, 1);
                                            } else if (context.costChoice.equals("$$")) {
                                                context.queryRecipesDescending(context.searchText, context.cutKeyFilter, 2);
                                            } else {
                                                context.queryRecipesDescending(context.searchText, context.cutKeyFilter, 3);
                                            }
                                        } else if (context.sortChoice.equals("Date: Oldest to Newest") && (context.costChoice.equals("$") || context.costChoice.equals("$$") || context.costChoice.equals("$$$")) && (context.searchText.isEmpty() || context.searchText.equals("%%")) && (context.cutChoice.isEmpty() || context.cutChoice.equals("None"))) {
                                            if (context.costChoice.equals("$")) {
                                                // "Date: Oldest to Newest" with a rank only.
                                                context.filterByCostRankUpdatedAsc(1);
                                            } else if (context.costChoice.equals("$$")) {
                                                context.filterByCostRankUpdatedAsc(2);
                                            } else {
                                                context.filterByCostRankUpdatedAsc(3);
                                            }
                                        } else if (context.sortChoice.equals("Date: Oldest to Newest") && (context.costChoice.equals("$") || context.costChoice.equals("$$") || context.costChoice.equals("$$$")) && !context.searchText.isEmpty() && !context.searchText.equals("%%") && (context.cutChoice.isEmpty() || context.cutChoice.equals("None"))) {
                                            if (context.costChoice.equals("$")) {
                                                // "Date: Oldest to Newest" with a rank and text, no
                                                // cut.
                                                context.searchByNameAndCostRankAsc(context.searchText, 1);
                                            } else if (context.costChoice.equals("$$")) {
                                                context.searchByNameAndCostRankAsc(context.searchText, 2);
                                            } else {
                                                context.searchByNameAndCostRankAsc(context.searchText, 3);
                                            }
                                        } else if (context.sortChoice.equals("Date: Oldest to Newest") && (context.costChoice.equals("$") || context.costChoice.equals("$$") || context.costChoice.equals("$$$")) && (context.searchText.isEmpty() || context.searchText.equals("%%")) && (!context.cutChoice.isEmpty() || !context.cutChoice.equals("None"))) {
                                            if (context.costChoice.equals("$")) {
                                                // "Date: Oldest to Newest" with a rank and a cut, no
                                                // text.
                                                context.filterByFavouriteCutAndCostRank(context.cutKeyFilter, 1);
                                            } else if (context.costChoice.equals("$$")) {
                                                context.filterByFavouriteCutAndCostRank(context.cutKeyFilter, 2);
                                            } else {
                                                context.filterByFavouriteCutAndCostRank(context.cutKeyFilter, 3);
                                            }
                                        } else if (context.sortChoice.equals("Date: Oldest to Newest") && (context.costChoice.equals("$") || context.costChoice.equals("$$") || context.costChoice.equals("$$$")) && !context.searchText.isEmpty() && !context.searchText.equals("%%") && (!context.cutChoice.isEmpty() || !context.cutChoice.equals("None"))) {
                                            if (context.costChoice.equals("$")) {
                                                // "Date: Oldest to Newest" with rank, text and cut
                                                // all set.
                                                context.queryRecipesAscending(context.searchText, context.cutKeyFilter, 1);
                                            } else if (context.costChoice.equals("$$")) {
                                                context.queryRecipesAscending(context.searchText, context.cutKeyFilter, 2);
                                            } else {
                                                context.queryRecipesAscending(context.searchText, context.cutKeyFilter, 3);
                                            }
                                        } else {
                                            // No query method runs and showOnly is not called, so
                                            // the previous list and its observer stay in place
                                            // under the toast.
                                            context.showToast("No Results Found");
                                        }
                                    } else if (context.costChoice.equals("$")) {
                                        // Reached when there is no date sort and a rank, text and
                                        // cut are all set. searchRecipes has no ORDER BY.
                                        context.searchRecipes(context.searchText, context.cutKeyFilter, 1);
                                    } else if (context.costChoice.equals("$$")) {
                                        context.searchRecipes(context.searchText, context.cutKeyFilter, 2);
                                    } else {
                                        context.searchRecipes(context.searchText, context.cutKeyFilter, 3);
                                    }
                                } else if (context.costChoice.equals("$")) {
                                    // Rank and cut with no text and no date sort.
                                    context.filterByCutAndCostRank(context.cutKeyFilter, 1);
                                } else if (context.costChoice.equals("$$")) {
                                    context.filterByCutAndCostRank(context.cutKeyFilter, 2);
                                } else {
                                    context.filterByCutAndCostRank(context.cutKeyFilter, 3);
                                }
                            } else if (context.costChoice.equals("$")) {
                                // Rank and text with no cut and no date sort.
                                context.queryRecipesByCost(context.searchText, 1);
                            } else if (context.costChoice.equals("$$")) {
                                context.queryRecipesByCost(context.searchText, 2);
                            } else {
                                context.queryRecipesByCost(context.searchText, 3);
                            }
                        } else if (context.costChoice.equals("$")) {
                            // A rank on its own, or a rank together with a cost sort, which is not
                            // applied.
                            context.filterByCostRank(1);
                        } else if (context.costChoice.equals("$$")) {
                            context.filterByCostRank(2);
                        } else {
                            context.filterByCostRank(3);
                        }
                    } else {
                        // Cut key only. The query has no name or rank condition.
                        context.loadByRecommendedCut(context.cutKeyFilter);
                    }
                } else {
                    // Text and cut with no sort or rank. The key is passed first and the wrapped
                    // text second.
                    context.searchByNameAndRecommendedCut(context.cutKeyFilter, context.searchText);
                }
            } else {
                // Text only. loadRecipesByQuery reads the wrapped searchText field itself.
                context.loadRecipesByQuery();
            }
        } else {
            // Nothing is set, so the favourite toggle is the only filter left.
            context.loadFavourites();
        }
    }

    //Favourites Only
    public final void loadFavouritesByCostRankAsc() {
        // Used for "Cost: Low to High" with no rank, text or cut. The toggle decides whether it
        // lists favourites or every row, lowest cost rank first.
        recipeList = new ArrayList<>();
        // The cast below requires recipeRoastsDao() to return a RecipeRoastDao, since the
        // query runs against its database field. Any other implementation throws
        // ClassCastException.
        RecipeRoastsDao recipeRoastDao = database.recipeRoastsDao();

        // The same 1 or 0 mapping that other methods write as a ternary, spelled out here as an
        // if.
        int favouriteOnly;
        if (favouritesOnly) {
            favouriteOnly = 1;
        } else {
            favouriteOnly = 0;
        }

        // The query is bound here and observed through the DAO's own database invalidation tracker
        RecipeRoastDao recipeRoastsDaoImpl = (RecipeRoastDao) recipeRoastDao;
        // The count given to acquire is the number of ? placeholders, and bind indexes start at 1,
        // so this query binds index 1 only. IN (1, 1) keeps the favourites, IN (0, 1) every row.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE `isFavourite` IN (?, 1)ORDER BY costRank ASC", 1);
        query.bindLong(1, favouriteOnly);
        // The LiveData re-runs the query whenever reciperoasts is invalidated. observe(this) ties
        // delivery to this activity's lifecycle, so results arrive only while it is started, and
        // stop once it is destroyed or showOnly starts another query.
        showOnly(recipeRoastsDaoImpl.database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false,
                new FavouritesCostRankAscCallable(recipeRoastsDaoImpl, query))).observe(this, new Observer<List<Recipe>>() {
            @Override
            public void onChanged(@Nullable List<Recipe> recipes) {

                if (recipes.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    // The emitted rows replace recipeList's contents, and the adapter is built
                    // over recipeList, not over recipes.
                    recipeList.clear();
                    recipeList.addAll(recipes);
                    adapter = new RecipeAdapter(activity, recipeList);
                    recyclerView.setAdapter(adapter);

                    for (int i = 0; i < recipes.size(); i++) {
                    }
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);

                    // In this method the adapter is built over recipeList when rows exist. An
                    // empty result instead gives it the empty emitted list and leaves recipeList
                    // as a fresh empty list.
                    recipeList = new ArrayList<>();
                    adapter = new RecipeAdapter(activity, recipes);
                    recyclerView.setAdapter(adapter);

                }
            }
        });


    }
    /**
     * Same as loadFavouritesByCostRankAsc with the highest cost rank first. applyFilters uses it
     * for "Cost: High to Low" with no other choice set.
     */
    public final void loadFavouritesByCostRankDesc() {
        recipeList = new ArrayList<>();
        RecipeRoastsDao recipeRoastDao = database.recipeRoastsDao();

        int favouriteOnly;
        if (favouritesOnly) {
            favouriteOnly = 1;
        } else {
            favouriteOnly = 0;
        }

        RecipeRoastDao recipeRoastsDaoImpl = (RecipeRoastDao) recipeRoastDao;
        // One placeholder, so only bind index 1 is used. ORDER BY costRank DESC puts rank 3 rows
        // before rank 1 rows.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE `isFavourite` IN (?, 1)ORDER BY costRank DESC", 1);
        query.bindLong(1, favouriteOnly);
        showOnly(recipeRoastsDaoImpl.database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false,
                new FavouritesCostRankDescCallable(recipeRoastsDaoImpl, query))).observe(this, new Observer<List<Recipe>>() {
            @Override
            public void onChanged(@Nullable List<Recipe> recipes) {

                if (recipes.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    recipeList.clear();
                    recipeList.addAll(recipes);
                    adapter = new RecipeAdapter(activity, recipeList);
                    recyclerView.setAdapter(adapter);

                    for (int i = 0; i < recipes.size(); i++) {
                    }

                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);

                    recipeList = new ArrayList<>();
                    adapter = new RecipeAdapter(activity, recipes);
                    recyclerView.setAdapter(adapter);


                }
            }
        });


    }
    /**
     * Used for "Date: Oldest to Newest" with no rank, text or cut. It lists favourites or every
     * row, smallest updatedDateTime first.
     */
    public final void loadFavouritesByUpdatedAsc() {
        recipeList = new ArrayList<>();
        RecipeRoastsDao recipeRoastDao = database.recipeRoastsDao();

        int favouriteOnly;
        if (favouritesOnly) {
            favouriteOnly = 1;
        } else {
            favouriteOnly = 0;
        }

        RecipeRoastDao recipeRoastsDaoImpl = (RecipeRoastDao) recipeRoastDao;
        // The only placeholder is the favourite flag. The trailing spaces in the SQL do not change
        // the query.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE `isFavourite` IN (?, 1)ORDER BY updatedDateTime ASC  ", 1);
        query.bindLong(1, favouriteOnly);
        showOnly(recipeRoastsDaoImpl.database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false,
                new FavouritesUpdatedAscCallable(recipeRoastsDaoImpl, query))).observe(this, new Observer<List<Recipe>>() {
            @Override
            public void onChanged(@Nullable List<Recipe> recipes) {

                if (recipes.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    recipeList.clear();
                    recipeList.addAll(recipes);
                    adapter = new RecipeAdapter(activity, recipeList);
                    recyclerView.setAdapter(adapter);

                    for (int i = 0; i < recipes.size(); i++) {

                    }

                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);

                    recipeList = new ArrayList<>();
                    adapter = new RecipeAdapter(activity, recipes);
                    recyclerView.setAdapter(adapter);

                }
            }
        });


    }
    /**
     * Used for "Date: Newest to Oldest" with no rank, text or cut, largest updatedDateTime first.
     */
    public final void loadFavouritesByUpdatedDesc() {
        recipeList = new ArrayList<>();
        RecipeRoastsDao recipeRoastDao = database.recipeRoastsDao();

        int favouriteOnly;
        if (favouritesOnly) {
            favouriteOnly = 1;
        } else {
            favouriteOnly = 0;
        }

        RecipeRoastDao recipeRoastsDaoImpl = (RecipeRoastDao) recipeRoastDao;
        // Only the ORDER BY direction differs from loadFavouritesByUpdatedAsc.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE `isFavourite` IN (?, 1)ORDER BY updatedDateTime DESC", 1);
        query.bindLong(1, favouriteOnly);
        showOnly(recipeRoastsDaoImpl.database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false,
                new FavouritesUpdatedDescCallable(recipeRoastsDaoImpl, query))).observe(this, new Observer<List<Recipe>>() {
            @Override
            public void onChanged(@Nullable List<Recipe> recipes) {

                if (recipes.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    recipeList.clear();
                    recipeList.addAll(recipes);
                    adapter = new RecipeAdapter(activity, recipeList);
                    recyclerView.setAdapter(adapter);

                    for (int i = 0; i < recipes.size(); i++) {

                    }

                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);

                    recipeList = new ArrayList<>();
                    adapter = new RecipeAdapter(activity, recipes);
                    recyclerView.setAdapter(adapter);

                }
            }
        });


    }

    //By Cut
    public final void loadByRecommendedCut(long key) {
        // Rows must pass the favourite filter and match the recommended cut key. This query
        // has no ORDER BY, so row order is whatever the database returns.
        recipeList = new ArrayList<>();
        RecipeRoastsDao recipeRoastDao = database.recipeRoastsDao();

        int favouriteOnly;
        if (favouritesOnly) {
            favouriteOnly = 1;
        } else {
            favouriteOnly = 0;
        }

        // The key is bound as a long. It is the cutKeyFilter recorded when a suggestion was
        // tapped.
        long cutKey = key;

        RecipeRoastDao recipeRoastsDaoImpl = (RecipeRoastDao) recipeRoastDao;
        // Two placeholders: favourite flag, then cut key. For example, with the toggle off and key
        // 7 the test reads IN (0, 1) and IN (7).
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE`isFavourite` IN (?, 1) and `recommendedCutKey` IN (?)", 2);
        query.bindLong(1, favouriteOnly);
        query.bindLong(2, cutKey);
        showOnly(recipeRoastsDaoImpl.database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false,
                new RecommendedCutCallable(recipeRoastsDaoImpl, query))).observe(this, new Observer<List<Recipe>>() {
            @Override
            public void onChanged(@Nullable List<Recipe> recipes) {

                if (recipes.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    recipeList.clear();
                    recipeList.addAll(recipes);
                    // Unlike the favourites loads, the cut loads build the adapter over recipes,
                    // the emitted list, while still copying it into recipeList.
                    adapter = new RecipeAdapter(activity, recipes);
                    recyclerView.setAdapter(adapter);

                    for (int i = 0; i < recipes.size(); i++) {
                    }

                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);

                    recipeList = new ArrayList<>();
                    adapter = new RecipeAdapter(activity, recipes);
                    recyclerView.setAdapter(adapter);

                }
            }
        });


    }
    /**
     * Cut filter with the oldest updatedDateTime first. It is the same query as
     * loadByRecommendedCut plus an ORDER BY, used for "Date: Oldest to Newest" with a cut only.
     */
    public final void loadByRecommendedCutUpdatedAsc(long key) {
        recipeList = new ArrayList<>();
        RecipeRoastsDao recipeRoastDao = database.recipeRoastsDao();

        int favouriteOnly;
        if (favouritesOnly) {
            favouriteOnly = 1;
        } else {
            favouriteOnly = 0;
        }

        long cutKey = key;

        RecipeRoastDao recipeRoastsDaoImpl = (RecipeRoastDao) recipeRoastDao;
        // The binds below follow this order: favourite flag at index 1, cut key at index 2.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE`isFavourite` IN (?, 1) and `recommendedCutKey` IN (?)ORDER BY updatedDateTime ASC",
                2);
        query.bindLong(1, favouriteOnly);
        query.bindLong(2, cutKey);
        showOnly(recipeRoastsDaoImpl.database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false,
                new CutUpdatedAscCallable(recipeRoastsDaoImpl, query))).observe(this, new Observer<List<Recipe>>() {
            @Override
            public void onChanged(@Nullable List<Recipe> recipes) {

                if (recipes.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    recipeList.clear();
                    recipeList.addAll(recipes);
                    adapter = new RecipeAdapter(activity, recipes);
                    recyclerView.setAdapter(adapter);

                    for (int i = 0; i < recipes.size(); i++) {
                    }

                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);

                    recipeList = new ArrayList<>();
                    adapter = new RecipeAdapter(activity, recipes);
                    recyclerView.setAdapter(adapter);

                }
            }
        });


    }
    /**
     * Cut filter with the newest updatedDateTime first, used for "Date: Newest to Oldest" with a
     * cut only.
     */
    public final void loadByRecommendedCutUpdatedDesc(long key) {
        recipeList = new ArrayList<>();
        RecipeRoastsDao recipeRoastDao = database.recipeRoastsDao();

        int favouriteOnly;
        if (favouritesOnly) {
            favouriteOnly = 1;
        } else {
            favouriteOnly = 0;
        }

        long cutKey = key;

        RecipeRoastDao recipeRoastsDaoImpl = (RecipeRoastDao) recipeRoastDao;
        // Same two placeholders as loadByRecommendedCutUpdatedAsc, with only the sort direction
        // reversed.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE`isFavourite` IN (?, 1) and `recommendedCutKey` IN (?)ORDER BY updatedDateTime DESC",
                2);
        query.bindLong(1, favouriteOnly);
        query.bindLong(2, cutKey);
        showOnly(recipeRoastsDaoImpl.database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false,
                new CutUpdatedDescCallable(recipeRoastsDaoImpl, query))).observe(this, new Observer<List<Recipe>>() {
            @Override
            public void onChanged(@Nullable List<Recipe> recipes) {

                if (recipes.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    recipeList.clear();
                    recipeList.addAll(recipes);
                    adapter = new RecipeAdapter(activity, recipes);
                    recyclerView.setAdapter(adapter);

                    for (int i = 0; i < recipes.size(); i++) {
                    }

                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);

                    recipeList = new ArrayList<>();
                    adapter = new RecipeAdapter(activity, recipes);
                    recyclerView.setAdapter(adapter);

                }
            }
        });


    }
    /**
     * Cut filter ordered by cost rank, lowest first, used for "Cost: Low to High" with a cut and
     * no text.
     */
    public final void loadByRecommendedCutCostRankAsc(long key) {
        recipeList = new ArrayList<>();
        RecipeRoastsDao recipeRoastDao = database.recipeRoastsDao();

        int favouriteOnly;
        if (favouritesOnly) {
            favouriteOnly = 1;
        } else {
            favouriteOnly = 0;
        }

        long cutKey = key;

        RecipeRoastDao recipeRoastsDaoImpl = (RecipeRoastDao) recipeRoastDao;
        // Favourite flag at index 1 and cut key at index 2, ordered by costRank ascending.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE`isFavourite` IN (?, 1) and `recommendedCutKey` IN (?)ORDER BY costRank ASC",
                2);
        query.bindLong(1, favouriteOnly);
        query.bindLong(2, cutKey);
        showOnly(recipeRoastsDaoImpl.database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false,
                new CutCostRankAscCallable(recipeRoastsDaoImpl, query))).observe(this, new Observer<List<Recipe>>() {
            @Override
            public void onChanged(@Nullable List<Recipe> recipes) {

                if (recipes.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    recipeList.clear();
                    recipeList.addAll(recipes);
                    adapter = new RecipeAdapter(activity, recipes);
                    recyclerView.setAdapter(adapter);

                    for (int i = 0; i < recipes.size(); i++) {
                    }

                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);

                    recipeList = new ArrayList<>();
                    adapter = new RecipeAdapter(activity, recipes);
                    recyclerView.setAdapter(adapter);

                }
            }
        });


    }
    /**
     * Cut filter ordered by cost rank, highest first, used for "Cost: High to Low" with a cut and
     * no text.
     */
    public final void loadByRecommendedCutCostRankDesc(long key) {
        recipeList = new ArrayList<>();
        RecipeRoastsDao recipeRoastDao = database.recipeRoastsDao();

        int favouriteOnly;
        if (favouritesOnly) {
            favouriteOnly = 1;
        } else {
            favouriteOnly = 0;
        }

        long cutKey = key;

        RecipeRoastDao recipeRoastsDaoImpl = (RecipeRoastDao) recipeRoastDao;
        // Only the sort direction differs from loadByRecommendedCutCostRankAsc.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE`isFavourite` IN (?, 1) and `recommendedCutKey` IN (?)ORDER BY costRank DESC",
                2);
        query.bindLong(1, favouriteOnly);
        query.bindLong(2, cutKey);
        showOnly(recipeRoastsDaoImpl.database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false,
                new CutCostRankDescCallable(recipeRoastsDaoImpl, query))).observe(this, new Observer<List<Recipe>>() {
            @Override
            public void onChanged(@Nullable List<Recipe> recipes) {

                if (recipes.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    recipeList.clear();
                    recipeList.addAll(recipes);
                    adapter = new RecipeAdapter(activity, recipes);
                    recyclerView.setAdapter(adapter);

                    for (int i = 0; i < recipes.size(); i++) {
                    }

                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);

                    recipeList = new ArrayList<>();
                    adapter = new RecipeAdapter(activity, recipes);
                    recyclerView.setAdapter(adapter);

                }
            }
        });


    }
    //Search ===============================================================
    public final void searchFavouritesByNameUpdatedAsc() {
        // Takes its pattern from the searchText field, not a parameter, so it must run after
        // applyFilters has wrapped the text. It is used for "Date: Oldest to Newest" with text
        // only.
        recipeList = new ArrayList<>();
        RecipeRoastsDao recipeRoastDao = database.recipeRoastsDao();
        String recipeName = searchText;

        int favouriteOnly;
        if (favouritesOnly) {
            favouriteOnly = 1;
        } else {
            favouriteOnly = 0;
        }

        RecipeRoastDao recipeRoastsDaoImpl = (RecipeRoastDao) recipeRoastDao;
        // Two placeholders: the name pattern at index 1 and the favourite flag at index 2.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE name LIKE  ? and `isFavourite` IN (?, 1)ORDER BY updatedDateTime ASC",
                2);
        if (recipeName == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, recipeName);
        }
        query.bindLong(2, favouriteOnly);
        showOnly(recipeRoastsDaoImpl.database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false,
                new SearchNameUpdatedAscCallable(recipeRoastsDaoImpl, query))).observe(this, new Observer<List<Recipe>>() {
            @Override
            public void onChanged(@Nullable List<Recipe> recipes) {


                if (recipes.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    recipeList.clear();
                    recipeList.addAll(recipes);
                    adapter = new RecipeAdapter(activity, recipeList);
                    recyclerView.setAdapter(adapter);

                    for (int i = 0; i < recipes.size(); i++) {

                    }

                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);

                    recipeList = new ArrayList<>();
                    adapter = new RecipeAdapter(activity, recipes);
                    recyclerView.setAdapter(adapter);
                }
            }
        });

    }

    /**
     * Text and cut with no sort or rank, reached when sort and cost are unset. The query has no
     * ORDER BY.
     */
    public final void searchByNameAndRecommendedCut(long key, String name) {
        recipeList = new ArrayList<>();
        RecipeRoastsDao recipeRoastDao = database.recipeRoastsDao();
        String recipeName = name;
        long cutKey = key;

        int favouriteOnly;
        if (favouritesOnly) {
            favouriteOnly = 1;
        } else {
            favouriteOnly = 0;
        }

        RecipeRoastDao recipeRoastsDaoImpl = (RecipeRoastDao) recipeRoastDao;
        // The SQL binds name at index 1, the favourite flag at 2 and the cut key at 3, an order
        // that differs from this method's parameter order.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE name LIKE  ? and `isFavourite` IN (?, 1) and `recommendedCutKey` IN (? )",
                3);
        if (recipeName == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, recipeName);
        }
        query.bindLong(2, favouriteOnly);
        query.bindLong(3, cutKey);
        showOnly(recipeRoastsDaoImpl.database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false,
                new SearchNameCutCallable(recipeRoastsDaoImpl, query))).observe(this, new Observer<List<Recipe>>() {
            @Override
            public void onChanged(@Nullable List<Recipe> recipes) {

                if (recipes.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    recipeList.clear();
                    recipeList.addAll(recipes);
                    adapter = new RecipeAdapter(activity, recipes);
                    recyclerView.setAdapter(adapter);

                    for (int i = 0; i < recipes.size(); i++) {
                    }

                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);

                    recipeList = new ArrayList<>();
                    adapter = new RecipeAdapter(activity, recipes);
                    recyclerView.setAdapter(adapter);
                }
            }
        });


    }
    /**
     * Name pattern and one cost rank, newest updatedDateTime first. It is used for "Date: Newest
     * to Oldest" with a rank and text and no cut.
     */
    public final void searchByNameAndCostRankDesc(String name, int costRank) {
        recipeList = new ArrayList<>();
        RecipeRoastsDao recipeRoastDao = database.recipeRoastsDao();
        String recipeName = name;
        int costRankLocal = costRank;

        int favouriteOnly;
        if (favouritesOnly) {
            favouriteOnly = 1;
        } else {
            favouriteOnly = 0;
        }

        RecipeRoastDao recipeRoastsDaoImpl = (RecipeRoastDao) recipeRoastDao;
        // Placeholders in order: pattern, favourite flag, rank, matching the binds at indexes 1 to
        // 3 below.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE name LIKE ? and `isFavourite` IN (?, 1) and `costRank` IN (?)ORDER BY updatedDateTime DESC",
                3);
        if (recipeName == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, recipeName);
        }
        query.bindLong(2, favouriteOnly);
        query.bindLong(3, costRankLocal);
        showOnly(recipeRoastsDaoImpl.database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false,
                new SearchNameCostRankUpdatedDescCallable(recipeRoastsDaoImpl, query))).observe(this, new Observer<List<Recipe>>() {
            @Override
            public void onChanged(@Nullable List<Recipe> recipes) {

                if (recipes.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    recipeList.clear();
                    recipeList.addAll(recipes);
                    adapter = new RecipeAdapter(activity, recipes);
                    recyclerView.setAdapter(adapter);

                    for (int i = 0; i < recipes.size(); i++) {
                    }

                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);

                    recipeList = new ArrayList<>();
                    adapter = new RecipeAdapter(activity, recipes);
                    recyclerView.setAdapter(adapter);

                }
            }
        });


    }
    /**
     * Same filters as searchByNameAndCostRankDesc with the oldest updatedDateTime first, used for
     * "Date: Oldest to Newest".
     */
    public final void searchByNameAndCostRankAsc(String name, int costRank) {
        recipeList = new ArrayList<>();
        RecipeRoastsDao recipeRoastDao = database.recipeRoastsDao();
        String recipeName = name;
        int costRankLocal = costRank;

        int favouriteOnly;
        if (favouritesOnly) {
            favouriteOnly = 1;
        } else {
            favouriteOnly = 0;
        }

        RecipeRoastDao recipeRoastsDaoImpl = (RecipeRoastDao) recipeRoastDao;
        // Only the ORDER BY direction differs from the query in searchByNameAndCostRankDesc.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE name LIKE ? and `isFavourite` IN (?, 1) and `costRank` IN (?)ORDER BY updatedDateTime ASC",
                3);
        if (recipeName == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, recipeName);
        }
        query.bindLong(2, favouriteOnly);
        query.bindLong(3, costRankLocal);
        showOnly(recipeRoastsDaoImpl.database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false,
                new SearchNameCostRankUpdatedAscCallable(recipeRoastsDaoImpl, query))).observe(this, new Observer<List<Recipe>>() {
            @Override
            public void onChanged(@Nullable List<Recipe> recipes) {

                if (recipes.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    recipeList.clear();
                    recipeList.addAll(recipes);
                    adapter = new RecipeAdapter(activity, recipes);
                    recyclerView.setAdapter(adapter);

                    for (int i = 0; i < recipes.size(); i++) {
                    }

                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);

                    recipeList = new ArrayList<>();
                    adapter = new RecipeAdapter(activity, recipes);
                    recyclerView.setAdapter(adapter);

                }
            }
        });


    }

    /**
     * Lists recipes matching searchText, most recently updated first. Each call starts a new query
     * with its own observer, and showOnly removes the observers of the earlier query.
     */
    public final void listByNameNewestFirst() {
        recipeList = new ArrayList<>();

        // This uses a DAO method that returns the LiveData directly, instead of building a
        // RoomSQLiteQuery here. The meaning and order of its two arguments follow that method's
        // declaration.
        showOnly(database.recipeRoastsDao().
                getFilteredNameUpdatedDesc(searchText,favouritesOnly?1:0)).
                observe(this, new Observer<List<Recipe>>() {
            @Override
            public void onChanged(List<Recipe> recipes) {
                if (recipes.size()>0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    recipeList.clear();
                    recipeList.addAll(recipes);

                    adapter = new RecipeAdapter(activity,recipeList);
                    recyclerView.setAdapter(adapter);


                    for (int i = 0; i < recipes.size(); i++) {
                    }
                }else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    recipeList = new ArrayList<>();
                    adapter = new RecipeAdapter(activity, recipes);
                    recyclerView.setAdapter(adapter);

                }
            }
        });

    }

    /**
     * Text and cut ordered by cost rank ascending, used for "Cost: Low to High" with no rank. The
     * parameters arrive as key then name, but the DAO call takes name first.
     */
    public final void filterByCutNameCostAsc(long cutkey, String name) {
        recipeList = new ArrayList<>();

        showOnly(database.recipeRoastsDao().
                getFilteredNameCutKeyCostRankAsc(name,cutkey,favouritesOnly?1:0)).
                observe(this, new Observer<List<Recipe>>() {
                    @Override
                    public void onChanged(List<Recipe> recipes) {
                        if (recipes.size()>0) {
                            emptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            recipeList.clear();
                            recipeList.addAll(recipes);

                            adapter = new RecipeAdapter(activity,recipes);
                            recyclerView.setAdapter(adapter);


                            for (int i = 0; i < recipes.size(); i++) {
                            }
                        }else {
                            emptyView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            recipeList = new ArrayList<>();
                            adapter = new RecipeAdapter(activity, recipes);
                            recyclerView.setAdapter(adapter);

                        }
                    }
                });

    }

    /**
     * Text and cut ordered by cost rank descending. As in filterByCutNameCostAsc, the DAO call
     * takes the name before the key.
     */
    public final void filterByCutNameCostDesc(long cutkey, String name) {
        recipeList = new ArrayList<>();

        showOnly(database.recipeRoastsDao().
                getFilteredNameCutKeyCostRankDesc(name,cutkey,favouritesOnly?1:0)).
                observe(this, new Observer<List<Recipe>>() {
                    @Override
                    public void onChanged(List<Recipe> recipes) {
                        if (recipes.size()>0) {
                            emptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            recipeList.clear();
                            recipeList.addAll(recipes);

                            adapter = new RecipeAdapter(activity,recipes);
                            recyclerView.setAdapter(adapter);


                            for (int i = 0; i < recipes.size(); i++) {
                            }
                        }else {
                            emptyView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            recipeList = new ArrayList<>();
                            adapter = new RecipeAdapter(activity, recipes);
                            recyclerView.setAdapter(adapter);

                        }
                    }
                });

    }



    /**
     * Text only, ordered by cost rank ascending. It reads the wrapped searchText field rather than
     * taking a parameter.
     */
    public final void listByNameCostAsc() {
        recipeList = new ArrayList<>();

        showOnly(database.recipeRoastsDao().
                getFilteredNameCostRankAsc(searchText,favouritesOnly?1:0)).
                observe(this, new Observer<List<Recipe>>() {
                    @Override
                    public void onChanged(List<Recipe> recipes) {
                        if (recipes.size()>0) {
                            emptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            recipeList.clear();
                            recipeList.addAll(recipes);

                            adapter = new RecipeAdapter(activity, recipeList);
                            recyclerView.setAdapter(adapter);


                            for (int i = 0; i < recipes.size(); i++) {

                            }
                        }else {
                            emptyView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            recipeList = new ArrayList<>();
                            adapter = new RecipeAdapter(activity, recipes);
                            recyclerView.setAdapter(adapter);

                        }
                    }
                });

    }

    /**
     * Text and cut, oldest updatedDateTime first, used for "Date: Oldest to Newest" with no rank.
     */
    public final void filterByCutNameUpdatedAsc(long cutkey, String name) {
        recipeList = new ArrayList<>();

        showOnly(database.recipeRoastsDao().
                getFilteredNameCutKeyUpdatedAsc(name,cutkey,favouritesOnly?1:0)).
                observe(this, new Observer<List<Recipe>>() {
                    @Override
                    public void onChanged(List<Recipe> recipes) {
                        if (recipes.size()>0) {
                            emptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            recipeList.clear();
                            recipeList.addAll(recipes);

                            adapter = new RecipeAdapter(activity,recipes);
                            recyclerView.setAdapter(adapter);


                            for (int i = 0; i < recipes.size(); i++) {
                            }
                        }else {
                            emptyView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            recipeList = new ArrayList<>();
                            adapter = new RecipeAdapter(activity, recipes);
                            recyclerView.setAdapter(adapter);

                        }
                    }
                });

    }

    /**
     * Text only, ordered by cost rank descending. Like listByNameCostAsc, it reads searchText
     * directly.
     */
    public final void listByNameCostDesc() {
        recipeList = new ArrayList<>();

        showOnly(database.recipeRoastsDao().
                getFilteredNameCostRankDesc(searchText,favouritesOnly?1:0)).
                observe(this, new Observer<List<Recipe>>() {
                    @Override
                    public void onChanged(List<Recipe> recipes) {
                        if (recipes.size()>0) {
                            emptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            recipeList.clear();
                            recipeList.addAll(recipes);

                            adapter = new RecipeAdapter(activity,recipeList);
                            recyclerView.setAdapter(adapter);


                            for (int i = 0; i < recipes.size(); i++) {
                            }
                        }else {
                            emptyView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            recipeList = new ArrayList<>();
                            adapter = new RecipeAdapter(activity, recipes);
                            recyclerView.setAdapter(adapter);

                        }
                    }
                });

    }

    /**
     * Text and cut, newest updatedDateTime first, used for "Date: Newest to Oldest" with no rank.
     */
    public final void filterByCutNameUpdatedDesc(long cutkey, String name) {
        recipeList = new ArrayList<>();

        showOnly(database.recipeRoastsDao().
                getFilteredNameCutKeyUpdatedDesc(name,cutkey,favouritesOnly?1:0)).
                observe(this, new Observer<List<Recipe>>() {
                    @Override
                    public void onChanged(List<Recipe> recipes) {
                        if (recipes.size()>0) {
                            emptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            recipeList.clear();
                            recipeList.addAll(recipes);

                            adapter = new RecipeAdapter(activity,recipes);
                            recyclerView.setAdapter(adapter);


                            for (int i = 0; i < recipes.size(); i++) {
                            }
                        }else {
                            emptyView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            recipeList = new ArrayList<>();
                            adapter = new RecipeAdapter(activity, recipes);
                            recyclerView.setAdapter(adapter);

                        }
                    }
                });

    }

    /**
     * One cost rank with no text and no cut. applyFilters also sends a rank combined with a cost
     * sort here.
     */
    public final void filterByCostRank(int costRank) {
        recipeList = new ArrayList<>();


        showOnly(database.recipeRoastsDao().
                getFilteredCostRank(costRank,favouritesOnly?1:0)).
                observe(this, new Observer<List<Recipe>>() {
                    @Override
                    public void onChanged(List<Recipe> recipes) {
                        if (recipes.size()>0) {
                            emptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            recipeList.clear();
                            recipeList.addAll(recipes);

                            adapter = new RecipeAdapter(activity,recipes);
                            recyclerView.setAdapter(adapter);


                            for (int i = 0; i < recipes.size(); i++) {
                            }
                        }else {
                            emptyView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            recipeList = new ArrayList<>();
                            adapter = new RecipeAdapter(activity, recipes);
                            recyclerView.setAdapter(adapter);

                        }
                    }
                });

    }

    /**
     * One cost rank with the oldest updatedDateTime first, used for "Date: Oldest to Newest" with
     * a rank only.
     */
    public final void filterByCostRankUpdatedAsc(int costRank) {
        recipeList = new ArrayList<>();

        showOnly(database.recipeRoastsDao().
                getFilteredCostRankUpdatedAsc(costRank,favouritesOnly?1:0)).
                observe(this, new Observer<List<Recipe>>() {
                    @Override
                    public void onChanged(List<Recipe> recipes) {
                        if (recipes.size()>0) {
                            emptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            recipeList.clear();
                            recipeList.addAll(recipes);

                            adapter = new RecipeAdapter(activity,recipes);
                            recyclerView.setAdapter(adapter);


                            for (int i = 0; i < recipes.size(); i++) {
                            }
                        }else {
                            emptyView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            recipeList = new ArrayList<>();
                            adapter = new RecipeAdapter(activity, recipes);
                            recyclerView.setAdapter(adapter);

                        }
                    }
                });

    }

    /**
     * One cost rank with the newest updatedDateTime first, used for "Date: Newest to Oldest" with
     * a rank only.
     */
    public final void filterByCostRankUpdatedDesc(int costRank) {
        recipeList = new ArrayList<>();

        showOnly(database.recipeRoastsDao().
                getFilteredCostRankUpdatedDesc(costRank,favouritesOnly?1:0)).
                observe(this, new Observer<List<Recipe>>() {
                    @Override
                    public void onChanged(List<Recipe> recipes) {
                        if (recipes.size()>0) {
                            emptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            recipeList.clear();
                            recipeList.addAll(recipes);

                            adapter = new RecipeAdapter(activity,recipes);
                            recyclerView.setAdapter(adapter);


                            for (int i = 0; i < recipes.size(); i++) {
                            }
                        }else {
                            emptyView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            recipeList = new ArrayList<>();
                            adapter = new RecipeAdapter(activity, recipes);
                            recyclerView.setAdapter(adapter);

                        }
                    }
                });

    }

    /**
     * Cut and cost rank with no text and no date sort. The DAO call takes cut key, favourite flag
     * and rank in that order.
     */
    public final void filterByCutAndCostRank(long cutid,int costrank) {
        recipeList = new ArrayList<>();

        // Writes the cut key and rank to logcat under the tag "test" on every call.
        Log.d("test", "selected cut id and cost rank are "+cutid+"    "+costrank);

        showOnly(database.recipeRoastsDao().
                getFilteredDbCutKeyCostRank(cutid,favouritesOnly?1:0,costrank)).
                observe(this, new Observer<List<Recipe>>() {
                    @Override
                    public void onChanged(List<Recipe> recipes) {
                        if (recipes.size()>0) {
                            emptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            recipeList.clear();
                            recipeList.addAll(recipes);

                            adapter = new RecipeAdapter(activity,recipes);
                            recyclerView.setAdapter(adapter);


                            for (int i = 0; i < recipes.size(); i++) {
                            }
                        }else {
                            emptyView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            recipeList = new ArrayList<>();
                            adapter = new RecipeAdapter(activity, recipes);
                            recyclerView.setAdapter(adapter);

                        }
                    }
                });

    }

    /**
     * Cut and cost rank, used for "Date: Oldest to Newest" with no text. This DAO call takes the
     * favourite flag first, while filterByCutAndCostRank passes it second; each follows its own
     * DAO method's parameter order.
     */
    public final void filterByFavouriteCutAndCostRank(long cutid,int costrank) {
        recipeList = new ArrayList<>();


        showOnly(database.recipeRoastsDao().
                getFilteredFavouriteCutKeyCostRank(favouritesOnly?1:0,cutid,costrank)).
                observe(this, new Observer<List<Recipe>>() {
                    @Override
                    public void onChanged(List<Recipe> recipes) {
                        if (recipes.size()>0) {
                            emptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            recipeList.clear();
                            recipeList.addAll(recipes);

                            adapter = new RecipeAdapter(activity,recipes);
                            recyclerView.setAdapter(adapter);


                            for (int i = 0; i < recipes.size(); i++) {
                            }
                        }else {
                            emptyView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            recipeList = new ArrayList<>();
                            adapter = new RecipeAdapter(activity, recipes);
                            recyclerView.setAdapter(adapter);

                        }
                    }
                });

    }

    /**
     * Static nested task, so it holds no hidden reference to the activity. doInBackground fetches
     * every cut, and onPostExecute installs them in the cut dropdown.
     */
    public static class CutsLoader extends AsyncTask<Void, Void, List<Cut>> {

        /**
         * Read through get() at each step. A null result means the activity has been collected,
         * and the task then does nothing.
         */
        public WeakReference<Recipes> recipesRef;

        // only retain a weak reference to the activity
        public CutsLoader(Recipes mainActivity) {
            recipesRef = new WeakReference<>(mainActivity);
        }

        /**
         * Runs on a worker thread, so the cuts query does not block the UI thread.
         */
        @Override
        public List<Cut> doInBackground(final Void... params) {
            if (recipesRef.get() != null) {

                return recipesRef.get().cutsDatabase.getCutsDao().getAllCuts();

            } else {
                // A null result tells onPostExecute to skip setup.
                return null;
            }
        }

        /**
         * Runs on the main thread, so it may touch the activity's views and fields.
         */
        @Override
        public void onPostExecute(List<Cut> cuts) {
            // A null or empty result skips setup, so the cut field then never gets an adapter.
            if (recipesRef.get() != null && cuts != null && cuts.size() > 0) {
                // Clearing first keeps a repeated load from duplicating entries.
                recipesRef.get().cutItems.clear();
                // Inserts into the list that getAllCuts returned, so that list must accept
                // additions. "None" at position 0 lets the user clear the cut filter.
                cuts.add(0, new Cut("None"));
                recipesRef.get().cutItems.addAll(cuts);
                // A static class has no outer instance, so the context comes from the activity
                // field reached through the weak reference.
                recipesRef.get().cutsAdapter = new RoastTypeAdapter(recipesRef.get().activity, android.R.layout.simple_dropdown_item_1line, recipesRef.get().cutItems);
                // One typed character is enough to show matching cuts.
                recipesRef.get().cutSearchInput.setThreshold(1);
                recipesRef.get().cutSearchInput.setAdapter(recipesRef.get().cutsAdapter);

            }
        }
    }

    /**
     * Shows recipes for one cut and cost rank, newest first. The LiveData reruns the query
     * whenever the reciperoasts table changes, and it stops with this screen's lifecycle or when
     * another query is shown.
     */
    public final void loadRecipesByCut(long cutKey, int cost) {
        recipeList = new ArrayList<>();
        RecipeRoastsDao dao = database.recipeRoastsDao();
        // True gives only favourites, false every row.
        int favouriteInt = favouritesOnly ? 1 : 0;
        RecipeRoastDao daoImpl = (RecipeRoastDao) dao;

        // Three placeholders and no name condition: favourite flag, cut key and cost rank, bound
        // at indexes 1 to 3 below. It is used for "Date: Newest to Oldest" with a rank and a cut
        // but no text.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE `isFavourite` IN (?, 1) and `recommendedCutKey` IN (?) and `costRank` IN (?)ORDER BY updatedDateTime DESC",
                3);
        statement.bindLong(1, favouriteInt);
        statement.bindLong(2, cutKey);
        statement.bindLong(3, cost);

        // Recipes.this is the same owner that showOnly passes to removeObservers, so this observer
        // is detached like the others.
        showOnly(daoImpl.database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false, new RecipesByCutCallable(daoImpl, statement))).observe(Recipes.this, recipes -> {
            if (recipes.size() > 0) {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                recipeList.clear();
                recipeList.addAll(recipes);
                adapter = new RecipeAdapter(activity, recipes);
                recyclerView.setAdapter(adapter);
                for (int i = 0; i < recipes.size(); i++) {
                }
            } else {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);

                recipeList = new ArrayList<>();
                adapter = new RecipeAdapter(activity, recipes);
                recyclerView.setAdapter(adapter);
            }
        });
    }

    /**
     * Text, cut and cost rank together with no ORDER BY. applyFilters uses it when all three are
     * set and no date sort is chosen.
     */
    public final void searchRecipes(String inputText, long cutId, int cost) {
        recipeList = new ArrayList<>();
        RecipeRoastsDao dao = database.recipeRoastsDao();
        int favouriteInt = favouritesOnly ? 1 : 0;
        RecipeRoastDao daoImpl = (RecipeRoastDao) dao;

        // Here the favourite flag is the third placeholder, after the name and the cut key, and
        // the binds below follow this order: pattern 1, cut 2, favourite 3, rank 4.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE name LIKE ? and recommendedCutKey IN (?) and`isFavourite` IN (?, 1) and costRank IN (?)",
                4);
        if (inputText == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, inputText);
        }
        // Index 2 is the cut key in this query, not the favourite flag as in the other queries.
        statement.bindLong(2, cutId);
        statement.bindLong(3, favouriteInt);
        statement.bindLong(4, cost);

        showOnly(daoImpl.database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false, new RecipeSearchCallable(daoImpl, statement))).observe(this, recipes -> {
            if (recipes.size() > 0) {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                recipeList.clear();
                recipeList.addAll(recipes);
                adapter = new RecipeAdapter(activity, recipes);
                recyclerView.setAdapter(adapter);
                for (int i = 0; i < recipes.size(); i++) {
                }
            } else {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);

                recipeList = new ArrayList<>();
                adapter = new RecipeAdapter(activity, recipes);
                recyclerView.setAdapter(adapter);
            }
        });
    }

    /**
     * Default list used when no sort, cost, text or cut is set. It passes the boolean to
     * getFavourites, where other DAO calls pass 1 or 0.
     */
    public final void loadFavourites() {
        recipeList = new ArrayList<>();
        // The DAO returns the LiveData itself, and showOnly detaches the query that was shown
        // before.
        showOnly(database.recipeRoastsDao().getFavourites(favouritesOnly)).observe(this, recipesList -> {
            // A null emission is ignored, and the screen keeps its last state.
            if (recipesList != null) {
                if (recipesList.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    recipeList.clear();
                    recipeList.addAll(recipesList);
                    adapter = new RecipeAdapter(activity, recipeList);
                    recyclerView.setAdapter(adapter);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    recipeList = new ArrayList<>();
                    adapter = new RecipeAdapter(activity, recipesList);
                    recyclerView.setAdapter(adapter);
                    // Shown on every empty emission of this query, including reruns after table
                    // changes while the result stays empty.
                    showToast("You dont have any favourite recipes yet, Try adding them.");
                    // Resets the icon and its tag to unfilled but leaves favouritesOnly unchanged.
                    // The next tap reads the unfilled tag and turns favourites on.
                    favouriteIcon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_unfilled, 0, 0, 0);
                    favouriteIcon.setTag(R.drawable.ic_favorite_unfilled);
                }
            }
        });
    }

    /**
     * Text only, with no sort, rank or cut. It reads the wrapped searchText field and passes the
     * toggle as a boolean.
     */
    public final void loadRecipesByQuery() {
        recipeList = new ArrayList<>();
        // The observer uses the same owner as showOnly, so a later query detaches it.
        showOnly(database.recipeRoastsDao().searchRecipesByName(searchText, favouritesOnly)).observe(Recipes.this, recipes -> {
            if (recipes.size() > 0) {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                recipeList.clear();
                recipeList.addAll(recipes);
                adapter = new RecipeAdapter(activity, recipeList);
                recyclerView.setAdapter(adapter);
                for (int i = 0; i < recipes.size(); i++) {
                }
            } else {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);

                recipeList = new ArrayList<>();
                adapter = new RecipeAdapter(activity, recipes);
                recyclerView.setAdapter(adapter);
            }
        });
    }

    /**
     * android.R.id.home is the toolbar's up button. Other items fall through to the BaseActivity
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // finish() closes this screen and returns to the previous one.
        if (id == android.R.id.home) {
            this.finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
