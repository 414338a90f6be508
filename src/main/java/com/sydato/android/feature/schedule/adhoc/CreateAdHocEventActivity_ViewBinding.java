/*
 * Looks up the create-event screen's views in source by resource ID and stores them in the
 * activity's fields. It also wires their listeners so each tap or switch change calls a method on
 * the activity. Every lookup is required: a missing ID or a view of the wrong class throws while
 * the constructor runs, and the description string names the field and method in that error. Views
 * that got a listener are also kept in private fields so unbind can detach them. unbind then
 * clears every activity field it set and drops the activity, and may run only once.
 */
package com.sydato.android.feature.schedule.adhoc;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydato.android.R;
import com.sydato.android.component.ComponentButton;
import com.sydato.android.component.ComponentEditText;

/**
 * The type parameter lets a subclass of CreateAdHocEventActivity be bound with its own type, so
 * the listeners can call its methods without casts.
 */
public class CreateAdHocEventActivity_ViewBinding<T extends CreateAdHocEventActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  protected T target;

  /**
   * Each private View field below holds a view that got a listener. descriptionContainerView,
   * removeLocationView and reminderContainerView have no matching field on the activity, so these
   * fields are the only references unbind can use to detach their listeners.
   */
  private View allDayView;

  private View startDateView;

  private View startTimeView;

  private View endDateView;

  private View endTimeView;

  private View allDayStartDateView;

  private View locationContainerUnsetView;

  private View locationContainerSetView;

  private View deleteEventView;

  private View descriptionContainerView;

  private View removeLocationView;

  private View reminderContainerView;

  public CreateAdHocEventActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType combines the lookup and the class check, so a toolbar ID that
    // resolves to a non-Toolbar view fails here rather than at first use.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.adHocEventTitle, "field 'title'", ComponentEditText.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.adHocEventDescription, "field 'description'", TextView.class);
    // One lookup serves both the allDay field and its listener, which is why the description names
    // both; castView then checks that the found view is a SwitchCompat.
    view = Utils.findRequiredView(source, R.id.allDayEventSwitch, "field 'allDay' and method 'allDaySwitched'");
    target.allDay = Utils.castView(view, R.id.allDayEventSwitch, "field 'allDay'", SwitchCompat.class);
    allDayView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This runs on every checked-state change, including ones made in code through setChecked,
        // and it is not debounced like the click handlers below.
        target.allDaySwitched(isChecked);
      }
    });
    target.startContainer = Utils.findRequiredView(source, R.id.startContainer, "field 'startContainer'");
    target.endContainer = Utils.findRequiredView(source, R.id.endContainer, "field 'endContainer'");
    view = Utils.findRequiredView(source, R.id.startDate, "field 'startDate' and method 'setStartDate'");
    target.startDate = Utils.castView(view, R.id.startDate, "field 'startDate'", TextView.class);
    startDateView = view;
    // DebouncingOnClickListener drops a click that arrives before the reset from the previous
    // click has run on the main thread. A fast double tap therefore calls setStartDate once, and
    // its flag is shared by all debounced views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setStartDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.startTime, "field 'startTime' and method 'setStartTime'");
    target.startTime = Utils.castView(view, R.id.startTime, "field 'startTime'", TextView.class);
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setStartTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.endDate, "field 'endDate' and method 'setEndDate'");
    target.endDate = Utils.castView(view, R.id.endDate, "field 'endDate'", TextView.class);
    endDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEndDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.endTime, "field 'endTime' and method 'setEndTime'");
    target.endTime = Utils.castView(view, R.id.endTime, "field 'endTime'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setEndTime();
      }
    });
    target.allDayStartContainer = Utils.findRequiredView(source, R.id.allDayStartContainer, "field 'allDayStartContainer'");
    view = Utils.findRequiredView(source, R.id.allDayStartDate, "field 'allDayStartDate' and method 'setAllDayStartDate'");
    target.allDayStartDate = Utils.castView(view, R.id.allDayStartDate, "field 'allDayStartDate'", TextView.class);
    allDayStartDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setAllDayStartDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.adHocEventLocationContainerUnset, "field 'locationContainerUnset' and method 'clickLocationUnset'");
    // No cast here: the activity field takes any View, so only the lookup can fail.
    target.locationContainerUnset = view;
    locationContainerUnsetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLocationUnset();
      }
    });
    view = Utils.findRequiredView(source, R.id.adHocEventLocationContainerSet, "field 'locationContainerSet' and method 'clickLocationSet'");
    target.locationContainerSet = view;
    locationContainerSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLocationSet();
      }
    });
    target.locationTitle = Utils.findRequiredViewAsType(source, R.id.adHocEventLocationTitle, "field 'locationTitle'", TextView.class);
    target.locationAddress = Utils.findRequiredViewAsType(source, R.id.adHocEventLocationAddress, "field 'locationAddress'", TextView.class);
    target.reminder = Utils.findRequiredViewAsType(source, R.id.adHocEventReminder, "field 'reminder'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delete_event, "field 'deleteEvent' and method 'deleteEvent'");
    target.deleteEvent = Utils.castView(view, R.id.delete_event, "field 'deleteEvent'", ComponentButton.class);
    deleteEventView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteEvent();
      }
    });
    target.startEndTimeDivider = Utils.findRequiredView(source, R.id.startEndTimeDivider, "field 'startEndTimeDivider'");
    // This description names only a method because the activity has no field for this container;
    // the view is kept only in descriptionContainerView.
    view = Utils.findRequiredView(source, R.id.adHocEventDescriptionContainer, "method 'clickDescription'");
    descriptionContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDescription();
      }
    });
    view = Utils.findRequiredView(source, R.id.removeLocation, "method 'removeLocation'");
    removeLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.removeLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.adHocEventReminderContainer, "method 'setReminder'");
    reminderContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setReminder();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call, or a call after a failed teardown, ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields lets the views be released even if the activity object
    // outlives its layout.
    target.toolbar = null;
    target.title = null;
    target.description = null;
    target.allDay = null;
    target.startContainer = null;
    target.endContainer = null;
    target.startDate = null;
    target.startTime = null;
    target.endDate = null;
    target.endTime = null;
    target.allDayStartContainer = null;
    target.allDayStartDate = null;
    target.locationContainerUnset = null;
    target.locationContainerSet = null;
    target.locationTitle = null;
    target.locationAddress = null;
    target.reminder = null;
    target.deleteEvent = null;
    target.startEndTimeDivider = null;

    ((CompoundButton) allDayView).setOnCheckedChangeListener(null);
    allDayView = null;
    // Each anonymous listener captured the final target parameter. Removing the listeners stops
    // the views from keeping the activity reachable.
    startDateView.setOnClickListener(null);
    startDateView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endDateView.setOnClickListener(null);
    endDateView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    allDayStartDateView.setOnClickListener(null);
    allDayStartDateView = null;
    locationContainerUnsetView.setOnClickListener(null);
    locationContainerUnsetView = null;
    locationContainerSetView.setOnClickListener(null);
    locationContainerSetView = null;
    deleteEventView.setOnClickListener(null);
    deleteEventView = null;
    descriptionContainerView.setOnClickListener(null);
    descriptionContainerView = null;
    removeLocationView.setOnClickListener(null);
    removeLocationView = null;
    reminderContainerView.setOnClickListener(null);
    reminderContainerView = null;

    // Cleared last, so a repeat call to unbind is caught by the null check above.
    this.target = null;
  }
}
