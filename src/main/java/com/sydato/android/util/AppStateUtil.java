/*
 * Signs the user out by clearing the in-memory current user and removing the stored session token.
 */
package com.sydato.android.util;

import android.content.Context;

import com.sydato.android.persistence.SessionState;

public class AppStateUtil {

    public static void onUserSignedOut(Context context) {
        GlobalsUtil.CURRENT_USER = null;
        SessionState.getInstance(context).setData(null);
    }
}
