/*
 * Dialog handler on TimerMain that clears the stored timer flags and copies the current selections
 * into TimerMain's static fields. It then opens the Timer screen with the cook time.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tormelio.roastperfect.activities.Timer;
import com.tormelio.roastperfect.activities.TimerMain;

import app.cuts.CutsHolder;
import cooktimes.DonenessAdapter;

public class TimerMainStartListener implements DialogInterface.OnClickListener {
    public final TimerMain timerMain;
    public final double cookTime;

    public TimerMainStartListener(TimerMain timerMain, double cookTime) {
        this.timerMain = timerMain;
        this.cookTime = cookTime;
    }

    @Override
    @SuppressLint({"NewApi", "ResourceAsColor"})
    public void onClick(DialogInterface dialogInterface, int i) {
        timerMain.sharedPreferences = timerMain.getSharedPreferences("Timer", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = timerMain.sharedPreferences.edit();
        edit.putBoolean("isTimerRunning", false);
        edit.putBoolean("IsTimerInBackground", false);
        edit.apply();
        // These static copies outlive the dialog; the rest listeners read savedWeight to pick a
        // 10, 15 or 20 minute rest.
        TimerMain.selectedRoastName = CutsHolder.selectedCutName;
        TimerMain.selectedDonenessName = DonenessAdapter.selectedDoneness;
        TimerMain.savedWeight = TimerMain.selectedWeight;
        // The Timer screen receives cooktime, the weight as seekBarVal and timerRun false;
        // TimerMain is not finished here.
        timerMain.startActivity(new Intent(timerMain, Timer.class).putExtra("cooktime", cookTime).putExtra("seekBarVal", TimerMain.selectedWeight).putExtra("timerRun", false));
    }
}
