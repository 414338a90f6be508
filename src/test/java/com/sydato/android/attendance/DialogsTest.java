/*
 * Exercises two dialogs on a bare host activity. The log-in prompt is followed through the sign-in
 * screen against a mock server. The logout warning's message depends on its host, and its buttons
 * reach the listeners given to it.
 */
package com.sydato.android.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.sydato.android.R;
import com.sydato.android.TestServer;
import com.sydato.android.app.activity.guide.container.ContainerActivity;
import com.sydato.android.app.activity.registration.SignUpForkActivity;
import com.sydato.android.attendance.ui.LoginRequiredDialogBuilder;
import com.sydato.android.attendance.ui.LogoutWarningDialogBuilder;
import com.sydato.android.model.GuideDetails;
import com.sydato.android.util.GlobalsUtil;
import com.sydato.android.util.GuideSet;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own bare host activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test public void logInOpensTheSignInScreenWhichSignsTheUserIn() throws Exception {
        // The current user is static, so it is cleared here rather than left to whatever ran
        // before.
        GlobalsUtil.CURRENT_USER = null;
        new LoginRequiredDialogBuilder(activity).show();
        click(AlertDialog.BUTTON_POSITIVE);
        // The started intent is turned into a real sign-in activity so its form can be filled.
        SignUpForkActivity signIn = Robolectric.buildActivity(SignUpForkActivity.class,
            shadowOf(activity).getNextStartedActivity()).setup().get();

        // The server binds the base URL's port; it is shut down before the asserts so other tests
        // can bind that port again.
        MockWebServer server = TestServer.start();
        server.enqueue(TestServer.answer(200, "{\"jwt\":\"token1\"}"));
        ((TextView) signIn.findViewById(R.id.email)).setText("ann@example.com");
        ((TextView) signIn.findViewById(R.id.password)).setText("secret12!");
        signIn.findViewById(R.id.action).performClick();
        TestServer.awaitAnswer();
        server.shutdown();

        // The answer holds only a token, so the email must come from the typed form.
        assertEquals("ann@example.com", GlobalsUtil.CURRENT_USER.getEmail());
        assertTrue(signIn.isFinishing());
    }

    @Test public void logoutWarningNamesWhatIsLeftAndCallsTheGivenListeners() {
        final List<Integer> clicked = new ArrayList<>();
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                clicked.add(which);
            }
        };
        // GuideSet is a static singleton, so guide 12 stays registered after this test.
        GuideSet.get().add(new GuideDetails(12, "Museum", null));
        ContainerActivity.start(activity, 12);
        ActivityController<ContainerActivity> guide = Robolectric.buildActivity(ContainerActivity.class,
            shadowOf(activity).getNextStartedActivity()).setup();
        // On the guide container the warning speaks of this guide; on the bare activity below, of
        // invite-only guides.
        new LogoutWarningDialogBuilder(guide.get(), listener, listener).show();
        assertEquals("You will need to log in again to open this guide.", message());
        click(AlertDialog.BUTTON_POSITIVE);

        guide.destroy();
        new LogoutWarningDialogBuilder(activity, listener, listener).show();
        assertEquals("You will need to log in again to open invite-only guides.", message());
        click(AlertDialog.BUTTON_NEGATIVE);

        // One listener serves both buttons, so the list records each click's which value in order.
        assertEquals(List.of(AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE), clicked);
    }

    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // AlertDialog delivers button clicks through a message on the main looper; idling runs the
        // listener and any activity start it asks for before the next check.
        shadowOf(activity.getMainLooper()).idle();
    }
}
