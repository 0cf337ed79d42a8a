/*
 * Sets a DetailsDailyReportActivity's ReportPresenter by writing its package-visible field, so the
 * caller must supply a ready presenter.
 */
package com.ixroria.bravovex.proguard.Activities;

import com.ixroria.bravovex.proguard.presenter.ReportPresenter;

/**
 * Only assigns the presenter field. It creates and checks nothing.
 */
public final class DetailsDailyReportActivityMembersInjector {
  public static void injectMembers(DetailsDailyReportActivity instance, ReportPresenter presenter) {
    // A null presenter is stored as given, and a later call replaces the earlier one.
    instance.presenter = presenter;
  }
}
