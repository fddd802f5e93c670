package com.tormelio.roastperfect.activities;

import android.annotation.SuppressLint;

import app.cuts.CutsHolder;

/**
 * Calls findViewByPosition(0) on the list's layout manager, reloads weights for CutsHolder.selectedCutKey and redraws the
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
        timerHolder.activityReference.get().roastrecycler.getLayoutManager().findViewByPosition(0);
        new TimerMain.WeightListLoader(timerHolder.activityReference.get(), CutsHolder.selectedCutKey).execute();
        timerHolder.activityReference.get().roastAdapter.notifyDataSetChanged();
        timerHolder.activityReference.get().roastAdapter.notifyItemChanged(0);
    }
}
