/*
 * Binds a ComplainViewHolder's send button and content text field to views found by id under a
 * source view; unbind clears both.
 */
package com.ixroria.bravovex.proguard.viewModels;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dx.dxloadingbutton.lib.LoadingButton;
import com.ixroria.bravovex.proguard.R;

public final class ComplainViewHolder_ViewBinding implements Unbinder {
  private ComplainViewHolder target;

  @UiThread
  public ComplainViewHolder_ViewBinding(ComplainViewHolder target, View source) {
    this.target = target;

    // The button must be a LoadingButton, so a plain Button under R.id.sendButton would fail the
    // type check and throw.
    target.sendButton = Utils.findRequiredViewAsType(source, R.id.sendButton, "field 'sendButton'", LoadingButton.class);
    target.contentEditText = Utils.findRequiredViewAsType(source, R.id.contentEditText, "field 'contentEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    ComplainViewHolder target = this.target;
    // A second call finds target null and returns without touching the holder.
    if (target == null) return;
    this.target = null;

    target.sendButton = null;
    target.contentEditText = null;
  }

}
