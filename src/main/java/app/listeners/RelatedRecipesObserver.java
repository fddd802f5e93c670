/*
 * Receives a recipe list from LiveData and rebuilds the details screen's related list by comparing
 * category key arrays, then installs a new adapter over that list. It writes into the activity's
 * fields (relatedRecipes, otherCategoryKeysJson and relatedRecipesAdapter), so it must run on the
 * thread that owns those views.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import com.tormelio.roastperfect.activities.RecipeDetails;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import app.home.FeaturedRecipesAdapter;
import app.recipe.Recipe;

/**
 * Adds to the details screen's related list, once, each recipe whose category keys share a value
 * with categoryKeysJson. The recipe already shown is left out.
 */
public class RelatedRecipesObserver implements Observer {
    public final RecipeDetails details;
    public final Recipe recipe;

    public RelatedRecipesObserver(RecipeDetails activity, Recipe recipe) {
        details = activity;
        this.recipe = recipe;
    }

    @Override
    public void onChanged(Object result) {
        // The emitted value is taken to be a List of Recipe, and each element is cast when it is
        // read.
        List list = (List) result;
        List related = details.relatedRecipes;
        // Each emission replaces the related list.
        related.clear();
        if (list.size() > 0) {
            // Keys drive the outer loop, so results are ordered by the first key they share. For
            // example, keys [3, 7] with candidate A holding [7] and B holding [3] give [B, A].
            for (int i = 0; i < details.categoryKeysJson.length(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (details.categoryKeysJson.length() > 0) {
                        try {
                            // categoryKeys is parsed again for each candidate. A parse failure is
                            // only logged and skips that candidate.
                            details.otherCategoryKeysJson = new JSONArray(((Recipe) list.get(j)).categoryKeys);
                            for (int k = 0; k < details.otherCategoryKeysJson.length(); k++) {
                                // JSON values are compared with equals, so 3 and "3" do not match.
                                // Exclusion goes by name, so any recipe sharing the shown recipe's
                                // name is left out.
                                if (details.categoryKeysJson.get(i).equals(details.otherCategoryKeysJson.get(k)) && !recipe.name.equals(((Recipe) list.get(j)).name) && !related.contains(list.get(j))) {
                                    related.add(list.get(j));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // The adapter is rebuilt over the related list of this emission.
            details.relatedRecipesAdapter = new FeaturedRecipesAdapter(details.activity, related, "");
            details.relatedRecipesList.setAdapter(details.relatedRecipesAdapter);
        } else {
            // An empty result only shows a toast and leaves the current adapter in place.
            details.showToast("No Result Found");
        }
    }
}
