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
        timerHolder.activityRef.get().roastRecycler.getLayoutManager().w0(this.position);
        CutsHolder.selectedPosition = this.position;
        timerHolder.activityRef.get().roastRecycler.getLayoutManager().s(this.position);
        timerHolder.activityRef.get().roastAdapter.notifyDataSetChanged();
        timerHolder.activityRef.get().roastAdapter.notifyItemChanged(this.position);

    }
}
