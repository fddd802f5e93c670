/*
 * Redraws the first row, then rebinds every row, of the roast adapter in the loader's weakly
 * referenced activity, which must still exist.
 */
package com.tormelio.roastperfect.activities;

public class RefreshFirstItemRunnable  implements Runnable{
    public final TimerMain.RoastListLoader loader;

    public RefreshFirstItemRunnable(TimerMain.RoastListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.activityReference.get().roastAdapter.notifyItemChanged(0);
        loader.activityReference.get().roastAdapter.notifyDataSetChanged();
    }
}
