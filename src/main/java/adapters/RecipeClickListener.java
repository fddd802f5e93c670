/*
 * Opens the recipe detail screen when a recipe row is tapped. On click it publishes the adapter's
 * recipe list through the static RecipesMain.allRecipes and stores a label for the current screen
 * in host.source. If the host is Recipes, it also logs a search selection. It then starts
 * RecipeDetails with the recipe, that recipe's category keys and the label.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tormelio.roastperfect.activities.Home;
import com.tormelio.roastperfect.activities.RecipeDetails;
import com.tormelio.roastperfect.activities.Recipes;
import com.tormelio.roastperfect.activities.RecipesMain;
import com.tormelio.roastperfect.roast.RoastDetails;

import app.recipe.Recipe;

public class RecipeClickListener implements View.OnClickListener {

    public final RecipeAdapter host;
    public final Recipe recipe;
    public final int position;

    public RecipeClickListener(RecipeAdapter host, Recipe recipe, int position) {
        this.host = host;
        this.recipe = recipe;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        RecipesMain.allRecipes = host.recipes;
        Context context = host.context;
        String previousActivity = "";
        // The instanceof chain takes the first match, and any context not listed gets the label
        // "RecipeDetails".
        if (context instanceof Home) {
            previousActivity = "Home";
        } else if (context instanceof RoastDetails) {
            // The label is passed as spelled here; whatever reads the "activity" extra must
            // compare against this exact string.
            previousActivity = "RoastsDeatils";
        } else if (context instanceof Recipes) {
            previousActivity = "Recipes";
        } else if (context instanceof RecipesMain) {
            previousActivity = "RecipesMain";
        } else {
            previousActivity = "RecipeDetails";
        }

        host.source = previousActivity;
        if (context instanceof Recipes) {
            ((Recipes) context).logSelectContent(recipe.name,"RecipeSearch",
                    "RecipeSearch slide item selected");
        }
        // Reads categoryKeys by position from the list just published, so position must index
        // host.recipes at the same recipe held in this listener.
        String categoryKeys = RecipesMain.allRecipes.get(position).categoryKeys;

        // Putting a Recipe as an extra compiles only because Recipe is Serializable or Parcelable;
        // the receiver reads it back under "recipeDetails".
        host.context.startActivity(new Intent(host.context, RecipeDetails.class).putExtra("recipeDetails", recipe)
                .putExtra("categoryKeys", categoryKeys).putExtra("activity",host.source));
    }
}
