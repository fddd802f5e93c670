/*
 * Handles a successful Volley response by marking quiz points as awarded, then telling the user in
 * a dialog. The flag is saved before the dialog opens. The dialog's OK button uses
 * RoastDetailsDismissListener to hide the progress indicator.
 */
package app.roast.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.tormelio.roastperfect.R;
import com.tormelio.roastperfect.roast.RoastDetails;

import com.android.volley.Response;

public class QuizPointsResponseListener implements Response.Listener {
    public final RoastDetails roastDetails;

    public QuizPointsResponseListener(RoastDetails roastDetails) {
        this.roastDetails = roastDetails;
    }

    public void onResponse(Object response) {
        SharedPreferences prefs = roastDetails.getSharedPreferences("QUIZActivity", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("awarded", true);
        // commit writes synchronously, so the flag is stored even if the user never presses OK.
        editor.commit();
        AlertDialog.Builder builder = new AlertDialog.Builder(roastDetails.activity);
        builder.setTitle(roastDetails.getResources().getString(R.string.earned_points_title));
        // The dialog cannot be cancelled, so OK is the only way out and the progress indicator is
        // always hidden through it.
        builder.setCancelable(false);
        builder.setMessage(roastDetails.getResources().getString(R.string.earned_points_quiz));
        builder.setPositiveButton("OK", new RoastDetailsDismissListener(roastDetails));
        builder.show();
    }
}
