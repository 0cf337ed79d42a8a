/*
 * Binds an AccountViewHolder's four text views and profile image to views found by id under a
 * source view, and clears them again on unbind.
 */
package com.ixroria.bravovex.proguard.viewModels;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixroria.bravovex.proguard.R;

public final class AccountViewHolder_ViewBinding implements Unbinder {
  private AccountViewHolder target;

  @UiThread
  public AccountViewHolder_ViewBinding(AccountViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent under source or
    // the view has another type.
    target.fullName = Utils.findRequiredViewAsType(source, R.id.fullName, "field 'fullName'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.imageProfile = Utils.findRequiredViewAsType(source, R.id.imageProfile, "field 'imageProfile'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Clearing this.target first makes a second unbind return early, and nulling the fields stops
    // the holder keeping the views.
    AccountViewHolder target = this.target;
    if (target == null) return;
    this.target = null;

    target.fullName = null;
    target.phone = null;
    target.email = null;
    target.address = null;
    target.imageProfile = null;
  }

}
