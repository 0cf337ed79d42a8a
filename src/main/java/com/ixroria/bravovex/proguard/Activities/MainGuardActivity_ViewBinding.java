/*
 * Takes MainGuardActivity's bottom bar, three SOS buttons, SOS menu and SOS text from a root view
 * and stores them in the activity's fields. unbind sets those fields back to null. Each lookup
 * throws if its view is missing or has another type, so the layout must contain all six ids.
 * unbind works once, and a second call throws IllegalStateException.
 */
package com.ixroria.bravovex.proguard.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.ixroria.bravovex.proguard.R;
import com.roughike.bottombar.BottomBar;

public class MainGuardActivity_ViewBinding implements Unbinder {
  private MainGuardActivity target;

  @UiThread
  public MainGuardActivity_ViewBinding(MainGuardActivity target, View source) {
    this.target = target;

    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomBar'", BottomBar.class);
    // Field and id names differ here: the message button comes from chatButton and the camera
    // button from videoButton, which matches setupSosButtons.
    target.sosMessageButton = Utils.findRequiredViewAsType(source, R.id.chatButton, "field 'sosMessageButton'", FloatingActionButton.class);
    target.sosAudioButton = Utils.findRequiredViewAsType(source, R.id.audioButton, "field 'sosAudioButton'", FloatingActionButton.class);
    target.sosCameraButton = Utils.findRequiredViewAsType(source, R.id.videoButton, "field 'sosCameraButton'", FloatingActionButton.class);
    target.multiple_actions = Utils.findRequiredViewAsType(source, R.id.multiple_actions, "field 'multiple_actions'", FloatingActionsMenu.class);
    // sosText is required because setupTabs changes its visibility on every handled tab selection.
    target.sosText = Utils.findRequiredViewAsType(source, R.id.sosText, "field 'sosText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the activity reachable, so its fields can be cleared after the
    // binding's own reference is set to null.
    MainGuardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null; the tab listener from setupTabs reads
    // sosText and multiple_actions, so it must not fire after unbind.
    target.bottomBar = null;
    target.sosMessageButton = null;
    target.sosAudioButton = null;
    target.sosCameraButton = null;
    target.multiple_actions = null;
    target.sosText = null;
  }
}
