/*
 * Looks up a downloaded guide by the id in its intent and shows its name. It also publishes the
 * guide through the shared GlobalsUtil.GUIDE for the rest of the app, and clears that value again
 * when the activity is destroyed.
 */
package com.sydato.android.app.activity.guide.container;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.sydato.android.R;
import com.sydato.android.util.GlobalsUtil;
import com.sydato.android.util.GuideSet;

/**
 * Shows a guide that is on the device.
 */
public class ContainerActivity extends AppCompatActivity {

    private static final String KEY_GUIDE_ID = "guideId";

    public static void start(Context context, int guideId) {
        context.startActivity(new Intent(context, ContainerActivity.class).putExtra(KEY_GUIDE_ID, guideId));
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_container);
        // A missing id extra reads as -1.
        GlobalsUtil.GUIDE = GuideSet.get().getDownloadedWithId(getIntent().getIntExtra(KEY_GUIDE_ID, -1));
        ((TextView) findViewById(R.id.title)).setText(GlobalsUtil.GUIDE.getName());
    }

    @Override protected void onDestroy() {
        // Cleared so that the shared value does not outlive this screen.
        GlobalsUtil.GUIDE = null;
        super.onDestroy();
    }
}
