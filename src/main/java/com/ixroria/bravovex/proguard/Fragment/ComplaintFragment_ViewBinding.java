/*
 * Binds ComplaintFragment's sendButton from the layout and routes its clicks, debounced, to
 * onComplainClick. unbind nulls the field and removes the listener, and a second call throws.
 */
package com.ixroria.bravovex.proguard.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dx.dxloadingbutton.lib.LoadingButton;
import com.ixroria.bravovex.proguard.R;

public class ComplaintFragment_ViewBinding implements Unbinder {
  private ComplaintFragment target;

  private View sendButtonView;

  @UiThread
  public ComplaintFragment_ViewBinding(final ComplaintFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.sendButton, "field 'sendButton' and method 'onComplainClick'");
    target.sendButton = Utils.castView(view, R.id.sendButton, "field 'sendButton'", LoadingButton.class);
    // Kept so unbind can detach the listener.
    sendButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onComplainClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ComplaintFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sendButton = null;

    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
  }
}
