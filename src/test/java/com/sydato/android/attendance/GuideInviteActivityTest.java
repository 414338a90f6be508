/*
 * Drives the invite gate for guide 12, named Museum, against a MockWebServer on the base URL's
 * port. Each step queues the server's answer, types or clicks through the helpers and waits with
 * awaitAnswer. It then checks the screen, the snackbar, the recorded requests or the next started
 * activity. Screens the gate starts are built from its intents, and their results are handed back
 * by hand.
 */
package com.sydato.android.attendance;

import static com.sydato.android.TestServer.answer;
import static com.sydato.android.TestServer.awaitAnswer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.sydato.android.R;
import com.sydato.android.TestServer;
import com.sydato.android.app.activity.ResetPasswordActivity;
import com.sydato.android.app.activity.discovery.download.DownloadDetailsActivity;
import com.sydato.android.app.activity.guide.container.ContainerActivity;
import com.sydato.android.attendance.activity.GuideInviteActivity;
import com.sydato.android.attendance.activity.InviteChangePasswordActivity;
import com.sydato.android.model.GuideDetails;
import com.sydato.android.persistence.SessionState;
import com.sydato.android.rest.model.User;
import com.sydato.android.util.GlobalsUtil;
import com.sydato.android.util.GuideSet;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GuideInviteActivityTest {

    /**
     * These are email-check answers: false keeps the normal password path, true leads to the
     * temporary-password path.
     */
    private static final String NOT_TEMPORARY = "{\"password_change_needed\":false}";
    private static final String TEMPORARY = "{\"password_change_needed\":true}";

    private MockWebServer server;
    private GuideInviteActivity gate;

    @Before public void setUp() throws Exception {
        server = TestServer.start();
        // The user is static; clearing it makes the gate start with no one signed in.
        GlobalsUtil.CURRENT_USER = null;
    }

    @After public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test public void checksTheEmailAgainstTheInviteList() throws Exception {
        open(null);
        submitEmail("ann@example.com", NOT_TEMPORARY);
        // The first request recorded is the email check for guide 12.
        assertEquals("/api/guides/12/validate-attendee-email/", server.takeRequest().getPath());
        assertEquals(View.VISIBLE, view(R.id.password).getVisibility());
        assertEquals("Forgot your password?", text(R.id.secondaryAction));

        // Editing the email hides the password field again until the new address is checked.
        text(R.id.email, "tom@example.com");
        assertEquals(View.GONE, view(R.id.password).getVisibility());
        // Pressing done on the email field submits it like the action button; this answer turns
        // the secondary action into invite resend.
        server.enqueue(answer(200, TEMPORARY));
        ((TextView) view(R.id.email)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        awaitAnswer();
        assertEquals("Resend invite email", text(R.id.secondaryAction));

        String[][] refusals = {{"404", "This email address is not on the guide's invite list."},
            {"400", "Please enter a valid email address."}, {"500", "An unknown error occurred. Please try again."}};
        for (String[] refusal : refusals) {
            // With no answer given only the address is typed, so the refusal queued next answers
            // the click below.
            submitEmail("zed@example.com", null);
            server.enqueue(answer(Integer.parseInt(refusal[0]), "{}"));
            click(R.id.action);
            awaitAnswer();
            assertEquals(refusal[1], snackbar());
            // After each refusal the action button is enabled again for another try.
            assertTrue(view(R.id.action).isEnabled());
        }
    }

    @Test public void signsInAndOpensTheGuide() throws Exception {
        open(null);
        submitEmail("ann@example.com", NOT_TEMPORARY);
        click(R.id.action);
        // An empty password is refused before any request; the takeRequest counts below rely on
        // that.
        assertEquals("Please enter a valid email address and password.", snackbar());

        text(R.id.password, "wrong");
        // A 401 with bad credentials shows the same message as the empty field.
        server.enqueue(answer(401, "{\"type\":\"INVALID_CREDENTIALS\",\"message\":\"Wrong\"}"));
        click(R.id.action);
        awaitAnswer();
        assertEquals("Please enter a valid email address and password.", snackbar());

        text(R.id.password, "secret12!");
        server.enqueue(answer(200, "{\"jwt\":\"token1\"}"));
        // A successful login is followed by a second call, answered here, before the gate moves
        // on.
        server.enqueue(answer(200, "{}"));
        click(R.id.action);
        awaitAnswer();
        // The second wait lets the call sent after the login answer complete too.
        awaitAnswer();
        // These skip the email check and the refused login; the third request is the successful
        // login and the fourth carries the new token.
        server.takeRequest();
        server.takeRequest();
        assertEquals("/api/auth/login/", server.takeRequest().getPath());
        assertEquals("JWT token1", server.takeRequest().getHeader("Authorization"));
        assertTrue(gate.isFinishing());
        Intent next = shadowOf(gate).getNextStartedActivity();
        assertEquals(DownloadDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The details screen built from that intent shows the guide's name, so the guide is passed
        // on.
        assertEquals("Museum", ((TextView) Robolectric.buildActivity(DownloadDetailsActivity.class, next).setup().get().findViewById(R.id.title)).getText().toString());
    }

    @Test public void temporaryPasswordLeadsToThePasswordChange() throws Exception {
        // The invite code must survive the password change and reach the next screen.
        open("CODE1");
        InviteChangePasswordActivity change = signInWithTemporaryPassword();
        click(change.findViewById(R.id.back));
        // The change screen's result code is handed to the gate by hand, matched to the intent it
        // started.
        shadowOf(gate).receiveResult(shadowOf(gate).getNextStartedActivity(), shadowOf(change).getResultCode(), null);
        assertEquals(View.GONE, view(R.id.password).getVisibility());
        // Backing out of the change leaves no one signed in, although the login answered with a
        // token.
        assertNull(GlobalsUtil.CURRENT_USER);

        change = signInWithTemporaryPassword();
        ((TextView) change.findViewById(R.id.newPassword)).setText("abcdefgh");
        // Eight letters with no digit or symbol fail the local rule, so no answer is queued.
        click(change.findViewById(R.id.action));
        assertEquals("Your password needs at least 8 characters, a letter and a number or symbol, and no spaces.", snackbar(change));
        ((TextView) change.findViewById(R.id.newPassword)).setText("abcdefg1");
        // The server's 400 is shown as a same-password refusal.
        server.enqueue(answer(400, "{}"));
        click(change.findViewById(R.id.action));
        awaitAnswer();
        assertEquals("Your new password must differ from the temporary one.", snackbar(change));
        server.enqueue(answer(200, "{\"jwt\":\"token2\"}"));
        server.enqueue(answer(200, "{}"));
        click(change.findViewById(R.id.action));
        awaitAnswer();
        // The token from the change replaces the one from the temporary login.
        assertEquals("token2", SessionState.getInstance(change).getJwt());

        shadowOf(gate).receiveResult(shadowOf(gate).getNextStartedActivity(), shadowOf(change).getResultCode(), null);
        awaitAnswer();
        Intent next = shadowOf(gate).getNextStartedActivity();
        assertEquals(DownloadDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The code from the gate's intent reaches the details screen as its "code" extra.
        assertEquals("CODE1", next.getStringExtra("code"));
    }

    private InviteChangePasswordActivity signInWithTemporaryPassword() throws Exception {
        submitEmail("tom@example.com", TEMPORARY);
        text(R.id.password, "temp1234");
        server.enqueue(answer(200, "{\"jwt\":\"token1\"}"));
        click(R.id.action);
        awaitAnswer();
        // The intent is peeked, not taken, so the caller can still take it when handing back the
        // result.
        Intent request = shadowOf(gate).peekNextStartedActivity();
        assertEquals(InviteChangePasswordActivity.class.getName(), request.getComponent().getClassName());
        return Robolectric.buildActivity(InviteChangePasswordActivity.class, request).setup().get();
    }

    @Test public void resendsTheInviteAndOpensTheReset() throws Exception {
        open(null);
        submitEmail("tom@example.com", TEMPORARY);
        // A 404 and a 500 give the same failure text.
        String[][] answers = {{"200", "Your invite email has been sent again."},
            {"400", "Please enter a valid email address to resend the invite to."},
            {"404", "The invite email could not be sent. Please try again."},
            {"500", "The invite email could not be sent. Please try again."}};
        for (String[] resend : answers) {
            server.enqueue(answer(Integer.parseInt(resend[0]), "{}"));
            click(R.id.secondaryAction);
            awaitAnswer();
            assertEquals(resend[1], snackbar());
        }

        text(R.id.email, "ann@example.com");
        submitEmail("ann@example.com", NOT_TEMPORARY);
        // For a normal password the secondary action opens the reset screen without a request,
        // prefilled with the email.
        click(R.id.secondaryAction);
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class,
            shadowOf(gate).getNextStartedActivity()).setup().get();
        assertEquals("ann@example.com", ((TextView) reset.findViewById(R.id.email)).getText().toString());
        server.enqueue(answer(404, "{}"));
        click(reset.findViewById(R.id.action));
        awaitAnswer();
        // The reset screen shows a 404 in its own message view rather than a snackbar.
        assertEquals("There is no account with this email address.", ((TextView) reset.findViewById(R.id.message)).getText().toString());
    }

    @Test public void verifiesASignedInUser() throws Exception {
        // When a user is signed in and the guide is on the device, the gate checks that user on
        // open.
        GlobalsUtil.CURRENT_USER = new User("ann@example.com");
        GuideSet.get().add(new GuideDetails(12, "Museum", null));
        server.enqueue(answer(200, "{}"));
        open(null);
        awaitAnswer();
        assertTrue(gate.isFinishing());
        assertEquals(ContainerActivity.class.getName(), shadowOf(gate).getNextStartedActivity().getComponent().getClassName());

        // A 401 and a 404 both mean the signed-in address is not invited.
        for (int code : new int[] {401, 404}) {
            server.enqueue(answer(code, "{}"));
            open(null);
            awaitAnswer();
            assertEquals("You are signed in as ann@example.com, which is not invited to this guide. Enter the email address that your invite was sent to.",
                text(R.id.message));
        }

        server.enqueue(answer(500, "{}"));
        open(null);
        awaitAnswer();
        // A 500 shows a dialog whose positive button closes the gate.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(gate.getMainLooper()).idle();
        assertTrue(gate.isFinishing());
    }

    @Test public void closeFinishesTheHost() {
        open(null);
        click(R.id.close);
        assertTrue(gate.isFinishing());
    }

    /**
     * Each call builds a new gate and replaces the field; a null code puts a null extra.
     */
    private void open(String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GuideInviteActivity.class)
            .putExtra(GuideInviteActivity.KEY_GUIDE, new GuideDetails(12, "Museum", null))
            .putExtra(GuideInviteActivity.KEY_CODE, code);
        gate = Robolectric.buildActivity(GuideInviteActivity.class, intent).setup().get();
    }

    private void submitEmail(String email, String answer) throws Exception {
        text(R.id.email, email);
        // A null answer only types the address; otherwise a 200 with that body is queued and the
        // address submitted.
        if (answer != null) {
            server.enqueue(answer(200, answer));
            click(R.id.action);
            awaitAnswer();
        }
    }

    private View view(int id) {
        return gate.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void text(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    private void click(int id) {
        click(view(id));
    }

    /**
     * It is static because it also clicks views on the change and reset screens; idling that
     * view's looper runs the work the click posted.
     */
    private static void click(View view) {
        view.performClick();
        shadowOf(view.getContext().getMainLooper()).idle();
    }

    private String snackbar() {
        return snackbar(gate);
    }

    /**
     * Reads the text view used by the design library's Snackbar, found in the given activity.
     */
    private static String snackbar(Activity activity) {
        return ((TextView) activity.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }
}
