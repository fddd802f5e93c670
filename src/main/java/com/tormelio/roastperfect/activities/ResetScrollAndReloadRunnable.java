package com.tormelio.roastperfect.activities;

import android.annotation.SuppressLint;

import app.cuts.CutsHolder;

/**
 * Calls s(0) on the list's layout manager, reloads weights for CutsHolder.cutKey and redraws the
 * list. Must run while the loader's activity is still referenced.
 */
public class ResetScrollAndReloadRunnable implements Runnable {
    public final TimerMain.RoastListLoader timerHolder;

    public ResetScrollAndReloadRunnable(TimerMain.RoastListLoader timerHolder) {
        this.timerHolder = timerHolder;
    }


    @SuppressLint("Range")
    @Override
    public void run(){
        timerHolder.activityRef.get().roastRecycler.getLayoutManager().s(0);
        new TimerMain.WeightListLoader(timerHolder.activityRef.get(), CutsHolder.cutKey).execute();
        timerHolder.activityRef.get().roastAdapter.notifyDataSetChanged();
        timerHolder.activityRef.get().roastAdapter.notifyItemChanged(0);
    }
}
