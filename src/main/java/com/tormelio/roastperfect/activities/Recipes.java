package com.tormelio.roastperfect.activities;

import android.app.Activity;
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

/**
 * Recipe list screen. Sort, cost, cut and text choices are kept as fields, and applyFilters turns
 * them into one database query whose result replaces the list.
 */
public class Recipes extends BaseActivity {

    public ArrayList<Cut> cutItems;
    public AutoCompleteTextView cutSearchInput;
    public AutoCompleteTextView cutFilterInput;
    public AutoCompleteTextView costFilterInput;
    public SearchView searchView;
    public TextView countText;
    public RoastTypeAdapter cutsAdapter;
    public ArrayList<Recipe> recipeList;
    public RecyclerView recyclerView;
    public RecipeAdapter adapter;
    /**
     * Same object as this. Each RecipeAdapter built in the query callbacks receives it.
     */
    public Activity activity4 = this;
    public RecipeRoastsDatabase database;
    public CutsDatabase cutsDatabase;

    public TextView emptyView;
    public TextView favouriteIcon;

    /**
     * Holds the chosen sort label. applyFilters treats "" the same as "None".
     */
    public String searchQuery = "";
    /**
     * Holds the cost label. applyFilters treats "" the same as "All".
     */
    public String costChoice = "";
    /**
     * Holds the cut label. applyFilters treats "" the same as "None".
     */
    public String cutChoice = "";

    /**
     * applyFilters wraps this in % signs. After that, both "" and "%%" count as no text filter.
     */
    public String searchText = "";

    /**
     * Starts at 0. Every cut-filtered call in applyFilters passes this value, so set it before
     * choosing a cut.
     */
    public long cutKeyFilter = 0;
    /**
     * The array position equals the cost rank applyFilters passes on. "$" at index 1 gives rank 1,
     * and "$$$" at index 3 gives rank 3.
     */
    public String[] costOptions = {"All", "$", "$$", "$$$"};
    /**
     * These labels must match the string literals in applyFilters exactly. Any other label falls
     * through to the "No Results Found" toast.
     */
    public String[] sortOptions = {"None", "Cost: Low to High", "Cost: High to Low", "Date: Newest to Oldest", "Date: Oldest to Newest"};

    public boolean favouritesOnly = false;

    /**
     * Loads recipes whose name matches the LIKE pattern and whose cost rank equals rank (1 to 3),
     * with no ORDER BY.
     */
    public final void queryRecipesByCost(String searchText, int rank) {
        // Starts with a fresh list because the callback appends to it.
        recipeList = new ArrayList<>();
        RecipeRoastsDao recipeRoastsDao = database.recipeRoastsDao();
        // IN with a single bound value works as equality. So false matches only rows whose
        // isFavourite is 0, not all rows.
        int favourite = favouritesOnly ? 1 : 0;
        RecipeRoastDao recipeRoastsDaoImpl = (RecipeRoastDao) recipeRoastsDao;
        // The SQL has three ? placeholders, filled by index 1 to 3 below in order: name pattern,
        // favourite flag, cost rank. The 3 passed here equals that count.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE name LIKE ? and`isFavourite` IN (?) and costRank IN (?)", 3);
        if (searchText == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, searchText);
        }
        query.bindLong(2, favourite);
        query.bindLong(3, rank);

        recipeRoastsDaoImpl.database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false, new RecipesByNameCostCallable(recipeRoastsDaoImpl, query)).observe(this, list -> {
            // A non-empty result hides the empty-state text and shows the list. An empty result
            // does the opposite, so exactly one of the two views is visible.
            if (list.size() > 0) {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // recipeList is a separate copy, and the adapter below is built from list itself.
                recipeList.addAll(list);
                adapter = new RecipeAdapter(activity4, list);
                recyclerView.setAdapter(adapter);

                for (int i = 0; i < list.size(); i++) {
                }
            } else {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                // An empty result still installs a new adapter, so rows from an earlier query do
                // not stay on screen.
                recipeList = new ArrayList<>();
                adapter = new RecipeAdapter(activity4, list);
                recyclerView.setAdapter(adapter);
            }
        });
    }

    /**
     * Same as queryRecipesByCost, but also restricted to one recommendedCutKey and ordered by
     * updatedDateTime, newest first.
     */
    public final void queryRecipesDescending(String searchText, long cutKey, int rank) {
        recipeList = new ArrayList<>();
        RecipeRoastsDao recipeRoastsDao = database.recipeRoastsDao();
        int favourite = favouritesOnly ? 1 : 0;
        RecipeRoastDao recipeRoastsDaoImpl = (RecipeRoastDao) recipeRoastsDao;
        // Four placeholders, bound in order below: name pattern, favourite flag, cut key, cost
        // rank.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE name LIKE ? and `isFavourite` IN (?) and `recommendedCutKey` IN (?) and `costRank` IN (?)ORDER BY updatedDateTime DESC", 4);
        if (searchText == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, searchText);
        }
        query.bindLong(2, favourite);
        query.bindLong(3, cutKey);
        query.bindLong(4, rank);

        recipeRoastsDaoImpl.database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false, new RecipesByNameCutCostDescCallable(recipeRoastsDaoImpl, query)).observe(this, list -> {
            if (list.size() > 0) {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                recipeList.addAll(list);
                adapter = new RecipeAdapter(activity4, list);
                recyclerView.setAdapter(adapter);

                for (int i = 0; i < list.size(); i++) {
                }
            } else {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                recipeList = new ArrayList<>();
                adapter = new RecipeAdapter(activity4, list);
                recyclerView.setAdapter(adapter);
            }
        });
    }

    /**
     * Mirror of queryRecipesDescending, with the order reversed to oldest updatedDateTime first.
     */
    public final void queryRecipesAscending(String name, long cutKey, int rank) {
        recipeList = new ArrayList<>();
        RecipeRoastsDao recipeRoastsDao = database.recipeRoastsDao();
        int favourite = favouritesOnly ? 1 : 0;
        RecipeRoastDao recipeRoastsDaoImpl = (RecipeRoastDao) recipeRoastsDao;
        // The bind order matches queryRecipesDescending. Only the ORDER BY direction differs.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE name LIKE ? and `isFavourite` IN (?) and `recommendedCutKey` IN (?) and `costRank` IN (?)ORDER BY updatedDateTime ASC", 4);
        if (name == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, name);
        }
        query.bindLong(2, favourite);
        query.bindLong(3, cutKey);
        query.bindLong(4, rank);

        recipeRoastsDaoImpl.database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false, new RecipesByNameCutCostAscCallable(recipeRoastsDaoImpl, query)).observe(this, list -> {
            if (list.size() > 0) {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                recipeList.addAll(list);
                adapter = new RecipeAdapter(activity4, list);
                recyclerView.setAdapter(adapter);

                for (int i = 0; i < list.size(); i++) {
                }
            } else {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                recipeList = new ArrayList<>();
                adapter = new RecipeAdapter(activity4, list);
                recyclerView.setAdapter(adapter);
            }
        });
    }

    // Wraps the search text in LIKE wildcards, then runs the query matching the chosen sort, cost, text and cut filters.
    public static void applyFilters(Recipes context) {
        // Each call rewraps the text. "beef" becomes "%beef%", and "" becomes "%%". Text already
        // holding "%%" is reset to "", so a second call on "" gives "" again, not "%%%%".
        context.searchText = context.searchText.contains("%%") ? "" : "%" + context.searchText + "%";

        // The else branch takes the case where sort, cost, text and cut are all unset, and shows
        // favourites via loadFavourites.
        if (!context.searchQuery.equals("None") && !context.searchQuery.isEmpty()
                || !context.costChoice.equals("All") && !context.costChoice.isEmpty()
                || !context.searchText.isEmpty() && !context.searchText.equals("%%")
                || !context.cutChoice.isEmpty() && !context.cutChoice.equals("None")) {
            // The else branch takes text alone, with no sort, cost or cut. It goes to
            // loadRecipesByQuery.
            if (!context.searchQuery.equals("None") && !context.searchQuery.isEmpty()
                    || !context.costChoice.equals("All") && !context.costChoice.isEmpty()
                    || context.searchText.isEmpty() || context.searchText.equals("%%")
                    || !context.cutChoice.isEmpty() && !context.cutChoice.equals("None")) {
                // The else branch takes text plus cut, with no sort or cost. It goes to
                // searchByNameAndRecommendedCut.
                if (!context.searchQuery.equals("None") && !context.searchQuery.isEmpty()
                        || !context.costChoice.equals("All") && !context.costChoice.isEmpty()
                        || context.searchText.isEmpty() || context.searchText.equals("%%")
                        || context.cutChoice.isEmpty() && context.cutChoice.equals("None")) {
                    // The else branch takes cut alone, with no sort, cost or text. It goes to
                    // loadByRecommendedCut.
                    if (!context.searchQuery.equals("None") && !context.searchQuery.isEmpty()
                            || !context.costChoice.equals("All") && !context.costChoice.isEmpty()
                            || !context.searchText.isEmpty() && !context.searchText.equals("%%")
                            || context.cutChoice.isEmpty() && context.cutChoice.equals("None")) {
                        // From here on, a cost sort counts like no sort. The else branch takes a
                        // cost tier alone, filtered by rank with filterByCostRank.
                        if (!context.searchQuery.equals("Cost: Low to High") && !context.searchQuery.equals("Cost: High to Low")
                                && !context.searchQuery.equals("None") && !context.searchQuery.isEmpty()
                                || !context.costChoice.equals("$") && !context.costChoice.equals("$$") && !context.costChoice.equals("$$$")
                                || !context.searchText.isEmpty() && !context.searchText.equals("%%")
                                || !context.cutChoice.isEmpty() && !context.cutChoice.equals("None")) {
                            // The else branch takes a cost tier plus text, with no cut. It goes to
                            // queryRecipesByCost.
                            if (!context.searchQuery.equals("Cost: Low to High") && !context.searchQuery.equals("Cost: High to Low")
                                    && !context.searchQuery.equals("None") && !context.searchQuery.isEmpty()
                                    || !context.costChoice.equals("$") && !context.costChoice.equals("$$") && !context.costChoice.equals("$$$")
                                    || context.searchText.isEmpty() || context.searchText.equals("%%")
                                    || !context.cutChoice.isEmpty() && !context.cutChoice.equals("None")) {
                                // The else branch takes a cost tier plus cut, with no text. It
                                // goes to filterByCutAndCostRank.
                                if (!context.searchQuery.equals("Cost: Low to High") && !context.searchQuery.equals("Cost: High to Low")
                                        && !context.searchQuery.equals("None") && !context.searchQuery.isEmpty()
                                        || !context.costChoice.equals("$") && !context.costChoice.equals("$$") && !context.costChoice.equals("$$$")
                                        || !context.searchText.isEmpty() && !context.searchText.equals("%%")
                                        || context.cutChoice.isEmpty() && context.cutChoice.equals("None")) {
                                    // The else branch takes a cost tier plus text plus cut. It
                                    // goes to searchRecipes. Only cases with a date sort, or a
                                    // cost sort with cost "All", reach the chain inside.
                                    if (!context.searchQuery.equals("None") && !context.searchQuery.equals("Cost: Low to High")
                                            && !context.searchQuery.equals("Cost: High to Low") && !context.searchQuery.isEmpty()
                                            || !context.costChoice.equals("$") && !context.costChoice.equals("$$")
                                            && !context.costChoice.equals("$$$") || context.searchText.isEmpty() || context.searchText.equals("%%")
                                            || context.cutChoice.isEmpty() && context.cutChoice.equals("None")) {
                                        // Each branch names one exact sort, cost, text and cut
                                        // combination. The order matters for cut: the no-cut
                                        // branch for a given sort and text must stay above its cut
                                        // branch, whose cut test also accepts no cut.
                                        if (context.searchQuery.equals("Cost: Low to High") && (context.costChoice.equals("All") || context.costChoice.isEmpty()) && !context.searchText.isEmpty() && !context.searchText.equals("%%") && (context.cutChoice.isEmpty() || context.cutChoice.equals("None"))) {
                                            context.listByNameCostAsc();
                                        } else if (context.searchQuery.equals("Cost: Low to High") && (context.costChoice.equals("All") || context.costChoice.isEmpty()) && (context.searchText.isEmpty() || context.searchText.equals("%%")) && (context.cutChoice.isEmpty() || context.cutChoice.equals("None"))) {
                                            context.loadFavouritesByCostRankAsc();
                                        } else if (context.searchQuery.equals("Cost: Low to High") && (context.costChoice.equals("All") || context.costChoice.isEmpty()) && !context.searchText.isEmpty() && !context.searchText.equals("%%") && (!context.cutChoice.isEmpty() || !context.cutChoice.equals("None"))) {
                                            context.filterByCutNameCostAsc(context.cutKeyFilter, context.searchText);
                                        } else if (context.searchQuery.equals("Cost: Low to High") && (context.costChoice.equals("All") || context.costChoice.isEmpty()) && (context.searchText.isEmpty() || context.searchText.equals("%%")) && (!context.cutChoice.isEmpty() || !context.cutChoice.equals("None"))) {
                                            context.loadByRecommendedCutCostRankAsc(context.cutKeyFilter);
                                        } else if (context.searchQuery.equals("Cost: High to Low") && (context.costChoice.equals("All") || context.costChoice.isEmpty()) && !context.searchText.isEmpty() && !context.searchText.equals("%%") && (context.cutChoice.isEmpty() || context.cutChoice.equals("None"))) {
                                            context.listByNameCostDesc();
                                        } else if (context.searchQuery.equals("Cost: High to Low") && (context.costChoice.equals("All") || context.costChoice.isEmpty()) && (context.searchText.isEmpty() || context.searchText.equals("%%")) && (context.cutChoice.isEmpty() || context.cutChoice.equals("None"))) {
                                            context.loadFavouritesByCostRankDesc();
                                        } else if (context.searchQuery.equals("Cost: High to Low") && (context.costChoice.equals("All") || context.costChoice.isEmpty()) && !context.searchText.isEmpty() && !context.searchText.equals("%%") && (!context.cutChoice.isEmpty() || !context.cutChoice.equals("None"))) {
                                            context.filterByCutNameCostDesc(context.cutKeyFilter, context.searchText);
                                        } else if (context.searchQuery.equals("Cost: High to Low") && (context.costChoice.equals("All") || context.costChoice.isEmpty()) && (context.searchText.isEmpty() || context.searchText.equals("%%")) && (!context.cutChoice.isEmpty() || !context.cutChoice.equals("None"))) {
                                            context.loadByRecommendedCutCostRankDesc(context.cutKeyFilter);
                                        } else if (context.searchQuery.equals("Date: Newest to Oldest") && (context.costChoice.equals("All") || context.costChoice.isEmpty()) && (context.searchText.isEmpty() || context.searchText.equals("%%")) && (context.cutChoice.isEmpty() || context.cutChoice.equals("None"))) {
                                            context.loadFavouritesByUpdatedDesc();
                                        } else if (context.searchQuery.equals("Date: Oldest to Newest") && (context.costChoice.equals("All") || context.costChoice.isEmpty()) && (context.searchText.isEmpty() || context.searchText.equals("%%")) && (context.cutChoice.isEmpty() || context.cutChoice.equals("None"))) {
                                            context.loadFavouritesByUpdatedAsc();
                                        } else if (context.searchQuery.equals("Date: Newest to Oldest") && (context.costChoice.equals("All") || context.costChoice.isEmpty()) && !context.searchText.isEmpty() && !context.searchText.equals("%%") && (context.cutChoice.isEmpty() || context.cutChoice.equals("None"))) {
                                            context.listByNameNewestFirst();
                                        } else if (context.searchQuery.equals("Date: Oldest to Newest") && (context.costChoice.equals("All") || context.costChoice.isEmpty()) && !context.searchText.isEmpty() && !context.searchText.equals("%%") && (context.cutChoice.isEmpty() || context.cutChoice.equals("None"))) {
                                            context.searchFavouritesByNameUpdatedAsc();
                                        } else if (context.searchQuery.equals("Date: Newest to Oldest") && (context.costChoice.equals("All") || context.costChoice.isEmpty()) && (context.searchText.isEmpty() || context.searchText.equals("%%")) && (!context.cutChoice.isEmpty() || !context.cutChoice.equals("None"))) {
                                            context.loadByRecommendedCutUpdatedDesc(context.cutKeyFilter);
                                        } else if (context.searchQuery.equals("Date: Oldest to Newest") && (context.costChoice.equals("All") || context.costChoice.isEmpty()) && (context.searchText.isEmpty() || context.searchText.equals("%%")) && (!context.cutChoice.isEmpty() || !context.cutChoice.equals("None"))) {
                                            context.loadByRecommendedCutUpdatedAsc(context.cutKeyFilter);
                                        } else if (context.searchQuery.equals("Date: Newest to Oldest") && (context.costChoice.equals("All") || context.costChoice.isEmpty()) && !context.searchText.isEmpty() && !context.searchText.equals("%%") && (!context.cutChoice.isEmpty() || !context.cutChoice.equals("None"))) {
                                            context.filterByCutNameUpdatedDesc(context.cutKeyFilter, context.searchText);
                                        } else if (context.searchQuery.equals("Date: Oldest to Newest") && (context.costChoice.equals("All") || context.costChoice.isEmpty()) && !context.searchText.isEmpty() && !context.searchText.equals("%%") && (!context.cutChoice.isEmpty() || !context.cutChoice.equals("None"))) {
                                            context.filterByCutNameUpdatedAsc(context.cutKeyFilter, context.searchText);
                                        } else if (context.searchQuery.equals("Date: Newest to Oldest") && (context.costChoice.equals("$") || context.costChoice.equals("$$") || context.costChoice.equals("$$$")) && (context.searchText.isEmpty() || context.searchText.equals("%%")) && (context.cutChoice.isEmpty() || context.cutChoice.equals("None"))) {
                                            // Anything other than "$" or "$$" gets rank 3. That is
                                            // "$$$" here, because the condition above admits only
                                            // the three tiers.
                                            if (context.costChoice.equals("$")) {
                                                context.filterByCostRankUpdatedDesc(1);
                                            } else if (context.costChoice.equals("$$")) {
                                                context.filterByCostRankUpdatedDesc(2);
                                            } else {
                                                context.filterByCostRankUpdatedDesc(3);
                                            }
                                        } else if (context.searchQuery.equals("Date: Newest to Oldest") && (context.costChoice.equals("$") || context.costChoice.equals("$$") || context.costChoice.equals("$$$")) && !context.searchText.isEmpty() && !context.searchText.equals("%%") && (context.cutChoice.isEmpty() || context.cutChoice.equals("None"))) {
                                            if (context.costChoice.equals("$")) {
                                                context.searchByNameAndCostRankDesc(context.searchText, 1);
                                            } else if (context.costChoice.equals("$$")) {
                                                context.searchByNameAndCostRankDesc(context.searchText, 2);
                                            } else {
                                                context.searchByNameAndCostRankDesc(context.searchText, 3);
                                            }
                                        } else if (context.searchQuery.equals("Date: Newest to Oldest") && (context.costChoice.equals("$") || context.costChoice.equals("$$") || context.costChoice.equals("$$$")) && (context.searchText.isEmpty() || context.searchText.equals("%%")) && (!context.cutChoice.isEmpty() || !context.cutChoice.equals("None"))) {
                                            if (context.costChoice.equals("$")) {
                                                context.loadRecipesByCut(context.cutKeyFilter, 1);
                                            } else if (context.costChoice.equals("$$")) {
                                                context.loadRecipesByCut(context.cutKeyFilter, 2);
                                            } else {
                                                context.loadRecipesByCut(context.cutKeyFilter, 3);
                                            }
                                        } else if (context.searchQuery.equals("Date: Newest to Oldest") && (context.costChoice.equals("$") || context.costChoice.equals("$$") || context.costChoice.equals("$$$")) && !context.searchText.isEmpty() && !context.searchText.equals("%%") && (!context.cutChoice.isEmpty() || !context.cutChoice.equals("None"))) {
                                            if (context.costChoice.equals("$")) {
                                                context.queryRecipesDescending(context.searchText, context.cutKeyFilter, 1);
                                            } else if (context.costChoice.equals("$$")) {
                                                context.queryRecipesDescending(context.searchText, context.cutKeyFilter, 2);
                                            } else {
                                                context.queryRecipesDescending(context.searchText, context.cutKeyFilter, 3);
                                            }
                                        } else if (context.searchQuery.equals("Date: Oldest to Newest") && (context.costChoice.equals("$") || context.costChoice.equals("$$") || context.costChoice.equals("$$$")) && (context.searchText.isEmpty() || context.searchText.equals("%%")) && (context.cutChoice.isEmpty() || context.cutChoice.equals("None"))) {
                                            if (context.costChoice.equals("$")) {
                                                context.filterByCostRankUpdatedAsc(1);
                                            } else if (context.costChoice.equals("$$")) {
                                                context.filterByCostRankUpdatedAsc(2);
                                            } else {
                                                context.filterByCostRankUpdatedAsc(3);
                                            }
                                        } else if (context.searchQuery.equals("Date: Oldest to Newest") && (context.costChoice.equals("$") || context.costChoice.equals("$$") || context.costChoice.equals("$$$")) && !context.searchText.isEmpty() && !context.searchText.equals("%%") && (context.cutChoice.isEmpty() || context.cutChoice.equals("None"))) {
                                            if (context.costChoice.equals("$")) {
                                                context.searchByNameAndCostRankAsc(context.searchText, 1);
                                            } else if (context.costChoice.equals("$$")) {
                                                context.searchByNameAndCostRankAsc(context.searchText, 2);
                                            } else {
                                                context.searchByNameAndCostRankAsc(context.searchText, 3);
                                            }
                                        } else if (context.searchQuery.equals("Date: Oldest to Newest") && (context.costChoice.equals("$") || context.costChoice.equals("$$") || context.costChoice.equals("$$$")) && (context.searchText.isEmpty() || context.searchText.equals("%%")) && (!context.cutChoice.isEmpty() || !context.cutChoice.equals("None"))) {
                                            if (context.costChoice.equals("$")) {
                                                context.filterByFavouriteCutAndCostRank(context.cutKeyFilter, 1);
                                            } else if (context.costChoice.equals("$$")) {
                                                context.filterByFavouriteCutAndCostRank(context.cutKeyFilter, 2);
                                            } else {
                                                context.filterByFavouriteCutAndCostRank(context.cutKeyFilter, 3);
                                            }
                                        } else if (context.searchQuery.equals("Date: Oldest to Newest") && (context.costChoice.equals("$") || context.costChoice.equals("$$") || context.costChoice.equals("$$$")) && !context.searchText.isEmpty() && !context.searchText.equals("%%") && (!context.cutChoice.isEmpty() || !context.cutChoice.equals("None"))) {
                                            if (context.costChoice.equals("$")) {
                                                context.queryRecipesAscending(context.searchText, context.cutKeyFilter, 1);
                                            } else if (context.costChoice.equals("$$")) {
                                                context.queryRecipesAscending(context.searchText, context.cutKeyFilter, 2);
                                            } else {
                                                context.queryRecipesAscending(context.searchText, context.cutKeyFilter, 3);
                                            }
                                        } else {
                                            // Reached for combinations no branch above names, such
                                            // as a sort or cost label outside sortOptions or
                                            // costOptions.
                                            context.showToast("No Results Found");
                                        }
                                    } else if (context.costChoice.equals("$")) {
                                        context.searchRecipes(context.searchText, context.cutKeyFilter, 1);
                                    } else if (context.costChoice.equals("$$")) {
                                        context.searchRecipes(context.searchText, context.cutKeyFilter, 2);
                                    } else {
                                        context.searchRecipes(context.searchText, context.cutKeyFilter, 3);
                                    }
                                } else if (context.costChoice.equals("$")) {
                                    context.filterByCutAndCostRank(context.cutKeyFilter, 1);
                                } else if (context.costChoice.equals("$$")) {
                                    context.filterByCutAndCostRank(context.cutKeyFilter, 2);
                                } else {
                                    context.filterByCutAndCostRank(context.cutKeyFilter, 3);
                                }
                            } else if (context.costChoice.equals("$")) {
                                context.queryRecipesByCost(context.searchText, 1);
                            } else if (context.costChoice.equals("$$")) {
                                context.queryRecipesByCost(context.searchText, 2);
                            } else {
                                context.queryRecipesByCost(context.searchText, 3);
                            }
                        } else if (context.costChoice.equals("$")) {
                            context.filterByCostRank(1);
                        } else if (context.costChoice.equals("$$")) {
                            context.filterByCostRank(2);
                        } else {
                            context.filterByCostRank(3);
                        }
                    } else {
                        context.loadByRecommendedCut(context.cutKeyFilter);
                    }
                } else {
                    context.searchByNameAndRecommendedCut(context.cutKeyFilter, context.searchText);
                }
            } else {
                context.loadRecipesByQuery();
            }
        } else {
            context.loadFavourites();
        }
    }
}
