/*
 * Replays the map's view creation against the delegate. It clears the holder layout and asks the
 * remote map to build its view from the inflater, the parent and a copy of the saved state. It
 * then writes any state changes back and puts the returned view into the holder. Its state value
 * of 2 places it after create (1) and before start and resume.
 */
package mapfragment;

import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.BundleUtil;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.Objects;

public final class CreateViewTask implements DynamicFragmentDelegate.DelegateTask {
  public final DynamicFragmentDelegate owner;
  public final FrameLayout container;
  public final LayoutInflater inflater;
  public final ViewGroup parent;
  public final Bundle savedState;

  @Override
  public final void execute(LifecycleDelegate delegate) {
    // Clearing first means a repeated view creation never leaves an old map view beside the new
    // one.
    this.container.removeAllViews();
    Bundle state = this.savedState;
    SupportMapFragment.MapLifecycleDelegate mapDelegate = (SupportMapFragment.MapLifecycleDelegate) this.owner.delegate;
    Objects.requireNonNull(mapDelegate);

    IObjectWrapper viewWrapper;
    try {
      // The remote side gets a fresh bundle holding the saved entries. Copying it back afterwards
      // lets the caller's bundle see anything the remote side added.
      Bundle stateCopy = new Bundle();
      BundleUtil.copyInto(state, stateCopy);
      viewWrapper = mapDelegate.remote.onCreateView(new ObjectWrapper<>(this.inflater), new ObjectWrapper<>(this.parent), stateCopy);

      BundleUtil.copyInto(stateCopy, state);
    } catch (RemoteException e) {
      // execute declares no checked exceptions, so the RemoteException is rethrown as an unchecked
      // RuntimeRemoteException.
      throw new RuntimeRemoteException(e);
    }

    // The returned wrapper is unwrapped back into the View that the map built.
    this.container.addView((View) ObjectWrapper.unwrap(viewWrapper));
  }

  public CreateViewTask(DynamicFragmentDelegate delegateFragment, FrameLayout frameLayout, LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    this.owner = delegateFragment;
    this.container = frameLayout;
    this.inflater = layoutInflater;
    this.parent = viewGroup;
    this.savedState = bundle;
  }

  @Override
  public final int getState() {
    // cancelPendingTasks with any state of 2 or lower removes this task once it reaches the tail.
    return 2;
  }
}
