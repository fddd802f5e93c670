package com.tormelio.roastperfect.activities;

import android.annotation.SuppressLint;

/**
 * Same as ResetScrollAndReloadRunnable without reloading weights. The loader's activity must still
 * be referenced.
 */
public class ScrollToTopAndRefreshRunnable implements Runnable {
    public final TimerMain.RoastListLoader timerHolder;

    public ScrollToTopAndRefreshRunnable(TimerMain.RoastListLoader timerHolder) {
        this.timerHolder = timerHolder;
    }

    @SuppressLint("Range")
    @Override
    public void run(){
        timerHolder.activityReference.get().roastrecycler.getLayoutManager().findViewByPosition(0);
        timerHolder.activityReference.get().roastAdapter.notifyDataSetChanged();
        timerHolder.activityReference.get().roastAdapter.notifyItemChanged(0);
    }
}
