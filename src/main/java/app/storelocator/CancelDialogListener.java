package app.storelocator;

import android.content.DialogInterface;

import com.tormelio.roastperfect.location.StoreLocatorMap;

/**
 * Cancels the dialog when the button is tapped
 */
public class CancelDialogListener implements DialogInterface.OnClickListener {
    /**
     * Instantiates a new click listener.
     *
     * @param storeLocatorMap the store locator map
     */
    public CancelDialogListener(final StoreLocatorMap storeLocatorMap) {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Cancels the dialog for any button; the map passed to the constructor is ignored.
        dialog.cancel();
    }
}
