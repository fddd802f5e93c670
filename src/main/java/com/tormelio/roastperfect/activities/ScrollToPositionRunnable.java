package com.tormelio.roastperfect.activities;

import app.cuts.CutsHolder;

/**
 * Updates the shared CutsHolder.selectedCutPosition before notifying, so rebound rows see the new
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
        timerHolder.activityReference.get().roastrecycler.getLayoutManager().scrollToPosition(this.position);
        timerHolder.activityReference.get().roastrecycler.getLayoutManager().findViewByPosition(this.position);
        CutsHolder.selectedCutPosition = this.position;
        timerHolder.activityReference.get().roastAdapter.notifyItemChanged(this.position);
        timerHolder.activityReference.get().roastAdapter.notifyDataSetChanged();
    }
}
