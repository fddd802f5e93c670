/*
 * Dialog button handler that only calls timer.dismissDialog when clicked, ignoring the dialog and
 * the button index.
 */
package app.listeners;

import android.content.DialogInterface;

import com.tormelio.roastperfect.activities.Timer;

public class TimerDismissListener implements DialogInterface.OnClickListener {
    public final Timer timer;

    public TimerDismissListener(Timer timer) {
        this.timer = timer;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        timer.dismissDialog();
    }
}
