/*
 * ButterKnife.bind creates this class for a ServicesFragment. The constructor looks up each of the
 * four views by id in the inflated layout and assigns it to the matching fragment field, and
 * unbind sets those fields back to null. The quoted field names appear only in the exception that
 * findRequiredViewAsType throws when a view is missing or of the wrong type.
 */
package com.ixroria.bravovex.proguard.Fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.ixroria.bravovex.proguard.R;
import com.bravovex.mainlibrary.views.ProgressWheel;
import com.bravovex.mainlibrary.views.StatesLayoutView;

public class ServicesFragment_ViewBinding implements Unbinder {
  private ServicesFragment target;

  @UiThread
  public ServicesFragment_ViewBinding(ServicesFragment target, View source) {
    this.target = target;

    target.servicesRecyclerView = Utils.findRequiredViewAsType(source, R.id.servicesRecyclerView, "field 'servicesRecyclerView'", RecyclerView.class);
    target.progressPagination = Utils.findRequiredViewAsType(source, R.id.progressWheel, "field 'progressPagination'", ProgressWheel.class);
    target.statesLayoutView = Utils.findRequiredViewAsType(source, R.id.stateLayoutView, "field 'statesLayoutView'", StatesLayoutView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", PullRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ServicesFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.servicesRecyclerView = null;
    target.progressPagination = null;
    target.statesLayoutView = null;
    target.swipeRefreshLayout = null;
  }
}
