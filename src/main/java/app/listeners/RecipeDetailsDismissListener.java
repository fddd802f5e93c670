/*
 * Dialog button handler that closes the RecipeDetails dialog by calling its dismissDialog method,
 * whichever button index is passed.
 */
package app.listeners;

import android.content.DialogInterface;

import com.tormelio.roastperfect.activities.RecipeDetails;

public class RecipeDetailsDismissListener implements DialogInterface.OnClickListener {
    public final RecipeDetails details;

    public RecipeDetailsDismissListener(RecipeDetails recipeDetails) {
        details = recipeDetails;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        details.dismissDialog();
    }
}
