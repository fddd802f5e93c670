/*
 * Dialog handler that moves the Timer screen to its rest step. For a rest cook type it picks a
 * rest time from the saved weight. It then shows that time in large styled text above gold unit
 * labels, cancels the countdown and saves the reset state.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import com.tormelio.roastperfect.R;
import com.tormelio.roastperfect.activities.Timer;
import com.tormelio.roastperfect.activities.TimerMain;

public class TimerRestSpanListener implements DialogInterface.OnClickListener {
    public final Timer timer;

    public TimerRestSpanListener(Timer timer) {
        this.timer = timer;
    }

    @Override
    @SuppressLint({"NewApi", "ResourceAsColor"})
    public void onClick(DialogInterface dialogInterface, int i) {
        timer.preferences = timer.getSharedPreferences("Timer", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = timer.preferences.edit();
        // cookType must be non-null; for other cook types, restStepTime keeps whatever value it
        // already had.
        if (timer.cookType.equals("rest")) {
            timer.restTimeText.setVisibility(View.VISIBLE);
            timer.finalTimeText.setVisibility(View.GONE);
            // Weight bands: below 4 gives 10 minutes, 4 through 10 inclusive gives 15, and above
            // 10 gives 20. For example, 4.0 gives 15 and 10.5 gives 20; a NaN weight matches no
            // branch.
            if (TimerMain.savedWeight < 4.0d) {
                timer.restStepTime = "00:10:00";
                timer.restTimeText.setText(timer.getResources().getString(R.string.timer_rest10));
            } else if (TimerMain.savedWeight >= 4.0d && TimerMain.savedWeight <= 10.0d) {
                timer.restStepTime = "00:15:00";
                timer.restTimeText.setText(timer.getResources().getString(R.string.timer_rest));
            } else if (TimerMain.savedWeight > 10.0d) {
                timer.restStepTime = "00:20:00";
                timer.restTimeText.setText(timer.getResources().getString(R.string.timer_rest20));
            }
        }
        SpannableString timeText = new SpannableString(timer.restStepTime);
        SpannableString unitLabels = new SpannableString(" HRS                  MINS                 SECS");
        // The size span covers characters 0 to 8, so restStepTime must be at least eight
        // characters long, as "00:15:00" is, or setSpan throws.
        timeText.setSpan(new RelativeSizeSpan(4.5f), 0, 8, 1);
        unitLabels.setSpan(new RelativeSizeSpan(1.0f), 0, 45, 1);
        // Only characters 1 to 6 of the time string are colored white.
        timeText.setSpan(new ForegroundColorSpan(timer.getResources().getColor(R.color.whiteColor)), 1, 7, 0);
        unitLabels.setSpan(new ForegroundColorSpan(timer.getResources().getColor(R.color.goldColor)), 0, 47, 0);
        // The styled rest time is shown; searStepText stays the sear step's for a restart.
        Timer.timeDisplay.setText(TextUtils.concat(timeText, "\n", unitLabels));
        timer.cancelCountdown();
        Timer.startButton.setText("Start Timer");
        // TimerValue stores the plain rest time, not the styled text shown above.
        edit.putString("TimerValue", timer.restStepTime);
        edit.putString("BtnText", "Start Timer");
        edit.putBoolean("BtnReset", true);
        edit.apply();
    }
}
