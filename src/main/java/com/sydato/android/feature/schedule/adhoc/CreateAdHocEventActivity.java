/*
 * Editor for a single ScheduleRowData, held in data for the whole life of the screen. Every
 * picker, dialog and returned location writes straight into data and then calls show, which
 * redraws all the views from it. The title and the all-day switch are read back from their views
 * only when Save is chosen. Locations come from LocationSearchActivity through
 * startActivityForResult.
 */
package com.sydato.android.feature.schedule.adhoc;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.ButterKnife;

import com.sydato.android.R;
import com.sydato.android.component.ComponentButton;
import com.sydato.android.component.ComponentEditText;
import com.sydato.android.model.ScheduleRowData;

import java.util.Arrays;
import java.util.Calendar;

/**
 * Edits the event in EXTRA_EVENT, or a new one. Save finishes RESULT_OK with it in EXTRA_EVENT,
 * delete finishes RESULT_DELETED.
 */
public class CreateAdHocEventActivity extends AppCompatActivity {

    public static final String EXTRA_EVENT = "event";
    /**
     * RESULT_FIRST_USER keeps the delete code apart from RESULT_OK and RESULT_CANCELED.
     */
    public static final int RESULT_DELETED = RESULT_FIRST_USER;
    static final int REQUEST_LOCATION = 1;

    Toolbar toolbar;
    ComponentEditText title;
    SwitchCompat allDay;
    TextView description, startDate, startTime, endDate, endTime, allDayStartDate;
    TextView locationTitle, locationAddress, reminder;
    View startContainer, endContainer, allDayStartContainer, startEndTimeDivider;
    View locationContainerUnset, locationContainerSet;
    ComponentButton deleteEvent;

    /**
     * The event being edited; Save returns this object, so every change must land here.
     */
    ScheduleRowData data;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_ad_hoc_event);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        data = (ScheduleRowData) getIntent().getSerializableExtra(EXTRA_EVENT);
        // No extra means a new event. It gets default times here, and only existing events reveal
        // the delete button.
        if (data == null) {
            data = new ScheduleRowData();
            // From the next whole hour, for one hour.
            Calendar c = Calendar.getInstance();
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            // At 14:37 this gives a 15:00 start and a 16:00 end; at 23:20 the add rolls over to
            // midnight of the next day.
            c.add(Calendar.HOUR_OF_DAY, 1);
            data.startDate = c.getTime();
            c.add(Calendar.HOUR_OF_DAY, 1);
            data.endDate = c.getTime();
        } else {
            deleteEvent.setVisibility(View.VISIBLE);
            title.setText(data.title);
            // Save marks an all-day event with an empty start-time string, so the switch is
            // restored from that string.
            allDay.setChecked(data.eventStartTimeString.isEmpty());
        }
        show();
    }

    /**
     * Rewrites every view from data; dates and times follow the device's locale and its 12- or
     * 24-hour setting.
     */
    private void show() {
        java.text.DateFormat df = DateFormat.getDateFormat(this);
        java.text.DateFormat tf = DateFormat.getTimeFormat(this);
        startDate.setText(df.format(data.startDate));
        // The all-day row shows the same formatted start date, so the two rows stay in step.
        allDayStartDate.setText(startDate.getText());
        startTime.setText(tf.format(data.startDate));
        endDate.setText(df.format(data.endDate));
        endTime.setText(tf.format(data.endDate));
        description.setText(data.description);
        reminder.setText(data.reminder);
        // Only the title decides whether a location is set; a custom location has a title but a
        // null address.
        boolean hasLocation = data.locationTitle != null;
        locationContainerSet.setVisibility(hasLocation ? View.VISIBLE : View.GONE);
        locationContainerUnset.setVisibility(hasLocation ? View.GONE : View.VISIBLE);
        locationTitle.setText(data.locationTitle);
        locationAddress.setText(data.locationAddress);
    }

    /**
     * When on, a single date row replaces the start and end rows and their divider; when off, the
     * reverse.
     */
    void allDaySwitched(boolean on) {
        allDayStartContainer.setVisibility(on ? View.VISIBLE : View.GONE);
        int timed = on ? View.GONE : View.VISIBLE;
        startContainer.setVisibility(timed);
        endContainer.setVisibility(timed);
        startEndTimeDivider.setVisibility(timed);
    }

    void setStartDate() {
        pickDate(true);
    }

    /**
     * An all-day event has only a start date, which is the same startDate that the timed row
     * edits.
     */
    void setAllDayStartDate() {
        pickDate(true);
    }

    void setEndDate() {
        pickDate(false);
    }

    void setStartTime() {
        pickTime(true);
    }

    void setEndTime() {
        pickTime(false);
    }

    /**
     * A fresh copy, so the picker can change fields without touching data until keep runs.
     */
    private Calendar calendar(boolean start) {
        Calendar c = Calendar.getInstance();
        c.setTime(start ? data.startDate : data.endDate);
        return c;
    }

    private void keep(boolean start, Calendar c) {
        if (start) {
            data.startDate = c.getTime();
        } else {
            data.endDate = c.getTime();
        }
        show();
    }

    private void pickDate(final boolean start) {
        final Calendar c = calendar(start);
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override public void onDateSet(DatePicker view, int year, int month, int day) {
                // Replaces only the date and keeps the hour and minute already held; the month is
                // zero-based in both the picker and Calendar.
                c.set(year, month, day);
                keep(start, c);
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void pickTime(final boolean start) {
        final Calendar c = calendar(start);
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override public void onTimeSet(TimePicker view, int hour, int minute) {
                // Replaces only the hour and minute and keeps the date and the seconds already
                // held.
                c.set(Calendar.HOUR_OF_DAY, hour);
                c.set(Calendar.MINUTE, minute);
                keep(start, c);
            }
        }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), DateFormat.is24HourFormat(this)).show();
    }

    void clickDescription() {
        final EditText input = new EditText(this);
        input.setText(data.description);
        new AlertDialog.Builder(this)
                .setTitle(R.string.AD_HOC_DESCRIPTION)
                .setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        data.description = input.getText().toString();
                        show();
                    }
                })
                .show();
    }

    void clickLocationUnset() {
        // The current location is passed along so the search screen can show it as selected.
        startActivityForResult(new Intent(this, LocationSearchActivity.class)
                .putExtra(LocationSearchActivity.EXTRA_TITLE, data.locationTitle)
                .putExtra(LocationSearchActivity.EXTRA_ADDRESS, data.locationAddress), REQUEST_LOCATION);
    }

    void clickLocationSet() {
        clickLocationUnset();
    }

    void removeLocation() {
        data.locationTitle = null;
        data.locationAddress = null;
        show();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // A cancelled search, for example one closed through its toolbar back button, leaves the
        // location untouched.
        if (requestCode == REQUEST_LOCATION && resultCode == RESULT_OK) {
            // A null title means the user chose "no location".
            data.locationTitle = result.getStringExtra(LocationSearchActivity.EXTRA_TITLE);
            data.locationAddress = result.getStringExtra(LocationSearchActivity.EXTRA_ADDRESS);
            show();
        }
    }

    void setReminder() {
        final String[] items = getResources().getStringArray(R.array.REMINDER_TIMES);
        new AlertDialog.Builder(this)
                .setTitle(R.string.AD_HOC_REMINDER)
                .setSingleChoiceItems(items, Arrays.asList(items).indexOf(data.reminder), new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        // The chosen item's text is stored, which lets indexOf find it again the
                        // next time the dialog opens.
                        data.reminder = items[which];
                        show();
                        dialog.dismiss();
                    }
                })
                .show();
    }

    void deleteEvent() {
        // No intent is returned; the result code alone tells the caller to delete.
        setResult(RESULT_DELETED);
        finish();
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.SAVE).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected item is treated as Save, since Save is the only item added.
        data.title = title.getText().toString();
        // The time is stored as the displayed text, such as "3:00 PM" on a 12-hour device; an
        // all-day event stores an empty string instead.
        data.eventStartTimeString = allDay.isChecked() ? "" : startTime.getText().toString();
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_EVENT, data));
        finish();
        return true;
    }
}
