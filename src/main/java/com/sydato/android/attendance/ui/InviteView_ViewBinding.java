/*
 * Binds the views of an InviteView layout to the target's fields using ButterKnife and wires click
 * handlers to its onAction, onSecondaryAction and onClose methods. unbind undoes all of this, and
 * a second call throws.
 */
package com.sydato.android.attendance.ui;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydato.android.R;
import com.sydato.android.component.ComponentButton;
import com.sydato.android.component.ComponentProgressIndeterminateOverlay;

/**
 * Holds the bound target and the clicked views, so unbind can detach the listeners it attached.
 */
public class InviteView_ViewBinding<T extends InviteView> implements Unbinder {
  protected T target;

  /**
   * Kept only to clear its click listener in unbind.
   */
  private View actionView;

  private View secondaryActionView;

  private View closeView;

  public InviteView_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has the wrong
    // type, so every view bound this way must exist.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    View view;
    // The view is looked up once and used both as the field value and as the click source. The
    // debouncing listener ignores rapid repeat taps.
    view = Utils.findRequiredView(source, R.id.action, "field 'action' and method 'onAction'");
    target.action = Utils.castView(view, R.id.action, "field 'action'", ComponentButton.class);
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAction();
      }
    });
    view = Utils.findRequiredView(source, R.id.secondaryAction, "field 'secondaryAction' and method 'onSecondaryAction'");
    target.secondaryAction = Utils.castView(view, R.id.secondaryAction, "field 'secondaryAction'", TextView.class);
    secondaryActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSecondaryAction();
      }
    });
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", AppCompatEditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", AppCompatEditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'progressBar'", ProgressBar.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.check, "field 'check'", ImageView.class);
    target.loadingOverlay = Utils.findRequiredViewAsType(source, R.id.loadingOverlay, "field 'loadingOverlay'", ComponentProgressIndeterminateOverlay.class);
    target.guideImage = Utils.findRequiredViewAsType(source, R.id.guideImage, "field 'guideImage'", GuideImageView.class);
    // The close button is optional: a plain findViewById gives null when the layout has none, and
    // then no handler is attached.
    view = source.findViewById(R.id.close);
    if (view != null) {
      closeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClose();
        }
      });
    }
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so calling it twice fails here instead of clearing
    // things again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.message = null;
    target.action = null;
    target.secondaryAction = null;
    target.email = null;
    target.password = null;
    target.progressBar = null;
    target.check = null;
    target.loadingOverlay = null;
    target.guideImage = null;

    // Listeners are removed so the views no longer call back into the unbound target.
    actionView.setOnClickListener(null);
    actionView = null;
    secondaryActionView.setOnClickListener(null);
    secondaryActionView = null;
    // The same null check as in the constructor, because the close view may never have been bound.
    if (closeView != null) {
      closeView.setOnClickListener(null);
      closeView = null;
    }

    this.target = null;
  }
}
