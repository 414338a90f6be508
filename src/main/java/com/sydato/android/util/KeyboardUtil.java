/*
 * Shows and hides the soft keyboard through the system InputMethodManager service.
 */
package com.sydato.android.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {

    public static void hideKeyboard(Activity activity) {
        View focused = activity.getCurrentFocus();
        // With nothing focused there is no window token to close the keyboard from, so nothing
        // happens.
        if (focused != null) {
            getInputMethodManager(activity).hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Context context, View view) {
        // Focus is moved first because the keyboard opens for the view that has focus.
        view.requestFocus();
        getInputMethodManager(context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    private static InputMethodManager getInputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
