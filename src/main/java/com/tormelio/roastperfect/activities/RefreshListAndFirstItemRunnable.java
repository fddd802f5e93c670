/*
 * Redraws TimerMain's roast list from the loader's activity reference, first as a whole and then
 * its first row, looking the activity up again on each line.
 */
package com.tormelio.roastperfect.activities;

import android.annotation.SuppressLint;

/**
 * Same as ReloadWeightsAndRefreshRunnable without reloading weights. The loader's activity must still
 * be referenced.
 */
public class RefreshListAndFirstItemRunnable implements Runnable {
    public final TimerMain.RoastListLoader loader;

    public RefreshListAndFirstItemRunnable(TimerMain.RoastListLoader loader) {
        this.loader = loader;
    }

    @SuppressLint("Range")
    @Override
    public void run(){
        loader.activityReference.get().roastrecycler.getLayoutManager().findViewByPosition(0);
        // notifyDataSetChanged already rebinds every row, row 0 included.
        loader.activityReference.get().roastAdapter.notifyDataSetChanged();
        loader.activityReference.get().roastAdapter.notifyItemChanged(0);
    }
}
