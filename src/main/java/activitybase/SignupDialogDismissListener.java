/*
 * Click handler that hides the signup screen's progress dialog; the AlertDialog it is attached to
 * closes itself after the click.
 */
package activitybase;

import android.content.DialogInterface;

import com.tormelio.roastperfect.common.Signup;

public class SignupDialogDismissListener implements DialogInterface.OnClickListener {
    public final Signup signup;

    public SignupDialogDismissListener(Signup signup) {
        this.signup = signup;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        signup.hideProgress();
    }
}
