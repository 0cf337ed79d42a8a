/*
 * Fills a RequestViewHolder's title field, content field and add button from views found by id
 * under a source view; unbind resets them to null.
 */
package com.ixroria.bravovex.proguard.viewModels;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dx.dxloadingbutton.lib.LoadingButton;
import com.ixroria.bravovex.proguard.R;

public final class RequestViewHolder_ViewBinding implements Unbinder {
  private RequestViewHolder target;

  @UiThread
  public RequestViewHolder_ViewBinding(RequestViewHolder target, View source) {
    this.target = target;

    // The third argument is only a label for the error raised when the view is missing or of the
    // wrong class.
    target.titleEditText = Utils.findRequiredViewAsType(source, R.id.titleEditText, "field 'titleEditText'", EditText.class);
    target.contentEditText = Utils.findRequiredViewAsType(source, R.id.contentEditText, "field 'contentEditText'", EditText.class);
    target.addButton = Utils.findRequiredViewAsType(source, R.id.addButton, "field 'addButton'", LoadingButton.class);
  }

  @Override
  public void unbind() {
    RequestViewHolder target = this.target;
    if (target == null) return;
    this.target = null;

    // Nulling the fields lets the views be released while the holder lives on.
    target.titleEditText = null;
    target.contentEditText = null;
    target.addButton = null;
  }

}
