package com.tormelio.roastperfect.activities;

import app.cuts.CutsHolder;

/**
 * Updates the shared CutsHolder.selectedCutPosition before notifying, so rebound rows see the new
 * selection. position must be within the adapter's range.
 */
public class ScrollToPositionRunnable implements Runnable {
    public final TimerMain.RoastListLoader loader;
    public final int position;

    public ScrollToPositionRunnable(TimerMain.RoastListLoader loader, int position) {
        this.loader = loader;
        this.position = position;
    }

    @Override
    public void run(){
        loader.activityReference.get().roastrecycler.getLayoutManager().scrollToPosition(this.position);
        loader.activityReference.get().roastrecycler.getLayoutManager().findViewByPosition(this.position);
        CutsHolder.selectedCutPosition = this.position;
        loader.activityReference.get().roastAdapter.notifyItemChanged(this.position);
        loader.activityReference.get().roastAdapter.notifyDataSetChanged();
    }
}
