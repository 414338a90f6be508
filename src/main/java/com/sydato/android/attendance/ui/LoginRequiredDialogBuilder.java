package com.sydato.android.attendance.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.d;

import com.sydato.android.R;
import com.sydato.android.app.activity.registration.SignUpForkActivity;

/**
 * The dialog is built once in the constructor, and show() reuses that same instance.
 */
public class LoginRequiredDialogBuilder {

    private final d dialog;

    public LoginRequiredDialogBuilder(final Context context) {
        this.dialog = new d.a_2(context)
                .a(R.string.LOGIN_REQUIRED)
                .b(R.string.LOGIN_REQUIRED_DIALOG_MESSAGE)
                .a(R.string.LOG_IN, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int click) {
                        // Dismisses before starting SignUpForkActivity with the context captured
                        // at construction. Cancel only dismisses.
                        dialog.dismiss();
                        SignUpForkActivity.start(context);
                    }
                })
                .b(R.string.CANCEL, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int click) {
                        dialog.dismiss();
                    }
                })
                .b();
    }

    public void show() {
        dialog.show();
    }
}
