package app.listeners;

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
    public void onChanged(Object o) {
        List list = (List) o;
        if (list.size() > 0) {
            // 8 hides the view (View.GONE) and 0 shows it (View.VISIBLE).
            recipes.emptyView.setVisibility(8);
            recipes.recyclerView.setVisibility(0);
            recipes.recipeList.clear();
            recipes.recipeList.addAll(list);
            Recipes screen = recipes;
            screen.adapter = new RecipeAdapter(screen.activity, list);
        } else {
            recipes.emptyView.setVisibility(0);
            recipes.recyclerView.setVisibility(8);
            recipes.recipeList = new ArrayList();
            Recipes screen = recipes;
            screen.adapter = new RecipeAdapter(screen.activity, list);
        }
        // Runs for both branches, so the view always gets the newly built adapter.
        Recipes current = recipes;
        current.recyclerView.setAdapter(current.adapter);
    }
}
