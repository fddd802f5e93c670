/*
 * Dialog button listener that does nothing on click, so the dialog's own button handling alone
 * decides what happens.
 */
package app.roast.ui;

import android.content.DialogInterface;

import com.tormelio.roastperfect.roast.RoastDetails;

public class NoOpClickListener implements DialogInterface.OnClickListener {
    public NoOpClickListener(RoastDetails roastDetails) {}

    public void onClick(DialogInterface dialog, int whichButton) {}
}
