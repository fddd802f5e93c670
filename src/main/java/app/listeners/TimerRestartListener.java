/*
 * Dialog handler that returns the Timer screen to its sear step. For a rest cook type it shows the
 * rest label matching the saved weight, then displays searStepText, cancels the countdown and
 * saves the reset state.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

import com.tormelio.roastperfect.R;
import com.tormelio.roastperfect.activities.Timer;
import com.tormelio.roastperfect.activities.TimerMain;

public class TimerRestartListener implements DialogInterface.OnClickListener {
    public final Timer timer;

    public TimerRestartListener(Timer timer) {
        this.timer = timer;
    }

    @Override
    @SuppressLint({"NewApi", "ResourceAsColor"})
    public void onClick(DialogInterface dialogInterface, int i) {
        timer.preferences = timer.getSharedPreferences("Timer", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = timer.preferences.edit();
        // cookType must be non-null here.
        if (timer.cookType.equals("rest")) {
            timer.restTimeText.setVisibility(View.VISIBLE);
            timer.finalTimeText.setVisibility(View.GONE);
            // These are the same weight bands as in TimerRestSpanListener, but only the label
            // changes here; restStepTime is not touched.
            if (TimerMain.savedWeight < 4.0d) {
                timer.restTimeText.setText(timer.getResources().getString(R.string.timer_rest10));
            } else if (TimerMain.savedWeight >= 4.0d && TimerMain.savedWeight <= 10.0d) {
                timer.restTimeText.setText(timer.getResources().getString(R.string.timer_rest));
            } else if (TimerMain.savedWeight > 10.0d) {
                timer.restTimeText.setText(timer.getResources().getString(R.string.timer_rest20));
            }
        }
        Timer.timeDisplay.setText(timer.searStepText);
        timer.cancelCountdown();
        Timer.startButton.setText("Start Timer");
        // TimerValue is always saved as the fixed "00:15:00", whichever weight band ran above.
        edit.putString("TimerValue", "00:15:00");
        edit.putString("BtnText", "Start Timer");
        edit.putBoolean("BtnReset", true);
        edit.apply();
    }
}
