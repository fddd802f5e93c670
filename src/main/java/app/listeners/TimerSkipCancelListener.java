/*
 * Dialog click handler holding the Timer it acts on; a press only calls that timer's dismissDialog
 * and makes no other call.
 */
package app.listeners;

import android.content.DialogInterface;

import com.tormelio.roastperfect.activities.Timer;

/**
 * Cancel in the skip-step dialog: only dismisses the timer dialog. The button index is ignored.
 */
public class TimerSkipCancelListener implements DialogInterface.OnClickListener {
    public final Timer timer;

    public TimerSkipCancelListener(Timer timer) {
        this.timer = timer;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        timer.dismissDialog();
    }
}
