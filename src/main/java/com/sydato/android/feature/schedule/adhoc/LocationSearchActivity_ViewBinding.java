/*
 * Binds the location-search screen by finding each required view in source by ID, assigning it to
 * the activity's fields and attaching debounced click listeners that call the activity's handler
 * methods. A missing ID or a view of the wrong class throws during construction. The four
 * clickable views are also kept in private fields so unbind can remove their listeners. unbind
 * then clears the activity's fields and the target, and a second call throws.
 */
package com.sydato.android.feature.schedule.adhoc;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydato.android.R;
import com.sydato.android.component.ComponentEmptyState;

public class LocationSearchActivity_ViewBinding<T extends LocationSearchActivity> implements Unbinder {
  protected T target;

  private View currentLocationContainerView;

  private View removeLocationView;

  private View customLocationContainerView;

  private View backButtonView;

  public LocationSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // This one view fills the currentLocationContainer field and also receives the click handler,
    // and the description names both so a missing ID reports each.
    view = Utils.findRequiredView(source, R.id.currentLocationContainer, "field 'currentLocationContainer' and method 'clickCurrentLocation'");
    target.currentLocationContainer = view;
    currentLocationContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCurrentLocation();
      }
    });
    target.locationTitle = Utils.findRequiredViewAsType(source, R.id.adHocEventLocationTitle, "field 'locationTitle'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.adHocEventLocationAddress, "field 'location'", TextView.class);
    view = Utils.findRequiredView(source, R.id.removeLocation, "field 'removeLocation' and method 'removeLocation'");
    target.removeLocation = view;
    removeLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.removeLocation();
      }
    });
    target.locationsRecyclerView = Utils.findRequiredViewAsType(source, R.id.locationsRecyclerView, "field 'locationsRecyclerView'", RecyclerView.class);
    // loadingOverlay takes a plain View, so this lookup has no class check, unlike the typed
    // lookups around it.
    target.loadingOverlay = Utils.findRequiredView(source, R.id.loadingOverlayLocationSearch, "field 'loadingOverlay'");
    view = Utils.findRequiredView(source, R.id.customLocationContainer, "field 'customLocationContainer' and method 'clickCustomLocation'");
    target.customLocationContainer = view;
    customLocationContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCustomLocation();
      }
    });
    target.customEventTitle = Utils.findRequiredViewAsType(source, R.id.adHocCustomEventTitle, "field 'customEventTitle'", TextView.class);
    target.permissionView = Utils.findRequiredViewAsType(source, R.id.locationSearchEmptyState, "field 'permissionView'", ComponentEmptyState.class);
    // The back button is bound only for its click and has no activity field, so backButtonView is
    // its sole reference for unbind.
    view = Utils.findRequiredView(source, R.id.backButton, "method 'toolbarBackPressed'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toolbarBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against running teardown twice, since the fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.currentLocationContainer = null;
    target.locationTitle = null;
    target.location = null;
    target.removeLocation = null;
    target.locationsRecyclerView = null;
    target.loadingOverlay = null;
    target.customLocationContainer = null;
    target.customEventTitle = null;
    target.permissionView = null;

    // Removing the listeners drops their captured reference to the activity held by these views.
    currentLocationContainerView.setOnClickListener(null);
    currentLocationContainerView = null;
    removeLocationView.setOnClickListener(null);
    removeLocationView = null;
    customLocationContainerView.setOnClickListener(null);
    customLocationContainerView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;

    // Set last so that the null check above rejects any later call.
    this.target = null;
  }
}
