package mapfragment;

import android.os.Bundle;

import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.maps.SupportMapFragment;

import java.util.LinkedList;

/**
 * Holds lifecycle tasks until the delegate exists, then runs them against it.
 */
public abstract class DynamicFragmentDelegate<T extends LifecycleDelegate> {
  public LinkedList<DelegateTask> pendingTasks;

  public T delegate;
  public Bundle savedState;

  public final DelegateCreatedListener<T> listener = new LifecycleDelegateListener(this);

  public interface DelegateTask {
    int getState();

    void execute(LifecycleDelegate delegate);

  }

  /**
   * Runs the task at once if the delegate exists. Otherwise it queues the task and merges bundle
   * into savedState. The first bundle is cloned, so later changes by the caller do not reach
   * savedState.
   */
  public final void whenReady(Bundle bundle, DelegateTask delegateTask) {
    LifecycleDelegate lifecycleDelegate = this.delegate;
    if (lifecycleDelegate != null) {
      delegateTask.execute(lifecycleDelegate);
    } else {
      if (this.pendingTasks == null) {
        this.pendingTasks = new LinkedList<>();
      }

      this.pendingTasks.add(delegateTask);
      if (bundle != null) {
        Bundle currentState = this.savedState;
        if (currentState == null) {
          this.savedState = (Bundle) bundle.clone();
        } else {
          currentState.putAll(bundle);
        }
      }

      // This cast only succeeds when this object is a SupportMapFragment.MapLifecycleHelper.
      SupportMapFragment.MapLifecycleHelper fragmentHelper = (SupportMapFragment.MapLifecycleHelper) this;
      fragmentHelper.delegateCreatedListener = (DelegateCreatedListener<SupportMapFragment.MapLifecycleDelegate>) (DelegateCreatedListener) this.listener;
      fragmentHelper.createDelegate();
    }
  }

  /**
   * Pops tasks from the tail while their state is at least the given state. For example, with
   * state 2 a trailing OnResumeTask(5), OnStartTask(4) and CreateViewTask(2) are removed, but an
   * OnCreateTask(1) stops the loop.
   */
  public final void cancelPendingTasks(int state) {
    while (!this.pendingTasks.isEmpty() && this.pendingTasks.getLast().getState() >= state) {
      this.pendingTasks.removeLast();
    }

  }

}
