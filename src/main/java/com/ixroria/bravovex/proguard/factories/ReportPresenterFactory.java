/*
 * Hands out ReportPresenter objects from a ReportModule in two ways: through an instance that
 * holds the module, or through the static provide call that takes one. Nothing is cached here.
 * ReportModule constructs a presenter on each call, so every get returns a new ReportPresenter.
 */
package com.ixroria.bravovex.proguard.factories;

import com.ixroria.bravovex.proguard.presenter.ReportPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReportPresenterFactory implements Factory<ReportPresenter> {
  private ReportModule delegate;

  public ReportPresenterFactory(ReportModule delegate) {
    this.delegate = delegate;
  }

  @Override
  public ReportPresenter get() {
    return Preconditions.checkNotNull(delegate.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Gets the ReportPresenter from ReportModule without a factory instance. Throws
   * NullPointerException when the module returns null.
   */
  public static ReportPresenter provide(ReportModule instance) {
    return Preconditions.checkNotNull(instance.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
