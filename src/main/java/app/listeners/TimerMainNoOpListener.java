/*
 * Dialog button handler whose click does nothing; the TimerMain passed to the constructor is not
 * kept.
 */
package app.listeners;

import android.content.DialogInterface;

import com.tormelio.roastperfect.activities.TimerMain;

public class TimerMainNoOpListener implements DialogInterface.OnClickListener {
    public TimerMainNoOpListener(TimerMain timerMain) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
