/*
 * Runs one lifecycle step on the map delegate held by its owner. The LifecycleDelegate passed to
 * execute is ignored.
 */
package mapfragment;

import android.os.RemoteException;

import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.Objects;

/**
 * Forwards onStart to the map delegate. Its state is 4. It carries no bundle, and a RemoteException is rethrown unchecked.
 */
public final class OnStartTask implements DynamicFragmentDelegate.DelegateTask {
  public final DynamicFragmentDelegate owner;

  @Override
  public final void execute(LifecycleDelegate delegate) {
    // The cast throws ClassCastException if the owner's delegate is another type. The next line
    // throws NullPointerException if it has not been set yet.
    SupportMapFragment.MapLifecycleDelegate mapDelegate = (SupportMapFragment.MapLifecycleDelegate) this.owner.delegate;
    Objects.requireNonNull(mapDelegate);

    try {
      mapDelegate.remote.onStart();
    } catch (RemoteException e) {
      // execute has no throws clause, so the checked RemoteException must be wrapped before it can
      // leave.
      throw new RuntimeRemoteException(e);
    }
  }

  public OnStartTask(DynamicFragmentDelegate delegateFragment) {
    this.owner = delegateFragment;
  }

  @Override
  public final int getState() {
    return 4;
  }
}
