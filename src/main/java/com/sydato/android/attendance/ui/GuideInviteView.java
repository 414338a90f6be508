/*
 * Specializes InviteView for guides. It supplies the guide's name as the title and the
 * guide-specific string resources for the logged-out, new-account and wrong-account messages.
 */
package com.sydato.android.attendance.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.sydato.android.R;

public class GuideInviteView extends InviteView {

    public GuideInviteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The guide's name; empty while onFinishInflate asks before setGuideDetails. */
    @Override protected String getTitle() {
        return details == null ? "" : details.getName();
    }

    @Override protected int getLoggedOutMessageRes() {
        return R.string.INVITE_ONLY_GUIDE_LOGGED_OUT_MESSAGE;
    }

    @Override protected int getLoggedOutNewAccountMessageRes() {
        return R.string.INVITE_ONLY_GUIDE_NEW_ACCOUNT_MESSAGE;
    }

    @Override protected int getWrongAccountMessageRes() {
        return R.string.INVITE_ONLY_GUIDE_WRONG_ACCOUNT_MESSAGE;
    }

    @Override protected boolean isGuide() {
        // A constant true, which marks this invite gate as one for a guide.
        return true;
    }
}
