/*
 * Does the same empty/non-empty switch as RecipeListUpdateObserver for the Recipes screen. For a
 * non-empty result, though, the new RecipeAdapter wraps recipeList itself, so recipeList and the
 * adapter share one list.
 */
package app.listeners;

import android.view.View;

import androidx.lifecycle.Observer;

import com.tormelio.roastperfect.activities.Recipes;

import java.util.ArrayList;
import java.util.List;

import adapters.RecipeAdapter;

public class RecipesObserver implements Observer {
    public final Recipes recipes;

    public RecipesObserver(Recipes recipes) {
        this.recipes = recipes;
    }

    @Override
    public void onChanged(Object result) {
        // A null or non-List result throws here, before any view changes.
        List list = (List) result;
        int i = 0;
        if (list.size() > 0) {
            recipes.emptyView.setVisibility(View.GONE);
            recipes.recyclerView.setVisibility(View.VISIBLE);
            // New results replace recipeList's contents, and the adapter is rebuilt over it.
            recipes.recipeList.clear();
            recipes.recipeList.addAll(list);
            recipes.adapter = new RecipeAdapter(recipes.activity, recipes.recipeList);
            recipes.recyclerView.setAdapter(recipes.adapter);
            while (i < list.size()) {
                i++;
            }
        } else {
            recipes.emptyView.setVisibility(View.VISIBLE);
            recipes.recyclerView.setVisibility(View.GONE);
            // For an empty result, recipeList becomes a new list, and the adapter wraps the
            // incoming empty list instead.
            recipes.recipeList = new ArrayList();
            recipes.adapter = new RecipeAdapter(recipes.activity, list);
            recipes.recyclerView.setAdapter(recipes.adapter);
        }
    }
}
