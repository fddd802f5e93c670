/*
 * Dialog button click listener whose handler runs no code of its own.
 */
package adapters;

import android.content.DialogInterface;

public class CancelListener implements DialogInterface.OnClickListener {

    public CancelListener(VideoAdapter adapter) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
