/*
 * Dialog handler that puts the Timer screen back to the roast step. It shows roastStepText,
 * cancels the countdown, relabels the start button and saves that state.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.tormelio.roastperfect.activities.Timer;

public class TimerResetListener implements DialogInterface.OnClickListener {
    public final Timer timer;

    public TimerResetListener(Timer timer) {
        this.timer = timer;
    }

    @Override
    @SuppressLint({"NewApi", "ResourceAsColor"})
    public void onClick(DialogInterface dialogInterface, int which) {
        timer.preferences = timer.getSharedPreferences("Timer", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = timer.preferences.edit();
        Timer.timeDisplay.setText(timer.roastStepText);
        timer.cancelCountdown();
        Timer.startButton.setText("Start Timer");
        // String.valueOf stores the text form of roastStepText, or "null" if it is null; BtnReset
        // true records that a reset happened.
        edit.putString("TimerValue", String.valueOf(timer.roastStepText));
        edit.putString("BtnText", "Start Timer");
        edit.putBoolean("BtnReset", true);
        edit.apply();
    }
}
