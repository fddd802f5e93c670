/*
 * Dialog button listener that marks the timer as stopped in the "Timer" preferences, then opens
 * TimerMain with "RoastDetails" as its "contextValue" extra.
 */
package app.roast.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tormelio.roastperfect.activities.TimerMain;
import com.tormelio.roastperfect.roast.RoastDetails;

public class StopTimerClickListener implements DialogInterface.OnClickListener {
    public final RoastDetails roastDetails;

    public StopTimerClickListener(RoastDetails roastDetails) {
        this.roastDetails = roastDetails;
    }

    @SuppressLint({"NewApi", "ResourceAsColor"})
    public void onClick(DialogInterface dialog, int whichButton) {
        // The preferences handle is kept on roastDetails.prefs, so the screen keeps using the same
        // object afterwards.
        roastDetails.prefs = roastDetails.activity.getSharedPreferences("Timer", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = roastDetails.prefs.edit();
        editor.putBoolean("isTimerRunning", false);
        // commit writes synchronously, so the stopped flag is saved before TimerMain is launched.
        editor.commit();

        roastDetails.startActivity(new Intent(roastDetails.activity, TimerMain.class).putExtra("contextValue", "RoastDetails"));
    }
}
