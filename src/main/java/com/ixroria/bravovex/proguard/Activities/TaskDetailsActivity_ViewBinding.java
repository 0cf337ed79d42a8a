/*
 * Connects TaskDetailsActivity's view fields to the views in its layout. The constructor fills
 * each field from the source view, and unbind sets every field back to null, so the activity must
 * not touch these views after unbinding.
 */
package com.ixroria.bravovex.proguard.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixroria.bravovex.proguard.R;

public class TaskDetailsActivity_ViewBinding implements Unbinder {
  private TaskDetailsActivity target;

  @UiThread
  public TaskDetailsActivity_ViewBinding(TaskDetailsActivity target, View source) {
    this.target = target;

    // Each typed lookup throws if the id is not found or the view is not a TextView, so the layout
    // must hold all seven text ids. statusView below only has to exist, since its field is a plain
    // View.
    target.startDate = Utils.findRequiredViewAsType(source, R.id.startDate, "field 'startDate'", TextView.class);
    target.endDate = Utils.findRequiredViewAsType(source, R.id.endDate, "field 'endDate'", TextView.class);
    target.companyName = Utils.findRequiredViewAsType(source, R.id.nameCompany, "field 'companyName'", TextView.class);
    target.branchName = Utils.findRequiredViewAsType(source, R.id.nameBranch, "field 'branchName'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.companyInstruction = Utils.findRequiredViewAsType(source, R.id.companyInstruction, "field 'companyInstruction'", TextView.class);
    target.taskInstruction = Utils.findRequiredViewAsType(source, R.id.taskInstruction, "field 'taskInstruction'", TextView.class);
    target.statusView = Utils.findRequiredView(source, R.id.statusView, "field 'statusView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailsActivity target = this.target;
    // Unbinding works only once. Target is nulled before the fields are cleared, so a second call
    // throws instead of clearing them again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.startDate = null;
    target.endDate = null;
    target.companyName = null;
    target.branchName = null;
    target.address = null;
    target.companyInstruction = null;
    target.taskInstruction = null;
    target.statusView = null;
  }
}
