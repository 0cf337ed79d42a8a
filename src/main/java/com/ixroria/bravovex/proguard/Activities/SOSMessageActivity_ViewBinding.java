/*
 * Connects SOSMessageActivity to its layout: the constructor finds the send button in the given
 * root view, stores it in the activity's field and routes its clicks to onSendMessageClick; unbind
 * clears the field and the listener and can run only once.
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

public class SOSMessageActivity_ViewBinding implements Unbinder {
  private SOSMessageActivity target;

  private View sendButtonView;

  @UiThread
  public SOSMessageActivity_ViewBinding(final SOSMessageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sendButton, "field 'sendButton' and method 'onSendMessageClick'");
    target.sendButton = Utils.castView(view, R.id.sendButton, "field 'sendButton'", LoadingButton.class);
    sendButtonView = view;
    // Debouncing ignores further clicks until the current one has been handled, so a quick double
    // tap does not send twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendMessageClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SOSMessageActivity target = this.target;
    // A second unbind throws instead of clearing the field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendButton = null;

    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
  }
}
