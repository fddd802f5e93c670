/*
 * Dialog button click listener that dismisses the dialog it was attached to.
 */
package adapters;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnClickListener {

    public DismissListener(VideoAdapter adapter) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
