/*
 * Replays inflation against the map delegate. It reads the map options from the arguments and
 * hands the activity, those options and a copy of the saved state to the remote side. It then
 * copies the state back. Its state value of 0 is the lowest of the tasks, so cancelPendingTasks
 * removes it only for a state of 0 or less.
 */
package mapfragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.BundleUtil;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.Objects;

public final class OnInitializeTask implements DynamicFragmentDelegate.DelegateTask {
  public final DynamicFragmentDelegate owner;
  public final Activity activity;
  public final Bundle arguments;
  public final Bundle savedState;

  @Override
  public final void execute(LifecycleDelegate delegate) {
    Bundle state = this.savedState;
    SupportMapFragment.MapLifecycleDelegate mapDelegate = (SupportMapFragment.MapLifecycleDelegate) this.owner.delegate;
    Objects.requireNonNull(mapDelegate);
    // arguments must be non-null. When the key is absent, options is null and that null is passed
    // on to onInflate.
    GoogleMapOptions options = this.arguments.getParcelable("MapOptions");
    try {
      Bundle stateCopy = new Bundle();
      BundleUtil.copyInto(state, stateCopy);
      mapDelegate.remote.onInflate(new ObjectWrapper<>(this.activity), options, stateCopy);
      BundleUtil.copyInto(stateCopy, state);
    } catch (RemoteException e) {
      // execute declares no checked exceptions, so the remote failure is rethrown unchecked.
      throw new RuntimeRemoteException(e);
    }
  }

  public OnInitializeTask(DynamicFragmentDelegate owner, Activity activity, Bundle arguments, Bundle savedState) {
    this.owner = owner;
    this.activity = activity;
    this.arguments = arguments;
    this.savedState = savedState;
  }

  @Override
  public final int getState() {
    return 0;
  }
}
