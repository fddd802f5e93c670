package com.tormelio.roastperfect.activities;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import activitybase.BaseActivity;
import adapters.RecipeAdapter;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import com.tormelio.roastperfect.reciperoastsdb.RecipeRoastsDatabase;

import java.util.ArrayList;
import java.util.List;

import reciperoasts.CutCostRankAscCallable;
import reciperoasts.CutCostRankDescCallable;
import reciperoasts.CutUpdatedAscCallable;
import reciperoasts.CutUpdatedDescCallable;
import reciperoasts.FavouritesCostRankAscCallable;
import reciperoasts.FavouritesCostRankDescCallable;
import reciperoasts.FavouritesUpdatedAscCallable;
import reciperoasts.FavouritesUpdatedDescCallable;
import app.recipe.Recipe;
import app.recipe.RecipeRoastDao;
import app.recipe.RecipeRoastsDao;
import reciperoasts.RecommendedCutCallable;
import reciperoasts.SearchNameCostRankUpdatedAscCallable;
import reciperoasts.SearchNameCostRankUpdatedDescCallable;
import reciperoasts.SearchNameCutCallable;
import reciperoasts.SearchNameUpdatedAscCallable;
import androidx.room.RoomSQLiteQuery;

/**
 * Lists recipe roasts from the reciperoasts table, with one load method per filter and sort order.
 * Every method filters on isFavourite using favouritesOnly, observes the query so the list
 * refreshes when the table changes, and switches between the list and the empty view.
 */
public class Recipes extends BaseActivity {


    public RecyclerView recyclerView;
    /**
     * Kept as a field so the anonymous observers can pass the activity to RecipeAdapter, because
     * inside them this refers to the Observer.
     */
    public Activity activity4 = this;
    public RecipeAdapter adapter;
    public ArrayList<Recipe> recipeList;
    public TextView emptyView;
    public RecipeRoastsDatabase database;
    /**
     * Read only by searchFavouritesByNameUpdatedAsc, which binds it directly as the LIKE pattern.
     */
    public String searchText = "";
    /**
     * Mapped to 1 or 0 and bound as an exact isFavourite match. False therefore selects only rows
     * whose isFavourite is 0, not all rows.
     */
    public boolean favouritesOnly = false;

    //Favourites Only
    public final void loadFavouritesByCostRankAsc() {
        // Starts a fresh list for this load. The observer reads the recipeList field each time it
        // fires; it does not hold a copy captured here.
        recipeList = new ArrayList<>();
        // The cast below requires recipeRoastsDao() to return a RecipeRoastDao, since the
        // query runs against its database field. Any other implementation throws
        // ClassCastException.
        RecipeRoastsDao recipeRoastDao = database.recipeRoastsDao();

        // The flag is bound as a long: true binds 1, false binds 0.
        int favouriteOnly;
        if (favouritesOnly) {
            favouriteOnly = 1;
        } else {
            favouriteOnly = 0;
        }

        // The query is bound here and observed through the DAO's own database invalidation tracker
        RecipeRoastDao recipeRoastsDaoImpl = (RecipeRoastDao) recipeRoastDao;
        // The count given to acquire is the number of ? placeholders, and bind indexes start at 1,
        // so this query binds index 1 only. IN with a single value is an equality test.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE `isFavourite` IN (?)ORDER BY costRank ASC", 1);
        query.bindLong(1, favouriteOnly);
        // The LiveData re-runs the query whenever reciperoasts is invalidated. observe(this) ties
        // delivery to this activity's lifecycle, so results arrive only while it is started and
        // stop once it is destroyed.
        recipeRoastsDaoImpl.database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false,
                new FavouritesCostRankAscCallable(recipeRoastsDaoImpl, query)).observe(this, new Observer<List<Recipe>>() {
            @Override
            public void onChanged(@Nullable List<Recipe> recipes) {

                // A non-empty result shows the list and hides the empty view, and an empty one
                // does the reverse. Exactly one of the two is visible after each emission.
                if (recipes.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    // The emitted rows are appended to recipeList, and the adapter is built over
                    // recipeList, not over recipes.
                    recipeList.addAll(recipes);
                    adapter = new RecipeAdapter(activity4, recipeList);
                    recyclerView.setAdapter(adapter);

                    for (int i = 0; i < recipes.size(); i++) {
                    }
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);

                    // The empty branch resets recipeList and builds the adapter over the empty
                    // result, so the hidden RecyclerView holds no rows.
                    recipeList = new ArrayList<>();
                    adapter = new RecipeAdapter(activity4, recipes);
                    recyclerView.setAdapter(adapter);

                }
            }
        });


    }
    /**
     * Same filter and display as loadFavouritesByCostRankAsc, with costRank sorted descending.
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
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE `isFavourite` IN (?)ORDER BY costRank DESC", 1);
        query.bindLong(1, favouriteOnly);
        recipeRoastsDaoImpl.database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false,
                new FavouritesCostRankDescCallable(recipeRoastsDaoImpl, query)).observe(this, new Observer<List<Recipe>>() {
            @Override
            public void onChanged(@Nullable List<Recipe> recipes) {

                if (recipes.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    recipeList.addAll(recipes);
                    adapter = new RecipeAdapter(activity4, recipeList);
                    recyclerView.setAdapter(adapter);

                    for (int i = 0; i < recipes.size(); i++) {
                    }

                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);

                    recipeList = new ArrayList<>();
                    adapter = new RecipeAdapter(activity4, recipes);
                    recyclerView.setAdapter(adapter);


                }
            }
        });


    }
    /**
     * Same favourite filter, ordered by updatedDateTime ascending.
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
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE `isFavourite` IN (?)ORDER BY updatedDateTime ASC  ", 1);
        query.bindLong(1, favouriteOnly);
        recipeRoastsDaoImpl.database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false,
                new FavouritesUpdatedAscCallable(recipeRoastsDaoImpl, query)).observe(this, new Observer<List<Recipe>>() {
            @Override
            public void onChanged(@Nullable List<Recipe> recipes) {

                if (recipes.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    recipeList.addAll(recipes);
                    adapter = new RecipeAdapter(activity4, recipeList);
                    recyclerView.setAdapter(adapter);

                    for (int i = 0; i < recipes.size(); i++) {

                    }

                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);

                    recipeList = new ArrayList<>();
                    adapter = new RecipeAdapter(activity4, recipes);
                    recyclerView.setAdapter(adapter);

                }
            }
        });


    }
    /**
     * Same favourite filter, ordered by updatedDateTime descending.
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
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE `isFavourite` IN (?)ORDER BY updatedDateTime DESC", 1);
        query.bindLong(1, favouriteOnly);
        recipeRoastsDaoImpl.database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false,
                new FavouritesUpdatedDescCallable(recipeRoastsDaoImpl, query)).observe(this, new Observer<List<Recipe>>() {
            @Override
            public void onChanged(@Nullable List<Recipe> recipes) {

                if (recipes.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    recipeList.addAll(recipes);
                    adapter = new RecipeAdapter(activity4, recipeList);
                    recyclerView.setAdapter(adapter);

                    for (int i = 0; i < recipes.size(); i++) {

                    }

                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);

                    recipeList = new ArrayList<>();
                    adapter = new RecipeAdapter(activity4, recipes);
                    recyclerView.setAdapter(adapter);

                }
            }
        });


    }

    //By Cut
    public final void loadByRecommendedCut(long key) {
        // Rows must match both the favourite flag and the recommended cut key exactly. This query
        // has no ORDER BY, so row order is whatever the database returns.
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
        // Index 1 is the favourite flag and index 2 the cut key. The count 2 passed to acquire
        // must stay in step with these placeholders.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE`isFavourite` IN (?) and `recommendedCutKey` IN (?)", 2);
        query.bindLong(1, favouriteOnly);
        query.bindLong(2, cutKey);
        recipeRoastsDaoImpl.database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false,
                new RecommendedCutCallable(recipeRoastsDaoImpl, query)).observe(this, new Observer<List<Recipe>>() {
            @Override
            public void onChanged(@Nullable List<Recipe> recipes) {

                if (recipes.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    recipeList.addAll(recipes);
                    // Unlike the favourites loads, the cut loads build the adapter over recipes,
                    // the emitted list, while still appending it to recipeList.
                    adapter = new RecipeAdapter(activity4, recipes);
                    recyclerView.setAdapter(adapter);

                    for (int i = 0; i < recipes.size(); i++) {
                    }

                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);

                    recipeList = new ArrayList<>();
                    adapter = new RecipeAdapter(activity4, recipes);
                    recyclerView.setAdapter(adapter);

                }
            }
        });


    }
    /**
     * Same cut and favourite filter as loadByRecommendedCut, ordered by updatedDateTime ascending.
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
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE`isFavourite` IN (?) and `recommendedCutKey` IN (?)ORDER BY updatedDateTime ASC",
                2);
        query.bindLong(1, favouriteOnly);
        query.bindLong(2, cutKey);
        recipeRoastsDaoImpl.database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false,
                new CutUpdatedAscCallable(recipeRoastsDaoImpl, query)).observe(this, new Observer<List<Recipe>>() {
            @Override
            public void onChanged(@Nullable List<Recipe> recipes) {

                if (recipes.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    recipeList.addAll(recipes);
                    adapter = new RecipeAdapter(activity4, recipes);
                    recyclerView.setAdapter(adapter);

                    for (int i = 0; i < recipes.size(); i++) {
                    }

                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);

                    recipeList = new ArrayList<>();
                    adapter = new RecipeAdapter(activity4, recipes);
                    recyclerView.setAdapter(adapter);

                }
            }
        });


    }
    /**
     * Same cut and favourite filter, ordered by updatedDateTime descending.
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
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE`isFavourite` IN (?) and `recommendedCutKey` IN (?)ORDER BY updatedDateTime DESC",
                2);
        query.bindLong(1, favouriteOnly);
        query.bindLong(2, cutKey);
        recipeRoastsDaoImpl.database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false,
                new CutUpdatedDescCallable(recipeRoastsDaoImpl, query)).observe(this, new Observer<List<Recipe>>() {
            @Override
            public void onChanged(@Nullable List<Recipe> recipes) {

                if (recipes.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    recipeList.addAll(recipes);
                    adapter = new RecipeAdapter(activity4, recipes);
                    recyclerView.setAdapter(adapter);

                    for (int i = 0; i < recipes.size(); i++) {
                    }

                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);

                    recipeList = new ArrayList<>();
                    adapter = new RecipeAdapter(activity4, recipes);
                    recyclerView.setAdapter(adapter);

                }
            }
        });


    }
    /**
     * Same cut and favourite filter, ordered by costRank ascending.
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
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE`isFavourite` IN (?) and `recommendedCutKey` IN (?)ORDER BY costRank ASC",
                2);
        query.bindLong(1, favouriteOnly);
        query.bindLong(2, cutKey);
        recipeRoastsDaoImpl.database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false,
                new CutCostRankAscCallable(recipeRoastsDaoImpl, query)).observe(this, new Observer<List<Recipe>>() {
            @Override
            public void onChanged(@Nullable List<Recipe> recipes) {

                if (recipes.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    recipeList.addAll(recipes);
                    adapter = new RecipeAdapter(activity4, recipes);
                    recyclerView.setAdapter(adapter);

                    for (int i = 0; i < recipes.size(); i++) {
                    }

                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);

                    recipeList = new ArrayList<>();
                    adapter = new RecipeAdapter(activity4, recipes);
                    recyclerView.setAdapter(adapter);

                }
            }
        });


    }
    /**
     * Same cut and favourite filter, ordered by costRank descending.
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
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE`isFavourite` IN (?) and `recommendedCutKey` IN (?)ORDER BY costRank DESC",
                2);
        query.bindLong(1, favouriteOnly);
        query.bindLong(2, cutKey);
        recipeRoastsDaoImpl.database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false,
                new CutCostRankDescCallable(recipeRoastsDaoImpl, query)).observe(this, new Observer<List<Recipe>>() {
            @Override
            public void onChanged(@Nullable List<Recipe> recipes) {

                if (recipes.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    recipeList.addAll(recipes);
                    adapter = new RecipeAdapter(activity4, recipes);
                    recyclerView.setAdapter(adapter);

                    for (int i = 0; i < recipes.size(); i++) {
                    }

                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);

                    recipeList = new ArrayList<>();
                    adapter = new RecipeAdapter(activity4, recipes);
                    recyclerView.setAdapter(adapter);

                }
            }
        });


    }
    //Search ===============================================================
    public final void searchFavouritesByNameUpdatedAsc() {
        // Matches searchText with LIKE plus the favourite flag, ordered by updatedDateTime
        // ascending. No % or _ is added here, so the search text must carry any wildcards itself;
        // without them LIKE compares the whole name.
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
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE name LIKE  ? and `isFavourite` IN (?)ORDER BY updatedDateTime ASC",
                2);
        // A null name binds SQL NULL. name LIKE NULL is never true, so no rows match and the empty
        // view is shown.
        if (recipeName == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, recipeName);
        }
        // The favourite flag goes to index 2 because the name placeholder comes first in the SQL.
        query.bindLong(2, favouriteOnly);
        recipeRoastsDaoImpl.database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false,
                new SearchNameUpdatedAscCallable(recipeRoastsDaoImpl, query)).observe(this, new Observer<List<Recipe>>() {
            @Override
            public void onChanged(@Nullable List<Recipe> recipes) {


                if (recipes.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    recipeList.addAll(recipes);
                    adapter = new RecipeAdapter(activity4, recipeList);
                    recyclerView.setAdapter(adapter);

                    for (int i = 0; i < recipes.size(); i++) {

                    }

                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);

                    recipeList = new ArrayList<>();
                    adapter = new RecipeAdapter(activity4, recipes);
                    recyclerView.setAdapter(adapter);
                }
            }
        });

    }

    /**
     * Bind order follows the placeholders: name at 1, favourite flag at 2, cut key at 3, matching
     * the count of 3 given to acquire. The same null-name rule applies as in the searchText
     * search. There is no ORDER BY.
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
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE name LIKE  ? and `isFavourite` IN (?) and `recommendedCutKey` IN (? )",
                3);
        if (recipeName == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, recipeName);
        }
        query.bindLong(2, favouriteOnly);
        query.bindLong(3, cutKey);
        recipeRoastsDaoImpl.database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false,
                new SearchNameCutCallable(recipeRoastsDaoImpl, query)).observe(this, new Observer<List<Recipe>>() {
            @Override
            public void onChanged(@Nullable List<Recipe> recipes) {

                if (recipes.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    recipeList.addAll(recipes);
                    adapter = new RecipeAdapter(activity4, recipes);
                    recyclerView.setAdapter(adapter);

                    for (int i = 0; i < recipes.size(); i++) {
                    }

                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);

                    recipeList = new ArrayList<>();
                    adapter = new RecipeAdapter(activity4, recipes);
                    recyclerView.setAdapter(adapter);
                }
            }
        });


    }
    /**
     * costRank is an exact-match filter here, not a sort key. Rows come back ordered by
     * updatedDateTime descending.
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
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE name LIKE ? and `isFavourite` IN (?) and `costRank` IN (?)ORDER BY updatedDateTime DESC",
                3);
        if (recipeName == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, recipeName);
        }
        query.bindLong(2, favouriteOnly);
        // The int cost rank is widened to a long for binding, so every int value is kept exactly.
        query.bindLong(3, costRankLocal);
        recipeRoastsDaoImpl.database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false,
                new SearchNameCostRankUpdatedDescCallable(recipeRoastsDaoImpl, query)).observe(this, new Observer<List<Recipe>>() {
            @Override
            public void onChanged(@Nullable List<Recipe> recipes) {

                if (recipes.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    recipeList.addAll(recipes);
                    adapter = new RecipeAdapter(activity4, recipes);
                    recyclerView.setAdapter(adapter);

                    for (int i = 0; i < recipes.size(); i++) {
                    }

                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);

                    recipeList = new ArrayList<>();
                    adapter = new RecipeAdapter(activity4, recipes);
                    recyclerView.setAdapter(adapter);

                }
            }
        });


    }
    /**
     * Same name, favourite and exact costRank filters as searchByNameAndCostRankDesc, ordered by
     * updatedDateTime ascending.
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
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE name LIKE ? and `isFavourite` IN (?) and `costRank` IN (?)ORDER BY updatedDateTime ASC",
                3);
        if (recipeName == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, recipeName);
        }
        query.bindLong(2, favouriteOnly);
        query.bindLong(3, costRankLocal);
        recipeRoastsDaoImpl.database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false,
                new SearchNameCostRankUpdatedAscCallable(recipeRoastsDaoImpl, query)).observe(this, new Observer<List<Recipe>>() {
            @Override
            public void onChanged(@Nullable List<Recipe> recipes) {

                if (recipes.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    recipeList.addAll(recipes);
                    adapter = new RecipeAdapter(activity4, recipes);
                    recyclerView.setAdapter(adapter);

                    for (int i = 0; i < recipes.size(); i++) {
                    }

                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);

                    recipeList = new ArrayList<>();
                    adapter = new RecipeAdapter(activity4, recipes);
                    recyclerView.setAdapter(adapter);

                }
            }
        });


    }
}
