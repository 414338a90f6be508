/*
 * Keeps the running Application object in a static field, set in onCreate, so getInstance returns
 * null until then.
 */
package com.sydato.android;

import android.app.Application;

public class SydatoApplication extends Application {

    private static SydatoApplication instance;

    public static SydatoApplication getInstance() {
        return instance;
    }

    @Override public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
