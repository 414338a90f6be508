package com.sydato.android.attendance.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.d;

import com.sydato.android.R;
import com.sydato.android.controller.Build;
import com.sydato.android.util.GlobalsUtil;

/**
 * The caller supplies both button listeners; this class only chooses the text. The dialog is built
 * once in the constructor.
 */
public class LogoutWarningDialogBuilder {

    private final d dialog;

    public LogoutWarningDialogBuilder(final Context context, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {
        this.dialog = new d.a_2(context)
                .a(R.string.INVITE_ONLY_GUIDE_LOGOUT_WARNING_DIALOG_TITLE)
                .b(getMessage(context))
                .a(R.string.LOG_OUT, positiveListener)
                .b(R.string.CANCEL, negativeListener)
                .b();
    }

    public void show() {
        dialog.show();
    }

    private int getMessage(final Context context) {
        // A standalone build takes precedence. Otherwise the text depends on whether
        // GlobalsUtil.GUIDE is set at build time.
        if (Build.isStandalone(context)) {
            return R.string.INVITE_ONLY_APP_LOGOUT_WARNING_DIALOG_MESSAGE;
        } else if (GlobalsUtil.GUIDE != null) {
            return R.string.INVITE_ONLY_GUIDE_LOGOUT_WARNING_DIALOG_MESSAGE;
        } else {
            return R.string.INVITE_ONLY_GUIDE_LOGOUT_WARNING_DIALOG_MESSAGE_OUTSIDE_GUIDES;
        }
    }
}
