/*
 * Shows the name from a guide's details. The action button adds the guide to the downloaded set,
 * opens it in ContainerActivity and closes this screen. The details come serialized in the intent,
 * or, for intents built from a code, from a static field that transferDetails must fill before the
 * activity is created.
 */
package com.sydato.android.app.activity.discovery.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.sydato.android.R;
import com.sydato.android.app.activity.guide.container.ContainerActivity;
import com.sydato.android.model.GuideDetails;
import com.sydato.android.util.GuideSet;

/**
 * Shows a guide that is not on the device, with a Download button that puts it there and opens it.
 */
public class DownloadDetailsActivity extends AppCompatActivity {

    private static final String KEY_DETAILS = "details";
    private static final String KEY_CODE = "code";

    /** Handed over by transferDetails for an intent made from a code. */
    private static GuideDetails transferredDetails;

    private GuideDetails details;

    public static void transferDetails(GuideDetails details) {
        transferredDetails = details;
    }

    public static Intent makeIntent(String code, Context context, String downloadMethod, boolean fromInvite) {
        // Carries only the code, so the details themselves must be passed through transferDetails.
        return new Intent(context, DownloadDetailsActivity.class).putExtra(KEY_CODE, code);
    }

    public static Intent makeIntent(Context context, GuideDetails details, String downloadMethod, String category, boolean fromInvite) {
        return new Intent(context, DownloadDetailsActivity.class).putExtra(KEY_DETAILS, details);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_details);
        // The presence of the code extra, not its value, decides where the details come from.
        details = getIntent().hasExtra(KEY_CODE) ? transferredDetails : (GuideDetails) getIntent().getSerializableExtra(KEY_DETAILS);
        ((TextView) findViewById(R.id.title)).setText(details.getName());
        findViewById(R.id.action).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                GuideSet.get().add(details);
                ContainerActivity.start(DownloadDetailsActivity.this, details.getId());
                // Finishing removes this screen from the back stack, so going back from the guide
                // skips it.
                finish();
            }
        });
    }
}
