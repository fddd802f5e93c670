/*
 * Supplies the contents of a store marker's info window by reading the StoreInfo held in the
 * marker's tag and filling a layout inflated from the store locator screen.
 */
package app.storelocator;

import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.tormelio.roastperfect.R;
import com.tormelio.roastperfect.location.StoreLocatorMap;

/**
 * The store markers' info window: the store that a marker's tag holds, drawn with the store
 * locator map's inflater.
 */
public final class StoreInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    public final StoreLocatorMap storeLocatorMap;

    /**
     * Instantiates a new adapter.
     *
     * @param storeLocatorMap the store locator map
     */
    public StoreInfoWindowAdapter(final StoreLocatorMap storeLocatorMap) {
        this.storeLocatorMap = storeLocatorMap;
    }

    /**
     * The map's own window frame is kept; only its contents are the store's.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    /**
     * Shows the name and address of the store that the marker's tag holds.
     */
    @Override
    public View getInfoContents(Marker marker) {
        // Every marker this adapter serves must carry a StoreInfo tag; a null tag leaves store
        // null, and the text lookups below then throw.
        StoreInfo store = (StoreInfo) marker.getTag();
        View view = storeLocatorMap.getLayoutInflater().inflate(R.layout.store_info_window, null);
        ((TextView) view.findViewById(R.id.store_name)).setText(store.companyName);
        ((TextView) view.findViewById(R.id.store_address)).setText(store.address1 + "\n" + store.city + ", " + store.state + " " + store.zip);
        return view;
    }
}
