/*
 * Replays the fragment's create step against the map delegate. It passes a copy of the saved
 * state, extended with the fragment's map options, and then copies the result back. Its state
 * value of 1 puts it just after inflate (0) and before view creation (2).
 */
package mapfragment;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.BundleUtil;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.Objects;

public final class OnCreateTask implements DynamicFragmentDelegate.DelegateTask {
  public final DynamicFragmentDelegate owner;
  public final Bundle savedState;

  @Override
  public final void execute(LifecycleDelegate delegate) {
    Bundle state = this.savedState;
    SupportMapFragment.MapLifecycleDelegate mapDelegate = (SupportMapFragment.MapLifecycleDelegate) this.owner.delegate;
    Objects.requireNonNull(mapDelegate);

    try {
      Bundle stateCopy = new Bundle();
      BundleUtil.copyInto(state, stateCopy);
      // The fragment's arguments
      Bundle fragmentArguments = mapDelegate.fragment.getArguments();
      // Options are added only when the arguments hold the key. A fragment without arguments sends
      // the saved state alone.
      if (fragmentArguments != null && fragmentArguments.containsKey("MapOptions")) {
        BundleUtil.putValue(stateCopy, "MapOptions", fragmentArguments.getParcelable("MapOptions"));
      }
      mapDelegate.remote.onCreate(stateCopy);

      // Copied back so the caller's bundle reflects whatever the remote create wrote into it.
      BundleUtil.copyInto(stateCopy, state);
    } catch (RemoteException e) {
      throw new RuntimeRemoteException(e);
    }
  }

  public OnCreateTask(DynamicFragmentDelegate owner, Bundle savedState) {
    this.owner = owner;
    this.savedState = savedState;
  }

  @Override
  public final int getState() {
    // cancelPendingTasks with a state of 1 or lower removes this task once it reaches the tail.
    return 1;
  }
}
