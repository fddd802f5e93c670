/*
 * Holds the DegreeOfDoneness screen and, on click, reads its timerPrefs, activity and progressText
 * fields at that moment, so their current values are used rather than values from construction
 * time.
 */
package dialoglisteners;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tormelio.roastperfect.activities.TimerMain;
import com.tormelio.roastperfect.more.DegreeOfDoneness;

/**
 * OK in DegreeOfDoneness's running-timer dialog: clears the running-timer flag, then opens
 * TimerMain with the selected doneness.
 */
public class TimerRunningOkListener implements DialogInterface.OnClickListener {
    /**
     * Kept only to reach the screen's fields and startActivity when the button is pressed.
     */
    public final DegreeOfDoneness degreeOfDoneness;

    public TimerRunningOkListener(DegreeOfDoneness degreeOfDoneness) {
        this.degreeOfDoneness = degreeOfDoneness;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        SharedPreferences.Editor editor = degreeOfDoneness.timerPrefs.edit();
        editor.putBoolean("isTimerRunning", false);
        // commit writes synchronously, so the flag is stored before TimerMain is started below.
        editor.commit();

        Intent intent = new Intent(degreeOfDoneness.activity, TimerMain.class);
        // The doneness goes over as the displayed text of progressText, a String, not as a number.
        intent.putExtra("degreeValue", degreeOfDoneness.progressText.getText().toString());
        intent.putExtra("activities", "DegreeOfDoneness");
        intent.putExtra("contextValue", "DegreeOfDoneness");
        degreeOfDoneness.startActivity(intent);
    }
}
