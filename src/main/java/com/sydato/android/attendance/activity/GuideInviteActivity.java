/*
 * Hosts a GuideInviteView and hands it the guide details, URL, download method, category and code
 * from the intent, then puts it in its initial state. The activity listens on the default EventBus
 * while it exists and finishes itself when a CloseGuideInviteEvent is posted. Because it is an
 * ObservableActivity, it also passes activity results to its delegate's observers.
 */
package com.sydato.android.attendance.activity;

import android.content.Intent;
import android.os.Bundle;

import com.sydato.android.R;
import com.sydato.android.activity.ObservableActivity;
import com.sydato.android.attendance.event.CloseGuideInviteEvent;
import com.sydato.android.attendance.ui.GuideInviteView;
import com.sydato.android.model.GuideDetails;

import de.greenrobot.event.EventBus;

/**
 * Hosts the invite gate of the guide that its intent carries.
 */
public class GuideInviteActivity extends ObservableActivity {

    public static final String KEY_GUIDE = "guide";
    public static final String KEY_GB_URL = "gbUrl";
    public static final String KEY_DOWNLOAD_METHOD = "downloadMethod";
    public static final String KEY_CATEGORY = "category";
    public static final String KEY_CODE = "code";

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_invite);
        // Registered here and unregistered in onDestroy, so events are delivered only while the
        // activity exists.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        GuideInviteView view = findViewById(R.id.inviteView);
        view.setGbUrl(intent.getStringExtra(KEY_GB_URL));
        view.setDownloadMethod(intent.getStringExtra(KEY_DOWNLOAD_METHOD));
        view.setCategory(intent.getStringExtra(KEY_CATEGORY));
        view.setCode(intent.getStringExtra(KEY_CODE));
        view.setGuideDetails((GuideDetails) intent.getSerializableExtra(KEY_GUIDE));
        view.setInitialState();
    }

    @Override protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The EventBus finds this handler by its onEvent name and its parameter type.
     */
    public void onEvent(CloseGuideInviteEvent event) {
        finish();
    }
}
