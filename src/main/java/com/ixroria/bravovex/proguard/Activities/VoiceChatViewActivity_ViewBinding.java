/*
 * Fills VoiceChatViewActivity's statusCall and chronometer fields from a root view, looked up by
 * id and type, and clears them again when unbind is called.
 */
package com.ixroria.bravovex.proguard.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixroria.bravovex.proguard.R;

public class VoiceChatViewActivity_ViewBinding implements Unbinder {
  private VoiceChatViewActivity target;

  @UiThread
  public VoiceChatViewActivity_ViewBinding(VoiceChatViewActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view is missing or has
    // another type.
    target.statusCall = Utils.findRequiredViewAsType(source, R.id.statusCall, "field 'statusCall'", TextView.class);
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'chronometer'", Chronometer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceChatViewActivity target = this.target;
    // Unbinding works once; target is nulled, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusCall = null;
    target.chronometer = null;
  }
}
