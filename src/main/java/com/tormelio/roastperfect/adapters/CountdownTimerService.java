/*
 * Keeps a countdown running in the background from the end time saved in the "Timer" preferences,
 * and writes the formatted remaining time back there once a second so a screen can read it later.
 * Each start command replaces any running countdown with a new one measured against the boot
 * clock, and the service stops itself when the countdown reaches zero.
 */
package com.tormelio.roastperfect.adapters;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.SystemClock;

import com.tormelio.roastperfect.activities.Timer;

/**
 * Counts the current timer step down while the Timer screen is away: from the saved end time, it
 * keeps TimerValue in the "Timer" preferences current and stops itself at zero. The next Timer
 * shown stops it and takes over; TimerMain stops it before a new roast.
 */
public class CountdownTimerService extends Service {
    public SharedPreferences preferences;
    public CountDownTimer countDownTimer;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        preferences = getSharedPreferences("Timer", MODE_PRIVATE);
        // A second start command would otherwise leave two timers writing TimerValue at the same
        // time, so only the newest one is kept.
        if (countDownTimer != null)
            countDownTimer.cancel();
        // EndTime is on the elapsedRealtime clock, so wall-clock changes do not shift it; an
        // EndTime of 95,000 at 65,000 gives 30,000 ms, and a missing EndTime gives a negative span
        // that max clamps to 0, so the timer finishes at once.
        long millis = preferences.getLong("EndTime", 0) - SystemClock.elapsedRealtime();
        countDownTimer = new CountDownTimer(Math.max(0, millis), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                preferences.edit().putString("TimerValue", Timer.formatTime(millisUntilFinished)).apply();
            }

            @Override
            public void onFinish() {
                preferences.edit().putString("TimerValue", Timer.formatTime(0)).apply();
                stopSelf();
            }
        }.start();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
