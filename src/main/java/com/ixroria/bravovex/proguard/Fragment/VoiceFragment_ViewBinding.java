/*
 * Finds the voice call button when the fragment is bound and puts a debouncing listener on it that
 * calls onVoiceCallClick; unbind removes the listener and releases the view. findRequiredView
 * throws when the layout has no view with that id.
 */
package com.ixroria.bravovex.proguard.Fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixroria.bravovex.proguard.R;

public class VoiceFragment_ViewBinding implements Unbinder {
  private VoiceFragment target;

  private View voiceCallButton;

  @UiThread
  public VoiceFragment_ViewBinding(final VoiceFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.voiceCallButton, "method 'onVoiceCallClick'");
    voiceCallButton = view;
    // Repeat clicks that arrive before the main thread re-enables the listener are dropped, so one
    // tap opens one chat.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVoiceCallClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    VoiceFragment target = this.target;
    // target is null after the first unbind, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    voiceCallButton.setOnClickListener(null);
    voiceCallButton = null;
  }
}
