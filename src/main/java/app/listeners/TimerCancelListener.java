/*
 * Dialog button handler that closes the Timer screen's dialog through timer.dismissDialog,
 * whichever button index is passed.
 */
package app.listeners;

import android.content.DialogInterface;

import com.tormelio.roastperfect.activities.Timer;

public class TimerCancelListener implements DialogInterface.OnClickListener {
    public final Timer timer;

    public TimerCancelListener(Timer timer) {
        this.timer = timer;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        timer.dismissDialog();
    }
}
