/*
 * Connects RateFragment to its inflated view. The constructor looks up the rate button, stores it
 * in the fragment's field and routes its clicks through a debouncing listener to onRateClick.
 * unbind reverses all of this and may run only once.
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

public class RateFragment_ViewBinding implements Unbinder {
  private RateFragment target;

  private View rateButtonView;

  @UiThread
  public RateFragment_ViewBinding(final RateFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming both the field and the method if the layout has no view with
    // this id.
    view = Utils.findRequiredView(source, R.id.rateButton, "field 'rateButton' and method 'onRateClick'");
    target.rateButton = Utils.castView(view, R.id.rateButton, "field 'rateButton'", LoadingButton.class);
    rateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRateClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RateFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rateButton = null;

    rateButtonView.setOnClickListener(null);
    rateButtonView = null;
  }
}
