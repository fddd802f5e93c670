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
        timerHolder.activityRef.get().roastRecycler.getLayoutManager().s(0);
        timerHolder.activityRef.get().roastAdapter.notifyDataSetChanged();
        timerHolder.activityRef.get().roastAdapter.notifyItemChanged(0);
    }
}
