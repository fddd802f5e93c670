/*
 * Handles a dialog button that opens the system location source settings screen, so the user can
 * turn on location providers.
 */
package app.storelocator;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.tormelio.roastperfect.location.StoreLocatorMap;

/**
 * Opens the location source settings when the button is tapped
 */
public class LocationSettingsListener implements DialogInterface.OnClickListener {

    public final StoreLocatorMap storeLocatorMap;


    public LocationSettingsListener(StoreLocatorMap context) {
        storeLocatorMap = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The intent is started through the activity because the listener is not a Context itself.
        storeLocatorMap.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
