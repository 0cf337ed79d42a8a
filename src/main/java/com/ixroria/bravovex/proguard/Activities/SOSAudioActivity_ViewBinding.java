/*
 * Connects SOSAudioActivity to its layout: the constructor finds the record button and chronometer
 * in the given root view, stores them in the activity's fields and routes clicks on the button to
 * onRecordButton; unbind clears those fields and the listener again.
 */
package com.ixroria.bravovex.proguard.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixroria.bravovex.proguard.R;

public class SOSAudioActivity_ViewBinding implements Unbinder {
  private SOSAudioActivity target;

  private View recordButtonView;

  @UiThread
  public SOSAudioActivity_ViewBinding(final SOSAudioActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.recordButton, "field 'recordButton' and method 'onRecordButton'");
    target.recordButton = Utils.castView(view, R.id.recordButton, "field 'recordButton'", ImageButton.class);
    recordButtonView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap does not toggle recording twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRecordButton(v);
      }
    });
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.counter, "field 'chronometer'", Chronometer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SOSAudioActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recordButton = null;
    target.chronometer = null;

    recordButtonView.setOnClickListener(null);
    recordButtonView = null;
  }
}
