/*
 * Handles a tap on one featured recipe card. It publishes the adapter's whole recipe list through
 * the static RecipesMain.allRecipes and writes a source label, chosen by the type of the host
 * context, into the adapter. It logs the choice through the host's logSelectContent when the host
 * is one of four known screens and saves the recipe's text form to shared preferences. It then
 * opens RecipeDetails with the recipe and the source label as extras, so the adapter's source
 * field always holds the label of the latest tap.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import app.recipe.Recipe;
import com.tormelio.roastperfect.activities.Home;
import com.tormelio.roastperfect.activities.RecipeDetails;
import com.tormelio.roastperfect.activities.Recipes;
import com.tormelio.roastperfect.activities.RecipesMain;
import com.tormelio.roastperfect.roast.RoastDetails;
import com.google.gson.Gson;

public class FeaturedRecipeClickListener implements View.OnClickListener {
    public final FeaturedRecipesAdapter adapter;
    public final Recipe recipe;

    public FeaturedRecipeClickListener(FeaturedRecipesAdapter adapter, Recipe recipe) {
        this.adapter = adapter;
        this.recipe = recipe;
    }

    @Override
    public void onClick(View view) {
        // This is a static field shared across screens; each tap replaces it with a reference to
        // this adapter's list, not a copy.
        RecipesMain.allRecipes = adapter.recipes;

        // Any context that is none of the four types checked here, a RecipeDetails host included,
        // falls through to the RecipeDetails label.
        if (adapter.context instanceof Home) {
            adapter.source = "Home";
        } else if (adapter.context instanceof RoastDetails) {
            adapter.source = "RoastsDeatils";
        } else if (adapter.context instanceof Recipes) {
            adapter.source = "Recipes";
        } else if (adapter.context instanceof RecipesMain) {
            adapter.source = "RecipesMain";
        } else {
            adapter.source = "RecipeDetails";
        }

        // A Recipes host matches no branch here, so a tap there is not logged.
        if (adapter.context instanceof Home) {
            ((Home) adapter.context).logSelectContent(recipe.name, "Home Featured Slider", "Home Featured Recipe Selected");
        } else if (adapter.context instanceof RecipesMain) {
            ((RecipesMain) adapter.context).logSelectContent(recipe.name, "RecipeSearch", adapter.contentType);
        } else if (adapter.context instanceof RecipeDetails) {
            ((RecipeDetails) adapter.context).logSelectContent(recipe.name, "Related Recipes", "Recipe Related Recipe Selected");
        } else if (adapter.context instanceof RoastDetails) {
            ((RoastDetails) adapter.context).logSelectContent(recipe.name, "Roast Related Recipes", "Home Featured Recipe Selected");
        }

        SharedPreferences prefs = adapter.context.getSharedPreferences("RecipeDetails", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // toString() is what gets serialized, so the stored value is the JSON string form of that
        // text, not the recipe's fields.
        editor.putString("recipeRoastModel", new Gson().toJson(recipe.toString()));
        editor.apply();

        adapter.context.startActivity(new Intent(adapter.context, RecipeDetails.class)
                .putExtra("recipeDetails", recipe)
                .putExtra("activity", adapter.source)
        );
    }
}
