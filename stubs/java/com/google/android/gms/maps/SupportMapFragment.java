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
 * the names they use: MapLifecycleDelegate, a fragment with its map delegate, and MapLifecycleHelper,
 * the helper that queues lifecycle tasks until that delegate exists.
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

  public static final class MapLifecycleDelegate implements LifecycleDelegate {
    public final Fragment fragment;
    public final IMapFragmentDelegate remote;

    public MapLifecycleDelegate(Fragment fragment, IMapFragmentDelegate remote) {
      this.fragment = fragment;
      this.remote = remote;
    }
  }

  /**
   * The map delegate comes from whoever makes the helper; createDelegate() hands it to the
   * delegateCreatedListener.
   */
  public static class MapLifecycleHelper extends DynamicFragmentDelegate<MapLifecycleDelegate> {
    public final Fragment fragment;
    public final IMapFragmentDelegate remote;
    public DelegateCreatedListener<MapLifecycleDelegate> delegateCreatedListener;

    public MapLifecycleHelper(Fragment fragment, IMapFragmentDelegate remote) {
      this.fragment = fragment;
      this.remote = remote;
    }

    public void createDelegate() {
      if (delegateCreatedListener != null && delegate == null) {
        delegateCreatedListener.onDelegateCreated(new MapLifecycleDelegate(fragment, remote));
      }
    }
  }
}
