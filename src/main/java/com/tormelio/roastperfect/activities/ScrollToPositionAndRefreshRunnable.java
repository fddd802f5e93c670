package com.tormelio.roastperfect.activities;

import app.cuts.CutsHolder;

/**
 * Same as ScrollToPositionRunnable, but notifies the whole list before the selected row. position
 * must be within range.
 */
public class ScrollToPositionAndRefreshRunnable  implements Runnable{
    public final TimerMain.RoastListLoader timerHolder;
    public final int position;

    public ScrollToPositionAndRefreshRunnable(TimerMain.RoastListLoader timerHolder, int position) {
        this.timerHolder = timerHolder;
        this.position = position;
    }
    @Override
    public void run(){
        timerHolder.activityReference.get().roastrecycler.getLayoutManager().scrollToPosition(this.position);
        CutsHolder.selectedCutPosition = this.position;
        timerHolder.activityReference.get().roastrecycler.getLayoutManager().findViewByPosition(this.position);
        timerHolder.activityReference.get().roastAdapter.notifyDataSetChanged();
        timerHolder.activityReference.get().roastAdapter.notifyItemChanged(this.position);

    }
}
