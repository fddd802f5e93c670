/*
 * On a successful award request, records the award in preferences and shows a non-cancelable
 * dialog whose OK moves SignIn on to Settings.
 */
package activitybase;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.Response;
import com.tormelio.roastperfect.R;
import com.tormelio.roastperfect.common.SignIn;

import org.json.JSONObject;

public class SignInAwardResponseListener implements Response.Listener{

    public SignInAwardResponseListener(SignIn signIn){
        this.signIn = signIn;
    }

    public final SignIn signIn;

    public void onResponse(Object response) {
        final JSONObject jsonResponse = (JSONObject)response;
        Log.d("responsesucess", String.valueOf(jsonResponse));

        // Writes awarded=true to the OnDownload preferences; commit writes synchronously, so the
        // flag is saved before the dialog appears.
        SharedPreferences prefs = signIn.getSharedPreferences(
                "OnDownload", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("awarded", true);
        editor.commit();

        AlertDialog.Builder builder = new AlertDialog.Builder(signIn.activity);

        builder.setTitle(signIn.getResources().getString(R.string.earned_points_title));

        // Back or an outside tap cannot dismiss it, so OK, and with it
        // SignInSettingsDialogListener, is the way out.
        builder.setCancelable(false);

        builder.setMessage(signIn.getResources().getString(R.string.earned_points_signin));
        builder.setPositiveButton("OK",
                new SignInSettingsDialogListener(this.signIn));

        builder.show();
    }
}
