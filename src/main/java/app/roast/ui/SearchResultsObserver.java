/*
 * Observes search results delivered as a List. A non-empty list is appended to the screen's
 * recipes and shown through a new FeaturedRecipesAdapter, and an empty one shows a toast instead.
 */
package app.roast.ui;

import androidx.lifecycle.Observer;

import app.home.FeaturedRecipesAdapter;

import com.tormelio.roastperfect.roast.RoastDetails;

import java.util.List;

public class SearchResultsObserver implements Observer {
    public final RoastDetails roastDetails;

    public SearchResultsObserver(RoastDetails roastDetails) {
        this.roastDetails = roastDetails;
    }

    @Override
    public void onChanged(Object results) {
        //Update UI/model with search results
        List searchResults = (List) results;
        if (searchResults.size() > 0) {
            roastDetails.recipes.addAll(searchResults);
            // The new adapter gets only this batch, searchResults, not the accumulated recipes
            // list.
            roastDetails.recipesAdapter = new FeaturedRecipesAdapter(
                    roastDetails.activity,
                    searchResults,
                    ""
            );
            roastDetails.recipesRecycler.setAdapter(roastDetails.recipesAdapter);
        } else {
            roastDetails.showToast("No Results Found");
        }
    }
}
