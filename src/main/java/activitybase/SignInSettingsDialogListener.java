/*
 * Handles OK on the sign-in award dialog: hides progress, opens Settings with the FromSignin extra
 * and finishes SignIn.
 */
package activitybase;

import android.content.DialogInterface;
import android.content.Intent;

import com.tormelio.roastperfect.common.Settings;
import com.tormelio.roastperfect.common.SignIn;

public class SignInSettingsDialogListener implements DialogInterface.OnClickListener{
    public final SignIn signIn;

    public SignInSettingsDialogListener(SignIn signIn) {

        this.signIn = signIn;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        signIn.hideProgress();
        Intent mainIntent = new Intent(signIn.activity, Settings.class);
        mainIntent.putExtra("FromSignin", "FromSignin");
        // CLEAR_TOP removes activities above an existing Settings in its task; finish then takes
        // SignIn off the back stack.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        signIn.startActivity(mainIntent);
        signIn.finish();

    }
}
