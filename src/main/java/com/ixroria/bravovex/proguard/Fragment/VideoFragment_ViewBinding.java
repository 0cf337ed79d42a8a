/*
 * Connects the fragment's videoCallButton to onVideoCallClick when ButterKnife.bind runs, and
 * keeps the button so unbind can remove the listener and drop the reference. findRequiredView
 * throws if the layout has no view with that id.
 */
package com.ixroria.bravovex.proguard.Fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixroria.bravovex.proguard.R;

public class VideoFragment_ViewBinding implements Unbinder {
  private VideoFragment target;

  private View videoCallButton;

  @UiThread
  public VideoFragment_ViewBinding(final VideoFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.videoCallButton, "method 'onVideoCallClick'");
    videoCallButton = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // fast double tap opens the chat only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVideoCallClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    VideoFragment target = this.target;
    // After the first unbind target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    videoCallButton.setOnClickListener(null);
    videoCallButton = null;
  }
}
