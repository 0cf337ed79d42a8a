/*
 * ButterKnife.bind(this, view) in TasksFragment creates this class. The constructor assigns the
 * four views found by id to the fragment's fields, and findRequiredViewAsType throws if any of
 * them is missing or of another type. unbind sets the fields back to null, and the quoted names
 * only feed that exception's message.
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

public class TasksFragment_ViewBinding implements Unbinder {
  private TasksFragment target;

  @UiThread
  public TasksFragment_ViewBinding(TasksFragment target, View source) {
    this.target = target;

    target.tasksRecyclerView = Utils.findRequiredViewAsType(source, R.id.tasksRecyclerView, "field 'tasksRecyclerView'", RecyclerView.class);
    target.progressPagination = Utils.findRequiredViewAsType(source, R.id.progressWheel, "field 'progressPagination'", ProgressWheel.class);
    target.statesLayoutView = Utils.findRequiredViewAsType(source, R.id.stateLayoutView, "field 'statesLayoutView'", StatesLayoutView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", PullRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TasksFragment target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tasksRecyclerView = null;
    target.progressPagination = null;
    target.statesLayoutView = null;
    target.swipeRefreshLayout = null;
  }
}
