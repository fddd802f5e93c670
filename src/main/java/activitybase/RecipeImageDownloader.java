/*
 * Reuses the parent's download and scaling unchanged; only the constructor differs, taking the
 * screen from a recipes listener.
 */
package activitybase;

import com.tormelio.roastperfect.common.RecipesResponseListener;

/**
 * Downloads the recipe image at imageUrl into the listener's screen (imageBytes), as
 * CutImageDownloader does.
 */
public class RecipeImageDownloader extends CutImageDownloader {
    public RecipeImageDownloader(RecipesResponseListener holder, String imageUrl) {
        super(holder.screen, imageUrl);
    }
}
