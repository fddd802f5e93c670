/*
 * Scrolls the list of the loader's activity to position, records that position as
 * CutsHolder.selectedCutPosition, then rebinds all rows and that row. The activity is read through
 * the loader's weak reference, so it must still exist when this runs.
 */
package com.tormelio.roastperfect.activities;

import app.cuts.CutsHolder;

public class ScrollToPositionAndRefreshRunnable  implements Runnable{
    public final TimerMain.RoastListLoader loader;
    public final int position;

    public ScrollToPositionAndRefreshRunnable(TimerMain.RoastListLoader loader, int position) {
        this.loader = loader;
        this.position = position;
    }
    @Override
    public void run(){
        loader.activityReference.get().roastrecycler.getLayoutManager().scrollToPosition(this.position);
        CutsHolder.selectedCutPosition = this.position;
        loader.activityReference.get().roastrecycler.getLayoutManager().findViewByPosition(this.position);
        loader.activityReference.get().roastAdapter.notifyDataSetChanged();
        loader.activityReference.get().roastAdapter.notifyItemChanged(this.position);

    }
}
