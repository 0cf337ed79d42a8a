/*
 * Attaches a RatingViewHolder's rate button, comment field and rating bar, found by id under a
 * source view, and detaches them in unbind, which acts once.
 */
package com.ixroria.bravovex.proguard.viewModels;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dx.dxloadingbutton.lib.LoadingButton;
import com.ixroria.bravovex.proguard.R;

public final class RatingViewHolder_ViewBinding implements Unbinder {
  private RatingViewHolder target;

  @UiThread
  public RatingViewHolder_ViewBinding(RatingViewHolder target, View source) {
    this.target = target;

    // Each lookup checks both presence and class, so R.id.ratingBar must be a RatingBar and
    // R.id.rateButton a LoadingButton.
    target.rateButton = Utils.findRequiredViewAsType(source, R.id.rateButton, "field 'rateButton'", LoadingButton.class);
    target.contentEditText = Utils.findRequiredViewAsType(source, R.id.contentEditText, "field 'contentEditText'", EditText.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
  }

  @Override
  public void unbind() {
    RatingViewHolder target = this.target;
    // Returning on null makes any further unbind call do nothing.
    if (target == null) return;
    this.target = null;

    target.rateButton = null;
    target.contentEditText = null;
    target.ratingBar = null;
  }

}
