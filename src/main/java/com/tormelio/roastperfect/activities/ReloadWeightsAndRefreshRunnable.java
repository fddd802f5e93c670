/*
 * Reloads weights and redraws TimerMain's roast list, reaching the activity through the loader's
 * activityReference, which each line looks up again.
 */
package com.tormelio.roastperfect.activities;

import android.annotation.SuppressLint;

import app.cuts.CutsHolder;

/**
 * Calls findViewByPosition(0) on the list's layout manager, reloads weights for CutsHolder.selectedCutKey and redraws the
 * list. Must run while the loader's activity is still referenced.
 */
public class ReloadWeightsAndRefreshRunnable implements Runnable {
    public final TimerMain.RoastListLoader loader;

    public ReloadWeightsAndRefreshRunnable(TimerMain.RoastListLoader loader) {
        this.loader = loader;
    }


    @SuppressLint("Range")
    @Override
    public void run(){
        loader.activityReference.get().roastrecycler.getLayoutManager().findViewByPosition(0);
        // CutsHolder.selectedCutKey is read when run() executes, not when this runnable was
        // created, so a cut chosen in between is the one loaded.
        new TimerMain.WeightListLoader(loader.activityReference.get(), CutsHolder.selectedCutKey).execute();
        loader.activityReference.get().roastAdapter.notifyDataSetChanged();
        loader.activityReference.get().roastAdapter.notifyItemChanged(0);
    }
}
