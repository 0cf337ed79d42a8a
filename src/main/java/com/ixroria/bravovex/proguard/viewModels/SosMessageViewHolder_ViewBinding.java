/*
 * Binds an SosMessageViewHolder's send button and content field by id under a source view, using
 * the same ids as the ComplainViewHolder binding.
 */
package com.ixroria.bravovex.proguard.viewModels;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dx.dxloadingbutton.lib.LoadingButton;
import com.ixroria.bravovex.proguard.R;

public final class SosMessageViewHolder_ViewBinding implements Unbinder {
  private SosMessageViewHolder target;

  @UiThread
  public SosMessageViewHolder_ViewBinding(SosMessageViewHolder target, View source) {
    this.target = target;

    // Both lookups throw if their view is absent, so the layout must hold both ids.
    target.sendButton = Utils.findRequiredViewAsType(source, R.id.sendButton, "field 'sendButton'", LoadingButton.class);
    target.contentEditText = Utils.findRequiredViewAsType(source, R.id.contentEditText, "field 'contentEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    SosMessageViewHolder target = this.target;
    if (target == null) return;
    // The target is cleared before its fields, so unbind does its work only once.
    this.target = null;

    target.sendButton = null;
    target.contentEditText = null;
  }

}
