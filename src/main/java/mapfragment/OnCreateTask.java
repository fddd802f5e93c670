package mapfragment;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.BundleUtil;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.Objects;

/**
 * Forwards creation with the saved state. Its state is 1, so it sorts after initialization and
 * before view creation.
 */
public final class OnCreateTask implements DynamicFragmentDelegate.DelegateTask {
  public final DynamicFragmentDelegate owner;
  public final Bundle savedState;

  @Override
  public final void execute(LifecycleDelegate delegate) {
    LifecycleDelegate currentDelegate = this.owner.delegate;
    Bundle state = this.savedState;
    com.google.android.gms.maps.SupportMapFragment.a_2 mapDelegate = (SupportMapFragment.a_2) currentDelegate;
    Objects.requireNonNull(mapDelegate);

    try {
      Bundle stateCopy = new Bundle();
      BundleUtil.copyInto(state, stateCopy);
      //获得Fragment的Arguments
      Bundle fragmentArguments = mapDelegate.a.getArguments();
      // MapOptions from the fragment arguments are added to the copy so the remote side receives
      // them. If the arguments or the key are absent, the copy is left unchanged.
      if (fragmentArguments != null && fragmentArguments.containsKey("MapOptions")) {
        BundleUtil.putValue(stateCopy, "MapOptions", fragmentArguments.getParcelable("MapOptions"));
      }
      mapDelegate.b.onCreate(stateCopy);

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
    return 1;
  }
}
