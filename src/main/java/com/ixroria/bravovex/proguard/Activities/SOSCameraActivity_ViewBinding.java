/*
 * Connects SOSCameraActivity to its layout: the constructor finds the record button, preview
 * frame, chronometer and switch button in the given root view, stores them in the activity's
 * fields and routes clicks on the two buttons to onRecordButton and onSwitchCamera. unbind clears
 * all four fields and both listeners, and it can run only once.
 */
package com.ixroria.bravovex.proguard.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixroria.bravovex.proguard.R;

public class SOSCameraActivity_ViewBinding implements Unbinder {
  private SOSCameraActivity target;

  private View recordButtonView;

  private View switchCameraView;

  @UiThread
  public SOSCameraActivity_ViewBinding(final SOSCameraActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description when the view is missing or of the wrong type.
    view = Utils.findRequiredView(source, R.id.recordButton, "field 'recordButton' and method 'onRecordButton'");
    target.recordButton = Utils.castView(view, R.id.recordButton, "field 'recordButton'", ImageButton.class);
    recordButtonView = view;
    // Debouncing ignores further clicks until the current one has been handled, so a quick double
    // tap does not start and stop recording at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRecordButton(v);
      }
    });
    // These two views take no clicks, so only their fields are set.
    target.myCameraPreview = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'myCameraPreview'", FrameLayout.class);
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.counter, "field 'chronometer'", Chronometer.class);
    view = Utils.findRequiredView(source, R.id.btn_switch_camera, "field 'switchCamera' and method 'onSwitchCamera'");
    target.switchCamera = Utils.castView(view, R.id.btn_switch_camera, "field 'switchCamera'", ImageView.class);
    switchCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSwitchCamera(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SOSCameraActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recordButton = null;
    target.myCameraPreview = null;
    target.chronometer = null;
    target.switchCamera = null;

    // Removing the listeners stops the views from calling into the activity.
    recordButtonView.setOnClickListener(null);
    recordButtonView = null;
    switchCameraView.setOnClickListener(null);
    switchCameraView = null;
  }
}
