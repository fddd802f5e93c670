/*
 * Dialog handler that stops the timer by storing isTimerRunning as false, then opens TimerMain and
 * finishes the Timer screen.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tormelio.roastperfect.activities.Timer;
import com.tormelio.roastperfect.activities.TimerMain;

public class TimerExitListener implements DialogInterface.OnClickListener {
    public final Timer timer;
    public final Activity activity;

    public TimerExitListener(Timer timer, Activity activity) {
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    @SuppressLint({"NewApi", "ResourceAsColor"})
    public void onClick(DialogInterface dialogInterface, int i) {
        // The preferences come from the separate activity reference, while the Intent and finish
        // use timer.
        timer.preferences = activity.getSharedPreferences("Timer", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = timer.preferences.edit();
        edit.putBoolean("isTimerRunning", false);
        // commit writes synchronously, so the flag is stored before TimerMain starts;
        // IsTimerInBackground is left untouched.
        edit.commit();
        Intent intent = new Intent(timer, TimerMain.class);
        timer.startActivity(intent);
        timer.finish();
    }
}
