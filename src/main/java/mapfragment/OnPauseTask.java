package mapfragment;

import android.os.RemoteException;

import com.google.android.gms.maps.SupportMapFragment;

import remote.WrappedRemoteException;

import java.util.Objects;

/**
 * Its state is 5, the highest, so when it sits at the tail it is the first task cancelPendingTasks
 * removes.
 */
public final class OnPauseTask implements DynamicFragmentDelegate.DelegateTask {
  public final DynamicFragmentDelegate owner;

  @Override
  public final void execute(LifecycleDelegate delegate) {
    com.google.android.gms.maps.SupportMapFragment.a_2 mapDelegate = (SupportMapFragment.a_2) this.owner.delegate;
    Objects.requireNonNull(mapDelegate);

    try {
      mapDelegate.b.p();
    } catch (RemoteException e) {
      throw new WrappedRemoteException(e);
    }
  }

  public OnPauseTask(DynamicFragmentDelegate owner) {
    this.owner = owner;
  }

  @Override
  public final int getState() {
    return 5;
  }
}
