/*
 * An AppCompatActivity that passes each activity result, after the framework's own handling, to
 * its public ActivityDelegate so that registered observers receive it.
 */
package com.sydato.android.activity;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

public class ObservableActivity extends AppCompatActivity {

    public final ActivityDelegate activityObservable = new ActivityDelegate();

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        activityObservable.onActivityResult(requestCode, resultCode, data);
    }
}
