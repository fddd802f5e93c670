package mapfragment;

import android.os.RemoteException;

import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.Objects;

/**
 * Forwards onResume to the map delegate. Its state is 5, the highest, so when it sits at the tail
 * it is the first task cancelPendingTasks removes.
 */
public final class OnResumeTask implements DynamicFragmentDelegate.DelegateTask {
  public final DynamicFragmentDelegate owner;

  @Override
  public final void execute(LifecycleDelegate delegate) {
    SupportMapFragment.MapLifecycleDelegate mapDelegate = (SupportMapFragment.MapLifecycleDelegate) this.owner.delegate;
    Objects.requireNonNull(mapDelegate);

    try {
      mapDelegate.remote.onResume();
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  public OnResumeTask(DynamicFragmentDelegate owner) {
    this.owner = owner;
  }

  @Override
  public final int getState() {
    return 5;
  }
}
