/*
 * Both the constructor and onClick are empty, and neither the dialog nor whichButton is read.
 */
package dialoglisteners;

import android.content.DialogInterface;

import com.tormelio.roastperfect.more.DegreeOfDoneness;

/**
 * Cancel in DegreeOfDoneness's running-timer dialog: takes no action of its own; the running
 * timer goes on.
 */
public class TimerRunningCancelListener implements DialogInterface.OnClickListener {
    /**
     * The DegreeOfDoneness argument is not stored; no state is kept.
     */
    public TimerRunningCancelListener(DegreeOfDoneness degreeOfDoneness) {}

    public void onClick(DialogInterface dialog, int whichButton) {}
}
