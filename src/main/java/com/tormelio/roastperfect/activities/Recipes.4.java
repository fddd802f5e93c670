package com.tormelio.roastperfect.activities;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tormelio.roastperfect.R;
import com.tormelio.roastperfect.cutsdb.CutsDatabase;
import com.tormelio.roastperfect.reciperoastsdb.RecipeRoastsDatabase;

import adapters.RecipeAdapter;
import adapters.RoastTypeAdapter;
import activitybase.BaseActivity;
import app.cuts.Cut;
import app.cuts.CutDao;
import androidx.room.RoomSQLiteQuery;
import app.recipe.Recipe;
import app.recipe.RecipeRoastDao;
import app.recipe.RecipeRoastsDao;
import reciperoasts.RecipeSearchCallable;
import reciperoasts.RecipesByCutCallable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class Recipes extends BaseActivity {

    public Activity activity4 = this;
    public RecipeRoastsDatabase database;
    public RecyclerView recyclerView;
    public ArrayList<Recipe> recipeList;
    public RecipeAdapter adapter;
    public TextView countText;
    public TextView emptyView;
    public TextView favouriteIcon;
    public ArrayList<Cut> cutItems;
    public CutsDatabase cutsDatabase;
    public RoastTypeAdapter cutsAdapter;
    public SearchView searchView;
    public AutoCompleteTextView costInput;
    public AutoCompleteTextView sortInput;
    public AutoCompleteTextView cutSearchInput;
    public String[] costOptions = new String[]{"All", "$", "$$", "$$$"};
    public String[] sortOptions = new String[]{"None", "Cost: Low to High", "Cost: High to Low", "Date: Newest to Oldest",
            "Date: Oldest to Newest"};
    public String searchQuery = "";
    public String costChoice = "";
    public String cutChoice = "";
    public String searchText = "";
    public boolean favouritesOnly = false;
    public long cutKeyFilter;

    /**
     * Runs the cut lookup off the main thread and fills the cut dropdown when done. It is static
     * and only keeps a weak reference, so a pending task does not keep a closed screen in memory.
     */
    public static class CutsLoader extends AsyncTask<Void, Void, List<Cut>> {

        public WeakReference<Recipes> recipesRef;

        // only retain a weak reference to the activity
        public CutsLoader(Recipes mainActivity) {
            recipesRef = new WeakReference<>(mainActivity);
        }

        @Override
        public List<Cut> doInBackground(final Void... params) {
            // If the screen is already gone, null is returned, and onPostExecute skips null.
            if (recipesRef.get() != null) {

                return ((CutDao) recipesRef.get().cutsDatabase.getCutsDao()).getAllCuts();

            } else {
                return null;
            }
        }

        @Override
        public void onPostExecute(List<Cut> cuts) {
            // An empty or missing result leaves the current dropdown untouched.
            if (recipesRef.get() != null && cuts != null && cuts.size() > 0) {
                recipesRef.get().cutItems.clear();
                // A "None" entry is put first so the dropdown always offers a no-cut choice above
                // the real cuts.
                cuts.add(0, new Cut("None"));
                recipesRef.get().cutItems.addAll(cuts);
                recipesRef.get().cutsAdapter = new RoastTypeAdapter(recipesRef.get().activity4, android.R.layout.simple_dropdown_item_1line, recipesRef.get().cutItems);
                // Suggestions appear after a single typed character.
                recipesRef.get().cutSearchInput.setThreshold(1);
                recipesRef.get().cutSearchInput.setAdapter(recipesRef.get().cutsAdapter);

            }
        }
    }

    /**
     * Shows recipes for one cut and cost rank, newest first. The LiveData reruns the query
     * whenever the reciperoasts table changes, and it stops with this screen's lifecycle.
     */
    public final void loadRecipesByCut(long cutKey, int cost) {
        recipeList = new ArrayList<>();
        RecipeRoastsDao dao = database.recipeRoastsDao();
        // The flag is matched exactly: true gives only favourites, false gives only rows whose
        // isFavourite is 0, not all rows.
        int favouriteInt = favouritesOnly ? 1 : 0;
        RecipeRoastDao daoImpl = (RecipeRoastDao) dao;

        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE `isFavourite` IN (?) and `recommendedCutKey` IN (?) and `costRank` IN (?)ORDER BY updatedDateTime DESC",
                3);
        // Bind indexes start at 1 and must follow placeholder order: favourite, cut, cost.
        statement.bindLong(1, favouriteInt);
        statement.bindLong(2, cutKey);
        statement.bindLong(3, cost);

        daoImpl.database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false, new RecipesByCutCallable(daoImpl, statement)).observe(Recipes.this, recipes -> {
            if (recipes.size() > 0) {
                emptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                recipeList.addAll(recipes);
                adapter = new RecipeAdapter(activity4, recipes);
                recyclerView.setAdapter(adapter);
                for (int i = 0; i < recipes.size(); i++) {
                }
            } else {
                // An empty adapter is still set, so rows from an earlier query do not stay on
                // screen.
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);

                recipeList = new ArrayList<>();
                adapter = new RecipeAdapter(activity4, recipes);
                recyclerView.setAdapter(adapter);
            }
        });
    }

    /**
     * Here the placeholder order is name, cut, favourite, cost, unlike loadRecipesByCut.
     */
    public final void searchRecipes(String inputText, long cutId, int cost) {
        recipeList = new ArrayList<>();
        RecipeRoastsDao dao = database.recipeRoastsDao();
        int favouriteInt = favouritesOnly ? 1 : 0;
        RecipeRoastDao daoImpl = (RecipeRoastDao) dao;

        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM reciperoasts WHERE name LIKE ? and recommendedCutKey IN (?) and`isFavourite` IN (?) and costRank IN (?)",
                4);
        if (inputText == null) {
            // A null name binds SQL NULL, and LIKE NULL matches no rows.
            statement.bindNull(1);
        } else {
            // The text is used as the LIKE pattern as given; no wildcards are added here.
            statement.bindString(1, inputText);
        }
        statement.bindLong(2, cutId);
        statement.bindLong(3, favouriteInt);
        statement.bindLong(4, cost);

        daoImpl.database.getInvalidationTracker().createLiveData(new String[]{"reciperoasts"}, false, new RecipeSearchCallable(daoImpl, statement)).observe(this, recipes -> {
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
        });
    }

    public final void loadFavourites() {
        recipeList = new ArrayList<>();
        ((RecipeRoastDao) database.recipeRoastsDao()).getFavourites(favouritesOnly).observe(this, recipesList -> {
            if (recipesList != null) {
                if (recipesList.size() > 0) {
                    recipeList.addAll(recipesList);
                    adapter = new RecipeAdapter(activity4, recipeList);
                    recyclerView.setAdapter(adapter);
                } else {
                    showToast("You dont have any favourite recipes yet, Try adding them.");
                    favouriteIcon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_favorite_unfilled, 0, 0, 0);
                    // The tag records the icon state so it can be read back later.
                    favouriteIcon.setTag(R.drawable.ic_favorite_unfilled);
                }
            }
        });
    }

    public final void loadRecipesByQuery() {
        recipeList = new ArrayList<>();
        ((RecipeRoastDao) database.recipeRoastsDao()).searchRecipesByName(searchText, favouritesOnly).observe(Recipes.this, recipes -> {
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
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow closes this screen and goes back to the previous one.
        if (id == android.R.id.home) {
            this.finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }




}
