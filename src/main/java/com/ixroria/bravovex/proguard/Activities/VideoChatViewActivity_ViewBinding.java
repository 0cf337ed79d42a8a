/*
 * Connects VideoChatViewActivity's chronometer field to the layout's chronometer view on
 * construction and sets it back to null on unbind. A second unbind throws, because target has
 * already been cleared.
 */
package com.ixroria.bravovex.proguard.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Chronometer;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixroria.bravovex.proguard.R;

public class VideoChatViewActivity_ViewBinding implements Unbinder {
  private VideoChatViewActivity target;

  @UiThread
  public VideoChatViewActivity_ViewBinding(VideoChatViewActivity target, View source) {
    this.target = target;

    // The lookup throws if the id is absent or the view is not a Chronometer.
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoChatViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chronometer = null;
  }
}
