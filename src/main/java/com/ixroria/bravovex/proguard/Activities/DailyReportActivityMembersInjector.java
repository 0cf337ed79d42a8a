/*
 * Writes the presenter straight into DailyReportActivity's package-private field, so that field
 * must stay non-private for this to compile.
 */
package com.ixroria.bravovex.proguard.Activities;

import com.ixroria.bravovex.proguard.presenter.ReportPresenter;

/**
 * Only assigns the presenter field. It creates and checks nothing.
 */
public final class DailyReportActivityMembersInjector {
  public static void injectMembers(DailyReportActivity instance, ReportPresenter presenter) {
    instance.presenter = presenter;
  }
}
