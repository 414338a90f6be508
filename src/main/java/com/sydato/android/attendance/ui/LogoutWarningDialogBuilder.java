/*
 * Builds a logout warning alert whose button actions come from the caller and whose message
 * depends on where the app is running.
 */
package com.sydato.android.attendance.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.sydato.android.R;
import com.sydato.android.controller.Build;
import com.sydato.android.util.GlobalsUtil;

public class LogoutWarningDialogBuilder {

    private final AlertDialog dialog;

    /**
     * The caller's listeners are attached as given, so any dismissal or logout work belongs to
     * them.
     */
    public LogoutWarningDialogBuilder(final Context context, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        this.dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.INVITE_ONLY_GUIDE_LOGOUT_WARNING_DIALOG_TITLE)
                .setMessage(getMessage(context))
                .setPositiveButton(R.string.LOG_OUT, positiveListener)
                .setNegativeButton(R.string.CANCEL, negativeListener)
                .create();
    }

    public void show() {
        dialog.show();
    }

    /**
     * Picks the message in a fixed order: the app-level text when Build.isStandalone is true,
     * otherwise the guide text when a guide is set in GlobalsUtil, otherwise the outside-guides
     * text.
     */
    private int getMessage(final Context context) {
        if (Build.isStandalone(context)) {
            return R.string.INVITE_ONLY_APP_LOGOUT_WARNING_DIALOG_MESSAGE;
        } else if (GlobalsUtil.GUIDE != null) {
            return R.string.INVITE_ONLY_GUIDE_LOGOUT_WARNING_DIALOG_MESSAGE;
        } else {
            return R.string.INVITE_ONLY_GUIDE_LOGOUT_WARNING_DIALOG_MESSAGE_OUTSIDE_GUIDES;
        }
    }
}
