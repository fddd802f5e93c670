package mapfragment;

import android.os.RemoteException;

import com.google.android.gms.maps.SupportMapFragment;

import remote.WrappedRemoteException;

import java.util.Objects;

/**
 * Its state is 4. It carries no bundle, and a RemoteException is rethrown unchecked.
 */
public final class OnResumeTask implements DynamicFragmentDelegate.DelegateTask {
  public final DynamicFragmentDelegate owner;

  @Override
  public final void execute(LifecycleDelegate delegate) {
    com.google.android.gms.maps.SupportMapFragment.a_2 mapDelegate = (SupportMapFragment.a_2) this.owner.delegate;
    Objects.requireNonNull(mapDelegate);

    try {
      mapDelegate.b.k();
    } catch (RemoteException e) {
      throw new WrappedRemoteException(e);
    }
  }

  public OnResumeTask(DynamicFragmentDelegate delegateFragment) {
    this.owner = delegateFragment;
  }

  @Override
  public final int getState() {
    return 4;
  }
}
