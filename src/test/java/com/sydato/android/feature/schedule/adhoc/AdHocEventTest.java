/*
 * Robolectric tests that drive the ad hoc event editor and the location search screen through
 * their exposed fields and handler methods, then read what each screen returned from its shadow.
 * Every test builds a fresh activity with the helpers below, passing the event or location title
 * as an intent extra, so no state carries between tests. Dialogs are fetched with getLatestDialog,
 * so a picker or dialog must be read straight after the call that opens it. Location titles travel
 * under EXTRA_TITLE in both directions: into the search screen and back out as its result.
 */
package com.sydato.android.feature.schedule.adhoc;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.location.LocationManager.GPS_PROVIDER;
import static com.sydato.android.feature.schedule.adhoc.CreateAdHocEventActivity.EXTRA_EVENT;
import static com.sydato.android.feature.schedule.adhoc.LocationSearchActivity.EXTRA_TITLE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.sydato.android.R;
import com.sydato.android.model.ScheduleRowData;

import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdHocEventTest {

    /**
     * setup() runs the activity through create, start and resume, so its views exist before a test
     * touches them; a null event is the new-event case.
     */
    private static CreateAdHocEventActivity create(ScheduleRowData event) {
        return Robolectric.buildActivity(CreateAdHocEventActivity.class, new Intent().putExtra(EXTRA_EVENT, event)).setup().get();
    }

    /**
     * A null title opens the search with no location handed in.
     */
    private static LocationSearchActivity search(String title) {
        return Robolectric.buildActivity(LocationSearchActivity.class, new Intent().putExtra(EXTRA_TITLE, title)).setup().get();
    }

    /**
     * Only VISIBLE and GONE are accepted, so a view left INVISIBLE fails whether shown is true or
     * false.
     */
    private static void assertShown(boolean shown, View... views) {
        for (View view : views) {
            assertEquals(shown ? View.VISIBLE : View.GONE, view.getVisibility());
        }
    }

    /**
     * With a null title this asserts the result carries no title extra, as getStringExtra gives
     * null for an absent key.
     */
    private static void assertReturned(Activity a, String title) {
        assertEquals(RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(title, shadowOf(a).getResultIntent().getStringExtra(EXTRA_TITLE));
    }

    /**
     * Only the feature name is set, and the tests expect that name to be what the search shows and
     * returns.
     */
    private static Address place(String name) {
        Address address = new Address(Locale.US);
        address.setFeatureName(name);
        return address;
    }

    @Test public void newEventStartsNextWholeHourAndSaves() {
        CreateAdHocEventActivity a = create(null);
        assertShown(false, a.deleteEvent);
        a.title.setText("Lunch");
        // Menu item 0 acts as save here: it is what produces the RESULT_OK intent read next.
        shadowOf(a).clickMenuItem(0);
        ScheduleRowData saved = (ScheduleRowData) shadowOf(a).getResultIntent().getSerializableExtra(EXTRA_EVENT);
        assertEquals(RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("Lunch", saved.title);
        assertEquals(a.startTime.getText().toString(), saved.eventStartTimeString);
        // Both terms are non-negative for a current date, so the sum is zero only when the start
        // has no seconds, milliseconds or minutes, that is, sits on a whole hour; 14:00:00.000
        // gives 0 + 0, while 14:00:30 gives 30000.
        assertEquals(0, saved.startDate.getTime() % 60000 + saved.startDate.getMinutes());
        // A new event ends one hour, 3,600,000 ms, after it starts.
        assertEquals(3600000, saved.endDate.getTime() - saved.startDate.getTime());
    }

    @Test public void allDaySwapsDateRowsAndSavesNoTime() {
        CreateAdHocEventActivity a = create(null);
        a.allDay.setChecked(true);
        assertShown(false, a.startContainer, a.endContainer, a.startEndTimeDivider);
        shadowOf(a).clickMenuItem(0);
        // An all-day save stores an empty start time string, the same marker the comparator test
        // uses for a row without a time.
        assertEquals("", a.data.eventStartTimeString);
        // Unchecking swaps the rows back: the timed start row shows and the all-day start row
        // hides.
        a.allDay.setChecked(false);
        assertShown(false, a.allDayStartContainer);
        assertShown(true, a.startContainer);
    }

    @Test public void pickersOpenOnAndKeepTheValue() {
        CreateAdHocEventActivity a = create(null);
        a.setEndDate();
        DatePickerDialog d = (DatePickerDialog) getLatestDialog();
        // Months are zero-based here, so month 0 is January.
        d.updateDate(2030, 0, 2);
        // Pressing the positive button is what hands the picked value to the activity; updateDate
        // alone only changes the dialog.
        d.onClick(d, BUTTON_POSITIVE);
        a.setStartTime();
        TimePickerDialog t = (TimePickerDialog) getLatestDialog();
        t.updateTime(7, 30);
        t.onClick(t, BUTTON_POSITIVE);
        // The label is formatted with the device's time format from data.startDate, so this checks
        // both the stored value and its display.
        assertEquals(android.text.format.DateFormat.getTimeFormat(a).format(a.data.startDate), a.startTime.getText());
        // Reopening the pickers must show the stored year 2030 and minute 30, proving they open on
        // the event's values rather than on now.
        a.setEndDate();
        assertEquals(2030, shadowOf((DatePickerDialog) getLatestDialog()).getYear());
        a.setStartTime();
        assertEquals(30, shadowOf((TimePickerDialog) getLatestDialog()).getMinute());
    }

    @Test public void descriptionAndReminderDialogsFillTheirRows() {
        CreateAdHocEventActivity a = create(null);
        a.clickDescription();
        AlertDialog d = (AlertDialog) getLatestDialog();
        ((EditText) ((ViewGroup) d.findViewById(R.id.custom)).getChildAt(0)).setText("Snacks");
        d.getButton(BUTTON_POSITIVE).performClick();
        // AlertDialog delivers button clicks through a message on the main looper, so the
        // description reaches the activity only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        a.setReminder();
        ((AlertDialog) getLatestDialog()).getListView().performItemClick(null, 2, 2);
        assertEquals("Snacks", a.description.getText().toString());
        assertEquals(a.getResources().getStringArray(R.array.REMINDER_TIMES)[2], a.data.reminder);
        assertEquals(a.data.reminder, a.reminder.getText().toString());
    }

    @Test public void locationComesFromSearchAndCanBeCleared() {
        CreateAdHocEventActivity a = create(null);
        // Feeds in the result the search screen would return for a picked "Park".
        a.onActivityResult(1, RESULT_OK, new Intent().putExtra(EXTRA_TITLE, "Park"));
        assertShown(false, a.locationContainerUnset);
        a.clickLocationSet();
        // Tapping the set location reopens the search with the current title, so it can be kept or
        // removed there.
        assertEquals("Park", shadowOf(a).getNextStartedActivityForResult().intent.getStringExtra(EXTRA_TITLE));
        a.removeLocation();
        assertShown(true, a.locationContainerUnset);
        // Sets the location again so the next result, which has no title, can be seen to clear it
        // and hide the set row.
        a.onActivityResult(1, RESULT_OK, new Intent().putExtra(EXTRA_TITLE, "Park"));
        a.onActivityResult(1, RESULT_OK, new Intent());
        assertShown(false, a.locationContainerSet);
    }

    @Test public void carriedEventCanBeDeleted() {
        ScheduleRowData event = new ScheduleRowData();
        // One Date serves as both start and end; with this event passed in, the delete button and
        // the all-day start row are shown.
        event.startDate = event.endDate = new Date();
        CreateAdHocEventActivity a = create(event);
        assertShown(true, a.deleteEvent, a.allDayStartContainer);
        a.deleteEvent();
        // Deleting answers with the activity's own RESULT_DELETED code instead of RESULT_OK.
        assertEquals(CreateAdHocEventActivity.RESULT_DELETED, shadowOf(a).getResultCode());
    }

    @Test public void searchListsPlacesAndReturnsTheTappedOneOrTheText() {
        LocationSearchActivity a = search(null);
        // Canned addresses the shadowed geocoder hands back for this activity's lookups.
        shadowOf(a.geocoder).setFromLocation(Arrays.asList(place("Park"), place("Zoo")));
        ((EditText) a.findViewById(R.id.locationSearch)).setText("Pa");
        // Idling the main looper lets the search started by the typed text deliver its results,
        // after which the loading overlay is gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Use Pa", a.customEventTitle.getText().toString());
        assertShown(false, a.loadingOverlay);
        // Child 1 is the second place, so tapping it returns "Zoo".
        a.locationsRecyclerView.getChildAt(1).performClick();
        assertReturned(a, "Zoo");
        // The typed text can still be returned instead; the shadow keeps only the latest result,
        // so it now reads "Pa".
        a.clickCustomLocation();
        assertReturned(a, "Pa");
    }

    @Test public void currentLocationNeedsThePermission() {
        LocationSearchActivity a = search(null);
        // With the permission denied, the current-location tap must ask for it rather than read a
        // location.
        shadowOf(a.getApplication()).denyPermissions(ACCESS_FINE_LOCATION);
        a.clickCurrentLocation();
        String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        // -1 is PackageManager.PERMISSION_DENIED, and a refusal shows the permission view.
        a.onRequestPermissionsResult(1, asked, new int[]{-1});
        assertShown(true, a.permissionView);
        // The last known GPS location and the geocoder answer are set before granting, because the
        // grant at once looks up the place and returns it.
        shadowOf(a.getSystemService(LocationManager.class)).setLastKnownLocation(GPS_PROVIDER, new Location(GPS_PROVIDER));
        shadowOf(a.geocoder).setFromLocation(Arrays.asList(place("Home")));
        // 0 is PERMISSION_GRANTED; the place found, "Home", comes back as the title.
        a.onRequestPermissionsResult(1, asked, new int[]{0});
        assertReturned(a, "Home");
    }

    @Test public void handedInLocationCanBeRemovedOrKept() {
        LocationSearchActivity a = search("Park");
        assertEquals("Park", a.locationTitle.getText().toString());
        // Removing a handed-in location still returns RESULT_OK, but with no title.
        a.removeLocation();
        assertReturned(a, null);
        a = search("Park");
        // Backing out through the toolbar returns RESULT_CANCELED.
        a.toolbarBackPressed();
        assertEquals(RESULT_CANCELED, shadowOf(a).getResultCode());
    }
}
