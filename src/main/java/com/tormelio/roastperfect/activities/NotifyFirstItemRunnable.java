package com.tormelio.roastperfect.activities;

/**
 * Redraws only the first row. The loader's activity must still be referenced.
 */
public class NotifyFirstItemRunnable implements Runnable {
    public final TimerMain.RoastListLoader timerHolder;

    public NotifyFirstItemRunnable(TimerMain.RoastListLoader timerHolder) {
        this.timerHolder = timerHolder;
    }

    @Override
    public void run(){
        timerHolder.activityReference.get().roastAdapter.notifyItemChanged(0);
    }
}
