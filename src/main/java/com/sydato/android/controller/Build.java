package com.sydato.android.controller;

import android.content.Context;

import com.sydato.android.R;

public class Build {

    /** Whether this build is a single-guide app. */
    public static boolean isStandalone(Context context) {
        return context.getResources().getBoolean(R.bool.is_standalone);
    }
}
