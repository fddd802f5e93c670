package com.tormelio.roastperfect.activities;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import com.tormelio.roastperfect.reciperoastsdb.RecipeRoastsDatabase;

import adapters.RecipeAdapter;
import activitybase.BaseActivity;
import app.recipe.Recipe;
import java.util.ArrayList;
import java.util.List;

//This activity lists the saved roast recipes, filtered and sorted by name, cut, cost rank and update time
public class Recipes extends BaseActivity {
    public ArrayList<Recipe> recipeList;
    public RecipeAdapter adapter;
    public RecyclerView recyclerView;
    public TextView  emptyView;
    public RecipeRoastsDatabase database;

    /**
     * Holds this activity so the anonymous observers below can hand it to RecipeAdapter, since
     * inside them "this" is the observer.
     */
    public Activity activity4 = Recipes.this;

    /**
     * The text filter read by the listByName methods. The filterByCut methods take their own name
     * argument instead.
     */
    public String searchText = "";
    /**
     * Sent to every query as 1 for favourites only and 0 otherwise. While false, favourites are
     * not singled out.
     */
    public boolean favouritesOnly = false;


    /**
     * Lists recipes matching searchText, most recently updated first. Each call starts a new query
     * with its own observer, and observers from earlier calls stay registered until the activity
     * is destroyed.
     */
    public final void listByNameNewestFirst() {
        // A fresh list on each call, so rows from a previous sort or filter are not added to this
        // one.
        recipeList = new ArrayList<>();

        // observe ties the query to this activity's lifecycle. onChanged runs on the main thread,
        // so it may touch the views directly, and it runs again whenever the matching rows change.
        database.recipeRoastsDao().
                getFilteredNameUpdatedDesc(searchText,favouritesOnly?1:0).
                observe(this, new Observer<List<Recipe>>() {
            @Override
            public void onChanged(List<Recipe> recipes) {
                if (recipes.size()>0) {
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // Matching rows are collected in recipeList, which is the list handed to the
                    // adapter in this method.
                    recipeList.addAll(recipes);

                    adapter = new RecipeAdapter(activity4,recipeList);
                    recyclerView.setAdapter(adapter);


                    for (int i = 0; i < recipes.size(); i++) {
                    }
                }else {
                    // With no matches the empty view replaces the list. An adapter over the empty
                    // result is still installed so rows from an earlier filter are not left on
                    // screen.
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
     * Recipes of one cut whose name matches the given text, lowest cost rank first.
     */
    public final void filterByCutNameCostAsc(long cutkey, String name) {
        recipeList = new ArrayList<>();

        database.recipeRoastsDao().
                getFilteredNameCutKeyCostRankAsc(name,cutkey,favouritesOnly?1:0).
                observe(this, new Observer<List<Recipe>>() {
                    @Override
                    public void onChanged(List<Recipe> recipes) {
                        if (recipes.size()>0) {
                            emptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            recipeList.addAll(recipes);

                            adapter = new RecipeAdapter(activity4,recipes);
                            recyclerView.setAdapter(adapter);


                            for (int i = 0; i < recipes.size(); i++) {
                            }
                        }else {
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
     * Same filter as filterByCutNameCostAsc, with the highest cost rank first.
     */
    public final void filterByCutNameCostDesc(long cutkey, String name) {
        recipeList = new ArrayList<>();

        database.recipeRoastsDao().
                getFilteredNameCutKeyCostRankDesc(name,cutkey,favouritesOnly?1:0).
                observe(this, new Observer<List<Recipe>>() {
                    @Override
                    public void onChanged(List<Recipe> recipes) {
                        if (recipes.size()>0) {
                            emptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            recipeList.addAll(recipes);

                            adapter = new RecipeAdapter(activity4,recipes);
                            recyclerView.setAdapter(adapter);


                            for (int i = 0; i < recipes.size(); i++) {
                            }
                        }else {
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
     * Recipes matching searchText, lowest cost rank first.
     */
    public final void listByNameCostAsc() {
        recipeList = new ArrayList<>();

        database.recipeRoastsDao().
                getFilteredNameCostRankAsc(searchText,favouritesOnly?1:0).
                observe(this, new Observer<List<Recipe>>() {
                    @Override
                    public void onChanged(List<Recipe> recipes) {
                        if (recipes.size()>0) {
                            emptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            recipeList.addAll(recipes);

                            adapter = new RecipeAdapter(activity4, recipeList);
                            recyclerView.setAdapter(adapter);


                            for (int i = 0; i < recipes.size(); i++) {

                            }
                        }else {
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
     * Recipes of one cut whose name matches the given text, least recently updated first.
     */
    public final void filterByCutNameUpdatedAsc(long cutkey, String name) {
        recipeList = new ArrayList<>();

        database.recipeRoastsDao().
                getFilteredNameCutKeyUpdatedAsc(name,cutkey,favouritesOnly?1:0).
                observe(this, new Observer<List<Recipe>>() {
                    @Override
                    public void onChanged(List<Recipe> recipes) {
                        if (recipes.size()>0) {
                            emptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            recipeList.addAll(recipes);

                            adapter = new RecipeAdapter(activity4,recipes);
                            recyclerView.setAdapter(adapter);


                            for (int i = 0; i < recipes.size(); i++) {
                            }
                        }else {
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
     * Recipes matching searchText, highest cost rank first.
     */
    public final void listByNameCostDesc() {
        recipeList = new ArrayList<>();

        database.recipeRoastsDao().
                getFilteredNameCostRankDesc(searchText,favouritesOnly?1:0).
                observe(this, new Observer<List<Recipe>>() {
                    @Override
                    public void onChanged(List<Recipe> recipes) {
                        if (recipes.size()>0) {
                            emptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            recipeList.addAll(recipes);

                            adapter = new RecipeAdapter(activity4,recipeList);
                            recyclerView.setAdapter(adapter);


                            for (int i = 0; i < recipes.size(); i++) {
                            }
                        }else {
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
     * Recipes of one cut whose name matches the given text, most recently updated first.
     */
    public final void filterByCutNameUpdatedDesc(long cutkey, String name) {
        recipeList = new ArrayList<>();

        database.recipeRoastsDao().
                getFilteredNameCutKeyUpdatedDesc(name,cutkey,favouritesOnly?1:0).
                observe(this, new Observer<List<Recipe>>() {
                    @Override
                    public void onChanged(List<Recipe> recipes) {
                        if (recipes.size()>0) {
                            emptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            recipeList.addAll(recipes);

                            adapter = new RecipeAdapter(activity4,recipes);
                            recyclerView.setAdapter(adapter);


                            for (int i = 0; i < recipes.size(); i++) {
                            }
                        }else {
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
     * Recipes filtered by cost rank alone, with no text or cut filter, in the order the query
     * returns them.
     */
    public final void filterByCostRank(int costRank) {
        recipeList = new ArrayList<>();


        database.recipeRoastsDao().
                getFilteredCostRank(costRank,favouritesOnly?1:0).
                observe(this, new Observer<List<Recipe>>() {
                    @Override
                    public void onChanged(List<Recipe> recipes) {
                        if (recipes.size()>0) {
                            emptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            recipeList.addAll(recipes);

                            adapter = new RecipeAdapter(activity4,recipes);
                            recyclerView.setAdapter(adapter);


                            for (int i = 0; i < recipes.size(); i++) {
                            }
                        }else {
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
     * Cost rank filter only, least recently updated first.
     */
    public final void filterByCostRankUpdatedAsc(int costRank) {
        recipeList = new ArrayList<>();

        database.recipeRoastsDao().
                getFilteredCostRankUpdatedAsc(costRank,favouritesOnly?1:0).
                observe(this, new Observer<List<Recipe>>() {
                    @Override
                    public void onChanged(List<Recipe> recipes) {
                        if (recipes.size()>0) {
                            emptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            recipeList.addAll(recipes);

                            adapter = new RecipeAdapter(activity4,recipes);
                            recyclerView.setAdapter(adapter);


                            for (int i = 0; i < recipes.size(); i++) {
                            }
                        }else {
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
     * Cost rank filter only, most recently updated first.
     */
    public final void filterByCostRankUpdatedDesc(int costRank) {
        recipeList = new ArrayList<>();

        database.recipeRoastsDao().
                getFilteredCostRankUpdatedDesc(costRank,favouritesOnly?1:0).
                observe(this, new Observer<List<Recipe>>() {
                    @Override
                    public void onChanged(List<Recipe> recipes) {
                        if (recipes.size()>0) {
                            emptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            recipeList.addAll(recipes);

                            adapter = new RecipeAdapter(activity4,recipes);
                            recyclerView.setAdapter(adapter);


                            for (int i = 0; i < recipes.size(); i++) {
                            }
                        }else {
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
     * Filters by cut and cost rank, with no text filter. This query takes the cut key, then the
     * favourites flag, then the cost rank, an order that differs from
     * filterByFavouriteCutAndCostRank.
     */
    public final void filterByCutAndCostRank(long cutid,int costrank) {
        recipeList = new ArrayList<>();

        // Writes both selected keys to the debug log under the tag "test".
        Log.d("test", "selected cut id and cost rank are "+cutid+"    "+costrank);

        database.recipeRoastsDao().
                getFilteredDbCutKeyCostRank(cutid,favouritesOnly?1:0,costrank).
                observe(this, new Observer<List<Recipe>>() {
                    @Override
                    public void onChanged(List<Recipe> recipes) {
                        if (recipes.size()>0) {
                            emptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            recipeList.addAll(recipes);

                            adapter = new RecipeAdapter(activity4,recipes);
                            recyclerView.setAdapter(adapter);


                            for (int i = 0; i < recipes.size(); i++) {
                            }
                        }else {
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
     * Uses the same inputs as filterByCutAndCostRank through a different query, whose arguments
     * run favourites flag, then cut key, then cost rank.
     */
    public final void filterByFavouriteCutAndCostRank(long cutid,int costrank) {
        recipeList = new ArrayList<>();


        database.recipeRoastsDao().
                getFilteredFavouriteCutKeyCostRank(favouritesOnly?1:0,cutid,costrank).
                observe(this, new Observer<List<Recipe>>() {
                    @Override
                    public void onChanged(List<Recipe> recipes) {
                        if (recipes.size()>0) {
                            emptyView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            recipeList.addAll(recipes);

                            adapter = new RecipeAdapter(activity4,recipes);
                            recyclerView.setAdapter(adapter);


                            for (int i = 0; i < recipes.size(); i++) {
                            }
                        }else {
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
