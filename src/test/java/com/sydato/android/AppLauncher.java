/*
 * Runs one chosen activity under Robolectric and lets its network calls finish. It then walks the
 * window's view tree and prints each visible text view's id and text.
 */
package com.sydato.android;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydato.android.attendance.activity.GuideInviteActivity;
import com.sydato.android.feature.schedule.adhoc.CreateAdHocEventActivity;
import com.sydato.android.feature.schedule.adhoc.LocationSearchActivity;
import com.sydato.android.model.GuideDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric, its host: builds the activity named by -Dactivity (for
 * GuideInviteActivity, the guide given by -Dguide.id, -Dguide.name and -Dguide.code) against the
 * server of the base URL setting, waits for its answers and prints what the screen shows.
 * An example, not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test public void launch() throws Exception {
        Class<?>[] activities = {GuideInviteActivity.class, CreateAdHocEventActivity.class, LocationSearchActivity.class};
        // Defaults to GuideInviteActivity; a name matching none of the three classes starts
        // nothing and prints nothing.
        String name = System.getProperty("activity", "GuideInviteActivity");
        // Guide extras are added whichever activity is chosen; with no -Dguide.id the id is 1, and
        // without -Dguide.code the code extra is null.
        Intent intent = new Intent()
            .putExtra(GuideInviteActivity.KEY_GUIDE, new GuideDetails(Integer.getInteger("guide.id", 1),
                System.getProperty("guide.name", "Guide"), null))
            .putExtra(GuideInviteActivity.KEY_CODE, System.getProperty("guide.code"));
        for (Class<?> activity : activities) {
            if (activity.getSimpleName().equals(name)) {
                intent.setClass(RuntimeEnvironment.getApplication(), activity);
                // setup() runs the activity through create, start and resume before the wait for
                // answers.
                Activity started = Robolectric.buildActivity(activity.asSubclass(Activity.class), intent).setup().get();
                TestServer.awaitAnswer();
                print(started.getWindow().getDecorView());
            }
        }
    }

    private static void print(View view) {
        // Skipping a view that is not visible also skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Only ids in the app's own package, top byte 0x7f, are looked up by name; a view
            // without an id, -1, shifts to 0xff and prints an empty name.
            String id = view.getId() >>> 24 == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
            // An empty field prints its hint in brackets instead of its text.
            System.out.println(id + ": " + (text.length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
