/*
 * Connects `InviteChangePasswordActivity`'s views to its fields and routes the `back` and `action`
 * clicks to `onBack` and `onCreateAccount`. The clicks go through `DebouncingOnClickListener`. The
 * constructor looks up each required view by id, casting where the field type needs it. `unbind`
 * clears those fields and listeners and may run only once.
 */
package com.sydato.android.attendance.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sydato.android.R;
import com.sydato.android.component.ComponentButton;

public class InviteChangePasswordActivity_ViewBinding<T extends InviteChangePasswordActivity> implements Unbinder {
  protected T target;

  /**
   * The two views that got click listeners are kept so `unbind` can remove those listeners.
   */
  private View backClickView;

  private View actionClickView;

  public InviteChangePasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.activity_invite_change_password, "field 'view'");
    target.view = view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onBack'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.action, "field 'action' and method 'onCreateAccount'");
    target.action = Utils.castView(view, R.id.action, "field 'action'", ComponentButton.class);
    actionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCreateAccount();
      }
    });
    // `newPassword` is only looked up, not given a listener.
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.newPassword, "field 'newPassword'", EditText.class);
  }

  /**
   * Throws if called a second time, because the first call nulls `target`.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.view = null;
    target.back = null;
    target.action = null;
    target.newPassword = null;

    backClickView.setOnClickListener(null);
    backClickView = null;
    actionClickView.setOnClickListener(null);
    actionClickView = null;

    this.target = null;
  }
}
