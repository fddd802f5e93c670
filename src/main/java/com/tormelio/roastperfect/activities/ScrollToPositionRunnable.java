package com.tormelio.roastperfect.activities;

import app.cuts.CutsHolder;

/**
 * Updates the shared CutsHolder.selectedPosition before notifying, so rebound rows see the new
 * selection. position must be within the adapter's range.
 */
public class ScrollToPositionRunnable implements Runnable {
    public final TimerMain.RoastListLoader timerHolder;
    public final int position;

    public ScrollToPositionRunnable(TimerMain.RoastListLoader timerHolder, int position) {
        this.timerHolder = timerHolder;
        this.position = position;
    }

    @Override
    public void run(){
        timerHolder.activityRef.get().roastRecycler.getLayoutManager().w0(this.position);
        timerHolder.activityRef.get().roastRecycler.getLayoutManager().s(this.position);
        CutsHolder.selectedPosition = this.position;
        timerHolder.activityRef.get().roastAdapter.notifyItemChanged(this.position);
        timerHolder.activityRef.get().roastAdapter.notifyDataSetChanged();
    }
}
