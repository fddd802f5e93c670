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
        timerHolder.activityReference.get().roastAdapter.notifyItemChanged(0);
        timerHolder.activityReference.get().roastAdapter.notifyDataSetChanged();
    }
}
