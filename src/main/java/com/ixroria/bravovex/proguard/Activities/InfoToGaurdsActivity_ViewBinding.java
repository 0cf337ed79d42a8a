/*
 * Looks up the infoText view under a root view and stores it in InfoToGaurdsActivity's field.
 * unbind later clears that field and the held activity reference, and it works only once per
 * binding.
 */
package com.ixroria.bravovex.proguard.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixroria.bravovex.proguard.R;

public class InfoToGaurdsActivity_ViewBinding implements Unbinder {
  private InfoToGaurdsActivity target;

  @UiThread
  public InfoToGaurdsActivity_ViewBinding(InfoToGaurdsActivity target, View source) {
    this.target = target;

    // Throws instead of leaving infoText null if no view with this id exists or the view is not a
    // TextView.
    target.infoText = Utils.findRequiredViewAsType(source, R.id.infoText, "field 'infoText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoToGaurdsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field makes a second unbind call fail the null check above.
    this.target = null;

    target.infoText = null;
  }
}
