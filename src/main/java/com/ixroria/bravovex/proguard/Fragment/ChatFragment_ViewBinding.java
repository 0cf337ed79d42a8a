/*
 * Connects ChatFragment's annotated fields to views in the inflated layout and routes send-button
 * clicks to onSendMessageClick. Each lookup uses the findRequired helpers, which throw when an id
 * is missing or the view has another type. unbind nulls the fields and removes the click listener
 * so the fragment no longer holds the view tree. A second unbind throws.
 */
package com.ixroria.bravovex.proguard.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixroria.bravovex.proguard.R;
import com.bravovex.mainlibrary.views.ProgressWheel;
import com.bravovex.mainlibrary.views.StatesLayoutView;

public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View sendMessageView;

  @UiThread
  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    View view;
    target.rvChatList = Utils.findRequiredViewAsType(source, R.id.rvChatList, "field 'rvChatList'", RecyclerView.class);
    // One lookup serves both the field and the click handler; the description names both so a
    // failure message points at each.
    view = Utils.findRequiredView(source, R.id.senMessage, "field 'sendImage' and method 'onSendMessageClick'");
    target.sendImage = Utils.castView(view, R.id.senMessage, "field 'sendImage'", ImageButton.class);
    sendMessageView = view;
    // The debouncing listener filters rapid repeat taps before they reach onSendMessageClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendMessageClick(p0);
      }
    });
    target.messageToAdmin = Utils.findRequiredViewAsType(source, R.id.message, "field 'messageToAdmin'", EditText.class);
    target.progressPagination = Utils.findRequiredViewAsType(source, R.id.progressWheel, "field 'progressPagination'", ProgressWheel.class);
    target.statesLayoutView = Utils.findRequiredViewAsType(source, R.id.stateLayoutView, "field 'statesLayoutView'", StatesLayoutView.class);
    target.messageBg = Utils.findRequiredViewAsType(source, R.id.messageBg, "field 'messageBg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFragment target = this.target;
    // target is nulled first, so unbind can run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvChatList = null;
    target.sendImage = null;
    target.messageToAdmin = null;
    target.progressPagination = null;
    target.statesLayoutView = null;
    target.messageBg = null;

    sendMessageView.setOnClickListener(null);
    sendMessageView = null;
  }
}
