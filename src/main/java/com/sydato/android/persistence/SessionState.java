/*
 * Stores and reads the session token in a private preferences file named "session".
 */
package com.sydato.android.persistence;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in session's jwt, kept in SharedPreferences.
 */
public class SessionState {

    private static final String KEY_JWT = "jwt";

    private final SharedPreferences preferences;

    private SessionState(Context context) {
        preferences = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public static SessionState getInstance(Context context) {
        // Each call wraps a fresh object, but every one reads the same preferences file through
        // the application context.
        return new SessionState(context.getApplicationContext());
    }

    public void setData(String jwt) {
        // apply() saves in the background; a null token removes the key, as sign-out does.
        preferences.edit().putString(KEY_JWT, jwt).apply();
    }

    public String getJwt() {
        // Returns null when no token has been stored.
        return preferences.getString(KEY_JWT, null);
    }
}
