package app.listeners;

import android.content.DialogInterface;

import com.tormelio.roastperfect.activities.Timer;

/**
 * Only dismisses the timer dialog. The button index is ignored.
 */
public class TimerSkipListener implements DialogInterface.OnClickListener {
    public final Timer timer;

    public TimerSkipListener(Timer timer) {
        this.timer = timer;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        timer.dismissDialog();
    }
}
