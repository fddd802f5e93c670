/*
 * Handles a tap on one recipe slide: it shares the adapter's list as the app-wide recipe list,
 * logs the pick through the hosting screen, then opens the detail screen with that recipe and the
 * caller's name as extras.
 */
package app.recipe;

import android.content.Intent;
import android.view.View;

import com.tormelio.roastperfect.activities.RecipeDetails;
import com.tormelio.roastperfect.activities.RecipesMain;

public class RecipeClickListener implements View.OnClickListener {
    public final Recipe recipe;
    public final RecipeSlidesAdapter adapter;

    public RecipeClickListener(RecipeSlidesAdapter adapter, Recipe recipe) {
        this.adapter = adapter;
        this.recipe = recipe;
    }

    @Override
    public void onClick(View view) {
        // This runs before startActivity so the detail screen finds the full list, and
        // adapter.context must be a RecipesMain or the cast below fails.
        RecipesMain.allRecipes = adapter.recipes;
        adapter.activityName = "RecipesMain";
        ((RecipesMain) adapter.context).logSelectContent(recipe.name,
                "RecipeSearch", adapter.source);
        adapter.context.startActivity(
                new Intent(adapter.context, RecipeDetails.class)
                        .putExtra("recipeDetails", recipe)
                        .putExtra("activity", adapter.activityName));
    }
}
