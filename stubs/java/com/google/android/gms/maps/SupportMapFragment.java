package com.google.android.gms.maps;

import androidx.fragment.app.Fragment;

import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.maps.internal.IMapFragmentDelegate;

import mapfragment.DelegateCreatedListener;
import mapfragment.DynamicFragmentDelegate;

/**
 * Stand-in for the Maps SDK's SupportMapFragment (there is no Maps engine here). It holds the
 * nested types the mapfragment files name, under the names they use: a_2, a fragment with its map
 * delegate, and b_2, the helper that queues lifecycle tasks until that delegate exists.
 */
public class SupportMapFragment extends Fragment {

  public static final class a_2 implements LifecycleDelegate {
    public final Fragment a;
    public final IMapFragmentDelegate b;

    public a_2(Fragment fragment, IMapFragmentDelegate delegate) {
      this.a = fragment;
      this.b = delegate;
    }
  }

  /** The map delegate comes from whoever makes the helper; c() hands it to the listener f. */
  public static class b_2 extends DynamicFragmentDelegate<a_2> {
    public final Fragment fragment;
    public final IMapFragmentDelegate remote;
    public DelegateCreatedListener<a_2> f;

    public b_2(Fragment fragment, IMapFragmentDelegate remote) {
      this.fragment = fragment;
      this.remote = remote;
    }

    public void c() {
      if (f != null && delegate == null) {
        f.onDelegateCreated(new a_2(fragment, remote));
      }
    }
  }
}
