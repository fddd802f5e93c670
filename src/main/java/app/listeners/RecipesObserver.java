package app.listeners;

import androidx.lifecycle.Observer;

import com.tormelio.roastperfect.activities.Recipes;

import java.util.ArrayList;
import java.util.List;

import adapters.RecipeAdapter;

/**
 * Shows the recipe list, or the empty view when no recipes arrive.
 */
public class RecipesObserver implements Observer {
    public final Recipes recipes;

    public RecipesObserver(Recipes recipes) {
        this.recipes = recipes;
    }

    @Override
    public void onChanged(Object o) {
        List list = (List) o;
        int i = 0;
        if (list.size() > 0) {
            // 8 is View.GONE and 0 is View.VISIBLE.
            recipes.emptyView.setVisibility(8);
            recipes.recyclerView.setVisibility(0);
            // New results replace recipeList's contents, and the adapter is rebuilt over it.
            recipes.recipeList.clear();
            recipes.recipeList.addAll(list);
            Recipes screen = recipes;
            screen.adapter = new RecipeAdapter(screen.activity, screen.recipeList);
            Recipes current = recipes;
            current.recyclerView.setAdapter(current.adapter);
            while (i < list.size()) {
                i++;
            }
        } else {
            recipes.emptyView.setVisibility(0);
            recipes.recyclerView.setVisibility(8);
            // On an empty result the stored list is reset, and the adapter gets the incoming empty
            // list.
            recipes.recipeList = new ArrayList();
            Recipes screen = recipes;
            screen.adapter = new RecipeAdapter(screen.activity, list);
            Recipes current = recipes;
            current.recyclerView.setAdapter(current.adapter);
        }
    }
}
