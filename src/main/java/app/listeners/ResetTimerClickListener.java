/*
 * Dialog handler on RecipeDetails that clears the stored timer flags, sends the user to the
 * TimerMain screen and closes RecipeDetails.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tormelio.roastperfect.activities.RecipeDetails;
import com.tormelio.roastperfect.activities.TimerMain;

public class ResetTimerClickListener implements DialogInterface.OnClickListener {
    public final RecipeDetails details;

    public ResetTimerClickListener(RecipeDetails recipeDetails) {
        details = recipeDetails;
    }

    @Override
    @SuppressLint({"NewApi", "ResourceAsColor"})
    public void onClick(DialogInterface dialogInterface, int i) {
        details.timerPreferences = details.getSharedPreferences("Timer", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = details.timerPreferences.edit();
        // The key names differ in case ("isTimerRunning", "IsTimerInBackground") and must match
        // exactly wherever they are read.
        edit.putBoolean("isTimerRunning", false);
        edit.putBoolean("IsTimerInBackground", false);
        // apply updates the in-memory preferences at once and writes to disk in the background,
        // before TimerMain is started.
        edit.apply();
        Intent intent = new Intent(details.activity, TimerMain.class);
        intent.putExtra("contextValue", "RecipeDetails");
        details.startActivity(intent);
        details.finish();
    }
}
