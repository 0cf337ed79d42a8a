/*
 * Connects a LoginViewHolder to its email field, password field and login button, found by id
 * under the given view, and disconnects them in unbind.
 */
package com.ixroria.bravovex.proguard.viewModels;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dx.dxloadingbutton.lib.LoadingButton;
import com.ixroria.bravovex.proguard.R;

public final class LoginViewHolder_ViewBinding implements Unbinder {
  private LoginViewHolder target;

  @UiThread
  public LoginViewHolder_ViewBinding(LoginViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the constructor throw, with the quoted field
    // name in the message.
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.emailEditText, "field 'emailEditText'", EditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.passwordEditText, "field 'passwordEditText'", EditText.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.loginButton, "field 'loginButton'", LoadingButton.class);
  }

  @Override
  public void unbind() {
    LoginViewHolder target = this.target;
    if (target == null) return;
    // Dropping the reference before nulling the fields keeps repeat calls harmless.
    this.target = null;

    target.emailEditText = null;
    target.passwordEditText = null;
    target.loginButton = null;
  }

}
