/*
 * Connects LoginActivity's login button. The constructor finds the view, casts it into the
 * activity's loginButton field and attaches a debouncing click listener that forwards taps to
 * onLoginClick. unbind clears the field, removes the listener and drops both references, and it
 * may be called only once.
 */
package com.ixroria.bravovex.proguard.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dx.dxloadingbutton.lib.LoadingButton;
import com.ixroria.bravovex.proguard.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View loginButtonView;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the description string names both the field
    // and the click method that depend on it.
    view = Utils.findRequiredView(source, R.id.loginButton, "field 'loginButton' and method 'onLoginClick'");
    target.loginButton = Utils.castView(view, R.id.loginButton, "field 'loginButton'", LoadingButton.class);
    // Kept so unbind can still reach the view to detach its listener after the activity's field
    // has been cleared.
    loginButtonView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a fast double tap makes a single onLoginClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLoginClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginButton = null;

    // Removing the listener stops taps from reaching an activity that has already been unbound.
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
  }
}
