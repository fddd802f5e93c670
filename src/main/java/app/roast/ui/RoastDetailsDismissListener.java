/*
 * Dialog button listener that hides the RoastDetails progress indicator on any click; the quiz
 * points dialog uses it for OK.
 */
package app.roast.ui;

import android.content.DialogInterface;

import com.tormelio.roastperfect.roast.RoastDetails;

public class RoastDetailsDismissListener implements DialogInterface.OnClickListener {
    public final RoastDetails roastDetails;

    public RoastDetailsDismissListener(RoastDetails roastDetails) {
        this.roastDetails = roastDetails;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        roastDetails.hideProgress();
    }
}
