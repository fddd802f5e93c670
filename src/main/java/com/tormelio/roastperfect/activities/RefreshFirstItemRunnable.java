package com.tormelio.roastperfect.activities;

/**
 * Redraws the first row, then the whole list. The loader's activity must still be referenced.
 */
public class RefreshFirstItemRunnable  implements Runnable{
    public final TimerMain.RoastListLoader timerHolder;

    public RefreshFirstItemRunnable(TimerMain.RoastListLoader timerHolder) {
        this.timerHolder = timerHolder;
    }

    @Override
    public void run() {
        timerHolder.activityRef.get().roastAdapter.notifyItemChanged(0);
        timerHolder.activityRef.get().roastAdapter.notifyDataSetChanged();
    }
}
