/*
 * Dialog button handler that ignores clicks; the Timer given to its constructor is discarded.
 */
package app.listeners;

import android.content.DialogInterface;

import com.tormelio.roastperfect.activities.Timer;

public class TimerNoOpListener implements DialogInterface.OnClickListener {
    public TimerNoOpListener(Timer timer) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
