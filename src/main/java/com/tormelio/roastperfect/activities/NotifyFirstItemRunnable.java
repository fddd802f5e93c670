/*
 * Redraws the first row of the roast adapter in the activity held by the loader's weak reference.
 */
package com.tormelio.roastperfect.activities;

public class NotifyFirstItemRunnable implements Runnable {
    public final TimerMain.RoastListLoader loader;

    public NotifyFirstItemRunnable(TimerMain.RoastListLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run(){
        loader.activityReference.get().roastAdapter.notifyItemChanged(0);
    }
}
