/*
 * Reacts to each new recipe list on the Recipes screen. It switches between the recycler view and
 * the empty view and installs a fresh RecipeAdapter.
 */
package app.listeners;

import android.view.View;

import androidx.lifecycle.Observer;

import com.tormelio.roastperfect.activities.Recipes;

import java.util.ArrayList;
import java.util.List;

import adapters.RecipeAdapter;

/**
 * recipeList is refilled with each batch, and the adapter shows the incoming batch.
 */
public class RecipeListUpdateObserver implements Observer {
    public final Recipes recipes;

    public RecipeListUpdateObserver(Recipes recipes) {
        this.recipes = recipes;
    }

    @Override
    public void onChanged(Object result) {
        // The result must be a non-null List, or this line throws before any view changes.
        List list = (List) result;
        if (list.size() > 0) {
            recipes.emptyView.setVisibility(View.GONE);
            recipes.recyclerView.setVisibility(View.VISIBLE);
            recipes.recipeList.clear();
            recipes.recipeList.addAll(list);
            // The adapter is given the incoming list rather than recipeList.
            recipes.adapter = new RecipeAdapter(recipes.activity, list);
        } else {
            recipes.emptyView.setVisibility(View.VISIBLE);
            recipes.recyclerView.setVisibility(View.GONE);
            // A new list object replaces recipeList, so anything still holding the old list keeps
            // its old contents.
            recipes.recipeList = new ArrayList();
            recipes.adapter = new RecipeAdapter(recipes.activity, list);
        }
        recipes.recyclerView.setAdapter(recipes.adapter);
    }
}
