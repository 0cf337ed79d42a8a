/*
 * Fills RequestsFragment's four view fields from the inflated layout and clears them again on
 * unbind. Each lookup fails with an exception naming the field if the layout lacks that id or the
 * view there has another type, so the layout must keep all four ids with these types. unbind may
 * run only once: a second call throws because target is already null.
 */
package com.ixroria.bravovex.proguard.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.ixroria.bravovex.proguard.R;
import com.bravovex.mainlibrary.views.ProgressWheel;
import com.bravovex.mainlibrary.views.StatesLayoutView;

public class RequestsFragment_ViewBinding implements Unbinder {
  private RequestsFragment target;

  @UiThread
  public RequestsFragment_ViewBinding(RequestsFragment target, View source) {
    this.target = target;

    target.requestsRecyclerView = Utils.findRequiredViewAsType(source, R.id.requestRecyclerView, "field 'requestsRecyclerView'", RecyclerView.class);
    target.progressPagination = Utils.findRequiredViewAsType(source, R.id.progressWheel, "field 'progressPagination'", ProgressWheel.class);
    target.statesLayoutView = Utils.findRequiredViewAsType(source, R.id.stateLayoutView, "field 'statesLayoutView'", StatesLayoutView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", PullRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the fragment's view fields are null, so any later fragment code that touches
    // them throws NullPointerException.
    target.requestsRecyclerView = null;
    target.progressPagination = null;
    target.statesLayoutView = null;
    target.swipeRefreshLayout = null;
  }
}
