/*
 * Handles the OK button of the reset-password dialog by closing the dialog and opening SignIn from
 * the ResetPassword activity.
 */
package activitybase;

import android.content.DialogInterface;
import android.content.Intent;

import com.tormelio.roastperfect.common.SignIn;

/** The listener for clicks on the AlertDialog on the ResetPassword activity.
 * */
public class ResetPasswordDialogClickListener implements DialogInterface.OnClickListener{
    public final ResetPasswordSuccessListener successListener;

    public ResetPasswordDialogClickListener(ResetPasswordSuccessListener successListener) {

        this.successListener = successListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The activity extra set to resetPass tags this launch; the intent is built on
        // resetPassword.activity, reached through the success listener.
        Intent i = new Intent(successListener.resetPassword.activity, SignIn.class)
                .putExtra("activity", "resetPass");
        successListener.resetPassword.startActivity(i);
    }
}
