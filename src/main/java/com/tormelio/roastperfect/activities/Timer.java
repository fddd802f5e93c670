/*
 * Drives a three-step countdown whose lasting state is kept in the "Timer" SharedPreferences
 * rather than only in the activity's fields. onCreate seeds that state for a fresh roast. onResume
 * rebuilds the screen from it and resumes counting against a saved elapsed-realtime end time, and
 * onPause hands a live countdown to CountdownTimerService. The buttons open confirmation dialogs
 * whose listeners call back into cancelCountdown, skipStep or dismissDialog. stepFinished,
 * skipStep and moveToStep advance sear to roast to rest, and showFinished ends the run. Every
 * state change writes the matching preference keys, so the next reader sees a consistent picture.
 */
package com.tormelio.roastperfect.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import activitybase.BaseActivity;

import app.listeners.TimerCancelListener;
import app.listeners.TimerCloseListener;
import app.listeners.TimerDismissListener;
import app.listeners.TimerExitListener;
import app.listeners.TimerNoOpListener;
import app.listeners.TimerResetListener;
import app.listeners.TimerRestSpanListener;
import app.listeners.TimerRestartListener;
import app.listeners.TimerSkipCancelListener;

import com.tormelio.roastperfect.R;
import com.tormelio.roastperfect.adapters.CountdownTimerService;

import java.util.Locale;

/**
 * The timer tab's countdown. A roast runs in three steps, each started with Start Timer: sear (15
 * minutes), roast (the cook time TimerMain looked up) and rest (10, 15 or 20 minutes by
 * TimerMain.savedWeight). The state lives in the "Timer" preferences, so whichever Timer is shown
 * next, or CountdownTimerService while none is, carries on from it.
 */
public class Timer extends BaseActivity {

    /**
     * 15 minutes: 15 × 60 × 1000 = 900,000 ms, shown as 00:15:00.
     */
    public static final long SEAR_MILLIS = 15 * 60 * 1000;
    /**
     * Static, so these belong to the class rather than an instance; each onResume points them at
     * the screen being shown.
     */
    public static TextView timeDisplay;
    public static Button startButton;
    public SharedPreferences preferences;
    public CharSequence searStepText, roastStepText;
    /**
     * Default for the rest step, replaced by showStep whenever the rest step is shown; parseTime
     * needs it in HH:MM:SS form.
     */
    public String restStepTime = "00:15:00";
    /**
     * The current step: "sear", "roast" or "rest".
     */
    public String cookType = "sear";
    /**
     * The step a confirmed reset or restart dialog returns to; cancelCountdown applies it.
     */
    public String pendingStep;
    public TextView restTimeText, finalTimeText, searStep, roastStep, restStep, timertxtview;
    public Button resetButton, restartButton, skipButton, exitButton;
    /**
     * Non-null while this screen is counting; the start button uses it to choose between pausing
     * and starting.
     */
    public CountDownTimer countDownTimer;
    /**
     * Roast step length in minutes, as read back from the cooktime preference.
     */
    public double cookTime;
    /**
     * Time left in the current step; Start counts down from it, and pause recomputes it from
     * EndTime.
     */
    public long remainingMillis;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer);

        setupToolbar();
        bindNavigationButtons(this);
        openSettingsOnUserImageClick();
        timertxtview = findViewById(R.id.timer);
        timertxtview.setTextColor(getResources().getColorStateList(R.color.text_activate));
        timertxtview.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.timer_selectedv1), null, null);

        timeDisplay = findViewById(R.id.timer_display);
        startButton = findViewById(R.id.btn_start_timer);
        resetButton = findViewById(R.id.btn_reset_timer);
        restartButton = findViewById(R.id.btn_restart_timer);
        skipButton = findViewById(R.id.btn_skip_step);
        exitButton = findViewById(R.id.btn_exit_timer);
        restTimeText = findViewById(R.id.rest_time_text);
        finalTimeText = findViewById(R.id.final_time_text);
        searStep = findViewById(R.id.sear_step);
        roastStep = findViewById(R.id.roast_step);
        restStep = findViewById(R.id.rest_step);

        preferences = getSharedPreferences("Timer", MODE_PRIVATE);
        Intent intent = getIntent();
        // A new roast from TimerMain starts at the sear step; timerRun true carries on from the
        // saved state.
        if (!intent.getBooleanExtra("timerRun", false)) {
            // Stored as floats because SharedPreferences has no double type; TimerValue, cookType
            // and the button state all start at the sear step.
            preferences.edit()
                    .putFloat("cooktime", (float) intent.getDoubleExtra("cooktime", 0))
                    .putFloat("seekBarVal", (float) intent.getDoubleExtra("seekBarVal", 0))
                    .putString("cookType", "sear")
                    .putString("TimerValue", formatTime(SEAR_MILLIS))
                    .putString("BtnText", "Start Timer")
                    .putBoolean("BtnReset", true)
                    .putBoolean("isCounting", false)
                    .putBoolean("isTimeFinished", false)
                    .apply();
        }

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countDownTimer != null) {
                    pauseCountdown();
                } else {
                    // EndTime uses elapsedRealtime, which keeps counting through sleep and ignores
                    // wall-clock changes; for example, 900,000 ms left at elapsed 50,000 stores
                    // 950,000.
                    preferences.edit()
                            .putBoolean("isTimerRunning", true)
                            .putBoolean("isCounting", true)
                            .putLong("EndTime", SystemClock.elapsedRealtime() + remainingMillis)
                            .putString("BtnText", "Pause Timer")
                            .putBoolean("BtnReset", false)
                            .apply();
                    startButton.setText("Pause Timer");
                    startCountdown(remainingMillis);
                }
            }
        });
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset returns to the current step, so cancelCountdown restores this same step's
                // full time.
                pendingStep = cookType;
                // Any cookType other than sear or roast falls through to the rest listener.
                DialogInterface.OnClickListener reset = cookType.equals("sear") ? new TimerRestartListener(Timer.this)
                        : cookType.equals("roast") ? new TimerResetListener(Timer.this) : new TimerRestSpanListener(Timer.this);
                showAlert("Reset the timer for this step?", reset, new TimerCancelListener(Timer.this));
            }
        });
        restartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restart always goes back to sear, whatever the current step.
                pendingStep = "sear";
                showAlert("Start the timer over from the sear step?", new TimerRestartListener(Timer.this), new TimerDismissListener(Timer.this));
            }
        });
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlert("Skip to the next step?", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        skipStep();
                    }
                }, new TimerSkipCancelListener(Timer.this));
            }
        });
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlert("Exit the timer? The countdown will stop.", new TimerExitListener(Timer.this, Timer.this), new TimerCloseListener(Timer.this));
            }
        });
    }

    /**
     * Takes over from the saved state: stops the service and goes on counting to the saved end
     * time, or shows the saved time.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The dialog listeners reach the shown Timer's views through these statics.
        timeDisplay = findViewById(R.id.timer_display);
        startButton = findViewById(R.id.btn_start_timer);
        // The service is stopped as this screen takes over counting, and the background flag is
        // cleared to match.
        stopService(new Intent(this, CountdownTimerService.class));
        preferences.edit().putBoolean("IsTimerInBackground", false).apply();
        cookTime = preferences.getFloat("cooktime", 0);
        // savedWeight has to be restored before showStep, which picks the rest time tier from it.
        TimerMain.savedWeight = (double) preferences.getFloat("seekBarVal", 0);
        searStepText = styleTime(formatTime(SEAR_MILLIS));
        // Computed after cookTime is loaded; any earlier and it would use the field's previous
        // value.
        roastStepText = styleTime(formatTime(stepMillis("roast")));
        cookType = preferences.getString("cookType", "sear");
        showStep();
        startButton.setText(preferences.getString("BtnText", "Start Timer"));
        // Finished takes precedence over counting. A saved run that is still counting resumes
        // against EndTime, and one that ended while away gets a zero or negative time, which
        // startCountdown turns straight into stepFinished.
        if (preferences.getBoolean("isTimeFinished", false)) {
            showFinished();
        } else if (preferences.getBoolean("isCounting", false)) {
            startCountdown(preferences.getLong("EndTime", 0) - SystemClock.elapsedRealtime());
        } else {
            // Paused or not yet started: the remaining time comes back from the TimerValue text,
            // for example 00:15:00 → 900,000 ms.
            remainingMillis = parseTime(preferences.getString("TimerValue", formatTime(SEAR_MILLIS)));
            timeDisplay.setText(styleTime(formatTime(remainingMillis)));
        }
    }

    /**
     * Leaving the screen while counting hands the countdown to CountdownTimerService, unless the
     * timer was exited.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            // isTimerRunning is set on the first start, and in this class only showFinished clears
            // it, so leaving the screen after the run has finished just marks counting off.
            if (preferences.getBoolean("isTimerRunning", false)) {
                preferences.edit().putBoolean("IsTimerInBackground", true).putString("TimerValue", formatTime(remainingMillis)).apply();
                startService(new Intent(this, CountdownTimerService.class));
            } else {
                preferences.edit().putBoolean("isCounting", false).apply();
            }
        }
    }

    public void startCountdown(long millis) {
        // Zero or less means the step is already over, so it finishes at once; a zero cook time
        // therefore ends the roast step as soon as it starts.
        if (millis <= 0) {
            stepFinished();
            return;
        }
        remainingMillis = millis;
        timeDisplay.setText(styleTime(formatTime(millis)));
        // Ticks every second; onTick keeps remainingMillis current so onPause can save an
        // up-to-date value.
        countDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
                timeDisplay.setText(styleTime(formatTime(millisUntilFinished)));
            }

            @Override
            public void onFinish() {
                // Cleared before stepFinished, so the next Start tap begins a new countdown
                // instead of pausing.
                countDownTimer = null;
                stepFinished();
            }
        }.start();
    }

    public void pauseCountdown() {
        countDownTimer.cancel();
        countDownTimer = null;
        // Recomputed from EndTime rather than from the last tick, which can trail by up to a
        // second, and clamped at 0 if the end has passed.
        remainingMillis = Math.max(0, preferences.getLong("EndTime", 0) - SystemClock.elapsedRealtime());
        startButton.setText("Start Timer");
        preferences.edit()
                .putBoolean("isCounting", false)
                .putString("TimerValue", formatTime(remainingMillis))
                .putString("BtnText", "Start Timer")
                .apply();
    }

    /**
     * Called by the reset, rest and restart dialogs once they have shown the step's full time:
     * stops counting and puts the step in pendingStep back to its full time.
     */
    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // pendingStep is not cleared here, so a later call goes back to the same step unless a
        // button sets it again.
        if (pendingStep != null)
            cookType = pendingStep;
        // Computed before showStep, so for the rest step it uses the restStepTime set when that
        // step was last shown.
        remainingMillis = stepMillis(cookType);
        showStep();
        preferences.edit()
                .putString("cookType", cookType)
                .putBoolean("isCounting", false)
                .putBoolean("isTimeFinished", false)
                .apply();
    }

    /**
     * Called by the dialogs' Cancel buttons; the alert's buttons already dismiss it.
     */
    public void dismissDialog() {
    }

    public void showAlert(String message, DialogInterface.OnClickListener positive, DialogInterface.OnClickListener negative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Alert");
        // Back presses and outside taps do not dismiss it, only the buttons do; a null negative
        // listener leaves just the OK button.
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton("OK", positive);
        if (negative != null)
            builder.setNegativeButton("Cancel", negative);
        builder.show();
    }

    public void stepFinished() {
        // Each finished step moves to the next one, paused at its full length and waiting for
        // Start; only the end of rest finishes the run.
        if (cookType.equals("sear")) {
            moveToStep("roast");
            showAlert("The sear step is done. Tap Start Timer to roast.", new TimerNoOpListener(this), null);
        } else if (cookType.equals("roast")) {
            moveToStep("rest");
            showAlert("The roast step is done. Take the roast out and tap Start Timer to let it rest.", new TimerNoOpListener(this), null);
        } else {
            showFinished();
            showAlert("Resting is done. Your roast is ready to carve.", new TimerNoOpListener(this), null);
        }
    }

    public void skipStep() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Same transitions as stepFinished but without an alert; skipping rest ends the run.
        if (cookType.equals("sear"))
            moveToStep("roast");
        else if (cookType.equals("roast"))
            moveToStep("rest");
        else
            showFinished();
    }

    public void moveToStep(String step) {
        cookType = step;
        showStep();
        // Must follow showStep: for rest, showStep sets restStepTime from the weight, and
        // stepMillis reads it.
        remainingMillis = stepMillis(step);
        timeDisplay.setText(styleTime(formatTime(remainingMillis)));
        startButton.setText("Start Timer");
        // isCounting false makes a later onResume show the saved TimerValue instead of resuming a
        // countdown.
        preferences.edit()
                .putString("cookType", step)
                .putString("TimerValue", formatTime(remainingMillis))
                .putString("BtnText", "Start Timer")
                .putBoolean("BtnReset", true)
                .putBoolean("isCounting", false)
                .apply();
    }

    /**
     * Shows the current step's labels and, for the rest step, its time and text by weight.
     */
    public void showStep() {
        searStep.setTextColor(getResources().getColor(cookType.equals("sear") ? R.color.whiteColor : R.color.goldColor));
        roastStep.setTextColor(getResources().getColor(cookType.equals("roast") ? R.color.whiteColor : R.color.goldColor));
        restStep.setTextColor(getResources().getColor(cookType.equals("rest") ? R.color.whiteColor : R.color.goldColor));
        finalTimeText.setVisibility(View.GONE);
        // Re-enables Start, which showFinished disables.
        startButton.setEnabled(true);
        if (cookType.equals("rest")) {
            // Tiers: under 4 gives 10 minutes, 4 through 10 inclusive gives 15, and above 10 gives
            // 20; for example, 10.0 → 00:15:00 and 10.5 → 00:20:00.
            if (TimerMain.savedWeight < 4.0d) {
                restStepTime = "00:10:00";
                restTimeText.setText(getResources().getString(R.string.timer_rest10));
            } else if (TimerMain.savedWeight <= 10.0d) {
                restStepTime = "00:15:00";
                restTimeText.setText(getResources().getString(R.string.timer_rest));
            } else {
                restStepTime = "00:20:00";
                restTimeText.setText(getResources().getString(R.string.timer_rest20));
            }
            restTimeText.setVisibility(View.VISIBLE);
        } else {
            restTimeText.setVisibility(View.GONE);
        }
    }

    /**
     * All steps done: the timer no longer counts as running.
     */
    public void showFinished() {
        remainingMillis = 0;
        timeDisplay.setText(styleTime(formatTime(0)));
        restTimeText.setVisibility(View.GONE);
        finalTimeText.setVisibility(View.VISIBLE);
        startButton.setText("Start Timer");
        startButton.setEnabled(false);
        // isTimerRunning false stops onPause from starting the background service after the run
        // has ended.
        preferences.edit()
                .putBoolean("isTimeFinished", true)
                .putBoolean("isTimerRunning", false)
                .putBoolean("isCounting", false)
                .putString("TimerValue", formatTime(0))
                .putString("BtnText", "Start Timer")
                .apply();
    }

    public long stepMillis(String step) {
        if (step.equals("sear"))
            return SEAR_MILLIS;
        if (step.equals("roast"))
            return Math.round(cookTime * 60 * 1000);
        return parseTime(restStepTime);
    }

    /**
     * The time large with white digits over gold unit labels, as the rest dialog styles it.
     */
    public CharSequence styleTime(String time) {
        SpannableString timeText = new SpannableString(time);
        SpannableString unitLabels = new SpannableString(" HRS                  MINS                 SECS");
        // The size span covers the first 8 characters, the whole HH:MM:SS text, so a shorter
        // string makes setSpan throw.
        timeText.setSpan(new RelativeSizeSpan(4.5f), 0, 8, 1);
        timeText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.whiteColor)), 1, 7, 0);
        unitLabels.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.goldColor)), 0, 47, 0);
        return TextUtils.concat(timeText, "\n", unitLabels);
    }

    /**
     * HH:MM:SS, rounding part seconds up.
     */
    public static String formatTime(long millis) {
        // Adding 999 before dividing rounds up: 899,400 ms → 900 s → 00:15:00, and 1 ms shows
        // 00:00:01 while 0 shows 00:00:00.
        long seconds = (millis + 999) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * Reads the HH:MM:SS at the start of a saved time text.
     */
    public static long parseTime(String time) {
        // Needs at least 8 characters or substring throws, and any text after them is ignored; for
        // example, 00:15:00 → (0 × 60 + 15) × 60 + 0 = 900 s → 900,000 ms.
        String[] parts = time.substring(0, 8).split(":");
        return ((Long.parseLong(parts[0]) * 60 + Long.parseLong(parts[1])) * 60 + Long.parseLong(parts[2])) * 1000;
    }
}
