package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.maps.internal.IMapFragmentDelegate;

import mapfragment.DelegateCreatedListener;
import mapfragment.DynamicFragmentDelegate;

/**
 * Stand-in for the Maps SDK's SupportMapFragment (there is no Maps engine here). Inflated from a
 * layout's fragment tag, it shows a plain view, and getMapAsync hands over its GoogleMap, which
 * keeps what the app puts on it. It also holds the nested types the mapfragment files name, under
 * the names they use: a_2, a fragment with its map delegate, and b_2, the helper that queues
 * lifecycle tasks until that delegate exists.
 */
public class SupportMapFragment extends Fragment {
  private final GoogleMap map = new GoogleMap();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    FrameLayout view = new FrameLayout(inflater.getContext());
    view.setBackgroundColor(Color.rgb(0xE5, 0xE3, 0xDF));
    return view;
  }

  /** As with the real map, the callback runs later on the main thread, never inside this call. */
  public void getMapAsync(final OnMapReadyCallback callback) {
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        callback.onMapReady(map);
      }
    });
  }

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
