/*
 * Runs once the map delegate exists. It stores the delegate on the owner and executes every queued
 * task in the order it was queued. It then empties the queue and drops the saved state, so later
 * whenReady calls run their tasks at once instead of queuing them.
 */
package mapfragment;

import com.google.android.gms.dynamic.LifecycleDelegate;

import java.util.Iterator;

public final class LifecycleDelegateListener implements DelegateCreatedListener {
  public final DynamicFragmentDelegate owner;

  public final void onDelegateCreated(LifecycleDelegate delegate) {
    this.owner.delegate = delegate;
    Iterator iterator = this.owner.pendingTasks.iterator();

    while (iterator.hasNext()) {
      DynamicFragmentDelegate.DelegateTask task = (DynamicFragmentDelegate.DelegateTask) iterator.next();
      task.execute(this.owner.delegate);
    }

    this.owner.pendingTasks.clear();
    this.owner.savedState = null;
  }

  public LifecycleDelegateListener(DynamicFragmentDelegate owner) {
    this.owner = owner;
  }
}
