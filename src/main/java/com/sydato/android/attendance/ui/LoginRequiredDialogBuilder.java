/*
 * Builds a fixed login-required alert once when constructed and shows it on request. Its positive
 * button opens SignUpForkActivity and its negative button only closes the dialog.
 */
package com.sydato.android.attendance.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.sydato.android.R;
import com.sydato.android.app.activity.registration.SignUpForkActivity;

public class LoginRequiredDialogBuilder {

    private final AlertDialog dialog;

    /**
     * The dialog is created here rather than in show, so repeated show calls reuse one dialog
     * bound to this context.
     */
    public LoginRequiredDialogBuilder(final Context context) {
        this.dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.LOGIN_REQUIRED)
                .setMessage(R.string.LOGIN_REQUIRED_DIALOG_MESSAGE)
                .setPositiveButton(R.string.LOG_IN, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int click) {
                        // The dialog is dismissed before the sign-up screen starts, so it does not
                        // stay open behind it.
                        dialog.dismiss();
                        SignUpForkActivity.start(context);
                    }
                })
                .setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int click) {
                        dialog.dismiss();
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
