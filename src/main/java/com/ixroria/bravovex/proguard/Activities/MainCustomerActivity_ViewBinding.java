/*
 * Takes MainCustomerActivity's bottom bar, three SOS buttons and SOS menu from a root view and
 * stores them in the activity's fields. unbind sets those fields back to null. Each lookup
 * requires a view with that id and type, so the layout must contain all five ids.
 */
package com.ixroria.bravovex.proguard.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.ixroria.bravovex.proguard.R;
import com.roughike.bottombar.BottomBar;

public class MainCustomerActivity_ViewBinding implements Unbinder {
  private MainCustomerActivity target;

  @UiThread
  public MainCustomerActivity_ViewBinding(MainCustomerActivity target, View source) {
    this.target = target;

    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomBar'", BottomBar.class);
    // Field and id names differ here: the message button comes from chatButton and the camera
    // button from videoButton, which matches how setupSosButtons uses them.
    target.sosMessageButton = Utils.findRequiredViewAsType(source, R.id.chatButton, "field 'sosMessageButton'", FloatingActionButton.class);
    target.sosAudioButton = Utils.findRequiredViewAsType(source, R.id.audioButton, "field 'sosAudioButton'", FloatingActionButton.class);
    target.sosCameraButton = Utils.findRequiredViewAsType(source, R.id.videoButton, "field 'sosCameraButton'", FloatingActionButton.class);
    target.multiple_actions = Utils.findRequiredViewAsType(source, R.id.multiple_actions, "field 'multiple_actions'", FloatingActionsMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainCustomerActivity target = this.target;
    // Only one unbind is allowed; target is null after the first call, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any listener that touches them must not
    // run after unbind.
    target.bottomBar = null;
    target.sosMessageButton = null;
    target.sosAudioButton = null;
    target.sosCameraButton = null;
    target.multiple_actions = null;
  }
}
